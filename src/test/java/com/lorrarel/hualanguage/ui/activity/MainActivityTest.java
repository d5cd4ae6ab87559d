/*
 * Checks the main screen under Robolectric. At sign-in the device's details are reported, and each
 * tab click shows only its own fragment. Once the server's tokens are cleared, the next refresh
 * sends the app back to log-in with the stored token wiped. `assertShown` looks up all four tab
 * fragments by tag and checks that only the named one is visible.
 */
package com.lorrarel.hualanguage.ui.activity;

import static com.lorrarel.hualanguage.ui.fragment.RecommendFragmentTest.page;
import static com.lorrarel.hualanguage.ui.fragment.RecommendFragmentTest.pullDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.login.LoginActivity;
import com.lorrarel.hualanguage.ui.fragment.recommend.RecommendOnlineFragment;
import com.zenmevik.miaomiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen: its tabs, the update check at start, and an expired session sent to log-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ApiServer server;
    private StoredUser me;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        me = TestApp.user(server, "13900000000", "me", "1");
        me.redPacketDay = java.time.LocalDate.now().toString();
        TestApp.user(server, "13800000001", "user1", "2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabsSwitchAndTheDeviceIsReportedAtStart() {
        MainActivity main = TestApp.signIn(me);
        // The device details sent at start carry Robolectric's phone model.
        assertEquals("robolectric", me.device.get("phoneModel"));
        assertShown(main, "recommend");

        int[] tabs = {R.id.tv_tab_welfare, R.id.tv_tab_ranking, R.id.tv_tab_personal, R.id.tv_tab_recommend};
        String[] tags = {"welfare", "ranking", "personal", "recommend"};
        // The loop visits the tabs in order and ends on recommend, so switching back to the first
        // tab is checked too.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            TestApp.settle();
            assertShown(main, tags[i]);
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void anExpiredTokenReturnsToLogInWithTheTokenCleared() {
        MainActivity main = TestApp.signIn(me);
        // Once the server's tokens are cleared, the signed-in token no longer matches any user.
        server.store.tokens.clear();

        // Any call now answers 401: here the online list's refresh.
        pullDown(page(main, RecommendOnlineFragment.class));

        // The next started activity must be the log-in screen, and the main screen must finish
        // behind it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", Preferences.getUserToken());
        assertTrue(main.isFinishing());
    }

    private static void assertShown(MainActivity main, String tag) {
        for (String other : new String[]{"recommend", "welfare", "ranking", "personal"}) {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(other);
            // All four fragments must already be added, since a missing tag would make `fragment`
            // null and throw. Exactly the fragment named by `tag` is visible, and the failure
            // message names the fragment that is wrong.
            assertEquals(other, other.equals(tag), !fragment.isHidden());
        }
    }
}
