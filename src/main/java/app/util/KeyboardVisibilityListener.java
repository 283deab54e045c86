/*
 * Reports whether the soft keyboard is open or closed by comparing the root view's height with the
 * height of the visible window frame on each global layout pass.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.listener.BooleanActionCallback;

public class KeyboardVisibilityListener {

    /**
     * The listener stays attached and runs on every layout pass, not only when the state changes.
     * The same callback can therefore run many times for one state, and each call passes false.
     */
    public static void setOpenCloseListener(final View layout, final BooleanActionCallback onOpenAction, final BooleanActionCallback onCloseAction) {
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new
                                                                       ViewTreeObserver.OnGlobalLayoutListener() {
                                                                           @Override
                                                                           public void onGlobalLayout() {
                                                                               Rect r = new Rect();
                                                                               layout.getWindowVisibleDisplayFrame(r);

                                                                               //r.bottom is the position above soft keypad or device button.
                                                                               //if keypad is shown, the r.bottom is smaller than that before.
                                                                               int keypadHeight = layout.getRootView().getHeight() - (r.bottom - r.top);

                                                                               // A difference above 500 pixels counts as open.
                                                                               // Example: root height 2200 with a visible frame
                                                                               // from 0 to 1300 gives 900, so open; a frame from 0
                                                                               // to 2100 gives 100, so closed. A null callback for
                                                                               // the detected state simply returns.
                                                                               if (keypadHeight > 500) {

                                                                                   if (onOpenAction == null) {
                                                                                       return;
                                                                                   }
                                                                                   // keyboard is opened
                                                                                   onOpenAction.action(false);
                                                                               } else {

                                                                                   if (onCloseAction == null) {
                                                                                       return;
                                                                                   }
                                                                                   // keyboard is closed
                                                                                   onCloseAction.action(false);
                                                                               }
                                                                           }
                                                                       });
    }
}
