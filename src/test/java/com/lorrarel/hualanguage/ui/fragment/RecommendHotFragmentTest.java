/*
 * Tests the daily red packet shown when "me" signs in. Opening it pays once and closes the dialog.
 * Reloading the hot page after the app's saved open time is cleared still shows no second dialog.
 * When the server already marks today as had, an open pays nothing. A second user is stored in
 * setUp next to "me", and the server is stopped after each test.
 */
package com.lorrarel.hualanguage.ui.fragment;

import static com.lorrarel.hualanguage.ui.fragment.RecommendFragmentTest.page;
import static com.lorrarel.hualanguage.ui.fragment.RecommendFragmentTest.pullDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.MainActivity;
import com.lorrarel.hualanguage.ui.activity.balance.GoldRevenueActivity;
import com.lorrarel.hualanguage.ui.dialog.redpacket.RedPacketDialog;
import com.lorrarel.hualanguage.ui.fragment.recommend.RecommendHotFragment;
import com.zenmevik.miaomiao.R;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The hot page's daily red packet.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendHotFragmentTest {

    private ApiServer server;
    private StoredUser me;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        me = TestApp.user(server, "13900000000", "me", "1");
        TestApp.user(server, "13800000001", "user1", "2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRedPacketOpensOnceADayAndPaysOnce() {
        MainActivity main = TestApp.signIn(me);
        // redPacketDay is left unset here, so the red packet is the latest dialog right after
        // sign-in.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RedPacketDialog);

        dialog.findViewById(R.id.tv_open).performClick();
        TestApp.settle();
        assertFalse(dialog.isShowing());
        // For this gender "1" user the packet pays 10 gold, and the payment is checked on gold.
        assertEquals(10, me.gold);
        assertEquals(main.getString(R.string.red_packet_tip_gold), ShadowToast.getTextOfLatestToast());

        // The hot page asks again on each load; the server has it shut for today, whatever the
        // app remembers.
        Preferences.svaeOpenRedPacketTime("");
        pullDown(page(main, RecommendHotFragment.class));
        // The reload after pullDown must not show a second dialog, so the count stays at the
        // single one from sign-in.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(10, me.gold);
        // The one payment shows in the gold history.
        RecyclerView history = TestApp.open(GoldRevenueActivity.class, new Intent()).findViewById(R.id.recycler_view);
        // The history loads asynchronously, so the test waits for the first row before counting.
        TestApp.settleUntil(() -> history.getAdapter().getItemCount() > 0);
        assertEquals(1, history.getAdapter().getItemCount());
    }

    @Test
    public void aRedPacketHadElsewhereTodayIsNotPaidAgain() {
        // This test uses gender "2", and the result is read from integral rather than gold.
        me.gender = "2";
        TestApp.signIn(me);
        // The day is marked after sign-in, so the dialog is already showing when the server starts
        // refusing the open.
        me.redPacketDay = LocalDate.now().toString();

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open).performClick();
        TestApp.settle();
        assertEquals(0, me.integral);
    }
}
