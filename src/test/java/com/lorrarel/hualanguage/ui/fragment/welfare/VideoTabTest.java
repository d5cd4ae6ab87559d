/*
 * Tests the video tab's newest, hot and followed pages, which are backed by videos and users
 * stored on a local ApiServer. open signs the viewer in, clicks the welfare tab and then the given
 * page title, and returns that page's RecyclerView. It keeps the newest fragment so paging can be
 * called on it directly. row forces a 480×800 layout after scrolling, so a bound holder exists to
 * read or click. The tests check newest-first order and paging, a charge taken once before playing
 * a paid video, refusal on low gold, a like counted once, the shared link's user and video ids,
 * and a reload of the followed page when an AttentionEvent is posted.
 */
package com.lorrarel.hualanguage.ui.fragment.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.bean.event.AttentionEvent;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.MainActivity;
import com.lorrarel.hualanguage.ui.activity.video.PlayVideoActivity;
import com.lorrarel.hualanguage.ui.wallet.dialog.BalanceInsufficientDialog;
import com.zenmevik.miaomiao.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The video tab's newest list, from the tab through WelfareCenterNewestPresenter, the model, Http
 * and the API stand-in: paging, unlocking a paid video into the player, likes, and the share links
 * of the hot and followed pages.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    private ApiServer server;
    private StoredUser owner;
    private StoredUser viewer;
    /**
     * This is set only when open lands on the newest page, and paging calls onLoadMore on it.
     */
    private WelfareCenterNewestFragment newest;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        owner = TestApp.user(server, "13800138001", "lily", "2");
        viewer = TestApp.user(server, "13800138002", "bob", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs the viewer in and opens the video tab's newest page. */
    private RecyclerView openNewest() {
        return open(R.id.tv_new, WelfareCenterNewestFragment.class);
    }

    private RecyclerView open(int title, Class<? extends Fragment> type) {
        MainActivity main = TestApp.signIn(viewer);
        main.findViewById(R.id.tv_tab_welfare).performClick();
        TestApp.settle();
        main.findViewById(title).performClick();
        TestApp.settle();
        Fragment page = TestApp.fragment(main, type);
        if (page instanceof WelfareCenterNewestFragment) {
            newest = (WelfareCenterNewestFragment) page;
        }
        return page.getView().findViewById(R.id.recycler_view);
    }

    private static View row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        // Without this fixed measure and layout the holder at the position may be missing, and the
        // itemView lookup would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void newestListShowsTheStoredVideosNewestFirstAndPages() {
        for (int i = 1; i <= 12; i++) {
            // Videos are added in the order 1 to 12 with a price of 0.
            server.store.addVideo(owner, "http://v/" + i + ".mp4", "", 0, "video " + i);
        }
        RecyclerView list = openNewest();
        // The first page holds ten, with the newest ("video 12") at the top.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("video 12", ((TextView) row(list, 0, R.id.tv_describe)).getText().toString());
        assertEquals("lily", ((TextView) row(list, 0, R.id.tv_nickName)).getText().toString());

        // Paging is triggered by calling the listener directly, with a null layout argument,
        // instead of with a gesture.
        newest.onLoadMore(null);
        TestApp.settle();
        assertEquals(12, list.getAdapter().getItemCount());
        // After paging all 12 are shown, and the oldest, "video 1", is last at position 11.
        assertEquals("video 1", ((TextView) row(list, 11, R.id.tv_describe)).getText().toString());
    }

    @Test
    public void aPaidVideoTakesItsPriceOnceAndOpensThePlayer() {
        // The fourth argument is the price, 30 here.
        server.store.addVideo(owner, "http://v/paid.mp4", "", 30, "paid");
        viewer.gold = 50;
        RecyclerView list = openNewest();

        row(list, 0, R.id.v_play).performClick();
        TestApp.settle();
        Intent play = TestApp.nextStarted();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://v/paid.mp4", play.getStringExtra("videoPath"));
        // 50 − 30 leaves the viewer 20, and the owner's gold rises from 0 to 30.
        assertEquals(20, viewer.gold);
        assertEquals(30, owner.gold);

        // A second play of the same video starts the player again without charging anything.
        row(list, 0, R.id.v_play).performClick();
        TestApp.settle();
        assertEquals(PlayVideoActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        assertEquals(20, viewer.gold);
    }

    @Test
    public void tooLittleGoldOpensTheLowBalanceDialogAndTakesNothing() {
        server.store.addVideo(owner, "http://v/paid.mp4", "", 30, "paid");
        // 10 is less than the price of 30.
        viewer.gold = 10;
        RecyclerView list = openNewest();

        row(list, 0, R.id.v_play).performClick();
        TestApp.settle();
        assertEquals(BalanceInsufficientDialog.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        // Nothing else starts after the low-balance screen, so the player never opens.
        assertNull(TestApp.nextStarted());
        assertEquals(10, viewer.gold);
    }

    @Test
    public void aLikeCountsOnce() {
        Map<String, Object> video = server.store.addVideo(owner, "http://v/1.mp4", "", 0, "free");
        RecyclerView list = openNewest();

        row(list, 0, R.id.v_praise).performClick();
        TestApp.settle();
        assertEquals("1", ((TextView) row(list, 0, R.id.tv_like_sum)).getText().toString());

        // The second press is refused with a toast, and the stored set keeps one entry for this
        // video id.
        row(list, 0, R.id.v_praise).performClick();
        TestApp.settle();
        assertEquals("已经点过赞了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, viewer.praisedVideos.size());
        assertEquals(video.get("video_id"), viewer.praisedVideos.iterator().next());
    }

    /** The link that the first row's share icon hands on, as the share sheet's QR screen gets it. */
    private static String sharedUrl(RecyclerView list) {
        // No settle runs between the clicks, so the sheet must be showing right after the share
        // click.
        row(list, 0, R.id.v_sharing).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.v_qr_code).performClick();
        // Reads the "url" extra of the activity that the QR entry starts.
        return TestApp.nextStarted().getStringExtra("url");
    }

    @Test
    public void theHotAndFollowedPagesShareTheLinkOfTheUserAndVideo() {
        Map<String, Object> video = server.store.addVideo(owner, "http://v/1.mp4", "", 0, "free");
        // The owner is followed, so the video also appears on the followed page.
        viewer.following.add(owner.userId);
        // Both pages must end the link with the owner's user_id and the video's vid.
        String link = "user_id=" + owner.userId + "&vid=" + video.get("video_id");
        String hot = sharedUrl(open(R.id.tv_hot, WelfareCenterHotFragment.class));
        assertTrue(hot, hot.endsWith(link));
        String followed = sharedUrl(open(R.id.tv_can_watch, WelfareCenterAttentionFragment.class));
        assertTrue(followed, followed.endsWith(link));
    }

    @Test
    public void followedListHoldsOnlyFollowedUsersAndReloadsOnAttentionEvent() {
        StoredUser other = TestApp.user(server, "13800138003", "mia", "2");
        server.store.addVideo(owner, "http://v/1.mp4", "", 0, "lily's");
        server.store.addVideo(other, "http://v/2.mp4", "", 0, "mia's");
        viewer.following.add(owner.userId);
        RecyclerView list = open(R.id.tv_can_watch, WelfareCenterAttentionFragment.class);
        // Only the followed owner's video shows, and mia's video is left out.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("lily's", ((TextView) row(list, 0, R.id.tv_describe)).getText().toString());

        viewer.following.add(other.userId);
        // Posting the event makes the followed page reload and pick up mia's video, so the count
        // becomes 2.
        RxBus.getIntanceBus().post(new AttentionEvent(1, ""));
        TestApp.settle();
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
