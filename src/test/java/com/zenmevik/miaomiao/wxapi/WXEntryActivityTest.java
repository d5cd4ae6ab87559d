/*
 * Creates each of two WXEntryActivity classes through Robolectric and calls ShareSDK's two request
 * callbacks directly. A null message starts nothing, and any non-null message starts
 * WelcomeActivity. A shown message toasts only when its mediaObject is a WXAppExtendObject, using
 * its extInfo as the text.
 */
package com.zenmevik.miaomiao.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorrarel.hualanguage.ui.activity.WelcomeActivity;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat hands its requests to the entry screen (both wxapi packages) through the
 * callbacks of ShareSDK's handler screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void messageRelaunchesTheAppAndAnAppExtendMessageShowsItsText() {
        for (Class<? extends WechatHandlerActivity> type : Arrays.asList(WXEntryActivity.class,
                com.lorrarel.hualanguage.wxapi.WXEntryActivity.class)) {
            // The handler's onCreate finishes the screen, but the callbacks remain plain methods
            // that can still be called.
            WechatHandlerActivity entry = Robolectric.buildActivity(type).create().get();

            entry.onGetMessageFromWXReq(null);
            // getNextStartedActivity removes the intent it returns, so the next call sees only
            // starts made after this point.
            assertNull(shadowOf(entry).getNextStartedActivity());
            entry.onGetMessageFromWXReq(new WXMediaMessage());
            Intent next = shadowOf(entry).getNextStartedActivity();
            assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

            WXMediaMessage message = new WXMediaMessage();
            entry.onShowMessageFromWXReq(message);
            // A message with no mediaObject shows no toast.
            assertNull(ShadowToast.getLatestToast());
            WXAppExtendObject extend = new WXAppExtendObject();
            // The package name makes each class's text differ, so a toast left by the other class
            // cannot satisfy the assertion.
            extend.extInfo = "room 12 from " + type.getPackage().getName();
            message.mediaObject = extend;
            entry.onShowMessageFromWXReq(message);
            assertEquals(extend.extInfo, ShadowToast.getTextOfLatestToast());
            // Clearing toasts keeps the assertNull above valid on the second pass of the loop.
            ShadowToast.reset();
        }
    }
}
