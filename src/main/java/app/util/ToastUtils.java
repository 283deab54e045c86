/*
 * Shows a short Toast with the given text; the two overloads differ only in parameter order, and
 * neither uses its boolean.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void toast(Context mContext, String s, boolean b) {
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }

    public static void toast(String s, boolean b, Context mContext) {
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }
}
