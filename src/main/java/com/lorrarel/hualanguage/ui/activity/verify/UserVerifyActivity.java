/*
 * Runs the identity verification screen: it takes a photo with the system camera and passes that
 * photo's file path on to UserVerify3Activity. initData opens a Realm, loads the current user and
 * caches its verification state in is_verify, which otherViewClick checks on submit. Only states
 * other than 1 and 2 go on to the permission request. After permission, showCamera writes the shot
 * into mTmpFile. onActivityResult then forwards the file's path and closes this screen. The Realm
 * opened in initData is closed in onDestroy.
 */
package com.lorrarel.hualanguage.ui.activity.verify;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.TextIsNullUtils;
import com.lorrarel.hualanguage.utils.ToolUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenmevik.miaomiao.R;

import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.io.File;

public class UserVerifyActivity extends BaseActivity {
    private final String TAG = "UserVerifyActivity";

    private View v_back;
    private TextView tv_title, tv_submit;

    private UserInfoModel userInfoModel;
    private Realm realm;

    /**
     * Request code that onActivityResult matches, so only replies to this screen's own camera
     * launch are handled.
     */
    public static final int REQUEST_CAMERA = 1;
    /**
     * Created by showCamera just before the camera starts; onActivityResult later reads its
     * absolute path as the photo location.
     */
    private File mTmpFile;
    private String url;
    /**
     * Set once in initData and never refreshed. A state change made while this screen is open only
     * shows after the screen is recreated.
     */
    private int is_verify;

    private RxPermissions rxPermission;
    /**
     * RxPermissions.request asks for all three at once and emits a single Boolean, which is true
     * only when every one is granted.
     */
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void initView(Bundle savedInstanceState) {
        v_back = findView(R.id.v_back);
        tv_title = (TextView) findView(R.id.tv_title);
        tv_submit = (TextView) findView(R.id.tv_submit);
    }

    @Override
    protected void initListener() {
        v_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    /**
     * 启动相机拍摄
     */
    private void showCamera() throws Exception {
        // The file exists before the camera starts so its URI can go in EXTRA_OUTPUT; the camera
        // writes the full image there instead of returning it in the result intent.
        mTmpFile = ToolUtils.createFile(getApplicationContext());
        Uri uri = Uri.fromFile(mTmpFile);
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.zenmevik.miaomiao.fileprovider", mTmpFile);
        }
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 24) {
            // The read grant lets the camera app open the content URI built above.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("camerasensortype", 2);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.e("拍照回调 --- requestCode ： " + requestCode + " , resultCode : " + resultCode);
        // Only a RESULT_OK reply to this screen's own camera request goes on. A cancelled
        // shot leaves the empty temp file in place.
        if (resultCode != RESULT_OK || requestCode != REQUEST_CAMERA) return;
        if (mTmpFile != null) {
            // The path is handed over as "photoUrl", and finish removes this screen so going back
            // from the next one skips it.
            url = mTmpFile.getAbsolutePath();
            Intent verifyInfo = new Intent(UserVerifyActivity.this, UserVerify3Activity.class);
            verifyInfo.putExtra("photoUrl", url);
            startActivity(verifyInfo);
            finish();
        }
    }

    @Override
    protected void initData() {
        // Kept as a field because userInfoModel is a managed Realm object that is only usable
        // while this instance stays open.
        realm = Realm.getDefaultInstance();
        userInfoModel = realm.where(UserInfoModel.class)
                .equalTo("user_id", Preferences.getUserAccount())
                .findFirst();

        tv_title.setText(R.string.main_personal_certification);

        is_verify = TextIsNullUtils.intIsNull(userInfoModel.getIs_verify());

        // State 2 only changes the submit label here; the click handler also blocks submitting in
        // that state.
        if (is_verify == 2) {
            tv_submit.setText(R.string.app_verify_ing);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isClosed check avoids closing an instance twice.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_verify;
    }

    @Override
    protected BasePresenter loadPresenter() {
        return null;
    }

    @Override
    protected void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.v_back:
                finish();
                break;

            case R.id.tv_submit:

                // States 2 and 1 each end the click with their own toast; any other value falls
                // through to the camera permission request.
                if (is_verify == 2) {
                    toast(R.string.main_personal_examine);
                    return;
                }

                if (is_verify == 1) {
                    toast(R.string.main_personal_certification_ok);
                    return;
                }

                try {
                    rxPermission = new RxPermissions(this);
                    // If showCamera throws inside the success consumer, RxJava routes the
                    // exception to the error consumer, which shows the camera toast. The outer
                    // catch only covers exceptions thrown while building or subscribing the
                    // request.
                    rxPermission.request(BASIC_PERMISSIONS)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        showCamera();
                                    } else {
                                        toast(R.string.app_permission_ungranted);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                    toast(R.string.app_permission_camera_ungrated);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(R.string.app_permission_camera_ungrated);
                }
                break;

        }
    }
}
