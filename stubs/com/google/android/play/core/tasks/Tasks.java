// Stand-in for Play Core 1.x (com.google.android.play:core): com.google.android.play.core.tasks.Tasks.
// The stand-ins answer at once: each of their tasks has succeeded when it is returned, and its
// listeners run on the main thread.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Tasks {

    private Tasks() {
    }

    public static <ResultT> Task<ResultT> forResult(ResultT result) {
        return new CompletedTask<>(result);
    }

    private static final class CompletedTask<ResultT> extends Task<ResultT> {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final ResultT result;

        CompletedTask(ResultT result) {
            this.result = result;
        }

        @Override
        public boolean isSuccessful() {
            return true;
        }

        @Override
        public ResultT getResult() {
            return result;
        }

        @Override
        public Exception getException() {
            return null;
        }

        @Override
        public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
            mainHandler.post(() -> listener.onComplete(this));
            return this;
        }

        @Override
        public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
            mainHandler.post(() -> listener.onSuccess(result));
            return this;
        }
    }
}
