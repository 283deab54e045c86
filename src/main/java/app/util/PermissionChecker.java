package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import b.h.d.a_2;

public class PermissionChecker {

    public static boolean checkPermission(Context context, String permission) {
        // True only when the permission check returns PERMISSION_GRANTED.
        return a_2.a(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
