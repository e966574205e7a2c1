// Stand-in for Firebase Storage (FirebaseStorage): every bucket is the local folder named by the system property novel.storage.dir (default "storage" in the working directory).
package com.google.firebase.storage;
import java.io.File;
public class FirebaseStorage {
    public static final String FOLDER_PROPERTY = "novel.storage.dir";
    private final File folder;
    private FirebaseStorage(File folder) { this.folder = folder; }
    /** The default bucket. */
    public static FirebaseStorage getInstance() { return new FirebaseStorage(new File(System.getProperty(FOLDER_PROPERTY, "storage"))); }
    /** The bucket at a gs:// URL; all buckets are the same local folder. */
    public static FirebaseStorage getInstance(String url) { return getInstance(); }
    /** The root reference. */
    public StorageReference getReference() { return new StorageReference(folder, ""); }
}
