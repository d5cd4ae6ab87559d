/*
 * Collects a nickname, signature and avatar for the final verification step. It sends them to the
 * presenter together with the verification photo address received in the verifyUrl extra. Tapping
 * the avatar requests permissions, opens PhotoPickerActivity, then crops the chosen image square
 * with UCrop. The cropped file is shown and uploaded, and onComplete puts the returned address
 * into headPath. handleVerify refuses to submit until verifyImgUrl, the nickname and headPath are
 * all non-empty. The user record read from Realm prefills the text fields and supplies the id for
 * uploads.
 */
package com.lorrarel.hualanguage.ui.activity.verify;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.IBuildConfig;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.UserVerifyContract;
import com.lorrarel.hualanguage.mvp.presenter.UserVerifyPresenter;
import com.lorrarel.hualanguage.ui.activity.PhotoPickerActivity;
import com.lorrarel.hualanguage.ui.widget.RoundImageView;
import com.lorrarel.hualanguage.utils.AppToastUtils;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.PermissionPageUtils;
import com.lorrarel.hualanguage.utils.ToolUtils;
import com.lorrarel.hualanguage.utils.upload.UploadFileUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.upyun.library.listener.UpCompleteListener;
import com.yalantis.ucrop.UCrop;
import com.zenmevik.miaomiao.R;

import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.drakeet.materialdialog.MaterialDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class UserVerify4Activity extends BaseActivity<UserVerifyPresenter> implements UserVerifyContract.UserVerifyView, UpCompleteListener {

    /**
     * Request code for the photo picker. The crop result comes back under 69, the code startUCrop
     * passes to UCrop.
     */
    public static final int PICK_PHOTO = 0x01;

    /**
     * Overwritten in initData by the verifyUrl extra, so it becomes null if that extra is missing.
     * TextUtils.isEmpty in handleVerify covers both null and empty.
     */
    private String verifyImgUrl = ""; // 验证图片
    /**
     * Remote avatar address from the last upload. It is reset to empty whenever an upload fails,
     * so a stale avatar cannot be submitted.
     */
    private String headPath = ""; // 用户头像
    TextView tv_title;
    View v_back;
    private UserInfoModel userInfoModel;
    private final String TAG = UserVerify4Activity.class.getSimpleName();
    EditText etNickName;
    EditText etSingn;
    TextView tvFinish;
    RoundImageView imageView;
    private Realm realm;
    private MaterialDialog permissionDialog;
    private RxPermissions rxPermission;
    private final String[] BASIC_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Holds the path of the picked image first, then the path of the cropped one.
     */
    private String imageUri;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_verify3;
    }

    @Override
    protected UserVerifyPresenter loadPresenter() {
        return new UserVerifyPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        v_back = findView(R.id.v_back);
        tv_title = (TextView) findView(R.id.tv_title);
        etNickName = (EditText) findView(R.id.edt_user_nickname);
        etSingn = (EditText) findView(R.id.edt_user_singn);
        tvFinish = (TextView) findView(R.id.tv_submit);
        imageView = (RoundImageView) findView(R.id.iv_album);
        tv_title.setText(R.string.app_real_verify);
    }

    @Override
    protected void initListener() {
        v_back.setOnClickListener(this);
        imageView.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        verifyImgUrl = getIntent().getStringExtra("verifyUrl");
        rxPermission = new RxPermissions(this);
        permissionDialog = new MaterialDialog(this);
        realm = Realm.getDefaultInstance();
        // Finds the current user's record by the stored account id. It is read right away to
        // prefill the nickname and signature, and setUrl later takes its user id.
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();
        etNickName.setText(userInfoModel.getNickname());
        etSingn.setText(userInfoModel.getSigntext());
    }

    private void handleVerify() {
        String nickName = etNickName.getText().toString().trim();
        String signText = etSingn.getText().toString().trim();
        // Checks run in the order verification photo, nickname, avatar and stop at the first empty
        // one. For example, with a nickname filled but no avatar uploaded, only the avatar message
        // shows. The signature may be empty.
        if (TextUtils.isEmpty(verifyImgUrl)){
            AppToastUtils.showShort(R.string.app_verify_photo_cannot_null);
            return;
        }

        if (TextUtils.isEmpty(nickName)){
            AppToastUtils.showShort(R.string.app_verify_name_cannot_null);
            return;
        }

        if (TextUtils.isEmpty(headPath)){
            AppToastUtils.showShort(R.string.app_verify_avatar_cannot_null);
            return;
        }

        // Sends the stored token with the collected values. The answer comes back in
        // userVerifySuccess, userVerifyFail or illegalFail.
        mPresenter.userVerify2(Preferences.getUserToken(), verifyImgUrl, nickName, signText, headPath);
    }

    @Override
    protected void otherViewClick(View v) {
        switch (v.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.iv_album:    // 用户头像 上传
                    // The picker opens only when all permissions are granted. Otherwise a dialog
                    // offers the system settings page or a cancel that just shows a toast.
                    rxPermission
                            .request(BASIC_PERMISSIONS)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean){
                                        selectedAlbum();
                                    }else {
                                        permissionDialog
                                                .setTitle(cn.xyy.vmx.R.string.app_name)
                                                .setMessage(R.string.app_should_allow_permission_tips)
                                                .setPositiveButton(R.string.app_to_setting, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        permissionDialog.dismiss();
                                                        // Opens the system permission page so the user can
                                                        // grant access by hand.
                                                        PermissionPageUtils permissionPageUtils = new PermissionPageUtils(UserVerify4Activity.this);
                                                        permissionPageUtils.jumpPermissionPage();
                                                    }
                                                })
                                                .setNegativeButton("取消", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        permissionDialog.dismiss();
                                                        toast(R.string.app_setting_fail);
                                                    }
                                                });
                                        permissionDialog.show();
                                    }
                                }
                            });
                break;
            case R.id.tv_submit:
                handleVerify();
                break;
        }
    }

    @Override
    public void userVerifySuccess(CommonBean commonBean) {
        AppToastUtils.showShort(commonBean.getMsg());
        // Dismisses any loading indicator before the screen closes.
        hideLoading();
        finish();
    }

    @Override
    public void userVerifyFail(CommonBean commonBean) {
        AppToastUtils.showShort(commonBean.getMsg());
    }

    @Override
    public void illegalFail(String msg) {
        AppToastUtils.showShort(msg);
        // Also posts an EventMsg of type 2 on the shared RxBus for any subscriber to handle.
        EventMsg eventMsg = new EventMsg();
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }

    private void selectedAlbum() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        // Picker set to single selection, at most one image, with no camera entry.
        intent.putExtra("is_show_camera", false);
        intent.putExtra("select_mode", 0);
        intent.putExtra("max_num", 1);
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO){
            if (resultCode == RESULT_OK){
                ArrayList<String> images = data.getStringArrayListExtra("picker_result");
                // Takes the last entry of the result list. With max_num set to 1, that is the one
                // chosen image.
                imageUri = images.get(images.size() - 1);
                // Turns the picked path into a Uri and starts a square crop. The avatar is only
                // shown and uploaded after the crop returns.
                startPhotoZoom(ToolUtils.getStringUri(this, imageUri));
            }
        }else if (requestCode == 69 && data != null){
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                imageUri = resultUri.getPath();
                setUrl(imageUri);
            }
        }
    }

    public void setUrl(String url) {
        // Shows the local file straight away, then uploads it. headPath is only set when
        // onComplete gets the remote address back.
        imageView.updateCircleColor(true);
        Glide.with(this).load(new File(url)).into(imageView);
        UploadFileUtil.submitCompressorFile(this, userInfoModel.getUser_id(), url, this);
    }

    public void startPhotoZoom(Uri uri) {
        // An aspect ratio of 1:1 gives a square crop.
        startUCrop(this, uri, 1f, 1f);
    }

    public void startUCrop(Activity context, Uri uri, float aspectRatioX, float aspectRatioY) {

        // 创建File对象，用于存储裁剪后的图片
        File dir = new File(Environment.getExternalStorageDirectory() + IBuildConfig.Path.DIR_IMG_CACHE);
        // The timestamp in the name gives each crop its own file, so the delete below only matters
        // on a name clash.
        File file = new File(dir, System.currentTimeMillis() + "crop.jpg");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            // 将File对象转换为Uri并启动UCrop
            UCrop uCrop = UCrop.of(uri, Uri.parse(file.getPath()));

            // 设置裁剪参数
            UCrop.Options options = new UCrop.Options();
            options.setAllowedGestures(0, 0, 3);
            options.setHideBottomControls(false);
            options.setToolbarColor(ActivityCompat.getColor(context, R.color.pink));
            options.setStatusBarColor(ActivityCompat.getColor(context, R.color.pink));
            // With free-style cropping off, the crop frame stays at the set aspect ratio.
            options.setFreeStyleCropEnabled(false);
            uCrop.withOptions(options);


            // 设置宽高比
            uCrop.withAspectRatio(aspectRatioX, aspectRatioY);
            // 启动UCrop
            uCrop.start(context, 69);
        } catch (IOException e) {
            // If the file cannot be created, no cropper starts and the avatar stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(boolean isComplete, String result) {
        // Becomes true only when the upload completed and the JSON held a url. For example, if
        // isComplete is true but the url key is missing, getString throws, so headPath is cleared
        // and the failure toast shows.
        boolean uploaded = false;
        if (isComplete) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                headPath = jsonObject.getString("url");
                uploaded = true;
                L.e("上传图片成功回调 : " + headPath);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!uploaded) {
            headPath = "";
            AppToastUtils.showShort("头像上传失败");
        }
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Realm opened in initData, after which userInfoModel must not be read.
        if (realm != null) {
            realm.close();
        }
    }
}
