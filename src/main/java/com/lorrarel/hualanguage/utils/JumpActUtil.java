package com.lorrarel.hualanguage.utils;

import android.app.Activity;
import android.content.Intent;

import com.lorrarel.hualanguage.ui.activity.details.UserDetailsActivity;

/**
 * Opens screens that many lists lead to.
 */
public class JumpActUtil {

    /**
     * Opens the details of the user, which reads the id from the extra "user_id".
     */
    public static void JumpUserDetailsAct(Activity activity, String userId) {
        Intent intent = new Intent(activity, UserDetailsActivity.class);
        intent.putExtra("user_id", userId);
        activity.startActivity(intent);
    }
}
