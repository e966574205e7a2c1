// Stand-in for Google Mobile Ads' ObjectWrapper.
package com.google.android.gms.dynamic;
public class ObjectWrapper<T> implements IObjectWrapper { public final T a; public ObjectWrapper(T t) { a = t; } }
