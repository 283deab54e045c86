// Stand-in for Cloud Storage for Firebase (firebase-storage): com.google.firebase.storage.FileDownloadTask.
// Copies the object from the local folder that FirebaseStorage names into the destination file.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    static final String ROOT_PROPERTY = "firebase.storage.root";

    private final String objectPath;
    private final File destinationFile;

    FileDownloadTask(String objectPath, File destinationFile) {
        this.objectPath = objectPath;
        this.destinationFile = destinationFile;
    }

    void run() {
        String root = System.getProperty(ROOT_PROPERTY);
        File source = root == null ? null : new File(root, objectPath);
        if (source == null || !source.isFile()) {
            // Fails with a plain FileNotFoundException, where the library gives a StorageException
            // with an object-not-found code.
            finish(null, new FileNotFoundException("Object does not exist at location: " + objectPath));
            return;
        }
        long total = source.length();
        long transferred = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destinationFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                transferred += read;
            }
        } catch (IOException e) {
            finish(null, e);
            return;
        }
        TaskSnapshot snapshot = new TaskSnapshot(transferred, total);
        // Progress is reported once, after the whole copy, not as chunks arrive as in the library.
        reportProgress(snapshot);
        finish(snapshot, null);
    }

    public class TaskSnapshot {

        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
