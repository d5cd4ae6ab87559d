// Stand-in for the NetEase IM UI kit: what a chat screen adds to the kit's default one.
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.util.List;

public class SessionCustomization {
    /** The buttons of the input panel's "more" area. */
    public List<BaseAction> actions;
    public boolean withSticker;

    /** Results of the screens the actions started. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
