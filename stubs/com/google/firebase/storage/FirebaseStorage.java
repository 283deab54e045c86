// Stand-in for Cloud Storage for Firebase (firebase-storage): com.google.firebase.storage.FirebaseStorage.
// No cloud is reached: the objects of a bucket are read from a local folder named by the system
// property "firebase.storage.root" (gs://bucket/a/b.mp3 is <root>/a/b.mp3); without it, or
// without the file there, a download fails.
package com.google.firebase.storage;

import android.net.Uri;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private long maxDownloadRetryTimeMillis;

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public void setMaxDownloadRetryTimeMillis(long maxTransferRetryMillis) {
        // Kept but never read, since no download is retried.
        this.maxDownloadRetryTimeMillis = maxTransferRetryMillis;
    }

    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        if (!"gs".equals(uri.getScheme()) || uri.getAuthority() == null) {
            throw new IllegalArgumentException("The storage Uri is not a gs:// location: " + fullUrl);
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        while (path.startsWith("/")) path = path.substring(1);
        return new StorageReference(uri.getAuthority(), path);
    }
}
