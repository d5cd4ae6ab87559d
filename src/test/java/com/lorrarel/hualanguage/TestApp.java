package com.lorrarel.hualanguage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrarel.hualanguage.http.IHttp;
import com.lorrarel.hualanguage.server.Action;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.MainActivity;
import com.lorrarel.hualanguage.ui.activity.WelcomeActivity;
import com.lorrarel.hualanguage.ui.activity.details.UserDetailsActivity;
import com.lorrarel.hualanguage.ui.activity.login.LoginActivity;
import com.lorrarel.hualanguage.ui.activity.video.PlayVideoActivity;
import com.lorrarel.hualanguage.utils.ClickUtil;
import com.zenmevik.miaomiao.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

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
        // screens started before this sign-in are not its answer
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.edt_phone_number, user.phone);
        type(login, R.id.edt_psd, user.password);
        login.findViewById(R.id.tv_login_submit).performClick();
        for (int i = 0; i < 10 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            settle();
        }
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return open(MainActivity.class, next);
    }

    /** Grants the permissions the manifest asks for, as a user would. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The start, with the permissions the manifest asks for granted; it stores the gift list that
     * the gift panel reads.
     */
    public static void start() {
        grantPermissions();
        open(WelcomeActivity.class, null);
    }

    /** The profile of user, once its data is in. */
    public static UserDetailsActivity details(StoredUser user) {
        UserDetailsActivity details = open(UserDetailsActivity.class, new Intent().putExtra("user_id", user.userId));
        settleUntil(() -> text(details, R.id.tv_user_id).contains(user.userId));
        return details;
    }

    /** The player of receiver's video. */
    public static PlayVideoActivity player(StoredUser receiver) {
        Intent play = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
                .putExtra("user_id", receiver.userId).putExtra("videoPath", "http://v/1.mp4")
                .putExtra("praise", "0").putExtra("vid", "1");
        return open(PlayVideoActivity.class, play);
    }

    /** The gift panel that the player of receiver's video opens (after the start and a sign-in). */
    public static Activity giftPanel(StoredUser receiver) {
        player(receiver).findViewById(R.id.iv_gift).performClick();
        return openNext();
    }

    /** Sends count of the gift at giftIndex from the panel: its views are tagged with it, from 1. */
    public static void sendGift(Activity gifts, int giftIndex, String count) {
        gifts.getWindow().getDecorView().findViewWithTag(giftIndex).performClick();
        ((EditText) gifts.findViewById(R.id.edt_gift_count)).setText(count);
        gifts.findViewById(R.id.tv_send).performClick();
        settle();
    }

    /** The next activity the app started, taken off the started list. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The fragment of the type among the main screen's. */
    public static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view of the type under root (root too) that matches, depth first. */
    public static <T extends View> T find(View root, Class<T> type, Predicate<T> matches) {
        if (type.isInstance(root) && matches.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, view -> true);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view, past the fast-click guard, and waits for the calls it makes. */
    public static void tap(Activity screen, int id) {
        forgetLastClick();
        screen.findViewById(id).performClick();
        settle();
    }

    /** Gives the device a light sensor: without one the app takes it for an emulator. */
    public static void giveLightSensor() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
    }

    /** Writes a 64 by 64 JPEG into file. */
    public static File jpeg(File file) throws IOException {
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Answers the photo picker the activity started with file. */
    public static void pick(Activity activity, File file) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picker_result", paths));
        settle();
    }

    /** Answers the crop screen the activity started with a copy of image, as its cropped output. */
    public static void crop(Activity activity, File image) throws IOException {
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Files.copy(image.toPath(), Paths.get(crop.<Uri>getParcelableExtra("com.yalantis.ucrop.OutputUri").getPath()),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, crop);
        settle();
    }

    private TestApp() {
    }
}
