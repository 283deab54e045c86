// Stand-in for Play Core 1.x (com.google.android.play:core): com.google.android.play.core.tasks.RuntimeExecutionException.
package com.google.android.play.core.tasks;

public class RuntimeExecutionException extends RuntimeException {

    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
