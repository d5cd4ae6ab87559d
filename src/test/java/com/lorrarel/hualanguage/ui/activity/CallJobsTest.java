/*
 * Drives the app's call flows end to end under Robolectric and checks the records the ApiServer's
 * store keeps for each call. Each test signs in the caller, starts a call from one of four entry
 * points and then waits, through `answered`, for the call screen to open and for the first minute
 * to be charged. `talk` moves the main looper's clock forward so the per-minute charge timers
 * fire, and the tests then read the caller's gold, the host's integral, the single chat record and
 * the gold and integral records. A fresh server is made before each test and stopped after it, so
 * no record carries over between tests.
 */
package com.lorrarel.hualanguage.ui.activity;

import static com.lorrarel.hualanguage.ui.fragment.RecommendFragmentTest.holder;
import static com.lorrarel.hualanguage.ui.fragment.RecommendFragmentTest.list;
import static com.lorrarel.hualanguage.ui.fragment.RecommendFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.bean.UserBasicBean;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.db.AppUserInfoDao;
import com.lorrarel.hualanguage.http.IHttp;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.session.action.AVChatAction;
import com.lorrarel.hualanguage.ui.activity.details.UserDetailsActivity;
import com.lorrarel.hualanguage.ui.activity.video.PlayVideoActivity;
import com.lorrarel.hualanguage.ui.fragment.recommend.RecommendOnlineFragment;
import com.lorrarel.hualanguage.ui.wallet.dialog.BalanceInsufficientDialog;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.zenmevik.miaomiao.R;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Calls from a home card, a profile, the player and the chat panel, through the
 * app's presenters and the call kit's stand-in to the API stand-in: billed at the start of each
 * minute, ended by a hang-up or by the gold running out, with the server's summary.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    private ApiServer server;
    private StoredUser me;
    private StoredUser host;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        me = TestApp.user(server, "13800000001", "Caller", "1");
        me.redPacketDay = java.time.LocalDate.now().toString();
        host = TestApp.user(server, "13800000002", "Lily", "2");
        host.isVerify = "1";
        // The host costs 10 gold a minute for both video and voice, so every gold figure in the
        // tests below moves in steps of 10.
        host.videoCoin = "10";
        host.voiceCoin = "10";
        TestApp.grantPermissions();
    }

    @After
    public void tearDown() {
        // Each test gets its own server from `setUp`, so this one is stopped to keep its state out
        // of the next test.
        server.stop();
    }

    /** Signs in, opens the host's profile and taps one of its call buttons. */
    private UserDetailsActivity tapOnProfile(int button) {
        TestApp.signIn(me);
        UserDetailsActivity details = TestApp.details(host);
        // Done after the profile is open and before the tap, so `nextStarted` sees only what the
        // tap itself starts.
        forgetStarted();
        details.findViewById(button).performClick();
        return details;
    }

    /** Forgets what was started before (the main screen's permission requests) and the last tap. */
    private static void forgetStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        TestApp.forgetLastClick();
    }

    private static Intent nextStarted() {
        // `peek` leaves the intent in the queue, so `answered` can still check it and
        // `TestApp.openNext` can still launch it.
        TestApp.settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** The call screen the app opened, once the peer has answered and the first minute is paid. */
    private AVChatActivity answered(int goldAfterFirstMinute) {
        assertEquals(AVChatActivity.class.getName(), nextStarted().getComponent().getClassName());
        AVChatActivity call = (AVChatActivity) TestApp.openNext();
        // The wait ends only once the first minute is paid: with 35 gold at 10 a minute, that is
        // 25.
        TestApp.settleUntil(() -> me.gold == goldAfterFirstMinute);
        return call;
    }

    /** Lets the call's clock run on by the time given, then waits for what it asked. */
    private static void talk(Duration time, java.util.function.BooleanSupplier until) {
        // `idleFor` advances the main looper's clock by `time`, which runs any per-minute timers
        // that fall due in that span. `settleUntil` then waits for the server's replies to come
        // back before the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        TestApp.settleUntil(until);
    }

    private Map<String, Object> onlyChat() {
        // Exactly one chat record must exist, since each test starts only one call; a second call
        // or none fails here.
        assertEquals(1, server.store.chats.size());
        return server.store.chats.values().iterator().next();
    }

    @Test
    public void profileVideoCallIsBilledEachMinuteAndEndedWhenTheGoldRunsOut() {
        // 35 gold pays three minutes at 10 each (35 → 25 → 15 → 5), and the 5 left over cannot pay
        // a fourth.
        me.gold = 35;
        tapOnProfile(R.id.v_video_chat);
        nextStarted();
        // The list is read only at the end of the test, where it must hold the request names in
        // the order they were sent.
        List<String> asked = TestApp.requests(server);
        AVChatActivity call = answered(25);

        talk(Duration.ofMinutes(1), () -> me.gold == 15);
        talk(Duration.ofMinutes(1), () -> me.gold == 5);
        // With 5 gold left, the charge for the fourth minute fails and the call screen finishes by
        // itself.
        talk(Duration.ofMinutes(1), call::isFinishing);

        assertTrue(call.isFinishing());
        assertEquals(5, me.gold);
        assertEquals(30, host.integral);
        Map<String, Object> chat = onlyChat();
        assertEquals("video", chat.get("type"));
        // The summary counts 3 paid minutes × 10 = 30 gold, over 3 × 60 = 180 seconds.
        assertEquals(3, chat.get("minutes"));
        assertEquals(30, chat.get("total"));
        assertEquals(180, chat.get("duration"));
        assertEquals(true, chat.get("ended"));
        // There are four `newchat_getGold` requests but only three gold records: three minutes
        // were paid and the fourth charge was refused.
        assertEquals(List.of("user_basic", "newchat_start", "newchat_connect", "newchat_getGold", "newchat_getGold",
                "newchat_getGold", "newchat_getGold", "newchat_end"), asked);
        // The toast shows the duration and the gold total from the server's summary.
        assertEquals("通话时长03:00，共30金币", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.store.goldRecords.size());
        assertEquals("2", server.store.goldRecords.get(0).get("type"));
        assertEquals(3, server.store.integralRecords.size());
        // The host is credited once per paid minute, so 3 records and 30 integral. Reward type "5"
        // marks video, where the voice test below expects "6".
        assertEquals(host.userId, server.store.integralRecords.get(2).get("user_id"));
        assertEquals("5", server.store.integralRecords.get(2).get("reward_type"));
    }

    @Test
    public void hangingUpAVoiceCallBillsTheMinuteBegunOnly() {
        me.gold = 100;
        tapOnProfile(R.id.v_voice_chat);
        AVChatActivity call = answered(90);

        // 45 seconds is still inside the first minute, so no new charge falls due; `() -> true`
        // only lets pending work settle.
        talk(Duration.ofSeconds(45), () -> true);
        // The back press hangs up the call.
        call.onBackPressed();
        TestApp.settleUntil(call::isFinishing);

        assertTrue(call.isFinishing());
        // Only the minute that had begun is charged: 100 → 90.
        assertEquals(90, me.gold);
        assertEquals(10, host.integral);
        Map<String, Object> chat = onlyChat();
        assertEquals("audio", chat.get("type"));
        assertEquals(1, chat.get("minutes"));
        int duration = (Integer) chat.get("duration");
        // The duration follows the looper clock in seconds, so hanging up after 45 s gives a value
        // from 45 to 59.
        assertTrue("duration " + duration, duration >= 45 && duration < 60);
        assertEquals("6", server.store.integralRecords.get(0).get("reward_type"));
    }

    @Test
    public void aCallToAUserWithVideoCallsOffIsRefused() {
        // Setting `isVideo` to "0" turns the host's video calls off; the app must refuse the call
        // before it starts anything or charges anything.
        host.isVideo = "0";
        me.gold = 100;
        tapOnProfile(R.id.v_video_chat);
        TestApp.settleUntil(() -> "对方已关闭视频通话".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("对方已关闭视频通话", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(server.store.chats.isEmpty());
        assertEquals(100, me.gold);
    }

    @Test
    public void tooLittleGoldForAMinuteOpensTheTopUpAndStartsNoCall() {
        // 9 gold is below the 10 a minute charge, so the call cannot be paid even once.
        me.gold = 9;
        tapOnProfile(R.id.v_video_chat);

        // The top-up screen is started as an activity in place of the call screen.
        assertEquals(BalanceInsufficientDialog.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(server.store.chats.isEmpty());
        assertEquals(9, me.gold);
    }

    @Test
    public void aHomeCardsCallButtonStartsAVideoCall() {
        me.gold = 50;
        MainActivity main = TestApp.signIn(me);
        forgetStarted();
        // Taps the video button on the row at adapter position 1 of the online page's list.
        holder(list(page(main, RecommendOnlineFragment.class)), 1).itemView.findViewById(R.id.iv_video_chat).performClick();
        AVChatActivity call = answered(40);

        // Hangs up right after the first paid minute; the chat must still be marked as ended.
        call.onBackPressed();
        TestApp.settleUntil(call::isFinishing);
        Map<String, Object> chat = onlyChat();
        assertEquals(host.userId, chat.get("to_user_id"));
        assertEquals("video", chat.get("type"));
        assertEquals(true, chat.get("ended"));
    }

    @Test
    public void thePlayersCallButtonStartsAVideoCall() {
        me.gold = 50;
        TestApp.signIn(me);
        PlayVideoActivity player = TestApp.player(host);
        forgetStarted();
        player.findViewById(R.id.iv_video_chat).performClick();

        answered(40);
        assertEquals("video", onlyChat().get("type"));
        assertEquals(host.userId, onlyChat().get("to_user_id"));
    }

    @Test
    public void theChatPanelsCallActionStartsAVoiceCall() {
        me.gold = 50;
        TestApp.signIn(me);
        // The chat action needs the host's basic profile, which is fetched with the signed-in
        // token; `blockingFirst` waits for the reply.
        UserBasicBean basic = IHttp.getHttpService().userBasic(Preferences.getUserToken(), host.userId).blockingFirst();
        // A bare `FragmentActivity` serves as the chat screen that holds the action.
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AVChatAction action = new AVChatAction(chat, AVChatType.AUDIO, basic, AppUserInfoDao.get().getUser());
        action.setContainer(chat, host.userId);
        forgetStarted();
        action.onClick();

        answered(40);
        assertEquals("audio", onlyChat().get("type"));
        // `user_id` is the caller's id, while `to_user_id` in the tests above is the callee's.
        assertEquals(me.userId, onlyChat().get("user_id"));
    }
}
