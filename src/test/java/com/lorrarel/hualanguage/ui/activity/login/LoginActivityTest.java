/*
 * Robolectric tests of logging in. The first checks that a phone and password sign-in saves the
 * token, the local user record and the chat account. The second checks that empty fields are
 * rejected before any request is sent and that a wrong password is refused by the server. The
 * third covers a QQ login: a new account fills in its profile, is first blocked by the emulator
 * check and then created; a second QQ login goes straight to the main screen. setUp creates the
 * server, resets the fast-click guard and warms the app, and tearDown stops the server.
 */
package com.lorrarel.hualanguage.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.db.AppUserInfoDao;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.MainActivity;
import com.lorrarel.hualanguage.ui.activity.register.ModifyThirdUserInfoActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.zenmevik.miaomiao.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Phone and password, then QQ through LoginApi and the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        app = RuntimeEnvironment.getApplication();
        // Clears the fast-click guard's record of the last tap, so the first tap in a test is not
        // dropped as too quick.
        TestApp.forgetLastClick();
        TestApp.warmUp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void phoneAndPasswordOpenMainWithTheTokenSaved() {
        StoredUser user = TestApp.user(server, "13900000001", "Cat", "2");

        TestApp.signIn(user);

        // The token saved in Preferences maps back to this user on the server. The same user ID
        // must also reach the local database, the chat account and the saved account.
        assertEquals(user, server.store.userByToken(Preferences.getUserToken()));
        assertEquals(user.userId, AppUserInfoDao.get().getUser().getUser_id());
        assertEquals(user.userId, NimUIKit.getAccount());
        assertEquals(user.userId, Preferences.getUserAccount());
    }

    @Test
    public void wrongPasswordOrEmptyFieldStaysOnTheScreen() {
        StoredUser user = TestApp.user(server, "13900000002", "Dan", "1");
        // Request names are recorded from this point on, so any request counted below comes from
        // this test's submits.
        List<String> requests = TestApp.requests(server);
        LoginActivity login = TestApp.open(LoginActivity.class, null);

        // An empty field: the code's message, and nothing is sent.
        submit(login, user.phone, "");
        // The empty password is tried first and the empty phone second, and each shows its own
        // message.
        assertEquals(app.getString(R.string.login_edit_psd), ShadowToast.getTextOfLatestToast());
        submit(login, "", "secret1");
        assertEquals(app.getString(R.string.login_edit_phone_number), ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());

        // The refusal reaches userLoginFail, which shows the server's message: the screen stays,
        // with no token saved.
        ShadowToast.reset();
        submit(login, user.phone, "wrong1");
        // The refused login is the one and only request; the two empty-field submits sent none.
        assertEquals(1, requests.size());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // After the refusal, the saved token is accepted as either null or empty.
        assertTrue(Preferences.getUserToken() == null || Preferences.getUserToken().isEmpty());
    }

    @Test
    public void qqNewAccountCompletesItsProfileThenLogsInDirectly() {
        // New account: the profile screen, filled from the platform account.
        LoginActivity login = TestApp.open(LoginActivity.class, null);
        login.findViewById(R.id.img_qq_login).performClick();
        TestApp.settle();
        // Nothing is stored for the QQ account yet, so the click leads to the profile screen
        // instead of the main screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ModifyThirdUserInfoActivity.class.getName(), next.getComponent().getClassName());
        ModifyThirdUserInfoActivity profile = TestApp.open(ModifyThirdUserInfoActivity.class, next);
        EditText nickname = profile.findViewById(R.id.edt_user_nickname);
        // The nickname field is prefilled from the QQ account.
        assertTrue(nickname.getText().toString().startsWith("QQ user"));

        // The emulator check holds while the device has no light sensor.
        nickname.setText("Eve");
        profile.findViewById(R.id.v_selected_woman).performClick();
        profile.findViewById(R.id.tv_register_submit).performClick();
        TestApp.settle();
        assertEquals("虚拟机器不允许注册", ShadowToast.getTextOfLatestToast());
        // The emulator check stops the registration before anything is stored, so there is no user
        // by third-party key.
        assertTrue(server.store.usersByThirdKey.isEmpty());

        TestApp.giveLightSensor();
        // With a light sensor present the check passes; tap settles, so the started activity can
        // be read right away.
        TestApp.tap(profile, R.id.tv_register_submit);
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Exactly one user is stored by third-party key at this point, so the first value is the
        // new account.
        StoredUser made = server.store.usersByThirdKey.values().iterator().next();
        assertTrue(made.thirdKey.startsWith("qq:"));
        assertEquals("Eve", made.nickname);
        // Picking v_selected_woman gives gender "2".
        assertEquals("2", made.gender);
        assertEquals(made, server.store.userByToken(Preferences.getUserToken()));

        // Known account: straight to MainActivity through user_thirdlogin.
        TestApp.forgetLastClick();
        List<String> requests = TestApp.requests(server);
        LoginActivity again = TestApp.open(LoginActivity.class, null);
        again.findViewById(R.id.img_qq_login).performClick();
        TestApp.settle();
        // A known account is first checked with user_isregister and then logged in with
        // user_thirdlogin. The count after it shows no second account was made.
        assertEquals("user_isregister", requests.get(0));
        assertEquals("user_thirdlogin", requests.get(1));
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.store.usersByThirdKey.size());
    }

    /**
     * Types both fields and then taps submit, which settles before returning.
     */
    private static void submit(LoginActivity login, String phone, String password) {
        TestApp.type(login, R.id.edt_phone_number, phone);
        TestApp.type(login, R.id.edt_psd, password);
        TestApp.tap(login, R.id.tv_login_submit);
    }
}
