/*
 * Lets a user arriving from a third-party sign-in review their nickname, avatar and gender, then
 * submits them to complete the login. The starting intent carries a ModifyThirdUserInfoBean, and
 * that bean is the shared state: the form is prefilled from it, the gender listeners and the
 * avatar upload callback write into it, and the submit click reads from it. Changing the avatar
 * takes several steps: a permission check, the photo picker, a square UCrop crop, and finally an
 * upload whose result URL replaces the bean's icon. When the presenter reports success, the user
 * record is stored, a message counter is created for new users, the token is saved, and
 * LoginController logs in. The Realm instance opened in initData is closed in onDestroy.
 */
package com.lorrarel.hualanguage.ui.activity.register;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.ModifyThirdUserInfoBean;
import com.lorrarel.hualanguage.bean.UserChatMessageTotalModel;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.config.IBuildConfig;
import com.lorrarel.hualanguage.config.preference.Position;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.db.AppUserInfoDao;
import com.lorrarel.hualanguage.mvp.contract.ModifyThirdUserInfoContract;
import com.lorrarel.hualanguage.mvp.presenter.ModifyThirdUserInfoPresenter;
import com.lorrarel.hualanguage.ui.activity.PhotoPickerActivity;
import com.lorrarel.hualanguage.ui.activity.login.LoginController;
import com.lorrarel.hualanguage.ui.widget.RoundImageView;
import com.lorrarel.hualanguage.utils.DeviceUtils;
import com.lorrarel.hualanguage.utils.DeviceUuidFactory;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.PermissionPageUtils;
import com.lorrarel.hualanguage.utils.ToolUtils;
import com.lorrarel.hualanguage.utils.Utils;
import com.lorrarel.hualanguage.utils.upload.UploadFileUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.upyun.library.listener.UpCompleteListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zenmevik.miaomiao.R;

import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.drakeet.materialdialog.MaterialDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改第三方登录用户信息
 */
public class ModifyThirdUserInfoActivity extends BaseActivity<ModifyThirdUserInfoPresenter> implements ModifyThirdUserInfoContract.ModifyThirdUserInfoView, UpCompleteListener {

    private final String TAG = "ModifyThirdUserInfoActivity";

    private TextView tvTitle;
    private LinearLayout vBack;
    private RoundImageView ivAlbum;
    private EditText edtUserNickName, edtRecommend;
    private RadioButton vSelectedMan, vSelectedWoman;
    private TextView tvPhoneNumberSubmit;
    /**
     * Holds the local path of the picked photo, which is then replaced by the cropped output path.
     * If the crop returns no output, the picked path is uploaded as it is.
     */
    private String imageUri;
    private RxPermissions rxPermission;
    /**
     * Request code for the photo picker, which onActivityResult uses to tell the picker result
     * apart from UCrop.REQUEST_CROP.
     */
    public static final int PICK_PHOTO = 1;
    private MaterialDialog permissionDialog;
    /**
     * Requested together when the avatar is tapped; the picker opens only when the combined
     * request reports them as granted.
     */
    protected static final String[] TAKE_PHOTO_BASIC_PERMISSIONS = new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };

    //经纬度和地址信息
    private Position position;

    /**
     * Opened in initData and closed in onDestroy; it is used only to create the message counter
     * for new users.
     */
    private Realm realm;
    /**
     * Read from the intent extra; the gender listeners and onComplete update it, and the submit
     * click sends its type, ids, gender and icon.
     */
    private ModifyThirdUserInfoBean modifyThirdUserInfoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_user_info;
    }

    @Override
    protected ModifyThirdUserInfoPresenter loadPresenter() {
        return new ModifyThirdUserInfoPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = findView(R.id.tv_title);
        vBack = findView(R.id.v_back);
        ivAlbum = findViewById(R.id.iv_album);
        edtUserNickName = findViewById(R.id.edt_user_nickname);
        edtRecommend = findViewById(R.id.edt_recommend);
        vSelectedMan = findViewById(R.id.v_selected_man);
        vSelectedWoman = findViewById(R.id.v_selected_woman);
        tvPhoneNumberSubmit = findViewById(R.id.tv_register_submit);
    }

    @Override
    protected void initListener() {
        vBack.setOnClickListener(this);
        ivAlbum.setOnClickListener(this);
        tvPhoneNumberSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText(getResources().getString(R.string.add_user_info_title));

        position = Position.getInstance(this);

        realm = Realm.getDefaultInstance();

        permissionDialog = new MaterialDialog(this);
        rxPermission = new RxPermissions(this);

        // The extra must be present, because its getters are called below without a null check.
        modifyThirdUserInfoBean = (ModifyThirdUserInfoBean) getIntent().getSerializableExtra("modifyThirdUserInfoBean");

        if (!TextUtils.isEmpty(modifyThirdUserInfoBean.getUserIcon())) {
            Glide.with(this)
                    .load(modifyThirdUserInfoBean.getUserIcon())
                    .into(ivAlbum);
        }

        if (!TextUtils.isEmpty(modifyThirdUserInfoBean.getUserName())) {
            L.e("modifyThirdUserInfoBean.getUserName() : "+modifyThirdUserInfoBean.getUserName());
            edtUserNickName.setText(modifyThirdUserInfoBean.getUserName());
        }

        // Gender code "1" checks the man button and "2" checks the woman button; any other value
        // leaves both buttons as the layout sets them.
        if (!TextUtils.isEmpty(modifyThirdUserInfoBean.getUserGender())) {
            if ("1".equals(modifyThirdUserInfoBean.getUserGender())) {
                vSelectedMan.setChecked(true);
                vSelectedWoman.setChecked(false);
            }
            if ("2".equals(modifyThirdUserInfoBean.getUserGender())) {
                vSelectedWoman.setChecked(true);
                vSelectedMan.setChecked(false);
            }
        }

        // The checked button is made unclickable and the other one clickable, so the only tap that
        // does anything is a switch to the other gender.
        if (vSelectedMan.isChecked()) {
            vSelectedMan.setClickable(false);
            vSelectedWoman.setClickable(true);
        }

        if (vSelectedWoman.isChecked()) {
            vSelectedWoman.setClickable(false);
            vSelectedMan.setClickable(true);
        }

        // The two buttons are kept exclusive by hand. Checking one writes its code into the bean,
        // unchecks the other and swaps their clickability. The setChecked(false) on the other
        // button fires that button's listener with isChecked false, which the if skips.
        vSelectedMan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    modifyThirdUserInfoBean.setUserGender("1");
                    vSelectedMan.setChecked(true);
                    vSelectedWoman.setChecked(false);
                    vSelectedMan.setClickable(false);
                    vSelectedWoman.setClickable(true);
                }
            }
        });

        vSelectedWoman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    modifyThirdUserInfoBean.setUserGender("2");
                    vSelectedWoman.setChecked(true);
                    vSelectedMan.setChecked(false);
                    vSelectedMan.setClickable(true);
                    vSelectedWoman.setClickable(false);
                }
            }
        });

    }

    /**
     * Opens the picker without the camera option, in select mode 0 with at most one photo; the
     * result returns under PICK_PHOTO.
     */
    private void selectedAlbum() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", false);
        intent.putExtra("select_mode", 0);
        intent.putExtra("max_num", 1);
        startActivityForResult(intent, PICK_PHOTO);
    }

    /**
     * Handles two steps in turn: a picked photo is sent to cropping, and the crop result is shown
     * and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        L.e("onActivityResult --- requestCode : " + requestCode);

        if (requestCode == PICK_PHOTO) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> photos = data.getStringArrayListExtra("picker_result");
                // Takes the last entry of the result list; because max_num is 1, that is the
                // single chosen photo.
                imageUri = photos.get(photos.size() - 1);
                startPhotoZoom(ToolUtils.getStringUri(this, imageUri));
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // When no data comes back from the crop screen, nothing is shown or uploaded.
            if (data != null) {
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    imageUri = resultUri.getPath();
                    setUrl(imageUri);
                } else {
                    // Falls back to the uncropped picked path held in imageUri.
                    setUrl(imageUri);
                }
            }
        }
    }

    /**
     * Shows the local file at once, then starts the upload keyed by the bean's user id. This
     * activity is the listener, so the result arrives in onComplete, which hides the loading
     * indicator again.
     */
    private void setUrl(String path) {
        ivAlbum.updateCircleColor(true);
        Glide.with(this).load(new File(path)).into(ivAlbum);
        showLoading();
        UploadFileUtil.submitCompressorFile(this, modifyThirdUserInfoBean.getUserId(), path, this);
    }

    /**
     * If the flag reports a failed upload, or the JSON is missing "url" or cannot be parsed,
     * the icon keeps its previous value and the user is told. The loading indicator is hidden in
     * every case.
     */
    @Override
    public void onComplete(boolean b, String s) {
        if (!b) {
            toast("头像上传失败");
            hideLoading();
            return;
        }
        try {
            JSONObject obj = new JSONObject(s);

            L.e("object.getString(\"url\") : "+obj.getString("url"));

            // The bean's icon changes only here. A submit made before the upload finishes
            // therefore sends the earlier icon value.
            modifyThirdUserInfoBean.setUserIcon(obj.getString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
            toast("头像上传失败");
        }
        hideLoading();
    }

    /**
     * A 1.0 by 1.0 aspect ratio makes the crop square.
     */
    public void startPhotoZoom(Uri uri) {
        startUCrop(this, uri, 1.0f, 1.0f);
    }

    /**
     * Creates an empty output file named from the current milliseconds plus "crop.jpg" in the
     * image cache folder on external storage, creating the folder first if needed. It then starts
     * UCrop with a fixed x:y ratio (free-style cropping is off). The result returns to
     * onActivityResult under UCrop.REQUEST_CROP. If the file cannot be created, a toast is shown
     * and cropping does not start.
     */
    public void startUCrop(Activity activity, Uri uri, float x, float y) {
        File dir = new File(Environment.getExternalStorageDirectory() + IBuildConfig.Path.DIR_IMG_CACHE);
        File outFile = new File(dir, System.currentTimeMillis() +  "crop" + ".jpg");
        if (!dir.exists()) {
            dir.mkdirs(); // 创建文件夹
        }

        // Removes any file already at that name so the crop always writes into a fresh file.
        if (outFile.exists()) {
            outFile.delete();
        }

        try {
            outFile.createNewFile();
            UCrop uCrop = UCrop.of(uri, Uri.parse(outFile.getPath()));

            UCrop.Options options = new UCrop.Options();
            // Gestures are disabled on the first two tabs and fully enabled on the third.
            options.setAllowedGestures(UCropActivity.NONE, UCropActivity.NONE, UCropActivity.ALL);// 设置图片的手势
            options.setHideBottomControls(false); // 不隐藏底部工具
            options.setToolbarColor(ActivityCompat.getColor(activity, R.color.pink)); // 设置工具栏颜色
            options.setStatusBarColor(ActivityCompat.getColor(activity, R.color.pink)); // 设置状态栏颜色
            options.setFreeStyleCropEnabled(false);

            uCrop.withOptions(options);
            uCrop.withAspectRatio(x, y);
            uCrop.start(activity, UCrop.REQUEST_CROP);
        } catch (IOException e) {
            e.printStackTrace();
            toast("图片裁剪失败");
        }
    }

    @Override
    protected void otherViewClick(View v) {
        switch (v.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.iv_album:
                // If the permissions are not all granted, a dialog offers the system permission
                // page. Choosing it closes this screen; cancelling only shows a toast.
                rxPermission.request(TAKE_PHOTO_BASIC_PERMISSIONS).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            selectedAlbum();
                        } else {
                            permissionDialog.setTitle(getResources().getString(cn.xyy.vmx.R.string.app_name))
                                    .setMessage(getResources().getString(R.string.permission_common_tip))
                                    .setPositiveButton(getResources().getString(R.string.permission_to_setting), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            permissionDialog.dismiss();

                                            PermissionPageUtils pageUtils = new PermissionPageUtils(ModifyThirdUserInfoActivity.this);
                                            pageUtils.jumpPermissionPage();
                                            finish();
                                        }
                                    })
                                    .setNegativeButton(getResources().getString(R.string.permission_to_cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            permissionDialog.dismiss();
                                            toast(getResources().getString(R.string.permission_reset_fail));
                                        }
                                    });
                            permissionDialog.show();
                        }
                    }
                });
                break;
            case R.id.tv_register_submit:
                // The nickname is required; text made only of spaces counts as empty after trim.
                if (TextUtils.isEmpty(edtUserNickName.getText().toString().trim())) {
                    toast(getResources().getString(R.string.user_info_tip1));
                    return;
                }

                // Submission stops here when DeviceUtils flags the CPU as not belonging to a real
                // phone or reports that no light sensor exists.
                if (DeviceUtils.checkIsNotRealPhoneAccordingCpu() || DeviceUtils.notHasLightSensorManager(this)) {
                    toast("虚拟机器不允许注册");
                    return;
                }

                String deviceid = new DeviceUuidFactory(this).getUuid().toString();
                String recommend = edtRecommend.getText().toString().trim();
                if (TextUtils.isEmpty(recommend)) {
                    recommend = "";
                }

                // Type, ids, gender and icon come from the bean, and the nickname comes from the
                // trimmed field. Longitude and latitude are sent as strings, together with device
                // and app details. The presenter answers through userThirdLoginSuccess,
                // userThirdLoginFail or illegalFail.
                mPresenter.userThirdLogin(modifyThirdUserInfoBean.getType(), modifyThirdUserInfoBean.getUserId(), modifyThirdUserInfoBean.getUnionId(), modifyThirdUserInfoBean.getUserGender(),
                        modifyThirdUserInfoBean.getUserIcon(), edtUserNickName.getText().toString().trim(), ToolUtils.getIMEI(this), ToolUtils.getIMSI(this), ToolUtils.getAppMetaData(this), recommend,
                        String.valueOf(position.getLng()), String.valueOf(position.getLat()), position.getCityCode(), Utils.getPhoneVersion(), Utils.getSystemModel(), Utils.getAppVersionName(this), deviceid);
                break;
        }
    }

    /**
     * Stores the returned user, seeds the counter for new users, saves the token and then hands
     * the user id and IM token to LoginController.
     */
    @Override
    public void userThirdLoginSuccess(UserLoginBean userLoginBean) {
        L.e("userThirdLoginSuccess --- status : " + userLoginBean.getStatus());

        String user_id = userLoginBean.getUser().getUser_id();
        String imtoken = userLoginBean.getUser().getImtoken();
        AppUserInfoDao.get().updateUserInfo(userLoginBean.getUser());

        //新用户初始化消息计数记录
        if (1 == userLoginBean.getUser().getIs_new()) {
            realm.beginTransaction();
            UserChatMessageTotalModel bean = realm.createObject(UserChatMessageTotalModel.class);
            L.e("userThirdLoginSuccess --- is_new --- account : " + user_id);
            bean.setUserId(user_id);
            bean.setSendMessageTotal(0);
            realm.copyToRealm(bean);
            realm.commitTransaction();
        }

        Preferences.saveUserToken(userLoginBean.getToken());

        new LoginController(this).login(user_id, imtoken);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids closing a Realm that was never opened or is already closed.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Shows the server's message and keeps the form open so the user can retry.
     */
    @Override
    public void userThirdLoginFail(UserLoginBean userLoginBean) {
        L.e("userThirdLoginFail --- status : " + userLoginBean.getStatus() + " , msg : " + userLoginBean.getMsg());
        toast(userLoginBean.getMsg());
    }

    @Override
    public void illegalFail(String result) {
        toast(result);
    }
}
