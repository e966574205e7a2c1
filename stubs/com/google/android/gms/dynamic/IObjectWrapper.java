// Stand-in for Google Mobile Ads' IObjectWrapper.
package com.google.android.gms.dynamic;
public interface IObjectWrapper {}
