/*
 * Checks the start-up path under Robolectric, from `WelcomeActivity` to log-in or, with a stored
 * session, to the main screen. The tests vary what the server returns for `urlType` and
 * `configMode`, whether a token and an IM account are stored, the permission answers and whether a
 * network is present. They then check, in order, which requests went out, the saved preferences,
 * the `IHttp` base-URL flag and which screen starts next. `tearDown` resets that static flag, so a
 * test that sets it leaves nothing behind for the next.
 */
package com.lorrarel.hualanguage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.lorrarel.hualanguage.HuaCache;
import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.http.IHttp;
import com.lorrarel.hualanguage.http.UrlHelper;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.login.LoginActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.zenmevik.miaomiao.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, from WelcomeActivity to the log-in screen or, with a stored session, MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * These five runtime permissions are granted before the welcome screen opens so it can go on
     * straight away; the refused-permission test leaves them out so the screen has to ask.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        app = RuntimeEnvironment.getApplication();
        TestApp.forgetLastClick();
        TestApp.warmUp();
    }

    @After
    public void tearDown() {
        server.stop();
        // `CHANGE_BASE_URL` is static, and the session test sets it to true, so it is put back
        // here before any other test runs.
        IHttp.CHANGE_BASE_URL = false;
    }

    @Test
    public void newUserGetsTheServerSettingsThenTheLogIn() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The list records the requests sent after this point, in order; `requests.clear()` later
        // starts it afresh.
        List<String> requests = TestApp.requests(server);

        WelcomeActivity welcome = TestApp.open(WelcomeActivity.class, null);

        // type 0, config 1: the config is fetched straight away; no token, so the log-in opens.
        // system_config and filter_wordlist go out together, in either order.
        assertEquals("system_version", requests.get(0));
        assertEquals(new HashSet<>(Arrays.asList("system_config", "filter_wordlist")),
                new HashSet<>(requests.subList(1, requests.size())));
        // Both payment page URLs are built on the server's base address.
        assertEquals(server.url() + "android/index.php?m=w_g&t=", UrlHelper.CHARGE_GOLD_URL);
        assertEquals(server.url() + "android/index.php?m=w_v&t=", UrlHelper.CHARGE_VIP_URL);
        // URL type "0" keeps the default base URL, so the switch flag stays false.
        assertFalse(IHttp.CHANGE_BASE_URL);
        assertEquals("0", Preferences.getUrlType());
        assertTrue(Preferences.getUserConfig().contains("玫瑰"));
        assertTrue(Preferences.getSensitiveWordsList().contains("加微信"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void storedSessionLogsInToImAndOpensMain() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        StoredUser user = TestApp.user(server, "13800000001", "Ann", "2");
        TestApp.signIn(user);
        // The IM session is logged out, so the current account checked below can only have come
        // from the welcome screen's own IM login.
        NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class).logout();
        List<String> requests = TestApp.requests(server);

        // config 1: system_config, then the location report with the stored token.
        WelcomeActivity first = TestApp.open(WelcomeActivity.class, null);
        assertEquals("system_version", requests.get(0));
        assertTrue(requests.contains("system_config"));
        assertTrue(requests.contains("user_location"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.userId, NIMClient.getCurrentAccount());

        // type 1 switches to the other base URL; config 0 reports the location at once, and an
        // unchanged word-list number fetches no list.
        server.store.urlType = 1;
        server.store.configMode = 0;
        requests.clear();
        WelcomeActivity second = TestApp.open(WelcomeActivity.class, null);
        assertTrue(IHttp.CHANGE_BASE_URL);
        // Only the first two requests have a fixed order; later ones are left unchecked.
        assertEquals(Arrays.asList("system_version", "user_location"), requests.subList(0, 2));
        assertFalse(requests.contains("filter_wordlist"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedAccountAndImTokenGiveTheAppItsAutoLogin() {
        StoredUser user = TestApp.user(server, "13800000002", "Bob", "1");
        TestApp.signIn(user);
        assertEquals(user.userId, Preferences.getUserAccount());
        assertEquals(user.imtoken, Preferences.getImUserToken());
        NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class).logout();
        // The cached account is cleared so that only `onCreate` can put it back.
        HuaCache.setAccount(null);

        // Running the Application's `onCreate` again must log in to IM with the stored account and
        // IM token.
        app.onCreate();

        assertEquals(user.userId, NIMClient.getCurrentAccount());
        // The cached account is the user id in lower case.
        assertEquals(user.userId.toLowerCase(), HuaCache.getAccount());
    }

    @Test
    public void refusedPermissionShowsTheDialogThenFinishes() {
        List<String> requests = TestApp.requests(server);
        WelcomeActivity welcome = TestApp.open(WelcomeActivity.class, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        // Every permission the screen asked for is refused.
        Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        TestApp.settle();

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String cancel = app.getString(R.string.permission_to_cancel);
        // The dialog's cancel button is found by its text, matched without regard to case.
        TestApp.find(dialog.getWindow().getDecorView(), TextView.class,
                view -> cancel.equalsIgnoreCase(view.getText().toString())).performClick();
        TestApp.settle();

        assertEquals(app.getString(R.string.permission_reset_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(welcome.isFinishing());
        // No request goes out while the permissions are still missing.
        assertTrue(requests.isEmpty());
    }

    @Test
    public void noNetworkShowsAToastAndAsksNothing() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported, the app must treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        List<String> requests = TestApp.requests(server);

        WelcomeActivity welcome = TestApp.open(WelcomeActivity.class, null);

        assertEquals(app.getString(R.string.app_current_network_disable), ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());
        // Nothing is started, so the welcome screen stays where it is.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
