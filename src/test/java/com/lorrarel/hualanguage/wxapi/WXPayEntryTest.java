/*
 * Feeds a PayResp with a chosen errCode straight into the onResp of two WXPayEntryActivity
 * classes, one per package, and records the ChatEventMsg types posted on RxBus meanwhile. answer
 * subscribes before the callback and disposes after TestApp.settle, so each call's list holds only
 * its own events. answer also requires the activity to be finishing whatever the outcome. A paid
 * result gives exactly one event of type 4; a cancel or error gives none.
 */
package com.lorrarel.hualanguage.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorrarel.hualanguage.bean.event.ChatEventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.TestApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** WeChat's pay result, in both WXPayEntryActivity classes. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryTest {

    private static List<Integer> answer(Class<? extends Activity> type, int errCode) {
        List<Integer> events = new ArrayList<>();
        // Subscribing before onResp is needed, since an event posted during the callback would
        // otherwise be missed.
        Disposable subscription = RxBus.getIntanceBus().getObservable(ChatEventMsg.class)
                .subscribe(msg -> events.add(msg.getEnentType()));
        // Not created: onCreate hands the intent to the WeChat SDK, whose Log class the JVM's
        // verifier refuses under Robolectric's instrumentation. WeChat calls onResp.
        Activity entry = Robolectric.buildActivity(type).get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        ((IWXAPIEventHandler) entry).onResp(resp);
        // settle runs before dispose, so whatever it lets through still reaches the list.
        TestApp.settle();
        subscription.dispose();
        // Checked for every errCode: the screen closes after paid, cancelled and failed results
        // alike.
        assertTrue(entry.isFinishing());
        return events;
    }

    @Test
    public void paidPostsEventFourAndToasts() {
        assertEquals(List.of(4), answer(WXPayEntryActivity.class, BaseResp.ErrCode.ERR_OK));
        // Read right after the first class's call, so only that class's toast text is asserted.
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(4), answer(com.zenmevik.miaomiao.wxapi.WXPayEntryActivity.class, BaseResp.ErrCode.ERR_OK));
    }

    @Test
    public void cancelledPostsNothing() {
        assertEquals(List.of(), answer(WXPayEntryActivity.class, BaseResp.ErrCode.ERR_USER_CANCEL));
        // The second class gets ERR_COMM rather than a cancel, so both non-OK codes are covered
        // between the two classes.
        assertEquals(List.of(), answer(com.zenmevik.miaomiao.wxapi.WXPayEntryActivity.class, BaseResp.ErrCode.ERR_COMM));
    }
}
