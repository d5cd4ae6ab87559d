/*
 * Takes a verification photo, uploads it and passes the uploaded address on to
 * UserVerify4Activity. The photo path comes either from the photoUrl extra or from the camera,
 * which opens once the camera and storage permissions are granted. Either way the photo is shown
 * in iv_album and handed to UploadFileUtil with this activity as listener. onComplete stores the
 * returned url in verifyImgUrl, and the submit button does nothing until that field is non-empty.
 * The Realm opened in initData supplies the user record used for uploads and is closed in
 * onDestroy.
 */
package com.lorrarel.hualanguage.ui.activity.verify;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.utils.GlideUtils;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.ToolUtils;
import com.lorrarel.hualanguage.utils.upload.UploadFileUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.upyun.library.listener.UpCompleteListener;
import com.zenmevik.miaomiao.R;

import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UserVerify3Activity extends BaseActivity implements UpCompleteListener {

    private TextView tv_again_photo;
    private TextView tv_submit;
    private ImageView iv_album;
    private TextView tv_title;
    private View v_back;
    private UserInfoModel userInfoModel;
    private final String TAG = UserVerify3Activity.class.getSimpleName();
    private Realm realm;
    /**
     * Request code matched in onActivityResult to recognise the camera result.
     */
    public static final int REQUEST_CAMERA = 1;
    /**
     * The file the camera writes into. It is saved and restored through the instance state so
     * onActivityResult still finds it if the activity is recreated while the camera is open.
     */
    private File mTmpFile;
    /**
     * Remote address from the last upload. It is null after a failed or unparseable upload, which
     * keeps the submit button inert.
     */
    private String verifyImgUrl;
    private String url;
    private RequestOptions requestOptions;
    private RxPermissions rxPermission;
    private final String[] BASIC_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};



    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_verify2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        v_back = findView(R.id.v_back);
        tv_title = (TextView) findView(R.id.tv_title);
        iv_album = (ImageView) findView(R.id.iv_album);
        tv_submit = (TextView) findView(R.id.tv_submit);
        tv_again_photo = (TextView) findView(R.id.tv_again_photo);
    }

    @Override
    protected void initListener() {
        v_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_again_photo.setOnClickListener(this);
    }

    @Override
    protected BasePresenter loadPresenter() {
        // No presenter. Uploading goes through UploadFileUtil and comes back through onComplete.
        return null;
    }

    @Override
    protected void initData() {
        realm = Realm.getDefaultInstance();
        // Finds the current user's record by the stored account id. submitImg reads its user id,
        // so this lookup must come before any upload.
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();
        requestOptions = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        url = getIntent().getStringExtra("photoUrl");
        // When a photo path is passed in, the upload starts at once without any user action.
        if (!TextUtils.isEmpty(url)){
            GlideUtils.getInstance().load(this, url, iv_album);
            submitImg();
        }
        tv_title.setText(R.string.main_personal_certification);

    }

    private void submitImg() {
        // The loading indicator stays up until onComplete calls hideLoading.
        showLoading();
        UploadFileUtil.submitYpy(getApplicationContext(), userInfoModel.getUser_id(), url, this);
    }

    @Override
    protected void otherViewClick(View v) {
        switch (v.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.tv_submit:
                // Submit is ignored until an upload has returned an address.
                if (!TextUtils.isEmpty(verifyImgUrl)) {
                    Intent intent = new Intent(this, UserVerify4Activity.class);
                    intent.putExtra("verifyUrl", verifyImgUrl);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tv_again_photo:
                try {

                    // The permission result arrives asynchronously. RxPermissions emits true only
                    // when all three permissions are granted, and only then does the camera open.
                    rxPermission = new RxPermissions(this);
                    rxPermission
                            .request(BASIC_PERMISSIONS)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean){
                                        showCamera();
                                    }else {
                                        toast("权限未打开");
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                    toast("您未开启相机权限，暂时无法使用该功能");
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("您未开启相机权限，暂时无法使用该功能");
                }
                break;
        }
    }

    private void showCamera() throws Exception {
        // Creates a fresh target file for each shot.
        mTmpFile = ToolUtils.createFile(getApplicationContext());

        Uri uri = Uri.fromFile(mTmpFile);
        // From Android N a file Uri cannot be handed to another app. The file is wrapped as a
        // content Uri through the app's FileProvider authority instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri,进行封装
            uri = FileProvider.getUriForFile(this, "com.zenmevik.miaomiao.fileprovider", mTmpFile);
        }

        Intent cameraIntent = new Intent();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // Lets the camera app read the content Uri it was given.
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        cameraIntent.setAction("android.media.action.IMAGE_CAPTURE");
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        cameraIntent.putExtra("camerasensortype", 2);// 调用前置摄像头
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the photo is in mTmpFile, not in data, because EXTRA_OUTPUT told the camera
        // where to write it.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            url = mTmpFile.getAbsolutePath();
            GlideUtils.getInstance().load(this, url, iv_album);
            submitImg();
        }
    }

    @Override
    public void onComplete(boolean isComplete, String result) {
        // Cleared first so that a failed or unparseable upload cannot leave the address from an
        // earlier upload in place.
        verifyImgUrl = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The result is parsed even when the upload is incomplete, but only a complete upload
            // sets the address.
            if (isComplete) {
                verifyImgUrl = jsonObject.getString("url");
            }
            L.e("上传图片成功回调 : " + verifyImgUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs on every path, including a JSON parse failure, so the indicator from submitImg is
        // always dismissed.
        hideLoading();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTmpFile != null) {
            outState.putString("tmpFilePath", mTmpFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera target file, so a camera result that arrives after recreation can
        // still be read.
        String tmpFilePath = savedInstanceState.getString("tmpFilePath");
        if (tmpFilePath != null) {
            mTmpFile = new File(tmpFilePath);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Realm opened in initData. userInfoModel is a managed Realm object and
        // cannot be used after this.
        if (realm != null) {
            realm.close();
        }
    }
}
