// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the local document.
package com.google.firebase.database;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
public class DatabaseReference {
    private final FirebaseDatabase db;
    private final String[] path;
    DatabaseReference(FirebaseDatabase db, String[] path) { this.db = db; this.path = path; }
    /** The value at this path, delivered once on the main looper. */
    public void addListenerForSingleValueEvent(ValueEventListener l) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> l.onDataChange(new DataSnapshot(db.get(path))));
    }
    /** Path segments are separated by "/". */
    public DatabaseReference child(String child) {
        List<String> keys = new ArrayList<>(Arrays.asList(path));
        for (String key : child.split("/")) if (!key.isEmpty()) keys.add(key);
        return new DatabaseReference(db, keys.toArray(new String[0]));
    }
    /** A child with a new key. */
    public DatabaseReference push() { return child(db.newKey()); }
    /** Null removes the value. */
    public Object setValue(Object value) { db.set(path, value); return null; }
}
