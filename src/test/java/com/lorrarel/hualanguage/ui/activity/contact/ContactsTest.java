/*
 * Exercises the following, fans and friends screens for two users, Anna and Bob, on a fresh
 * ApiServer per test. Follow relations are written straight into the StoredUser fields, then one
 * user signs in and a list screen opens. Because lists load asynchronously, each check first waits
 * with settleUntil for rows or the empty view. Assertions then read the rows, the server-side
 * follow sets and the started intents. A friend appears only while both users follow each other.
 */
package com.lorrarel.hualanguage.ui.activity.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.server.Action;
import com.lorrarel.hualanguage.server.ApiError;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.details.UserDetailsActivity;
import com.zenmevik.miaomiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The contact lists through their presenters, models and Http to the API stand-in:
 * following, fans and friends, unfollowing by a long press, a row opening the details.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    private ApiServer server;
    private StoredUser anna;
    private StoredUser bob;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        anna = TestApp.user(server, "13800000011", "Anna", "2");
        bob = TestApp.user(server, "13800000012", "Bob", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Makes the follow mutual, so each user shows up in the other's following, fans and friends
     * lists. followedAt gives each follow a time, Bob's 100 after Anna's.
     */
    private void followEachOther() {
        anna.following.add(bob.userId);
        anna.followedAt.put(bob.userId, 1700000000L);
        bob.following.add(anna.userId);
        bob.followedAt.put(anna.userId, 1700000100L);
    }

    /** Opens the list screen and waits until it shows what the stand-in answered. */
    private static <T extends Activity> T openList(Class<T> type) {
        // Waits for either rows or the visible empty view, because an empty answer never fills the
        // adapter and a wait on rows alone would never be met.
        T list = TestApp.open(type, new Intent());
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        TestApp.settleUntil(() -> rows.getAdapter().getItemCount() > 0
                || list.findViewById(R.id.lin_empty).getVisibility() == View.VISIBLE);
        return list;
    }

    private static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.recycler_view);
    }

    /**
     * Needs a bound holder at position 0; on an empty list findViewHolderForAdapterPosition
     * returns null and this throws.
     */
    private static String firstName(Activity list) {
        return TestApp.text(rows(list).findViewHolderForAdapterPosition(0).itemView, R.id.tv_nickName);
    }

    /**
     * Requires both the empty view and zero items, so a stale row left under a visible empty view
     * does not count as empty.
     */
    private static boolean showsEmpty(Activity list) {
        return list.findViewById(R.id.lin_empty).getVisibility() == View.VISIBLE
                && rows(list).getAdapter().getItemCount() == 0;
    }

    @Test
    public void followingFansAndFriendsShowTheOther() {
        followEachOther();

        TestApp.signIn(anna);
        FollowActivity following = openList(FollowActivity.class);
        assertEquals(1, rows(following).getAdapter().getItemCount());
        assertEquals("Bob", firstName(following));
        assertEquals("Bob", firstName(openList(FriendActivity.class)));

        // A row opens that user's details.
        rows(following).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = TestApp.nextStarted();
        assertEquals(UserDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bob.userId, next.getStringExtra("user_id"));

        // Signing in as Bob switches the session, so the same screens now load Bob's lists, where
        // Anna is the fan.
        TestApp.signIn(bob);
        FansActivity fans = openList(FansActivity.class);
        assertEquals(1, rows(fans).getAdapter().getItemCount());
        assertEquals("Anna", firstName(fans));
        assertEquals("Anna", firstName(openList(FriendActivity.class)));
    }

    @Test
    public void unfollowingByLongPressEmptiesFollowingAndBothFriendLists() {
        followEachOther();
        TestApp.signIn(anna);
        FollowActivity following = openList(FollowActivity.class);

        // The long press opens the row dialog, and v_del unfollows. settleUntil then waits for the
        // reloaded, now empty list.
        rows(following).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.v_del).performClick();
        TestApp.settleUntil(() -> showsEmpty(following));
        assertTrue(showsEmpty(following));
        assertFalse(anna.following.contains(bob.userId));
        assertTrue(showsEmpty(openList(FriendActivity.class)));

        TestApp.signIn(bob);
        assertTrue(showsEmpty(openList(FriendActivity.class)));
        // Only Anna's follow was removed: Bob still follows Anna, but neither friends list shows
        // the other.
        assertEquals("Anna", firstName(openList(FollowActivity.class)));
    }

    @Test
    public void aPullAfterAFailedRefreshLoadsTheListAgain() {
        TestApp.signIn(bob);
        FansActivity fans = openList(FansActivity.class);
        // Keeps the real fans_fslist handler so it can be restored once the failure has been seen.
        Action fansList = server.actions.get("fans_fslist");
        server.on("fans_fslist", call -> {
            throw ApiError.refused("网络繁忙");
        });
        // onRefresh is called directly, as a pull would. The failing handler's ApiError message
        // reaches the user as a toast.
        fans.onRefresh(null);
        TestApp.settleUntil(() -> "网络繁忙".equals(ShadowToast.getTextOfLatestToast()));

        server.on("fans_fslist", fansList);
        followEachOther();
        // The second pull uses the restored handler after the follow is added, which proves a
        // failed refresh does not stop later loads.
        fans.onRefresh(null);
        TestApp.settleUntil(() -> rows(fans).getAdapter().getItemCount() > 0);
        assertEquals(1, rows(fans).getAdapter().getItemCount());
        assertEquals("Anna", firstName(fans));
    }

    @Test
    public void anEmptyListShowsTheEmptyState() {
        // Without followEachOther Anna has no fans, so the empty state and its no-fans message are
        // shown.
        TestApp.signIn(anna);
        FansActivity fans = openList(FansActivity.class);
        assertTrue(showsEmpty(fans));
        assertEquals(fans.getString(R.string.message_contacts_not_fans),
                TestApp.text(fans, R.id.tv_null_text));
    }
}
