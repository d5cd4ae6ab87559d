/*
 * Robolectric tests that send gifts from the video player's gift panel and read back the QR code
 * that the share sheet opens, all against a local ApiServer. Each test gets a fresh server with a
 * host and a fan in setUp, and the server is stopped in tearDown. The tests drive screens through
 * TestApp helpers. They check the effects on the stored users' gold, integral and gifts received,
 * or on the next activity started. The QR test draws the code into a real bitmap and decodes it
 * with ZXing, so the check compares the actual pixels with the URL passed in.
 */
package com.lorrarel.hualanguage.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.server.ApiServer;
import com.lorrarel.hualanguage.server.StoredUser;
import com.lorrarel.hualanguage.ui.activity.account.QRCodeActivity;
import com.lorrarel.hualanguage.ui.activity.video.PlayVideoActivity;
import com.lorrarel.hualanguage.ui.wallet.dialog.BalanceInsufficientDialog;
import com.zenmevik.miaomiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Gifts from the player (GiftDialog, GiftPublicViewPageFragment, GiftDialogPresenter, gift_send)
 * and the QR screen the share sheet opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftAndShareTest {

    private ApiServer server;
    private StoredUser host;
    private StoredUser fan;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        // The host only receives and the fan only sends. Tests write gold straight onto these
        // stored records, and the app then reads it back through the server.
        host = TestApp.user(server, "13800138001", "lily", "2");
        fan = TestApp.user(server, "13800138002", "bob", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the player of the host's video: the gift panel of the gifts the start fetched. */
    private Activity openGifts() {
        TestApp.start();
        TestApp.signIn(fan);
        return TestApp.giftPanel(host);
    }

    @Test
    public void twoOfAGiftTakeTwiceItsPriceFromTheSenderAndCreditTheReceiver() {
        // The balance is set on the stored record before the app is opened, and the send below is
        // judged against it.
        fan.gold = 100;
        Activity gifts = openGifts();
        // All six gifts are on the first page: a full row of four and a row of two.
        assertTrue(gifts.getWindow().getDecorView().findViewWithTag(6) != null);

        TestApp.sendGift(gifts, 2, "2"); // 棒棒糖, 20 each
        // Two gifts at 20 each cost 40, and 100 − 40 leaves 60 with the sender.
        assertEquals(60, fan.gold);
        // The receiver's integral rises by the same 40 that left the sender, and giftsReceived
        // counts the two under gift id "2".
        assertEquals(40, host.integral);
        assertEquals(Integer.valueOf(2), host.giftsReceived.get("2"));
        // A send that goes through closes the panel.
        assertTrue(gifts.isFinishing());
    }

    @Test
    public void tooLittleGoldIsRefusedAndOpensTheLowBalanceDialog() {
        // 30 is below the 40 that two gifts cost, so the send is refused and neither balance
        // moves.
        fan.gold = 30;
        Activity gifts = openGifts();
        TestApp.sendGift(gifts, 2, "2");
        // The low-balance screen is an activity, so the refusal shows as its start intent and not
        // as a shown dialog.
        assertEquals(BalanceInsufficientDialog.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        assertEquals(30, fan.gold);
        assertEquals(0, host.integral);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theShareSheetsQrScreenEncodesTheShareUrl() throws Exception {
        TestApp.signIn(fan);
        java.util.Map<String, String> share = new java.util.HashMap<>();
        share.put("url", "http://share.example/v?user_id=7&vid=42");
        // This local variable hides the host field. The player is only the sheet's owning Activity
        // and gets just a videoPath extra.
        Activity host = TestApp.open(PlayVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
                .putExtra("videoPath", "http://v/1.mp4"));
        new ShareDialog(host, share, R.style.album_update_dialog).show();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.v_qr_code).performClick();
        Activity qr = TestApp.openNext();
        assertEquals(QRCodeActivity.class, qr.getClass());

        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Pixels are copied as ARGB ints with a stride of one row width, which is the layout
        // RGBLuminanceSource expects.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // HybridBinarizer thresholds the luminance into black and white before QRCodeReader
        // decodes it, and it throws if no code is found.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals("http://share.example/v?user_id=7&vid=42", text);
    }
}
