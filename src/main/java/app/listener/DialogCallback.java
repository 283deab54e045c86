/*
 * Dialog callback given the dialog, the selected string and its position.
 */
package app.listener;

import android.content.DialogInterface;

public interface DialogCallback {

    void action(DialogInterface dialog, final String item, int pos);
}
