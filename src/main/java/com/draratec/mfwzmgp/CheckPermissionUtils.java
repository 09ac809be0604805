/*
 * Tells whether a runtime permission still has to be requested by comparing the support library's
 * check with PERMISSION_GRANTED.
 */
package com.draratec.mfwzmgp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class CheckPermissionUtils {

    /**
     * True when the permission is not granted yet and has to be asked for.
     */
    public static boolean isNeedAddPermission(Context context, String permission) {
        // Any result other than granted counts as needing a request.
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }
}
