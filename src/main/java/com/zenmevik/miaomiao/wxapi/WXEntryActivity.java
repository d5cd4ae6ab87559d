/*
 * Receives messages that WeChat forwards through the ShareSDK handler base class. A get-message
 * request with a non-null message relaunches this app through its own launcher intent. A
 * show-message request carrying an app-extend object shows that object's extInfo text as a short
 * toast.
 */
package com.zenmevik.miaomiao.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.lorrarel.hualanguage.utils.L;

public class WXEntryActivity extends WechatHandlerActivity {

    private static final String TAG = "WXEntryActivity";

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        L.e(TAG + " --- onGetMessageFromWXReq --- msg : " + (msg != null));
        if (msg != null) {
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(
                    getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // A null message or any other media type is ignored.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

}
