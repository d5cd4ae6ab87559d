package com.lorrarel.hualanguage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.lorrarel.hualanguage.http.IHttp;
import com.lorrarel.hualanguage.server.Action;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.MainActivity;
import com.lorrarel.hualanguage.ui.activity.WelcomeActivity;
import com.lorrarel.hualanguage.ui.activity.login.LoginActivity;
import com.lorrarel.hualanguage.ui.activity.video.PlayVideoActivity;
import com.lorrarel.hualanguage.utils.ClickUtil;
import com.zenmevik.miaomiao.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the screen tests share: the API stand-in pointed at by the api.url setting, the main looper
 * run while the app's calls come back, and a user signed in through the app's own log-in screen.
 */
public final class TestApp {

    private static ApiServer current;

    public static ApiServer server() throws Exception {
        ApiServer server = ApiServer.start();
        server.pointAppAt();
        current = server;
        return server;
    }

    /**
     * Runs the main looper, on its clock, until the calls to the stand-in have come back: two
     * seconds of its clock at least, and on while the stand-in is answering or has just answered
     * (a slow machine), 20 seconds at most.
     */
    public static void settle() {
        for (int i = 0; i < 20 || (i < 1000 && current != null && current.busy(300)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs settle() again until done holds (a loaded machine answers late), ten times at most. */
    public static void settleUntil(BooleanSupplier done) {
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            settle();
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

    /**
     * Makes one call through the app's HTTP stack and waits for it, so that the first call of a
     * test (loading the HTTP, JSON and Rx classes) comes back within one settle().
     */
    public static void warmUp() {
        IHttp.getHttpService().systemVersion("", "0").blockingFirst();
    }

    /** The names of the actions the stand-in is asked for from now on, in order. */
    public static List<String> requests(ApiServer server) {
        List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        for (Map.Entry<String, Action> entry : new ArrayList<>(server.actions.entrySet())) {
            String name = entry.getKey();
            Action action = entry.getValue();
            server.on(name, call -> {
                seen.add(name);
                return action.handle(call);
            });
        }
        return seen;
    }

    /**
     * Forgets the last tap of ClickUtil's fast-click guard: its time is static, and the clock of a
     * new test starts again from zero, so a tap in a new test could be taken for a repeat.
     */
    public static void forgetLastClick() {
        try {
            java.lang.reflect.Field last = ClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs the user in on LoginActivity, as a person would, and returns the MainActivity it opens
     * (settling until the log-in has opened it: the first sign-in of a run loads many classes).
     */
    public static MainActivity signIn(StoredUser user) {
        forgetLastClick();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before this sign-in are not its answer
        }
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.edt_phone_number)).setText(user.phone);
        ((EditText) login.findViewById(R.id.edt_psd)).setText(user.password);
        login.findViewById(R.id.tv_login_submit).performClick();
        for (int i = 0; i < 10 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            settle();
        }
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return open(MainActivity.class, next);
    }

    /**
     * The start, with the permissions the manifest asks for granted as a user would; it stores the
     * gift list that the gift panel reads.
     */
    public static void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        open(WelcomeActivity.class, null);
    }

    /** The gift panel that the player of receiver's video opens (after the start and a sign-in). */
    public static Activity giftPanel(StoredUser receiver) {
        Intent play = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
                .putExtra("user_id", receiver.userId).putExtra("videoPath", "http://v/1.mp4")
                .putExtra("praise", "0").putExtra("vid", "1");
        open(PlayVideoActivity.class, play).findViewById(R.id.iv_gift).performClick();
        return openNext();
    }

    /** Sends count of the gift at giftIndex from the panel: its views are tagged with it, from 1. */
    public static void sendGift(Activity gifts, int giftIndex, String count) {
        gifts.getWindow().getDecorView().findViewWithTag(giftIndex).performClick();
        ((EditText) gifts.findViewById(R.id.edt_gift_count)).setText(count);
        gifts.findViewById(R.id.tv_send).performClick();
        settle();
    }

    private TestApp() {
    }
}
