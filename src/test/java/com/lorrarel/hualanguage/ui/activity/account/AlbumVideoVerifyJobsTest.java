/*
 * Checks the album, video and anchor verification screens under Robolectric. Uploads are written
 * into a temporary folder named by the `upyun.dir` property, and the server's records for the user
 * are read back after each step. Photos and videos are fed in through the screens' pickers:
 * `chooseVideo` registers a fake duration and frame for each clip, then returns what the app
 * starts after the pick. The verification test goes from the selfie screen to the profile screen
 * and ends by checking the status shown on the personal tab.
 */
package com.lorrarel.hualanguage.ui.activity.account;

import static com.lorrarel.hualanguage.TestApp.open;
import static com.lorrarel.hualanguage.TestApp.pick;
import static com.lorrarel.hualanguage.TestApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.MainActivity;
import com.lorrarel.hualanguage.ui.activity.verify.UserVerify3Activity;
import com.lorrarel.hualanguage.ui.activity.verify.UserVerify4Activity;
import com.lorrarel.hualanguage.ui.activity.video.ImageViewPreviewActivity;
import com.lorrarel.hualanguage.ui.activity.video.UserVideoActivity;
import com.zenmevik.miaomiao.R;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** My album, my videos and the anchor verification. */
@RunWith(RobolectricTestRunner.class)
public class AlbumVideoVerifyJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ApiServer server;
    private StoredUser me;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        // Uploaded files land under this folder; the photo test looks for a file there by its
        // `src` name.
        System.setProperty("upyun.dir", folder.newFolder("upyun").getPath());
        me = TestApp.user(server, "13800000009", "Mei", "2");
        me.isVerify = "1";
        TestApp.grantPermissions();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private File image(String name) throws Exception {
        // Writes a JPEG image into a new file of that name in the temporary folder.
        return TestApp.jpeg(folder.newFile(name));
    }

    @Test
    public void twoPhotosUploadedOnePrivateAndOneDeleted() throws Exception {
        TestApp.signIn(me);
        UserAlbumActivity album = open(UserAlbumActivity.class, null);

        album.findViewById(R.id.iv_add).performClick();
        // The two dialog choices store the photos with type "1" (`v_lz`) and type "2" (`v_sz`).
        ShadowDialog.getLatestDialog().findViewById(R.id.v_lz).performClick();
        pick(album, image("a.jpg"));
        album.findViewById(R.id.iv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.v_sz).performClick();
        pick(album, image("b.jpg"));

        assertEquals(2, me.photos.size());
        assertEquals("1", me.photos.get(0).get("type"));
        assertEquals("2", me.photos.get(1).get("type"));
        assertTrue(new File(System.getProperty("upyun.dir"), String.valueOf(me.photos.get(1).get("src"))).isFile());
        RecyclerView list = album.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());

        // Without a measure and layout pass the list has no view holders to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(album).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        // The preview is told it was opened from page 1.
        assertEquals(1, preview.getIntExtra("fromPage", -1));
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // `llt_one` in the long-click dialog deletes the photo at position 0, the type "1" one, so
        // only the type "2" photo is left.
        ShadowDialog.getLatestDialog().findViewById(R.id.llt_one).performClick();
        settle();
        assertEquals(1, me.photos.size());
        assertEquals("2", me.photos.get(0).get("type"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    private Intent chooseVideo(UserVideoActivity videos, int seconds) throws Exception {
        File file = folder.newFile("clip" + seconds + ".mp4");
        // The duration is given in milliseconds, so 15 seconds is stored as 15000.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        // One 32×32 frame at time 0 gives the retriever an image to return for the cover.
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 0,
                Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        videos.findViewById(R.id.iv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.v_sz).performClick();
        Intent chooser = shadowOf(videos).getNextStartedActivityForResult().intent;
        // The chooser also sits on the started list, so it is removed here; the final
        // `getNextStartedActivity` then returns only what the app opens after the pick.
        shadowOf(videos).getNextStartedActivity();   // the same chooser, off the started list
        shadowOf(videos).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
        // Returns null when the app starts nothing, as happens for a clip it refuses.
        return shadowOf(videos).getNextStartedActivity();
    }

    @Test
    public void shortVideoRefusedAndFifteenSecondsGoesToCoverThenList() throws Exception {
        TestApp.signIn(me);
        UserVideoActivity videos = open(UserVideoActivity.class, null);

        // A 5-second clip is refused with the length tip and opens nothing.
        assertEquals(null, chooseVideo(videos, 5));
        assertEquals(videos.getString(R.string.user_video_limit_tips_1), ShadowToast.getTextOfLatestToast());

        Intent cover = chooseVideo(videos, 15);
        assertEquals(ImageViewPreviewActivity.class.getName(), cover.getComponent().getClassName());
        // The cover screen is opened from the intent the app built, so its extras reach the
        // preview.
        ImageViewPreviewActivity preview = open(ImageViewPreviewActivity.class, cover);
        ((EditText) preview.findViewById(R.id.et_describe)).setText("hello");
        preview.findViewById(R.id.tv_send).performClick();
        settle();

        assertTrue(preview.isFinishing());
        assertEquals(1, me.videos.size());
        Map<String, Object> video = me.videos.get(0);
        assertEquals("hello", video.get("description"));
        assertTrue(String.valueOf(video.get("src")).endsWith(".mp4"));
        // The new video also shows up in the list on the videos screen.
        assertEquals(1, ((RecyclerView) videos.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void verificationWithSelfieAndNicknameIsUnderReview() throws Exception {
        // The user starts out unverified, so the flow below has a status to change.
        me.isVerify = "0";
        MainActivity main = TestApp.signIn(me);
        UserVerify3Activity selfie = open(UserVerify3Activity.class,
                new Intent().putExtra("photoUrl", image("selfie.jpg").getPath()));
        selfie.findViewById(R.id.tv_submit).performClick();
        UserVerify4Activity profile = (UserVerify4Activity) TestApp.openNext();

        profile.findViewById(R.id.iv_album).performClick();
        pick(profile, image("face.jpg"));
        TestApp.crop(profile, image("cropped.jpg"));

        ((EditText) profile.findViewById(R.id.edt_user_nickname)).setText("");
        profile.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals(profile.getString(R.string.app_verify_name_cannot_null), ShadowToast.getTextOfLatestToast());
        assertEquals("0", me.isVerify);

        ((EditText) profile.findViewById(R.id.edt_user_nickname)).setText("Mei");
        profile.findViewById(R.id.tv_submit).performClick();
        settle();
        // After a valid submit the status becomes "2", and the uploaded verification image is a
        // `.jpg`.
        assertEquals("2", me.isVerify);
        assertTrue(me.verifyRequest.get("verify").endsWith(".jpg"));

        main.findViewById(R.id.tv_tab_personal).performClick();
        // `onResume` is called by hand on the fourth fragment so it fetches the new status before
        // the label is checked.
        main.getSupportFragmentManager().getFragments().get(3).onResume();
        settle();
        assertEquals(main.getString(R.string.main_personal_examine),
                TestApp.text(main, R.id.tv_is_verify));
    }
}
