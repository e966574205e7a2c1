// Stand-in for the Tasks API's OnFailureListener (used by the Firebase Storage stand-in).
package com.google.android.gms.tasks;
public interface OnFailureListener { void onFailure(Exception e); }
