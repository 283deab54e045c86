/*
 * Runnable that, when run, calls the held callback's action with true, and does nothing if no
 * callback was given.
 */
package app.callbacks;

import app.listener.BooleanActionCallback;

public class ActionRunnable implements Runnable {
    private final BooleanActionCallback listener;

    public ActionRunnable(BooleanActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.action(true);
        }
    }
}
