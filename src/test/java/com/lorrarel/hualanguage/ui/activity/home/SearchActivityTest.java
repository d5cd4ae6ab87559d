/*
 * A Robolectric test of finding a user by ID from the search screen. It signs a user in, opens the
 * search screen from the main screen's search bar, and then runs three searches in one sequence.
 * An unknown ID starts nothing, a known ID starts the details screen with that ID as the "user_id"
 * extra, and an empty field shows the no-keyword toast. Each test gets its server in setUp and
 * stops it in tearDown, so the two calls stay paired.
 */
package com.lorrarel.hualanguage.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.MainActivity;
import com.lorrarel.hualanguage.ui.activity.details.UserDetailsActivity;
import com.zenmevik.miaomiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Finding a user by ID from the home tab's search bar.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anExistingIdOpensThatUsersDetailsAndAMissingOneNothing() {
        StoredUser me = TestApp.user(server, "13900000000", "me", "1");
        me.redPacketDay = java.time.LocalDate.now().toString();
        StoredUser other = TestApp.user(server, "13800000001", "user1", "2");
        MainActivity main = TestApp.signIn(me);
        main.findViewById(R.id.ll_search).performClick();
        Activity search = TestApp.openNext();
        assertEquals(SearchActivity.class, search.getClass());

        search(search, "99999");
        // getNextStartedActivity takes the intent off the queue, so this check both proves the
        // unknown ID started nothing and keeps the queue empty for the next search.
        assertNull(shadowOf(search).getNextStartedActivity());

        search(search, other.userId);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(other.userId, details.getStringExtra("user_id"));

        // The empty search runs last and is checked by the latest toast, so toasts from the
        // searches above cannot be mistaken for it.
        search(search, "");
        assertEquals(search.getString(R.string.search_not_keyword_tip), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Types the ID into the field, clicks the search view and settles, so that any reply and
     * started activity are in place before the caller asserts.
     */
    private static void search(Activity search, String id) {
        ((EditText) search.findViewById(R.id.edt_user_nickname)).setText(id);
        search.findViewById(R.id.v_search).performClick();
        TestApp.settle();
    }
}
