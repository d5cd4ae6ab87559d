/*
 * Tests of the home tab: the online list with paging and the card click, the city list ordered by
 * distance, and the banner's two ways of opening a link. The public static helpers page, list,
 * nicknames, holder, pullUp and pullDown are imported by other home and main screen tests, so
 * changing them affects those tests too. The helpers read cards from the page's RecyclerView and
 * scroll to a position when its holder is not bound. Pulls are driven by dispatching a short touch
 * sequence to the refresh layout. Each action is followed by TestApp.settle before anything is
 * read.
 */
package com.lorrarel.hualanguage.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.MainActivity;
import com.lorrarel.hualanguage.ui.activity.webview.HlWebviewActivity;
import com.lorrarel.hualanguage.ui.fragment.recommend.RecommendLocationFragment;
import com.lorrarel.hualanguage.ui.fragment.recommend.RecommendOnlineFragment;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab: the online and city lists with paging, the banner, a card opening the details.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    // The helpers below are shared with the other home and main screen tests.

    private ApiServer server;
    private StoredUser me;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        me = TestApp.user(server, "13900000000", "me", "1");
        // Today's red packet is had already, so no dialog covers the lists.
        me.redPacketDay = java.time.LocalDate.now().toString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void onlineListShowsTheStoredUsersAndPagesToTheEnd() {
        for (int i = 1; i <= 13; i++) {
            // Users are user1 to user13 with phones 13800000011 to 13800000023, and odd i gets
            // gender "2" and even i gets "1". For example, i = 1 gives user1 with phone
            // "13800000011".
            TestApp.user(server, "138000000" + (10 + i), "user" + i, i % 2 == 0 ? "1" : "2");
        }
        MainActivity main = TestApp.signIn(me);
        View page = page(main, RecommendOnlineFragment.class);

        // The first load holds ten cards, user1 to user10.
        assertEquals(names(1, 10), nicknames(page));
        pullUp(page);
        // The first pull-up adds user11 to user13, and the second finds nothing more, so the list
        // stays at 13.
        assertEquals(names(1, 13), nicknames(page));
        pullUp(page);
        assertEquals(names(1, 13), nicknames(page));

        // A card opens that user's details.
        holder(list(page), 1).itemView.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(server.store.usersByPhone.get("13800000011").userId, details.getStringExtra("user_id"));
    }

    @Test
    public void cityListShowsTheUsersNearTheCallersStoredLocation() {
        // Arguments are longitude then latitude, as strings. "nearest" is 0.01 degrees from me and
        // "near" about 0.1 by 0.05 away, while "far" is several degrees off and "nowhere" has no
        // location.
        locate(me, "116.40", "39.90");
        locate(TestApp.user(server, "13800000001", "far", "2"), "121.47", "31.23");
        locate(TestApp.user(server, "13800000002", "near", "2"), "116.50", "39.95");
        locate(TestApp.user(server, "13800000003", "nearest", "2"), "116.41", "39.90");
        TestApp.user(server, "13800000004", "nowhere", "2");
        MainActivity main = TestApp.signIn(me);

        main.findViewById(R.id.tv_recommend_location).performClick();
        TestApp.settle();

        // Only the two close users are expected, nearest first, so both "far" and "nowhere" must
        // be left out of the city list.
        List<String> expected = new ArrayList<>();
        expected.add("nearest");
        expected.add("near");
        assertEquals(expected, nicknames(page(main, RecommendLocationFragment.class)));
    }

    @Test
    public void bannerOpensItsPageInTheAppOrItsLinkOutside() {
        // The third argument selects how a banner opens: 0 goes to the in-app web page and 3 goes
        // to an outside ACTION_VIEW, as the asserts below show.
        server.store.addBanner("", "http://127.0.0.1/page", 0);
        server.store.addBanner("", "http://127.0.0.1/link", 3);
        TestApp.user(server, "13800000001", "user1", "2");
        MainActivity main = TestApp.signIn(me);
        View page = page(main, RecommendOnlineFragment.class);

        List<ImageView> items = new ArrayList<>();
        // collect walks the banner row depth first, so index 0 and index 1 follow the order in
        // which the banners were added.
        collect(holder(list(page), 0).itemView, items);
        items.get(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(HlWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", web.getStringExtra("url"));

        items.get(1).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1/link", link.getDataString());
    }

    private static void locate(StoredUser user, String lng, String lat) {
        user.lng = lng;
        user.lat = lat;
    }

    /**
     * Both ends are inclusive, so names(1, 3) gives user1, user2 and user3.
     */
    private static List<String> names(int from, int to) {
        List<String> names = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            names.add("user" + i);
        }
        return names;
    }

    public static View page(MainActivity main, Class<? extends Fragment> type) {
        return TestApp.fragment(main, type).getView();
    }

    public static RecyclerView list(View page) {
        return page.findViewById(R.id.recycler_view);
    }

    /** The nicknames on the page's cards, in order. */
    public static List<String> nicknames(View page) {
        RecyclerView list = list(page);
        List<String> names = new ArrayList<>();
        // The loop runs over the adapter's item count and not the attached children, so rows off
        // screen are reached through holder. Rows with no tv_nickname are skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = holder(list, i).itemView.findViewById(R.id.tv_nickname);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    public static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // If the position is not bound yet, the list scrolls to it and settles once. The result is
        // still null if no row is bound after that.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            TestApp.settle();
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder;
    }

    /** Scrolls the list to its end and pulls up, as a finger would. */
    public static void pullUp(View page) {
        RecyclerView list = list(page);
        // The list is scrolled to its last item first, so the upward drag reaches the refresh
        // layout as a pull past the end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestApp.settle();
        View layout = page.findViewById(R.id.smart_refresh_layout);
        // The drag goes from y 300 to y 50, which moves the finger upward.
        drag(layout, 300, 50);
    }

    /** Pulls the list down from its top. */
    public static void pullDown(View page) {
        list(page).scrollToPosition(0);
        TestApp.settle();
        // The drag goes from y 50 to y 300 once the list is at its top.
        drag(page.findViewById(R.id.smart_refresh_layout), 50, 300);
    }

    private static void drag(View view, float fromY, float toY) {
        // All four events share the down time t and are 10 ms apart, with x fixed at 100. For 300
        // to 50, the moves pass through y 175 and then y 50.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
        TestApp.settle();
    }

    private static void collect(View view, List<ImageView> into) {
        // A pre-order walk that keeps only ImageViews with a click listener, in tree order.
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            into.add((ImageView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
