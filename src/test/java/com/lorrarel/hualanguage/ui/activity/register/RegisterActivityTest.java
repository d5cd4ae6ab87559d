/*
 * Robolectric tests of registering by phone. The first taps the agreement link, requests a code,
 * checks the empty-field message, and submits code and password. The register screen then finishes
 * into the profile screen, where an avatar is picked and cropped, a nickname and gender set, and
 * the main screen opened. The stored user is then checked and signed in. The second test shows
 * that a code is never issued for a phone that is already registered, and that a mistyped code
 * starts nothing. Native graphics mode is set for the avatar crop.
 */
package com.lorrarel.hualanguage.ui.activity.register;

import static com.lorrarel.hualanguage.TestApp.tap;
import static com.lorrarel.hualanguage.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.MainActivity;
import com.lorrarel.hualanguage.ui.activity.PhotoPickerActivity;
import com.lorrarel.hualanguage.ui.activity.webview.HlWebviewActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zenmevik.miaomiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The phone, its code and a password, then the profile with an avatar; then log-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterActivityTest {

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
    public void registerThenLogInWithTheNewAccount() throws Exception {
        RegisterActivity register = TestApp.open(RegisterActivity.class, null);
        tap(register, R.id.tv_hint2);
        Intent agreement = shadowOf(app).getNextStartedActivity();
        assertEquals(HlWebviewActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement opens in the web view, with a url ending in m=about_register.
        assertTrue(agreement.getStringExtra("url").endsWith("m=about_register"));

        type(register, R.id.edt_phone_number, "13700000001");
        tap(register, R.id.tv_verification_time);
        // The code is read from the server store under the phone it was sent to.
        String code = server.store.verifyCodes.get("13700000001");

        // The fields are checked in order, before the code is checked by the server.
        tap(register, R.id.tv_register_submit);
        // Only the phone is filled at this submit, so it fails on the device with
        // register_submit_3.
        assertEquals(app.getString(R.string.register_submit_3), ShadowToast.getTextOfLatestToast());
        type(register, R.id.edt_verification_number, code);
        type(register, R.id.edt_pwd, "pass123");
        tap(register, R.id.tv_register_submit);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AddUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // A valid submit finishes the register screen and starts the profile screen with the
        // intent used below.
        assertTrue(register.isFinishing());

        AddUserInfoActivity profile = TestApp.open(AddUserInfoActivity.class, next);
        pickAvatar(profile);
        type(profile, R.id.edt_user_nickname, "Fay");
        profile.<View>findViewById(R.id.v_selected_woman).performClick();
        // The light sensor is added before submit so the emulator check lets the registration
        // through.
        TestApp.giveLightSensor();
        tap(profile, R.id.tv_register_submit);
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        StoredUser made = server.store.usersByPhone.get("13700000001");
        assertEquals("Fay", made.nickname);
        assertEquals("2", made.gender);
        // The code is removed from the store once it has been used to register.
        assertFalse(server.store.verifyCodes.containsKey("13700000001"));

        TestApp.signIn(made);
        assertEquals(made, server.store.userByToken(com.lorrarel.hualanguage.config.preference.Preferences.getUserToken()));
    }

    @Test
    public void wrongCodeIsRefusedAndAPhoneIsRegisteredOnce() {
        StoredUser taken = TestApp.user(server, "13700000002", "Gus", "1");
        RegisterActivity register = TestApp.open(RegisterActivity.class, null);
        type(register, R.id.edt_phone_number, taken.phone);
        tap(register, R.id.tv_verification_time);
        // No code is stored for a phone that is already registered.
        assertFalse(server.store.verifyCodes.containsKey(taken.phone));

        type(register, R.id.edt_phone_number, "13700000003");
        tap(register, R.id.tv_verification_time);
        // This code is typed by hand instead of being read from the store.
        type(register, R.id.edt_verification_number, "12345");
        type(register, R.id.edt_pwd, "pass123");
        // The refusal ends as a ServerException, which shows no toast: the screen stays.
        tap(register, R.id.tv_register_submit);
        // The refusal starts no activity and the register screen stays open.
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
        assertFalse(register.isFinishing());
    }

    /**
     * The album button: PhotoPicker's result, then the crop screen. The upload that follows decodes
     * the crop with BitmapFactory.decodeFile, which on Java 17 needs the test JVM to open java.io
     * (--add-opens=java.base/java.io=ALL-UNNAMED); without it the avatar stays empty.
     */
    private void pickAvatar(AddUserInfoActivity profile) throws Exception {
        // The permissions are granted up front, so the album tap goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(profile, R.id.iv_album);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        File photo = new File(app.getCacheDir(), "photo.png");
        // A 40 by 30 RGB PNG is written to the cache directory, and its path is returned as the
        // picker's only result.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("picker_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));

        // Once it has the picked photo, the profile screen starts the crop screen; that intent is
        // used to build a real UCropActivity.
        Intent crop = shadowOf(app).getNextStartedActivity();
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // Finds the crop action by its "Crop" content description and clicks it. This sets the
        // crop screen's result intent, which carries the output path.
        TestApp.find(cropScreen.getWindow().getDecorView(), TextView.class,
                view -> "Crop".contentEquals(String.valueOf(view.getContentDescription()))).performClick();
        Intent cropped = shadowOf(cropScreen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // The crop result goes back to the profile screen and is settled so the upload can run;
        // the output file must then be non-empty.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, cropped);
        TestApp.settle();
        assertTrue(new File(UCrop.getOutput(cropped).getPath()).length() > 0);
    }
}
