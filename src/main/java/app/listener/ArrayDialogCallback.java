/*
 * Dialog callback given the dialog, its item array and the chosen position.
 */
package app.listener;

import android.content.DialogInterface;

public interface ArrayDialogCallback {

    void action(DialogInterface dialog, final String[] items, int pos);
}
