/*
 * Drives the one-to-one chat as a user would, against an ApiServer started with two stored users,
 * me and host, and stopped after each test. Each test starts the app and signs in as me. It then
 * opens the chat with host, either from host's profile or through SessionHelper, and waits for the
 * action buttons. Buttons are found by their visible title, and every tap clears the fast-click
 * guard and then settles. Results are read from the server's store and the StoredUser fields it
 * changes, from the P2P messages MsgService holds for host, and from the rows the message list
 * draws.
 */
package com.lorrarel.hualanguage.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.details.UserDetailsActivity;
import com.lorrarel.hualanguage.ui.activity.msg.SelectPhotoActivity;
import com.lorrarel.hualanguage.ui.dialog.GiftDialog;
import com.lorrarel.hualanguage.ui.wallet.dialog.BalanceInsufficientDialog;
import com.netease.nim.uikit.api.model.extension.GiftAttachment;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenmevik.miaomiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The one-to-one chat: P2PMessageActivity with the project's
 * P2PMessagePresenter, its actions, quick phrases and menu, through Http to the API stand-in; the
 * messages stay in the in-memory IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private ApiServer server;
    private StoredUser me;
    private StoredUser host;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        me = TestApp.user(server, "13800000011", "Viewer", "1");
        host = TestApp.user(server, "13800000012", "Lily", "2");
        // host counts as verified unless a test says otherwise, since the photo action refuses an
        // unverified host.
        host.isVerify = "1";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in after the start, which stores the gift list. */
    private void signIn() {
        TestApp.start();
        TestApp.signIn(me);
    }

    /** Signs in and opens the chat from the host's profile. */
    private P2PMessageActivity openChat() {
        signIn();
        // v_im_chat on the profile starts the chat, and openNext opens the activity it started.
        TestApp.details(host).findViewById(R.id.v_im_chat).performClick();
        return shown((P2PMessageActivity) TestApp.openNext());
    }

    /** The chat with the host, as a notification opens it (past the profile's own checks). */
    private P2PMessageActivity chatWithHost() {
        // Starts the session directly, without the profile screen.
        SessionHelper.startP2PSession(RuntimeEnvironment.getApplication(), host.userId);
        return shown((P2PMessageActivity) TestApp.openNext());
    }

    /** Once the host's basic data is in, the action buttons are there. */
    private static P2PMessageActivity shown(P2PMessageActivity chat) {
        // settleUntil gives up quietly after ten rounds. A chat whose buttons never show therefore
        // fails later, at the first null button.
        TestApp.settleUntil(() -> button(chat, R.string.input_panel_gift) != null);
        return chat;
    }

    private static Button button(Activity activity, int titleResId) {
        List<View> found = new ArrayList<>();
        // The raw cast is needed because findViewsWithText takes an ArrayList<View>.
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the title.
        activity.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List) found,
                activity.getString(titleResId), View.FIND_VIEWS_WITH_TEXT);
        // Assumes the first match is a Button. Returns null when nothing on the screen shows the
        // title.
        return found.isEmpty() ? null : (Button) found.get(0);
    }

    private static void tap(Activity activity, int titleResId) {
        TestApp.forgetLastClick();
        // A title that is not on the screen ends here with a NullPointerException.
        button(activity, titleResId).performClick();
        TestApp.settle();
    }

    /** The texts of the list's rows: sender, content, status. */
    private static List<String> rows(P2PMessageActivity chat) {
        RecyclerView list = TestApp.find(chat.getWindow().getDecorView(), RecyclerView.class);
        // Nothing lays out the list during the test, so it is measured and laid out by hand; until
        // then it has no child rows. The 5000 px height leaves room for every row of a short chat.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Child 0 of each row is the sender view, which the first test taps to open a profile.
            // Only children 1 and 2 go into the string, so a sent text reads "Hello Lily | Sent".
            rows.add(((TextView) row.getChildAt(1)).getText() + " | " + ((TextView) row.getChildAt(2)).getText());
        }
        return rows;
    }

    private List<IMMessage> stored() {
        // Reads the P2P session with host straight from MsgService, apart from what the screen
        // shows.
        return NIMClient.getService(MsgService.class).queryMessageList(host.userId, SessionTypeEnum.P2P);
    }

    @Test
    public void aChatFromAProfileIsWithThatUserAndATextIsSent() {
        // The session is cleared first so that the single stored message checked below is the one
        // this test sends.
        NIMClient.getService(MsgService.class).clearChattingHistory(host.userId, SessionTypeEnum.P2P);
        P2PMessageActivity chat = openChat();
        assertEquals(host.userId, chat.getIntent().getStringExtra("account"));
        List<View> title = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List) title, "Lily", View.FIND_VIEWS_WITH_TEXT);
        // host's nickname appears on the screen exactly once.
        assertEquals(1, title.size());
        // The input panel: the calls (AVChatAction), the album photo and the gift.
        assertNotNull(button(chat, R.string.input_panel_audio_call));
        assertNotNull(button(chat, R.string.input_panel_video_call));
        assertNotNull(button(chat, R.string.input_panel_photo));

        findEdit(chat).setText("Hello Lily");
        tap(chat, R.string.chat_send);
        // The text reaches MsgService during the tap's settle, with status success.
        assertEquals(1, stored().size());
        IMMessage sent = stored().get(0);
        assertEquals("Hello Lily", sent.getContent());
        assertEquals(me.userId, sent.getFromAccount());
        assertEquals(MsgStatusEnum.success, sent.getStatus());
        assertEquals("[Hello Lily | Sent]", rows(chat).toString());

        // The sender of a message opens that user's details.
        ViewGroup row = (ViewGroup) TestApp.find(chat.getWindow().getDecorView(), RecyclerView.class).getChildAt(0);
        // Child 0 of the first row is the sender view, and the sender here is me.
        row.getChildAt(0).performClick();
        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(me.userId, details.getStringExtra("user_id"));

        // No chat opens with oneself.
        SessionHelper.startP2PSession(chat, me.userId);
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    private static EditText findEdit(Activity activity) {
        return TestApp.find(activity.getWindow().getDecorView(), EditText.class);
    }

    @Test
    public void aGiftFromTheChatMovesTheGoldAndShowsAsAGiftMessage() {
        // Trace: from 100 gold, two of the gift tagged 2 leave 60, so the two cost 40, that is 20
        // each. host's integral gets the full 40, and the attachment carries "40".
        me.gold = 100;
        signIn();
        P2PMessageActivity chat = chatWithHost();
        tap(chat, R.string.input_panel_gift);
        Activity gifts = TestApp.openNext();
        assertTrue(gifts instanceof GiftDialog);
        TestApp.sendGift(gifts, 2, "2");
        // The panel finishes once the send has gone through, and waiting on that covers a slow
        // machine.
        TestApp.settleUntil(gifts::isFinishing);

        assertEquals(60, me.gold);
        assertEquals(40, host.integral);
        IMMessage last = stored().get(stored().size() - 1);
        assertEquals(MsgTypeEnum.custom, last.getMsgType());
        GiftAttachment gift = (GiftAttachment) last.getAttachment();
        assertEquals(me.userId, gift.getSendUserId());
        assertEquals(host.userId, gift.getReceiveUserId());
        assertEquals("40", gift.getGold());
        List<String> rows = rows(chat);
        // The gift row shows the gift's name, the count, the gold and the Sent status.
        assertEquals("[Gift] " + gift.getGiftName() + " x 2 (40 gold) | Sent", rows.get(rows.size() - 1));
    }

    /**
     * One album photo as the server lists it. Status "2" is the one SelectPhotoActivity refuses
     * with app_fail_send_pending_photo, as the test below shows.
     */
    private static Map<String, Object> photo(String id, String src, String status) {
        Map<String, Object> photo = new LinkedHashMap<>();
        photo.put("photo_id", id);
        photo.put("src", src);
        photo.put("type", "1");
        photo.put("status", status);
        return photo;
    }

    @Test
    public void anAlbumPhotoIsSentAsAnImageMessage() throws Exception {
        me.photos.add(photo("1", "http://img/album/p1.jpg", "1"));
        me.photos.add(photo("2", "http://img/album/p2.jpg", "2"));
        // A copy the phone already holds is sent as it is.
        File cached = new File(Environment.getExternalStorageDirectory() + "/huaLanguage/cache/image/p1..jpg");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        signIn();
        P2PMessageActivity chat = chatWithHost();
        tap(chat, R.string.input_panel_photo);
        SelectPhotoActivity select = (SelectPhotoActivity) TestApp.openNext();
        RecyclerView grid = select.findViewById(R.id.recycler_view);
        grid.measure(0, 0);
        // Laid out by hand so the grid has children: child 0 is p1 and child 1 is p2, in the order
        // added above.
        grid.layout(0, 0, 1080, 1920);

        // p2's status makes the picker refuse it with a toast, and the screen stays open.
        grid.getChildAt(1).performClick();
        assertEquals(select.getString(R.string.app_fail_send_pending_photo), ShadowToast.getTextOfLatestToast());
        grid.getChildAt(0).performClick();
        TestApp.settle();
        // Choosing p1 sends it and closes the picker.
        assertTrue(select.isFinishing());
        IMMessage last = stored().get(stored().size() - 1);
        assertEquals(MsgTypeEnum.image, last.getMsgType());
        assertEquals(cached.getPath(), ((ImageAttachment) last.getAttachment()).getPath());
        List<String> rows = rows(chat);
        assertEquals("[Photo] p1. | Sent", rows.get(rows.size() - 1));
    }

    @Test
    public void thePhotoActionStopsOnAnUnverifiedHostAndOnTheMessageQuota() {
        host.isVerify = "0";
        // With sendMsg at 1 and no VIP level, the photo action opens BalanceInsufficientDialog
        // instead of the picker, as checked further down.
        me.sendMsg = 1;
        signIn();
        P2PMessageActivity chat = chatWithHost();
        tap(chat, R.string.input_panel_photo);
        // Both checks would stop this tap. The unverified host is checked first, so its toast
        // shows and no screen starts.
        assertEquals("对方还未认证", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chat).getNextStartedActivity());

        host.isVerify = "1";
        // The chat is opened again so that host's data, now with isVerify at 1, is loaded anew.
        chat = chatWithHost();
        tap(chat, R.string.input_panel_photo);
        assertEquals(BalanceInsufficientDialog.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // A VIP is not held to the quota (read at sign-in).
        me.vipLevel = "810";
        // TestApp.signIn also clears the activities started before it, so the check below sees
        // only this tap's answer.
        signIn();
        chat = chatWithHost();
        tap(chat, R.string.input_panel_photo);
        assertEquals(SelectPhotoActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnverifiedWomanIsAskedToVerifyFirst() {
        me.gender = "2";
        // A new male host, given no verification flag, replaces the verified host from setUp.
        host = TestApp.user(server, "13800000013", "Tom", "1");
        signIn();
        P2PMessageActivity chat = chatWithHost();
        tap(chat, R.string.input_panel_photo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The tap only shows a dialog, and the picker does not start.
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void aQuickPhraseIsSent() {
        // Two phrases, so the dialog's list has two rows, in this order.
        server.store.quickPhrases.add("Hi, nice to meet you");
        server.store.quickPhrases.add("Are you there?");
        signIn();
        P2PMessageActivity chat = chatWithHost();
        tap(chat, R.string.chat_quick_phrases);
        Dialog phrases = ShadowDialog.getLatestDialog();
        // The settle lets the dialog load its phrases before the list is read.
        TestApp.settle();
        RecyclerView list = phrases.findViewById(R.id.v_recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        // Row 1 holds the second phrase.
        list.getChildAt(1).performClick();
        // No settle is needed: the dialog closes and the message is in MsgService as soon as the
        // click returns.
        assertTrue(!phrases.isShowing());
        IMMessage last = stored().get(stored().size() - 1);
        assertEquals("Are you there?", last.getContent());
        List<String> rows = rows(chat);
        assertEquals("Are you there? | Sent", rows.get(rows.size() - 1));
    }

    @Test
    public void blockAndReportFromTheMenuAreStored() {
        signIn();
        P2PMessageActivity chat = chatWithHost();
        tap(chat, R.string.chat_more);
        // v_screening blocks host, and settleUntil waits for the server to record that in
        // me.blocked.
        ShadowDialog.getLatestDialog().findViewById(R.id.v_screening).performClick();
        TestApp.settleUntil(() -> me.blocked.contains(host.userId));
        assertTrue(me.blocked.contains(host.userId));

        tap(chat, R.string.chat_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.v_tip_off).performClick();
        // Reporting opens a second dialog, and its v_seqing reason reaches the server as type "2".
        ShadowDialog.getLatestDialog().findViewById(R.id.v_seqing).performClick();
        TestApp.settleUntil(() -> !server.store.tipoffs.isEmpty());
        assertEquals(1, server.store.tipoffs.size());
        assertEquals(host.userId, server.store.tipoffs.get(0).get("target_id"));
        assertEquals("2", server.store.tipoffs.get(0).get("type"));

        tap(chat, R.string.chat_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.v_her_main).performClick();
        // v_her_main starts host's profile.
        assertEquals(host.userId, shadowOf(chat).getNextStartedActivity().getStringExtra("user_id"));

        // Clearing the chat empties the session and its list.
        findEdit(chat).setText("Bye");
        // A message is sent first so that clearing has something to empty.
        tap(chat, R.string.chat_send);
        tap(chat, R.string.chat_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.v_clear_message).performClick();
        // Clearing takes effect at once, in both MsgService and the list, with no settle.
        assertTrue(stored().isEmpty());
        assertTrue(rows(chat).isEmpty());

        // Blocked now, the same row unblocks.
        tap(chat, R.string.chat_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.v_screening).performClick();
        TestApp.settleUntil(() -> !me.blocked.contains(host.userId));
        assertTrue(!me.blocked.contains(host.userId));
    }
}
