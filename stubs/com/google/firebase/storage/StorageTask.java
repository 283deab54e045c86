// Stand-in for Cloud Storage for Firebase (firebase-storage): com.google.firebase.storage.StorageTask.
// Listeners are called on the main thread, also when they are added after the task has ended.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

/**
 * Firebase's StorageTask is a Task with cancel, pause and continuation methods, but this class
 * extends no Task type and offers only these listeners and isComplete.
 */
public abstract class StorageTask<ResultT> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<OnProgressListener<? super ResultT>> progressListeners = new ArrayList<>();
    private final ArrayList<OnSuccessListener<? super ResultT>> successListeners = new ArrayList<>();
    private final ArrayList<OnFailureListener> failureListeners = new ArrayList<>();
    private ResultT progress;
    private ResultT result;
    private Exception exception;
    private boolean complete;

    public synchronized StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        progressListeners.add(listener);
        if (progress != null) {
            ResultT snapshot = progress;
            mainHandler.post(() -> listener.onProgress(snapshot));
        }
        return this;
    }

    public synchronized StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        successListeners.add(listener);
        if (complete && exception == null) mainHandler.post(() -> listener.onSuccess(result));
        return this;
    }

    public synchronized StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        if (complete && exception != null) mainHandler.post(() -> listener.onFailure(exception));
        return this;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    synchronized void reportProgress(ResultT snapshot) {
        progress = snapshot;
        for (OnProgressListener<? super ResultT> listener : new ArrayList<>(progressListeners)) {
            mainHandler.post(() -> listener.onProgress(snapshot));
        }
    }

    synchronized void finish(ResultT result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        if (exception == null) {
            for (OnSuccessListener<? super ResultT> listener : new ArrayList<>(successListeners)) {
                mainHandler.post(() -> listener.onSuccess(result));
            }
        } else {
            for (OnFailureListener listener : new ArrayList<>(failureListeners)) {
                mainHandler.post(() -> listener.onFailure(exception));
            }
        }
    }
}
