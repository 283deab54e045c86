/*
 * Reports whether the app holds a permission by comparing ContextCompat.checkSelfPermission with
 * PackageManager.PERMISSION_GRANTED.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionChecker {

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
