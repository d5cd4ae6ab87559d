/*
 * Covers one user's profile as seen by another, plus the photo, preview, gift and video screens it
 * leads to. setUp fills in the host's profile fields and signs the viewer in. Each test then seeds
 * photos, videos or gifts on the server, opens a screen through TestApp, and waits with
 * settleUntil for its asynchronous load. Assertions read view texts, toasts, started intents and
 * the server store: visits, tip-offs, gold, follows and likes. Several tests rely on an action in
 * one screen making another open screen reload.
 */
package com.lorrarel.hualanguage.ui.activity.details;

import static com.lorrarel.hualanguage.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.balance.GoldSpendingActivity;
import com.lorrarel.hualanguage.ui.activity.video.PlayVideoActivity;
import com.lorrarel.hualanguage.ui.adapter.UserDetailAlbumAdapter;
import com.lorrarel.hualanguage.ui.wallet.dialog.BalanceInsufficientDialog;
import com.zenmevik.miaomiao.R;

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
 * A user's details, from the screen through the presenters, models and Http to
 * the API stand-in: the profile, follow, block and report, the photos and their unlock, the gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsTest {

    private ApiServer server;
    private StoredUser me;
    private StoredUser host;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        me = TestApp.user(server, "13800000001", "Viewer", "1");
        host = TestApp.user(server, "13800000002", "Lily", "2");
        host.signtext = "Hello there";
        host.age = "24";
        host.province = "Guangdong";
        host.city = "Shenzhen";
        host.videoCoin = "30";
        host.voiceCoin = "15";
        TestApp.signIn(me);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds an ordered map from alternating keys and values, so item("photo_id", "p1", "src",
     * "u") gives {photo_id=p1, src=u}. An odd number of arguments throws on the last key.
     */
    private static Map<String, Object> item(String... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The texts of the views under root, in order. */
    private static List<String> texts(View root) {
        // Walks the tree depth-first, so the texts come in child order. Visibility is not checked,
        // so hidden TextViews are included, and views that are neither TextView nor ViewGroup add
        // nothing.
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void profileShowsWhatTheServerHoldsAndCountsTheVisit() {
        host.photos.add(item("photo_id", "p1", "src", "http://img/p1.jpg"));
        host.photos.add(item("photo_id", "p2", "src", "http://img/p2.jpg", "type", "2"));
        host.videos.add(item("video_id", "v1", "image", "http://img/v1.jpg"));

        UserDetailsActivity details = TestApp.details(host);

        assertEquals("Lily", text(details, R.id.tv_nickName));
        assertEquals("ID：" + host.userId, text(details, R.id.tv_user_id));
        assertEquals("Hello there", text(details, R.id.tv_signature));
        assertEquals("Guangdong Shenzhen", text(details, R.id.tv_address));
        assertTrue(text(details, R.id.tv_video_price).contains("30"));
        assertTrue(text(details, R.id.tv_voice_price).contains("15"));
        assertEquals(2, ((ViewGroup) details.findViewById(R.id.llt_picture_list)).getChildCount());
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.llt_video_list)).getChildCount());
        assertEquals(View.GONE, details.findViewById(R.id.v_gift_context).getVisibility());
        assertEquals(1, server.store.visits.size());
        assertEquals(me.userId, server.store.visits.get(0).get("user_id"));
        assertEquals(host.userId, server.store.visits.get(0).get("to_user_id"));
    }

    @Test
    public void giftStripListsReceivedGiftsWithCountsAndOpensTheGiftGrid() {
        // Gift ids "1" and "5" received 3 times and once. The strip shows each gift's name
        // followed by "x" and its count.
        host.giftsReceived.put("1", 3);
        host.giftsReceived.put("5", 1);
        UserDetailsActivity details = TestApp.details(host);

        List<String> strip = texts(details.findViewById(R.id.llt_gift_list));
        assertEquals(List.of("玫瑰", "x3", "钻戒", "x1"), strip);

        details.findViewById(R.id.v_gift_context).performClick();
        UserDetailsGiftActivity gifts = (UserDetailsGiftActivity) TestApp.openNext();
        RecyclerView grid = gifts.findViewById(R.id.recycler_view);
        // The gift grid opened from the strip has one item per received gift, two here.
        assertEquals(2, grid.getAdapter().getItemCount());
        String all = String.join(" ", texts(grid));
        assertTrue(all, all.contains("玫瑰") && all.contains("3") && all.contains("钻戒"));
    }

    @Test
    public void followThenUnfollowFlipsTheIconAndTheFans() {
        UserDetailsActivity details = TestApp.details(host);

        // The same view follows and unfollows. Success is seen in the icon's source resource, the
        // viewer's following set, and the host's fans on the server.
        details.findViewById(R.id.iv_follow).performClick();
        TestApp.settleUntil(() -> followIcon(details) == R.mipmap.icon_user_home_follow);
        assertTrue(me.following.contains(host.userId));
        assertEquals(List.of(me), server.store.fansOf(host));
        // is_follow as the server now answers it shows on a newly opened profile.
        assertEquals(R.mipmap.icon_user_home_follow, followIcon(TestApp.details(host)));

        details.findViewById(R.id.iv_follow).performClick();
        TestApp.settleUntil(() -> followIcon(details) == R.mipmap.icon_user_home_add_follow);
        assertFalse(me.following.contains(host.userId));
        assertTrue(server.store.fansOf(host).isEmpty());
        assertEquals(R.mipmap.icon_user_home_add_follow, followIcon(TestApp.details(host)));
    }

    @Test
    public void blockUnblockAndReportThroughTheMoreMenu() {
        UserDetailsActivity details = TestApp.details(host);

        // The block entry's label tracks the current state: pull_black before blocking,
        // pull_black_ok after. The same v_pull_black view blocks on the first tap and unblocks on
        // the second.
        details.findViewById(R.id.v_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals(details.getString(R.string.dialog_details_pull_black), text(more.getWindow().getDecorView(), R.id.tv_black));
        more.findViewById(R.id.v_pull_black).performClick();
        TestApp.settleUntil(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.blocked.contains(host.userId));

        details.findViewById(R.id.v_more).performClick();
        more = ShadowDialog.getLatestDialog();
        assertEquals(details.getString(R.string.dialog_details_pull_black_ok), text(more.getWindow().getDecorView(), R.id.tv_black));
        more.findViewById(R.id.v_pull_black).performClick();
        TestApp.settleUntil(() -> "已移出黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.blocked.isEmpty());

        details.findViewById(R.id.v_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.v_report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // The v_seqing choice records a tip-off of type "2" from the viewer against the host.
        report.findViewById(R.id.v_seqing).performClick();
        TestApp.settleUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.tipoffs.size());
        Map<String, Object> tipoff = server.store.tipoffs.get(0);
        assertEquals(me.userId, tipoff.get("user_id"));
        assertEquals(host.userId, tipoff.get("target_id"));
        assertEquals("2", tipoff.get("type"));
    }

    /** Opens the host's photos and taps the photo at position: the preview it opens. */
    private PreviewImageUnlockActivity previewPhoto(int position) {
        host.photos.add(item("photo_id", "p1", "src", "http://img/p1.jpg"));
        host.photos.add(item("photo_id", "p2", "src", "http://img/p2.jpg", "type", "2", "price", "50"));
        photos = TestApp.open(UserDetailsPhotoActivity.class, new Intent().putExtra("user_id", host.userId));
        RecyclerView grid = photos.findViewById(R.id.recycler_view);
        TestApp.settleUntil(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return (PreviewImageUnlockActivity) TestApp.openNext();
    }

    /**
     * Set only by previewPhoto, and still open while the preview runs, so it can receive the
     * reload that follows an unlock.
     */
    private UserDetailsPhotoActivity photos;

    @Test
    public void unlockingAPrivatePhotoTakesItsPriceOnceAndShowsIt() {
        // 60 gold pays the 50 price, leaving 10 for the viewer and 50 for the host.
        me.gold = 60;
        PreviewImageUnlockActivity preview = previewPhoto(1);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ll_hint).getVisibility());

        preview.findViewById(R.id.tv_play).performClick();
        TestApp.settleUntil(() -> preview.findViewById(R.id.ll_hint).getVisibility() == View.GONE);
        assertEquals(10, me.gold);
        assertEquals(50, host.gold);
        RecyclerView spent = TestApp.open(GoldSpendingActivity.class, new Intent()).findViewById(R.id.recycler_view);
        TestApp.settleUntil(() -> spent.getAdapter().getItemCount() > 0);
        assertEquals(1, spent.getAdapter().getItemCount());
        // The spending list holds one record for the unlock, shown as "-50".
        assertEquals("-50", text(spent.findViewHolderForAdapterPosition(0).itemView, R.id.tv_price));
        // The photo list heard RefreshPhotoEvent and reloaded: the photo is open now.
        UserDetailAlbumAdapter album = (UserDetailAlbumAdapter) ((RecyclerView) photos.findViewById(R.id.recycler_view)).getAdapter();
        TestApp.settleUntil(() -> "1".equals(album.getData().get(1).getType()));
        assertEquals("1", album.getData().get(1).getType());

        // A second tap on an unlocked photo must not charge again. A plain settle is enough
        // because nothing is expected to change.
        preview.findViewById(R.id.tv_play).performClick();
        TestApp.settle();
        assertEquals(10, me.gold);
    }

    @Test
    public void unlockingWithTooLittleGoldOffersATopUp() {
        // 49 is one short of the price, so the unlock is refused with no charge and no unlock
        // record.
        me.gold = 49;
        PreviewImageUnlockActivity preview = previewPhoto(1);

        preview.findViewById(R.id.tv_play).performClick();
        // The top-up is started through the application context, so the intent is looked up on the
        // application's shadow and not on the preview's.
        TestApp.settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(49, me.gold);
        assertTrue(me.unlockedPhotos.isEmpty());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ll_hint).getVisibility());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BalanceInsufficientDialog.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Waits for at least one row, because the video list loads asynchronously.
     */
    private RecyclerView openVideos() {
        UserDetailsVideoActivity videos = TestApp.open(UserDetailsVideoActivity.class, new Intent().putExtra("user_id", host.userId));
        RecyclerView list = videos.findViewById(R.id.recycler_view);
        TestApp.settleUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Reads a view inside row 0; it throws if row 0 has no bound holder.
     */
    private static View rowView(RecyclerView list, int id) {
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void videoListKeepsALikeThroughTheReloadAFollowBrings() {
        server.store.addVideo(host, "http://v/1.mp4", "http://img/v1.jpg", 0, "At the beach");
        RecyclerView list = openVideos();
        List<String> row = texts(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(row.toString(), row.contains("At the beach") && row.contains("Lily"));

        // The like is stored in the viewer's praisedVideos, and the row's count becomes "1".
        rowView(list, R.id.v_praise).performClick();
        TestApp.settleUntil(() -> me.praisedVideos.size() == 1);
        assertEquals("1", ((TextView) rowView(list, R.id.tv_like_sum)).getText().toString());

        // A follow on the details posts AttentionEvent, and the video list reloads.
        server.store.addVideo(host, "http://v/2.mp4", "http://img/v2.jpg", 0, "");
        TestApp.details(host).findViewById(R.id.iv_follow).performClick();
        TestApp.settleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // After the reload the holders must be laid out again at an exact size; without that pass,
        // row 0 may be unbound when its like count is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals("1", ((TextView) rowView(list, R.id.tv_like_sum)).getText().toString());
    }

    @Test
    public void aFreeVideoShowsOpenPlaysWithNoGoldAndSharesItsLink() {
        me.gold = 20;
        Map<String, Object> video = server.store.addVideo(host, "http://v/1.mp4", "http://img/v1.jpg", 0, "Free");
        RecyclerView list = openVideos();
        // The play-count label is GONE for this video.
        assertEquals(View.GONE, rowView(list, R.id.tv_play_sum).getVisibility());

        // Playing starts PlayVideoActivity and the viewer's gold stays at 20, so nothing was
        // charged.
        rowView(list, R.id.v_play).performClick();
        TestApp.settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(20, me.gold);

        rowView(list, R.id.v_sharing).performClick();
        // The QR-code share option starts a screen whose url extra ends with the host's user_id
        // and the video's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.v_qr_code).performClick();
        String url = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.endsWith("user_id=" + host.userId + "&vid=" + video.get("video_id")));
    }

    /**
     * Reads, through Robolectric's drawable shadow, which resource id the follow icon was created
     * from; this works only for drawables loaded from a resource id.
     */
    private static int followIcon(Activity details) {
        return shadowOf(((ImageView) details.findViewById(R.id.iv_follow)).getDrawable()).getCreatedFromResId();
    }
}
