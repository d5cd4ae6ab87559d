/*
 * Drives the screens of the signed-in user's own tab in Robolectric and checks two things after
 * each action: what the views show, and what the server-side StoredUser now holds. setUp builds a
 * fresh ApiServer and user for every test, and tearDown stops that server. Between those, tests
 * change the StoredUser fields directly to set up follows, blocks, visits, gender or star level
 * before TestApp.signIn. After each click or touch, TestApp.settle lets pending work finish before
 * the assertions read views, started intents or server fields. Results and dialogs are read
 * through Robolectric shadows, because nothing shows on screen.
 */
package com.lorrarel.hualanguage.ui.activity.account;

import static com.lorrarel.hualanguage.TestApp.open;
import static com.lorrarel.hualanguage.TestApp.settle;
import static com.lorrarel.hualanguage.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.MainActivity;
import com.lorrarel.hualanguage.ui.activity.login.LoginActivity;
import com.lorrarel.hualanguage.ui.activity.webview.AndroidInterface;
import com.lorrarel.hualanguage.ui.activity.webview.HlWebviewActivity;
import com.lorrarel.hualanguage.ui.dialog.ShareDialog;
import com.lorrarel.hualanguage.ui.wallet.activity.OpenVipActivity;
import com.lorrarel.hualanguage.ui.dialog.birthday.DatePickerDialog;
import com.lorrarel.hualanguage.ui.widget.SwitchView;
import com.zenmevik.miaomiao.R;

import java.io.File;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The "me" tab: dashboard, profile, city, settings, prices, black list, visitors, log-out. */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobsTest {

    /**
     * JUnit creates a fresh directory for each test and deletes it afterwards; the avatar test
     * puts both the picked JPEG and the upload directory under it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ApiServer server;
    /**
     * The signed-in user in every test; its fields are written as setup input and read back as
     * proof that the app saved a change on the server.
     */
    private StoredUser me;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so tests can reuse the same phone numbers without
        // clashing.
        server = TestApp.server();
        me = TestApp.user(server, "13800000001", "Lin", "1");
    }

    @After
    public void tearDown() {
        // Ends this test's server so that every test starts from the empty state its own setUp
        // builds.
        server.stop();
    }

    /**
     * Gives the list a size with measure and layout so RecyclerView binds its rows; without that
     * pass, findViewHolderForAdapterPosition returns null and the next line throws. Only positions
     * that fit within 1080x1920 get a holder. A long press goes to row dialogs such as delete, a
     * plain click to row actions, and settle lets the result land.
     */
    private static void clickRow(RecyclerView list, int position, boolean longPress) {
        // A MeasureSpec of 0 is UNSPECIFIED mode with size 0; the layout call below fixes the real
        // bounds.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        if (longPress) {
            row.performLongClick();
        } else {
            row.performClick();
        }
        settle();
    }

    @Test
    public void dashboardShowsStoredIdAndCounts() {
        StoredUser a = TestApp.user(server, "13800000002", "A", "2");
        StoredUser b = TestApp.user(server, "13800000003", "B", "2");
        a.following.add(me.userId);
        b.following.add(me.userId);
        me.following.add(a.userId);

        MainActivity main = TestApp.signIn(me);
        // Switches to the personal tab, and settle lets its dashboard request answer before the
        // labels are read.
        main.findViewById(R.id.tv_tab_personal).performClick();
        settle();

        assertEquals("ID:" + me.userId, text(main, R.id.tv_user_id));
        assertEquals("Lin", text(main, R.id.tv_nickName));
        assertEquals("1", text(main, R.id.tv_follow_number));
        assertEquals("2", text(main, R.id.tv_fans_number));
        assertEquals("1", text(main, R.id.tv_friend_number));
    }

    /**
     * Covers the nickname edit: an empty value is refused and the screen stays open, then "Lina"
     * is saved. Also covers the birthday picker.
     */
    @Test
    public void nicknameAndBirthdayAreSavedAndShown() {
        TestApp.signIn(me);
        ModifyUserInfoActivity modify = open(ModifyUserInfoActivity.class, null);

        modify.findViewById(R.id.rlt_nickName).performClick();
        // The nickname row starts its edit screen for a result; the recorded intent is replayed to
        // open that screen under test.
        Intent edit = shadowOf(modify).getNextStartedActivityForResult().intent;
        UpdateUserInfoActivity update = open(UpdateUserInfoActivity.class, edit);
        ((EditText) update.findViewById(R.id.et_context)).setText("");
        update.findViewById(R.id.tv_right).performClick();
        settle();
        assertFalse("an empty name is not sent", update.isFinishing());

        ((EditText) update.findViewById(R.id.et_context)).setText("Lina");
        update.findViewById(R.id.tv_right).performClick();
        settle();
        assertTrue(update.isFinishing());
        assertEquals("Lina", me.nickname);
        // Robolectric does not deliver activity results by itself, so the edit screen's result is
        // fed back to the profile screen, which then updates its label.
        shadowOf(modify).receiveResult(edit, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        assertEquals("Lina", text(modify, R.id.tv_nickName));

        modify.findViewById(R.id.rlt_birthday).performClick();
        settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // getInstance carries the current time of day; only the date set next matters to the
        // picker.
        Calendar day = Calendar.getInstance();
        day.set(1999, Calendar.MARCH, 5);
        picker.setInitDate(day.getTime());
        picker.findViewById(R.id.dialog_pick_date_confirm).performClick();
        settle();
        // The birthday is stored with unpadded month and day: 5 March 1999 becomes "1999-3-5".
        assertEquals("1999-3-5", me.birthday);
        assertEquals("1999-3-5", text(modify, R.id.tv_birthday));
    }

    @Test
    public void avatarPickedCroppedAndUploadedIsSaved() throws Exception {
        // The upload code finds its directory through the "upyun.dir" system property. The stored
        // avatar name is resolved against that directory below to prove the file was written
        // there.
        System.setProperty("upyun.dir", folder.newFolder("upyun").getPath());
        File face = TestApp.jpeg(folder.newFile("face.jpg"));
        TestApp.signIn(me);
        ModifyUserInfoActivity modify = open(ModifyUserInfoActivity.class, null);

        modify.findViewById(R.id.rv_head_portrait).performClick();
        // pick and crop feed the same JPEG back as the picker's and the cropper's results, in that
        // order, which then triggers the upload.
        TestApp.pick(modify, face);
        TestApp.crop(modify, face);

        assertTrue(me.avatar.endsWith(".jpg"));
        assertTrue(new File(System.getProperty("upyun.dir"), me.avatar).isFile());
    }

    @Test
    public void provinceThenCitySavesTheCity() {
        TestApp.signIn(me);
        ModifyUserInfoActivity modify = open(ModifyUserInfoActivity.class, null);
        modify.findViewById(R.id.rlt_city).performClick();
        SelectedProvincesActivity provinces = (SelectedProvincesActivity) TestApp.openNext();
        // Position 2 in the province list leads to the asserted province; row order is fixed by
        // the app's own data.
        clickRow((RecyclerView) provinces.findViewById(R.id.recycler_view), 2, false);
        SelectedCityActivity cities = (SelectedCityActivity) TestApp.openNext();
        clickRow((RecyclerView) cities.findViewById(R.id.recycler_view), 1, false);

        assertEquals("广东省", me.province);
        assertEquals("深圳市", me.city);
        assertEquals("广东省 深圳市", text(modify, R.id.tv_city));
        // Picking a city finishes both screens and saves province and city, which the profile
        // joins with a space.
        assertTrue(cities.isFinishing());
        assertTrue(provinces.isFinishing());
    }

    /**
     * Sends a DOWN and an UP at the same time and x, forming a tap at one end of the switch: past
     * the right edge for on, 0 for off. If the view has no layout, getWidth is 0 and "on" taps at
     * x = 100.
     */
    private static void slide(SwitchView view, boolean on) {
        long now = SystemClock.uptimeMillis();
        float x = on ? view.getWidth() + 100 : 0;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
        settle();
    }

    /**
     * The video switch starts on. Turning it off writes "0" to isVideo only, with isVoice still
     * "1", and turning it back on writes "1" again.
     */
    @Test
    public void videoSwitchOffThenOnIsStored() {
        TestApp.signIn(me);
        SettingActivity setting = open(SettingActivity.class, null);
        SwitchView video = setting.findViewById(R.id.switch_video);
        assertTrue(video.getSwitchStatus());

        slide(video, false);
        assertEquals("0", me.isVideo);
        assertEquals("1", me.isVoice);
        slide(video, true);
        assertEquals("1", me.isVideo);
    }

    @Test
    public void pricePickedIsStoredAndLockedPricesAreRefused() {
        // Star level 1 is what leaves the 3-star row at position 4 unclickable below.
        me.gender = "2";
        me.starLevel = "1";
        TestApp.signIn(me);
        SettingActivity setting = open(SettingActivity.class, null);
        setting.findViewById(R.id.rlt_video_charge).performClick();
        ChargeSettingActivity charge = (ChargeSettingActivity) TestApp.openNext();
        RecyclerView list = charge.findViewById(R.id.recycler_view);

        clickRow(list, 4, false);   // 100 gold needs 3 stars: its row takes no click
        assertEquals("0", me.videoCoin);
        clickRow(list, 2, false);   // 50 gold, 1 star
        assertEquals("25", me.videoCoin);
        assertEquals("0", me.voiceCoin);
        // Choosing an allowed price closes the price screen and leaves the voice price alone.
        assertTrue(charge.isFinishing());
    }

    @Test
    public void blackListListsBlockedUserAndLongPressRemovesIt() {
        // Seeds the block list on the server before sign-in, so the screen's first load shows
        // exactly one row.
        StoredUser other = TestApp.user(server, "13800000002", "Spam", "2");
        me.blocked.add(other.userId);
        TestApp.signIn(me);
        BlackListActivity black = open(BlackListActivity.class, null);
        RecyclerView list = black.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());

        // A long press opens the row dialog, and its v_del view removes the block from the server
        // and the row from the adapter.
        clickRow(list, 0, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.v_del).performClick();
        settle();
        assertTrue(me.blocked.isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void profileViewShowsInVisitorsOfAVipMan() {
        StoredUser host = TestApp.user(server, "13800000002", "Host", "2");
        // Records a visit between host and me before sign-in, so the visitors screen has one entry
        // to load.
        server.store.recordVisit(host, me);
        me.vipLevel = "812";   // the yearly plan, as VIP as 810 and 811
        TestApp.signIn(me);
        VisitorsRecordActivity visitors = open(VisitorsRecordActivity.class, null);
        RecyclerView list = visitors.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aManWithoutVipSeesTheTeaserLeadingToVip() {
        StoredUser host = TestApp.user(server, "13800000002", "Host", "2");
        server.store.recordVisit(host, me);
        TestApp.signIn(me);
        VisitorsRecordActivity visitors = open(VisitorsRecordActivity.class, null);
        // Without the VIP level set, the screen shows the llt_default teaser instead of rows. The
        // hint text carries the visitor count, "1" here.
        assertEquals(View.VISIBLE, visitors.findViewById(R.id.llt_default).getVisibility());
        assertTrue(text(visitors, R.id.tv_hint).contains("1"));

        visitors.findViewById(R.id.tv_open_vip).performClick();
        Intent next = shadowOf(visitors).getNextStartedActivity();
        // The open-VIP button starts OpenVipActivity; the intent is read from the activity's
        // shadow.
        assertEquals(OpenVipActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void serviceOpensQqOrCopiesTheWechatId() {
        TestApp.signIn(me);
        KefuActivity kefu = open(KefuActivity.class, null);
        RecyclerView list = kefu.findViewById(R.id.recycler_view);
        // Two service rows. Row 0 starts an mqqwpa chat URI, and row 1 copies its ID to the
        // clipboard instead of starting anything.
        assertEquals(2, list.getAdapter().getItemCount());

        clickRow(list, 0, false);
        Intent qq = shadowOf(kefu).getNextStartedActivity();
        assertTrue(qq.getDataString().startsWith("mqqwpa://im/chat?chat_type=wpa&uin=800012345"));
        clickRow(list, 1, false);
        ClipboardManager clipboard = (ClipboardManager) kefu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu_2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void invitePageLoadsWithTheTokenAndSharesWhatShareIndexGives() {
        TestApp.signIn(me);
        // After one signIn the store holds a single token, as the logout test also checks, so the
        // first key is the session token.
        String token = server.store.tokens.keySet().iterator().next();
        Intent page = new Intent().putExtra("url", "http://m.app.example/index.php?m=invite_index")
                .putExtra("title", "邀請獎勵").putExtra("hasToken", "0");
        HlWebviewActivity web = open(HlWebviewActivity.class, page);
        WebView view = TestApp.find(web.findViewById(R.id.container), WebView.class);
        // The page URL is loaded with "&token=" plus the session token appended, and an
        // AndroidInterface is registered under the JavaScript name "huacall".
        assertEquals("http://m.app.example/index.php?m=invite_index&token=" + token,
                shadowOf(view).getLastLoadedUrl());
        assertTrue(shadowOf(view).getJavascriptInterface("huacall") instanceof AndroidInterface);

        // The rl_components2 button is visible on this page and opens a ShareDialog.
        assertEquals(View.VISIBLE, web.findViewById(R.id.rl_components2).getVisibility());
        web.findViewById(R.id.rl_components2).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void logoutEndsTheTokenAndOpensLogin() {
        TestApp.signIn(me);
        assertEquals(1, server.store.tokens.size());
        SettingActivity setting = open(SettingActivity.class, null);
        setting.findViewById(R.id.tv_logout).performClick();
        settle();

        // Logging out deletes the token on the server, starts LoginActivity and finishes the
        // settings screen.
        assertTrue(server.store.tokens.isEmpty());
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }
}
