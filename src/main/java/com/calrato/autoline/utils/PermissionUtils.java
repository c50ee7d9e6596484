/*
 * Asks an Activity's user at once for a fixed list of ten permissions.
 */
package com.calrato.autoline.utils;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;


public class PermissionUtils {

    public static void sharePermission(Activity activity) {

        String mPermissionList[] = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_LOGS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.SET_DEBUG_APP,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.WRITE_APN_SETTINGS
        };



        // Returns immediately; the answers arrive in the activity's onRequestPermissionsResult
        // with request code 11, which is how that callback tells this request apart.
        ActivityCompat.requestPermissions(activity, mPermissionList, 11);

    }
}
