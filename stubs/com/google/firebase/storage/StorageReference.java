// Stand-in for Firebase Storage's StorageReference: a path inside the local storage folder.
package com.google.firebase.storage;
import java.io.File;
public class StorageReference {
    private final File folder;
    private final String path;
    StorageReference(File folder, String path) { this.folder = folder; this.path = path; }
    public StorageReference child(String child) { return new StorageReference(folder, path.isEmpty() ? child : path + "/" + child); }
    /** Copies <folder>/<path> to dest; the result is reported on the main looper. */
    public FileDownloadTask getFile(File dest) { return new FileDownloadTask(new File(folder, path), dest); }
}
