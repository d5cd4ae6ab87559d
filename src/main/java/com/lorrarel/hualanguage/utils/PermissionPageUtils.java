package com.lorrarel.hualanguage.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the page where the user can grant the app the permissions refused before: MIUI's own
 * permission editor on Xiaomi phones, the app's details page in the system settings otherwise.
 */
public class PermissionPageUtils {

    private final Activity mActivity;

    public PermissionPageUtils(Activity activity) {
        this.mActivity = activity;
    }

    public void jumpPermissionPage() {
        if (MIUIUtils.isMIUI()) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", mActivity.getPackageName());
            if (tryStart(intent)) {
                return;
            }
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
        if (!tryStart(intent)) {
            tryStart(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    private boolean tryStart(Intent intent) {
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            return false;
        }
        try {
            mActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
