/*
 * Reports whether this app's process is outside the foreground by scanning the running-process
 * list from ActivityManager for the package name.
 */
package com.calrato.autoline.push.oppo;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppUtils {

    /**
     * 应用是否在后台
     */
    public static boolean isApplicationInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service, a missing process list or no matching process all return true, so the
        // method answers "background" whenever it cannot tell.
        if (am == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (packageName.equals(process.processName)) {
                // Only IMPORTANCE_FOREGROUND counts as foreground; a visible or service importance
                // still returns true.
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
