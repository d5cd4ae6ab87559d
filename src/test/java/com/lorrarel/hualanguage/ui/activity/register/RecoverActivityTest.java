/*
 * A Robolectric test of resetting a password. It requests a code for a registered phone and reads
 * that code straight from the server store. It then checks that a short password is rejected on
 * the device and that a valid one resets the password and finishes the screen. Finally the old
 * password is refused and the new one signs in.
 */
package com.lorrarel.hualanguage.ui.activity.register;

import static com.lorrarel.hualanguage.TestApp.tap;
import static com.lorrarel.hualanguage.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.login.LoginActivity;
import com.zenmevik.miaomiao.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A code sent for a registered phone sets a new password. */
@RunWith(RobolectricTestRunner.class)
public class RecoverActivityTest {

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
    }

    @Test
    public void newPasswordLogsInAndTheOldOneFails() {
        StoredUser user = TestApp.user(server, "13600000001", "Hal", "1");
        RecoverActivity recover = TestApp.open(RecoverActivity.class, null);
        type(recover, R.id.edt_phone_number, user.phone);
        tap(recover, R.id.tv_verification_time);
        // The tap above stored a code under this phone, and the test types that exact code.
        type(recover, R.id.edt_verification_number, server.store.verifyCodes.get(user.phone));

        // Fewer than six characters: the code's message, nothing sent.
        List<String> requests = TestApp.requests(server);
        // Five characters, one short of the six needed, so the submit stops on the device.
        type(recover, R.id.edt_pwd, "12345");
        tap(recover, R.id.tv_register_submit);
        assertEquals(app.getString(R.string.recover_submit_4), ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());

        type(recover, R.id.edt_pwd, "newpass1");
        tap(recover, R.id.tv_register_submit);
        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());
        // A successful reset shows the server's message and finishes the screen.
        assertTrue(recover.isFinishing());

        // The old password is refused (no screen opens), the new one logs in.
        LoginActivity login = TestApp.open(LoginActivity.class, null);
        type(login, R.id.edt_phone_number, user.phone);
        type(login, R.id.edt_psd, "secret1");
        tap(login, R.id.tv_login_submit);
        // The refusal shows as no started activity and a login screen that stays open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // The stored user now holds the new password, and the sign-in below must go through with
        // it.
        assertEquals("newpass1", user.password);
        TestApp.signIn(user);
    }
}
