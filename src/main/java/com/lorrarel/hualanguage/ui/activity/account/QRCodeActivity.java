/*
 * Shows the signed-in user's avatar, nickname, id and gender next to a QR code built from the
 * "url" extra of the launching intent. The user can copy that URL to the clipboard or, once
 * storage permissions are granted, save the QR image to the gallery. initData looks up the user in
 * Realm and builds the QR bitmap and share URL. The click handler reuses both of those fields. The
 * Realm opened in initData stays open until onDestroy closes it. initData reads views bound in
 * initView, so it must run after initView.
 */
package com.lorrarel.hualanguage.ui.activity.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.ui.widget.RoundImageView;
import com.lorrarel.hualanguage.utils.EncodingUtils;
import com.lorrarel.hualanguage.utils.ImgUtils;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.TextIsNullUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenmevik.miaomiao.R;

import io.reactivex.functions.Consumer;
import io.realm.Realm;

public class QRCodeActivity extends BaseActivity {

    /**
     * Both storage permissions are requested together before saving; RxPermissions emits true only
     * when every permission in this array is granted.
     */
    protected static final String[] SAVE_PIC_BASIC_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    private final String TAG = "QRCodeActivity";

    /**
     * Kept open from initData until onDestroy because userInfoModel is a managed Realm object,
     * readable only while its Realm is open.
     */
    private Realm realm;

    private UserInfoModel userInfoModel;

    private RoundImageView vAlbum;
    private TextView tvUserName;
    private TextView tvGender;
    private TextView tvUserId, tvTitle;
    private LinearLayout vBack;

    private Button btnShareQrCode;
    private ImageView ivQr, ivGender;
    private Button btnCopyShareUrl, btnSaveShareUrl;

    /**
     * Built once in initData and reused by the save button, so the saved image is the same one
     * shown on screen.
     */
    private Bitmap qrCodeBitmap;

    private RxPermissions rxPermission;

    private String user_id;

    /**
     * Taken from the "url" extra; it is both encoded into the QR code and what the copy button
     * puts on the clipboard.
     */
    private String shareUrl;

    @Override
    protected BasePresenter loadPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        vAlbum = (RoundImageView) findView(R.id.iv_album);
        tvUserName = (TextView) findView(R.id.tv_username);
        tvGender = (TextView) findView(R.id.tv_gender);
        tvUserId = (TextView) findView(R.id.tv_user_id);
        tvTitle = (TextView) findView(R.id.tv_title);
        ivGender = (ImageView) findView(R.id.iv_gender);
        ivQr = (ImageView) findView(R.id.iv_qr);
        vBack = (LinearLayout) findView(R.id.v_back);
        btnCopyShareUrl = (Button) findView(R.id.btn_copy_share_url);
        btnSaveShareUrl = (Button) findView(R.id.btn_save_share_url);
        btnShareQrCode = (Button) findView(R.id.btn_share_qr_code);
    }

    @Override
    protected void initListener() {
        vBack.setOnClickListener(this);
        btnCopyShareUrl.setOnClickListener(this);
        btnSaveShareUrl.setOnClickListener(this);
        btnShareQrCode.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        realm = Realm.getDefaultInstance();
        // Matches the record whose user_id equals the stored account; findFirst returns the first
        // match, and every field shown below is read from it.
        userInfoModel = realm.where(UserInfoModel.class)
                .equalTo("user_id", Preferences.getUserAccount())
                .findFirst();
        tvTitle.setText(getResources().getString(R.string.qr_code_title));
        user_id = userInfoModel.getUser_id();
        String nickName = userInfoModel.getNickname();
        String gender = TextIsNullUtils.stringIsNull(userInfoModel.getGender());
        String imgPath = userInfoModel.getAvatar();
        Glide.with(this).load(imgPath).into(vAlbum);
        tvUserName.setText(nickName);
        tvUserId.setText(getResources().getString(R.string.qr_code_id) + user_id);

        // Only the exact string "1" selects the male icon and text; any other value, including an
        // empty one, falls to the female branch.
        if ("1".equals(gender)) {
            ivGender.setImageResource(R.mipmap.dynamic_man);
            tvGender.setText(getResources().getString(R.string.user_info_gender_boy));
        } else {
            ivGender.setImageResource(R.mipmap.dynamic_woman);
            tvGender.setText(getResources().getString(R.string.user_info_gender_girl));
        }
        shareUrl = getIntent().getStringExtra("url");
        // Encodes the share URL into a 500 by 500 pixel bitmap, passing the decoded launcher icon
        // as a further argument.
        qrCodeBitmap = EncodingUtils.createQRCode(shareUrl, 500, 500,
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        ivQr.setImageBitmap(qrCodeBitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids closing a Realm that was never opened or is already closed.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    protected void otherViewClick(View view) {
        // A new RxPermissions is created on every click, though only the save branch uses it.
        rxPermission = new RxPermissions(this);
        switch (view.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.btn_copy_share_url:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // "huaYu" is only the clip's label; the clip's text is the share URL.
                ClipData clipData = ClipData.newPlainText("huaYu", shareUrl);
                cmb.setPrimaryClip(clipData);
                toast(getResources().getString(R.string.qr_code_copy_success));
                break;
            case R.id.btn_share_qr_code:
                break;
            case R.id.btn_save_share_url:
                // The request may show the system permission dialog, so the result arrives later
                // in accept and the save toasts appear only after the user answers.
                rxPermission.request(SAVE_PIC_BASIC_PERMISSIONS)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // false covers any denied permission; in that case nothing is
                                // saved and only the permission error toast is shown.
                                if (aBoolean) {
                                    Boolean saveResult = ImgUtils.saveImageToGallery(QRCodeActivity.this, qrCodeBitmap);
                                    L.e("保存 ： " + saveResult);
                                    if (saveResult) {
                                        toast(getResources().getString(R.string.qr_code_save_success));
                                    } else {
                                        toast(getResources().getString(R.string.qr_code_save_fail));
                                    }
                                } else {
                                    toast(getResources().getString(R.string.permission_error));
                                }
                            }
                        });
                break;
        }
    }
}
