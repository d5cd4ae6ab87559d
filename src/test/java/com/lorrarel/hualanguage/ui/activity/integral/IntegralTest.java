/*
 * Robolectric tests of the earnings and withdrawal screens, run against the test ApiServer.
 * Results are checked both on screen and on the stored user's fields, such as integral,
 * alipayAccount and bankNo. signIn creates the server and a signed-in user before each test.
 * giftsFromAFan switches to a second user, sends gifts through the gift panel, waits for them in
 * that user's spending list and then signs the first user back in. The tests cover gifts showing
 * up as earnings, binding Alipay and then withdrawing, a load-more after a failed first load,
 * binding a bank card, and the per-day statistics.
 */
package com.lorrarel.hualanguage.ui.activity.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.server.Action;
import com.lorrarel.hualanguage.server.ApiError;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.balance.GoldSpendingActivity;
import com.lorrarel.hualanguage.ui.activity.binding.BindingAliPayActivity;
import com.lorrarel.hualanguage.ui.activity.binding.BindingCardPayActivity;
import com.lorrarel.hualanguage.ui.activity.wallet.CashWithdrawalActivity;
import com.lorrarel.hualanguage.ui.wallet.activity.WalletActivity;
import com.zenmevik.miaomiao.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Earnings and withdrawals, binding an account, withdrawing, the day statistics. */
@RunWith(RobolectricTestRunner.class)
public class IntegralTest {

    private ApiServer server;
    private StoredUser user;

    @Before
    public void signIn() throws Exception {
        server = TestApp.server();
        user = TestApp.user(server, "13800000002", "Bea", "2");
        TestApp.warmUp();
        TestApp.signIn(user);
        // Signing in starts activities, so the queue is cleared here and later
        // next-started-activity checks see only what the test itself starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // findViewByPosition returns null for a row that is not laid out, so the callers read only
        // rows already on screen, position 0 here.
        return TestApp.text(list.getLayoutManager().findViewByPosition(position), id);
    }

    /**
     * A man sends the user the gifts at these indexes (one each) through the app's gift panel,
     * then the user signs in again.
     */
    private void giftsFromAFan(int... giftIndexes) {
        StoredUser fan = TestApp.user(server, "13800000003", "Al", "1");
        // The fan is given 1000 gold before signing in, so each gift sent below can be paid for.
        fan.gold = 1000;
        TestApp.start();
        TestApp.signIn(fan);
        for (int index : giftIndexes) {
            TestApp.sendGift(TestApp.giftPanel(user), index, "1");
        }
        RecyclerView spent = list(TestApp.open(GoldSpendingActivity.class, new Intent()));
        // The wait ends once there is one spending row per gift index; the assertion after it
        // reports the actual count if the wait gave up first.
        TestApp.settleUntil(() -> spent.getAdapter().getItemCount() == giftIndexes.length);
        assertEquals(giftIndexes.length, spent.getAdapter().getItemCount());
        // Signs the receiving user back in, so the caller's screens belong to that user and not
        // the fan.
        TestApp.signIn(user);
    }

    @Test
    public void aGiftSentThroughTheAppShowsInTheSendersSpendingAndTheEarnings() {
        giftsFromAFan(3);   // 爱心, 52

        RecyclerView earnings = list(TestApp.open(IntegralRevenueActivity.class, new Intent()));
        TestApp.settleUntil(() -> earnings.getAdapter().getItemCount() > 0);
        assertEquals(1, earnings.getAdapter().getItemCount());
        assertEquals("收到礼物：爱心 x1", rowText(earnings, 0, R.id.tv_desc));
        assertEquals("+52", rowText(earnings, 0, R.id.tv_price));
        // The stored user's integral rose by the gift's 52, so the gift was credited on the server
        // and not only displayed.
        assertEquals(52, user.integral);
        // A received gift adds no row to the receiver's spending list.
        assertEquals(0, list(TestApp.open(IntegralSpendingActivity.class, new Intent())).getAdapter().getItemCount());
    }

    @Test
    public void bindAlipayThenWithdrawWithinTheBalanceOnly() {
        user.integral = 200;
        ActivityController<CashWithdrawalActivity> screen =
                Robolectric.buildActivity(CashWithdrawalActivity.class, new Intent()).setup();
        CashWithdrawalActivity cash = screen.get();
        RecyclerView options = cash.findViewById(R.id.rlv_context);
        TestApp.settleUntil(() -> options.getAdapter().getItemCount() > 0);
        options.getLayoutManager().findViewByPosition(2).performClick();   // 100 yuan, then away
        cash.findViewById(R.id.v_binding_ali).performClick();
        BindingAliPayActivity bind = (BindingAliPayActivity) TestApp.openNext();

        // An empty account name leaves the button off and sends nothing.
        ((EditText) bind.findViewById(R.id.et_alipay)).setText("bea@example.com");
        // The account field is filled but the name is empty, so submit is disabled; the click and
        // settle below must leave the stored account unchanged.
        assertFalse(bind.findViewById(R.id.tv_submit).isEnabled());
        bind.findViewById(R.id.tv_submit).performClick();
        TestApp.settle();
        assertEquals("", user.alipayAccount);

        ((EditText) bind.findViewById(R.id.et_nick_name)).setText("Bea Li");
        bind.findViewById(R.id.tv_submit).performClick();
        // A successful bind finishes the screen, so waiting for isFinishing waits for the server's
        // reply.
        TestApp.settleUntil(bind::isFinishing);
        assertEquals("bea@example.com", user.alipayAccount);
        assertTrue(bind.isFinishing());

        // Back on the list, the reload selects the first option, 10 yuan, and that is what is sent.
        screen.pause().resume();
        // pause().resume() makes the withdrawal screen reload, and the wait lasts until the tip
        // shows the already-bound text.
        TestApp.settleUntil(() -> bind.getString(R.string.cash_withdrawal_already_bound)
                .equals(TestApp.text(cash, R.id.tv_binding_ali_tip)));
        assertEquals(bind.getString(R.string.cash_withdrawal_already_bound),
                TestApp.text(cash, R.id.tv_binding_ali_tip));
        // The stand-in may take the integral before any settle: tap() settles, so the clock is past
        // the fast-click guard when the same button is tapped again.
        TestApp.tap(cash, R.id.tv_withdraw);
        // The wait is on the balance leaving 200: 10 yuan takes 100 integral, so the balance goes
        // from 200 to 100.
        TestApp.settleUntil(() -> user.integral != 200);
        assertEquals(100, user.integral);

        options.getLayoutManager().findViewByPosition(2).performClick();   // 100 yuan
        // Refused (the stand-in answers "积分不足"): the code's message, no integral taken.
        cash.findViewById(R.id.tv_withdraw).performClick();
        TestApp.settleUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        // With 100 integral left, the 100-yuan option is refused, and the balance stays at 100.
        assertEquals(100, user.integral);

        RecyclerView withdrawals = list(TestApp.open(IntegralSpendingActivity.class, new Intent()));
        TestApp.settleUntil(() -> withdrawals.getAdapter().getItemCount() > 0);
        // Only the 10-yuan withdrawal that went through leaves a row, shown as -100; the refused
        // one records nothing.
        assertEquals(1, withdrawals.getAdapter().getItemCount());
        assertEquals("-100", rowText(withdrawals, 0, R.id.tv_price));
    }

    @Test
    public void aLoadMoreAfterAFailedFirstLoadKeepsItsRows() {
        for (int i = 0; i < 11; i++) {
            // Eleven withdrawal records of 100 each are stored straight into the server store,
            // with no screens involved.
            server.store.recordIntegral(user, 100, "提现10元", "2", "");
        }
        // The real handler is saved so it can be put back once the first load has failed.
        Action records = server.actions.get("account_integrallist");
        // Every list request now fails with a refusal, and the screen shows that message as a
        // toast.
        server.on("account_integrallist", call -> {
            throw ApiError.refused("网络繁忙");
        });
        IntegralSpendingActivity spending = TestApp.open(IntegralSpendingActivity.class, new Intent());
        TestApp.settleUntil(() -> "网络繁忙".equals(ShadowToast.getTextOfLatestToast()));

        server.on("account_integrallist", records);
        // onLoadMore is called directly with null. The one row asserted below is what this
        // load-more returns after the failed first load, and the screen must keep it.
        spending.onLoadMore(null);
        TestApp.settleUntil(() -> list(spending).getAdapter().getItemCount() > 0);
        assertEquals(1, list(spending).getAdapter().getItemCount());
    }

    @Test
    public void bindBankCard() {
        // The banklist extra supplies the bank choices. No bank is picked in the test, yet the
        // stored bankName is the first entry.
        Intent intent = new Intent().putStringArrayListExtra("banklist",
                new java.util.ArrayList<>(java.util.Arrays.asList("中国银行", "招商银行")));
        BindingCardPayActivity bind = TestApp.open(BindingCardPayActivity.class, intent);
        ((EditText) bind.findViewById(R.id.et_nick_name)).setText("Bea Li");
        ((EditText) bind.findViewById(R.id.et_bank_card)).setText("6222020000000000");
        bind.findViewById(R.id.tv_submit).performClick();
        TestApp.settleUntil(bind::isFinishing);
        assertEquals("中国银行", user.bankName);
        assertEquals("6222020000000000", user.bankNo);
    }

    @Test
    public void dayStatisticsSumTheDaysEarningsByType() {
        user.isShow = 1;
        giftsFromAFan(3, 1);   // 爱心 52 and 玫瑰 10
        // Day total: 52 + 10 from gifts + 30 from a video chat = +92. The 100 withdrawal of type
        // "2" is not counted. The gifts row shows 52 + 10 = +62.
        server.store.recordIntegral(user, 30, "视频聊天", "1", "5");
        server.store.recordIntegral(user, 100, "提现10元", "2", "");

        WalletActivity wallet = TestApp.open(WalletActivity.class, null);
        wallet.findViewById(R.id.tv_right).performClick();
        Activity statistics = TestApp.openNext();
        assertTrue(statistics instanceof IntegralStatisticsActivity);

        ExpandableListView days = statistics.findViewById(R.id.exl_integral_statistics);
        // The adapter is set only after the statistics load, so the test waits for it to be
        // non-null before reading groups.
        TestApp.settleUntil(() -> days.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = days.getExpandableListAdapter();
        // All records were made today, so there is exactly one day group.
        assertEquals(1, adapter.getGroupCount());
        View day = adapter.getGroupView(0, true, null, days);
        // The expected label is today's date in yyyy-MM-dd form, read from the clock when the
        // assertion runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                TestApp.text(day, R.id.tv_ground_day));
        assertEquals("+92", TestApp.text(day, R.id.tv_ground_day_count));
        // Two child rows follow from the two earning types present: gifts, and the video chat
        // record.
        assertEquals(2, adapter.getChildrenCount(0));
        View gifts = adapter.getChildView(0, 0, false, null, days);
        assertEquals(statistics.getString(R.string.app_gift_gain),
                TestApp.text(gifts, R.id.tv_children_day));
        assertEquals("+62", TestApp.text(gifts, R.id.tv_children_day_count));
    }
}
