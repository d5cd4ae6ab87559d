/*
 * Tests of paying: the low-balance dialog's packages, buying coins and VIP through a billing flow
 * that PaidFlowForTests can set to pay, and the wallet's integral rows. setUp stores a user, warms
 * up, signs in, and then clears the started-activity queue, so openNext and nextStarted see only
 * what each test starts. Every purchase goes through an order stored on the server. Gold is
 * credited only once a paid flow sends a purchase token, and sending the same token again adds
 * nothing. The wallet and history screens are opened to check what the app shows after the server
 * changes.
 */
package com.lorrarel.hualanguage.ui.wallet;

import static com.lorrarel.hualanguage.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PaidFlowForTests;
import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.http.HttpService;
import com.lorrarel.hualanguage.http.http.Http;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.MainActivity;
import com.lorrarel.hualanguage.ui.activity.balance.GoldRevenueActivity;
import com.lorrarel.hualanguage.ui.wallet.activity.OpenVipActivity;
import com.lorrarel.hualanguage.ui.wallet.activity.RechargeCoinActivity;
import com.lorrarel.hualanguage.ui.wallet.activity.RechargeVipActivity;
import com.lorrarel.hualanguage.ui.wallet.activity.WalletActivity;
import com.lorrarel.hualanguage.ui.wallet.dialog.BalanceInsufficientDialog;
import com.zenmevik.miaomiao.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The low-balance dialog, buying coins and VIP through the billing stand-in, the wallet. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private ApiServer server;
    private StoredUser user;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        server = TestApp.server();
        user = TestApp.user(server, "13800000001", "Ann", "2");
        TestApp.warmUp();
        main = TestApp.signIn(user);
        // Activities started during sign-in are dropped here, so the tests' openNext calls start
        // from an empty queue.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void lowBalanceDialogListsPackagesAndMoreOpensRechargeCoin() {
        // The dialog is an Activity, so show only queues its start, and openNext opens it.
        BalanceInsufficientDialog.show(main);
        Activity dialog = TestApp.openNext();
        // Packages arrive asynchronously, and the first package row becomes visible once they have
        // loaded.
        TestApp.settleUntil(() -> dialog.findViewById(R.id.v_item_select_gold_list_1).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.v_item_select_gold_list_1).getVisibility());
        assertTrue(text(dialog, R.id.tv_gold_label_1).startsWith("60"));
        assertTrue(text(dialog, R.id.tv_gold_label_2).startsWith("300"));

        dialog.findViewById(R.id.tv_recharge_more).performClick();
        assertTrue(TestApp.openNext() instanceof RechargeCoinActivity);
        // Choosing more coins opens the coin page and closes the dialog.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void unpaidPurchaseChangesNoBalance() {
        BalanceInsufficientDialog.show(main);
        Activity dialog = TestApp.openNext();
        TestApp.settleUntil(() -> dialog.findViewById(R.id.v_item_select_gold_list_1).getVisibility() == View.VISIBLE);
        // No paid flow is armed, so the purchase never completes.
        dialog.findViewById(R.id.tv_recharge_google).performClick();
        TestApp.settleUntil(() -> !server.store.orders.isEmpty());
        // One more settle after the order appears lets any later step run before the balance is
        // checked.
        TestApp.settle();

        assertEquals(1, server.store.orders.size());
        // The order is created but has no purchase_token, so no gold and no gold record follow,
        // and the dialog stays open.
        assertFalse(server.store.orders.values().iterator().next().containsKey("purchase_token"));
        assertEquals(0, user.gold);
        assertTrue(server.store.goldRecords.isEmpty());
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void paidCoinsAreCreditedOnceAndShowInWalletAndHistory() {
        WalletActivity wallet = TestApp.open(WalletActivity.class, null);
        assertEquals("0", text(wallet, R.id.tv_gold));
        RechargeCoinActivity recharge = TestApp.open(RechargeCoinActivity.class, null);
        RecyclerView packages = recharge.findViewById(R.id.rlv_context);
        TestApp.settleUntil(() -> packages.getAdapter().getItemCount() > 0);

        // Arming must come before the click, because it sets up the next billing flow that is
        // launched to pay.
        PaidFlowForTests.payNextFlow();
        recharge.findViewById(R.id.tv_recharge).performClick();
        // The wallet opened earlier updates itself to 60, which shows the credit reached the
        // screen.
        TestApp.settleUntil(() -> "60".equals(text(wallet, R.id.tv_gold)));

        assertEquals(60, user.gold);
        assertTrue(recharge.isFinishing());
        assertEquals("60", text(wallet, R.id.tv_gold));
        Map<String, Object> order = server.store.orders.values().iterator().next();
        // The first package bought is the one with product id gold_60.
        assertEquals("gold_60", order.get("product_id"));

        // The same purchase sent again credits nothing more.
        String orderId = server.store.orders.keySet().iterator().next();
        // The verify call is replayed directly with the stored token, product, order id and user
        // token. blockingFirst waits for the reply.
        Http.api(HttpService.class).googleVerify((String) order.get("purchase_token"), "gold_60", orderId,
                Preferences.getUserToken(), 2).blockingFirst();
        assertEquals(60, user.gold);
        // The gold and the single record are unchanged, so a duplicate token is not credited
        // twice.
        assertEquals(1, server.store.goldRecords.size());

        GoldRevenueActivity history = TestApp.open(GoldRevenueActivity.class, new Intent());
        RecyclerView list = history.findViewById(R.id.recycler_view);
        TestApp.settleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        // The history row shows the credit with a plus sign.
        assertEquals("+60", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void paidVipShowsOnTheVipPage() {
        OpenVipActivity vip = TestApp.open(OpenVipActivity.class, null);
        // The badge starts hidden because the user has no VIP yet.
        assertEquals(View.GONE, vip.findViewById(R.id.iv_badge).getVisibility());
        vip.findViewById(R.id.tv_open_vip).performClick();
        RechargeVipActivity plans = (RechargeVipActivity) TestApp.openNext();
        TestApp.settleUntil(() -> text(plans, R.id.tv_vip_name_1).length() > 0);
        assertEquals("月度会员", text(plans, R.id.tv_vip_name_1));

        // As with coins, the paid flow is armed before the purchase click.
        PaidFlowForTests.payNextFlow();
        plans.findViewById(R.id.tv_recharge).performClick();
        TestApp.settleUntil(() -> vip.findViewById(R.id.iv_badge).getVisibility() == View.VISIBLE);

        assertEquals("810", user.vipLevel);
        // After payment the stored user carries vipLevel "810" and an end time later than now, and
        // the VIP page shows the badge and the month hint.
        assertTrue(user.vipEnd > System.currentTimeMillis());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.iv_badge).getVisibility());
        assertEquals(vip.getString(R.string.open_vip_month_vip_hint), text(vip, R.id.tv_vip_tip));
    }

    @Test
    public void walletHidesIntegralRowsWhenIsShowIsZero() {
        user.gold = 5;
        user.integral = 120;
        // With gold 5 and integral 120, the wallet shows the integral row.
        WalletActivity wallet = TestApp.open(WalletActivity.class, null);
        TestApp.settleUntil(() -> "120".equals(text(wallet, R.id.tv_integral)));
        assertEquals("120", text(wallet, R.id.tv_integral));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.lin_item_integral).getVisibility());

        // isShow set to 0 takes effect on a newly opened wallet, which hides the integral row, the
        // right title button, withdrawal and the income detail.
        user.isShow = 0;
        WalletActivity hidden = TestApp.open(WalletActivity.class, null);
        TestApp.settleUntil(() -> hidden.findViewById(R.id.lin_item_integral).getVisibility() == View.GONE);
        assertEquals(View.GONE, hidden.findViewById(R.id.tv_right).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.ll_withdraw).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.rlt_item_income_detail).getVisibility());
    }
}
