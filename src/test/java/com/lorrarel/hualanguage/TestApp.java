package com.lorrarel.hualanguage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.MainActivity;
import com.lorrarel.hualanguage.ui.activity.login.LoginActivity;
import com.lorrarel.hualanguage.utils.ClickUtil;
import com.zenmevik.miaomiao.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the screen tests share: the API stand-in pointed at by the api.url setting, the main looper
 * run while the app's calls come back, and a user signed in through the app's own log-in screen.
 */
public final class TestApp {

    public static ApiServer server() throws Exception {
        ApiServer server = ApiServer.start();
        server.pointAppAt();
        return server;
    }

    /** Runs the main looper, on its clock, until the calls to the stand-in have come back. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The next activity the app started, opened as Android would open it. */
    public static Activity openNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A stored user with this phone and password. */
    public static StoredUser user(ApiServer server, String phone, String nickname, String gender) {
        StoredUser user = server.store.newUser();
        user.phone = phone;
        user.password = "secret1";
        user.nickname = nickname;
        user.gender = gender;
        server.store.usersByPhone.put(phone, user);
        return user;
    }

    /** Logs the user in on LoginActivity, as a person would, and returns the MainActivity it opens. */
    public static MainActivity signIn(StoredUser user) {
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.edt_phone_number)).setText(user.phone);
        ((EditText) login.findViewById(R.id.edt_psd)).setText(user.password);
        login.findViewById(R.id.tv_login_submit).performClick();
        settle();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return open(MainActivity.class, next);
    }

    /**
     * settle(), again and again (up to 20 s), until done holds: on a busy machine the stand-in can
     * answer after one settle() is over.
     */
    public static void settleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        do {
            settle();
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /**
     * signIn(user), waiting with settleUntil for the log-in's answer. Each test's clock starts at
     * the same time, so an earlier test's log-in tap, still stamped in ClickUtil, would make this
     * one a double tap: a tap on no view is stamped first.
     */
    public static MainActivity signInWaiting(StoredUser user) {
        ClickUtil.isFastDoubleClick();
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.edt_phone_number)).setText(user.phone);
        ((EditText) login.findViewById(R.id.edt_psd)).setText(user.password);
        login.findViewById(R.id.tv_login_submit).performClick();
        settleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return open(MainActivity.class, next);
    }

    private TestApp() {
    }
}
