/*
 * Last registration step: it collects a nickname, a gender, an optional invite code and an avatar,
 * and adds the phone number, verification code and password passed in by intent. The avatar goes
 * through a chain: a tap requests permissions, then PhotoPickerActivity picks one image, UCrop
 * crops it to a square, and setUrl previews and uploads the result. onComplete then stores the
 * returned url in avatar. Submit checks the nickname and device, then sends everything through the
 * presenter. On success the user record and token are saved and LoginController logs in. avatar is
 * still empty if no upload has finished.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.config.IBuildConfig;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.db.AppUserInfoDao;
import com.lorrarel.hualanguage.mvp.contract.UserRegisterContract;
import com.lorrarel.hualanguage.mvp.presenter.UserRegisterPresenter;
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
 * Implements UpCompleteListener so UploadFileUtil reports the upload result back through
 * onComplete.
 */
public class AddUserInfoActivity extends BaseActivity<UserRegisterPresenter> implements UserRegisterContract.UserRegisterView, UpCompleteListener {
    private final String TAG = "AddUserInfo1Activity";
    private TextView tvTitle;
    private LinearLayout vBack;
    private TextView tvSubmit;
    private RoundImageView ivAlbum;
    private EditText edtUserNickName;
    private RadioButton vItemMan;
    private RadioButton vItemWoman;

    private EditText edtRecommend;

    /**
     * Request code for the picker; crop results come back under UCrop.REQUEST_CROP, which lets
     * onActivityResult tell the two apart.
     */
    public static final int PICK_PHOTO = 1;
    /**
     * Holds first the picked image path and then the cropped output path.
     */
    private String imageUri;
    private Realm realm;
    private MaterialDialog permissionDialog;
    private RxPermissions rxPermission;

    private String phoneNumber = "";
    private String vCode = "";
    private String password = "";
    /**
     * 1 means man and 2 means woman; submit keeps the current value when neither button is
     * checked.
     */
    private int gender = 1;//默认是男

    /**
     * Camera access is requested along with storage access before the picker opens.
     */
    private final String[] BASIC_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    @Override
    protected UserRegisterPresenter loadPresenter() {
        return new UserRegisterPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.tvTitle = (TextView) findView(R.id.tv_title);
        this.vBack = (LinearLayout) findView(R.id.v_back);
        this.tvSubmit = (TextView) findView(R.id.tv_register_submit);
        this.ivAlbum = (RoundImageView) findView(R.id.iv_album);
        this.edtUserNickName = (EditText) findView(R.id.edt_user_nickname);
        this.vItemMan = (RadioButton) findView(R.id.v_selected_man);
        this.vItemWoman = (RadioButton) findView(R.id.v_selected_woman);
        this.edtRecommend = (EditText) findView(R.id.edt_recommend);
    }

    @Override
    protected void initListener() {
        this.vBack.setOnClickListener(this);
        this.tvSubmit.setOnClickListener(this);
        this.ivAlbum.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        this.realm = Realm.getDefaultInstance();
        this.permissionDialog = new MaterialDialog(this);
        // Created once here and reused on every avatar tap.
        this.rxPermission = new RxPermissions(this);

        this.tvTitle.setText(getResources().getString(R.string.add_user_info_title));
        // These three extras are passed unchanged to userRegister on submit; they are null if the
        // starting intent omitted them.
        this.phoneNumber = getIntent().getStringExtra("phoneNumber");
        this.vCode = getIntent().getStringExtra("vCode");
        this.password = getIntent().getStringExtra("password");
    }

    @Override
    protected void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_album:
                rxPermission.request(BASIC_PERMISSIONS)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // The callback gets true only if all three permissions are
                                // granted; a refusal shows the dialog instead of the picker.
                                if (aBoolean) {
                                    selectedAlbum();
                                } else {
                                    // Offers to open the system permission page or to cancel with
                                    // a toast; the picker is not opened in either case.
                                    permissionDialog
                                            .setTitle(getResources().getString(cn.xyy.vmx.R.string.app_name))
                                            .setMessage(getResources().getString(R.string.permission_common_tip))
                                            .setPositiveButton(getResources().getString(R.string.permission_to_setting), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    permissionDialog.dismiss();
                                                    //跳转到权限设置页
                                                    new PermissionPageUtils(AddUserInfoActivity.this).jumpPermissionPage();
                                                }
                                            })
                                            .setNegativeButton(getResources().getString(R.string.permission_to_cancel), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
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
                String nickname = edtUserNickName.getText().toString();
                // The invite code is optional and is sent even when empty.
                String fromId = edtRecommend.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    toast(getResources().getString(R.string.user_info_tip1));
                    return;
                }
                // Woman is checked second, so it wins if both buttons report checked.
                if (vItemMan.isChecked()) {
                    gender = 1;
                }
                if (vItemWoman.isChecked()) {
                    gender = 2;
                }
                // Either device check returning true stops registration before any network call.
                if (DeviceUtils.checkIsNotRealPhoneAccordingCpu() || DeviceUtils.notHasLightSensorManager(this)) {
                    toast("虚拟机器不允许注册");
                    return;
                }
                // The device uuid goes as the last register argument.
                String uuid = new DeviceUuidFactory(this).getUuid().toString();
                L.e("phoneNumber : " + phoneNumber + " ,nickname : " + nickname + " , avatar : " + avatar);
                L.e("inviteCode : " + fromId + " , gender : " + gender);
                L.e("imei : " + ToolUtils.getIMEI(this) + " ,imsi : " + ToolUtils.getIMSI(this) + " ,model : " + ToolUtils.getSystemModel());
                // The same password fills two parameters, and avatar is still "" if no upload has
                // completed.
                mPresenter.userRegister(phoneNumber, vCode, nickname, avatar, password, password, fromId, String.valueOf(gender), ToolUtils.getIMEI(this), ToolUtils.getIMSI(this)
                        , ToolUtils.getAppMetaData(this), Utils.getPhoneVersion(), Utils.getSystemModel(), Utils.getAppVersionName(this), uuid);
                break;
            case R.id.v_back:
                finish();
                break;
        }
    }

    private void selectedAlbum() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        //是否显示拍摄图片
        intent.putExtra("is_show_camera", false);
        //选择模式
        intent.putExtra("select_mode", 0);
        //最大可选择图片数量
        intent.putExtra("max_num", 1);
        // The reply arrives in onActivityResult under PICK_PHOTO.
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO) {
            if (resultCode == RESULT_OK) {
                // With max_num 1 the last entry is the only one picked.
                ArrayList<String> list = data.getStringArrayListExtra("picker_result");
                imageUri = list.get(list.size() - 1);
                // Converts the picked path to a Uri because UCrop takes its source as a Uri.
                startPhotoZoom(ToolUtils.getStringUri(this, imageUri));
            }
        } else if (requestCode == UCrop.REQUEST_CROP && data != null) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                imageUri = resultUri.getPath();
                // Only the cropped file is shown and uploaded; the original pick is not.
                setUrl(imageUri);
            }
        }
    }

    /**
     * Empty until onComplete parses an upload reply; submit reads it as it is at that moment.
     */
    private String avatar = "";

    /**
     * 设置图片
     */
    public void setUrl(String path) {
        // Loading stays visible until onComplete hides it in either outcome.
        showLoading();
        ivAlbum.updateCircleColor(true);
        Glide.with(this).load(new File(path)).into(ivAlbum);
        // Uploads a compressed copy of the file, and this activity receives the result in
        // onComplete.
        UploadFileUtil.submitCompressorFile(this, phoneNumber, path, this);
    }

    @Override
    public void onComplete(boolean isSuccess, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            avatar = jsonObject.getString("url");
            hideLoading();
        } catch (JSONException e) {
            e.printStackTrace();
            hideLoading();
            toast("头像上传失败");
        }
    }

    /**
     * uCrop 设置
     */
    public void startPhotoZoom(Uri srcUri) {
        // Ratio 1 to 1 gives a square avatar crop.
        startUCrop(this, srcUri, 1, 1);
    }

    public void startUCrop(Activity activity, Uri uri, float aspectRatioX, float aspectRatioY) {
        // The cache directory is created if missing, so createNewFile below can succeed.
        File pathFile = new File(Environment.getExternalStorageDirectory() + IBuildConfig.Path.DIR_IMG_CACHE);
        // The timestamp gives each crop its own file; the delete below only matters when a name
        // repeats within the same millisecond.
        File file = new File(pathFile, System.currentTimeMillis() + "crop.jpg");
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();
            Uri destinationUri = Uri.parse(file.getPath());
            UCrop uCrop = UCrop.of(uri, destinationUri);

            //设置UCrop裁剪参数
            UCrop.Options options = new UCrop.Options();
            // Each argument sets the gestures for one UCrop tab; only the third allows all
            // gestures.
            options.setAllowedGestures(UCropActivity.NONE, UCropActivity.NONE, UCropActivity.ALL); // 设置手势
            options.setHideBottomControls(false);     // 是否隐藏底部控件
            options.setToolbarColor(ActivityCompat.getColor(activity, R.color.pink));

            options.setStatusBarColor(ActivityCompat.getColor(activity, R.color.pink));
            // Free-style cropping is off, so the aspect ratio set below is fixed.
            options.setFreeStyleCropEnabled(false); //是否可自由调整

            uCrop.withOptions(options);
            uCrop.withAspectRatio(aspectRatioX, aspectRatioY);
            // UCrop returns to onActivityResult with UCrop.REQUEST_CROP.
            uCrop.start(activity, UCrop.REQUEST_CROP);
        } catch (IOException e) {
            // If the file cannot be created, the crop never starts and the user gets no message.
            e.printStackTrace();
        }
    }

    @Override
    public void userUserRegisterSuccess(UserLoginBean userLoginBean) {
        L.e("userUserRegisterSuccess --- status : " + userLoginBean.getStatus());
        // The server's user id and IM token become the credentials for the login below.
        String account = userLoginBean.getUser().getUser_id();
        String token = userLoginBean.getUser().getImtoken();
        //更新用户数据
        AppUserInfoDao.get().updateUserInfo(userLoginBean.getUser());
        // 保存用户登录 Token
        Preferences.saveUserToken(userLoginBean.getToken());

        // 登录
        LoginController controller = new LoginController(this);
        // The user record and API token are saved before login starts, so they are already stored
        // when login begins.
        controller.login(account, token);
    }

    @Override
    public void userUserRegisterFail(UserLoginBean userLoginBean) {
        L.e("userUserRegisterFail --- status : " + userLoginBean.getStatus() + " , msg : " + userLoginBean.getMsg());
        // Shows the server's failure message; the form stays filled so the user can submit again.
        toast(userLoginBean.getMsg());
    }

    @Override
    public void illegalFail(String illegalContent) {
        toast(illegalContent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_user_info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance opened in initData.
        if (realm != null) {
            realm.close();
        }
    }
}
