// Stand-in for Cloud Storage for Firebase (firebase-storage): com.google.firebase.storage.StorageReference.
package com.google.firebase.storage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageReference {

    private final String bucket;
    private final String path;
    private final ArrayList<FileDownloadTask> downloadTasks = new ArrayList<>();

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public List<FileDownloadTask> getActiveDownloadTasks() {
        ArrayList<FileDownloadTask> active = new ArrayList<>();
        for (FileDownloadTask task : downloadTasks) {
            if (!task.isComplete()) active.add(task);
        }
        return active;
    }

    public FileDownloadTask getFile(File destinationFile) {
        // Only the path reaches the task, so the bucket is kept but never used, whereas Cloud
        // Storage for Firebase downloads from the named bucket.
        FileDownloadTask task = new FileDownloadTask(path, destinationFile);
        downloadTasks.add(task);
        task.run();
        return task;
    }
}
