// Stand-in for Firebase Storage's StorageTask: keeps the success, failure and progress listeners.
package com.google.firebase.storage;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import java.util.ArrayList;
import java.util.List;
public abstract class StorageTask {
    final List<OnSuccessListener> success = new ArrayList<>();
    final List<OnFailureListener> failure = new ArrayList<>();
    final List<OnProgressListener> progress = new ArrayList<>();
    /**
     * Only stores the listener, whereas Firebase also calls it at once if the task has already
     * finished.
     */
    public StorageTask addOnSuccessListener(OnSuccessListener l) { success.add(l); return this; }
    public StorageTask addOnFailureListener(OnFailureListener l) { failure.add(l); return this; }
    public StorageTask addOnProgressListener(OnProgressListener l) { progress.add(l); return this; }
}
