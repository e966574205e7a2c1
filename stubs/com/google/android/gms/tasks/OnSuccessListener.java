// Stand-in for the Tasks API's OnSuccessListener (used by the Firebase Storage stand-in).
package com.google.android.gms.tasks;
public interface OnSuccessListener<TResult> { void onSuccess(TResult result); }
