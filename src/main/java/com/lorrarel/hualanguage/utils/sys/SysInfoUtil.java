package com.lorrarel.hualanguage.utils.sys;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * The app's tasks.
 */
public class SysInfoUtil {

    /**
     * Brings another task of the app, if one is open, back to the front, so that closing the
     * given screen returns the user to where they were.
     */
    public static void stackResumed(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null) {
            return;
        }
        for (ActivityManager.AppTask task : tasks) {
            try {
                ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                if (info != null && info.id != activity.getTaskId() && info.numActivities > 0) {
                    task.moveToFront();
                    return;
                }
            } catch (IllegalArgumentException e) {
                // The task went away meanwhile.
            }
        }
    }
}
