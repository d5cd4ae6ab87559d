/*
 * Shows and edits the signed-in user's profile, read from the local Realm record stored under the
 * saved account id. Nickname and signature edits open UpdateUserInfoActivity and come back through
 * onActivityResult. The avatar goes through the photo picker, then UCrop, then a handler message,
 * then an upload whose onComplete sends the edit to the presenter and finally refreshes the
 * summary. City arrives by a local broadcast, and birthday comes from a date dialog. The shared
 * submitType field tells userEditUserSuccess which follow-up to run, and vType tells the confirm
 * dialog which edit to resume.
 */
package com.lorrarel.hualanguage.ui.activity.account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.lorrarel.hualanguage.base.AppManager;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.config.IBuildConfig;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.db.AppUserInfoDao;
import com.lorrarel.hualanguage.mvp.contract.ModifyUserInfoContract;
import com.lorrarel.hualanguage.mvp.presenter.ModifyUserInfoPresenter;
import com.lorrarel.hualanguage.ui.activity.PhotoPickerActivity;
import com.lorrarel.hualanguage.ui.dialog.SimpleDialog;
import com.lorrarel.hualanguage.ui.dialog.birthday.DatePickerDialog;
import com.lorrarel.hualanguage.utils.GlideUtils;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.TextIsNullUtils;
import com.lorrarel.hualanguage.utils.ToolUtils;
import com.lorrarel.hualanguage.utils.upload.UploadFileUtil;
import com.upyun.library.listener.UpCompleteListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zenmevik.miaomiao.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：编辑资料
 */
public class ModifyUserInfoActivity extends BaseActivity<ModifyUserInfoPresenter> implements ModifyUserInfoContract.ModifyUserInfoView, UpCompleteListener {

    private final String TAG = "ModifyUserInfoActivity";
    private CircleImageView ivAlbum;
    private LinearLayout vBack;
    private TextView tvTitle;
    private TextView tvNickName;
    private TextView tvBirthday;
    private TextView tvSignature;
    private TextView tvCity;
    /**
     * Holds the picked image path, which is then overwritten with the cropped path. MyHandler
     * reads it when it starts the upload.
     */
    private String url;
    private LinearLayout rltNickName;
    private LinearLayout rltSignature, rltBirthday, rltCity;
    /**
     * A managed Realm object loaded in initData. It is usable only while the realm field stays
     * open, and onDestroy closes it.
     */
    private UserInfoModel userInfoModel;
    /**
     * type and value hold the field name and the value of the last edit handled here, for example
     * "avatar" and the uploaded URL.
     */
    private String value;
    private String type;

    /**
     * Picks the follow-up in userEditUserSuccess: 2 after an avatar edit and 3 after a city edit.
     * Any value outside 1 to 3 runs no follow-up.
     */
    private int submitType = 0;

    /**
     * onActivityResult routes on these codes, together with UCrop.REQUEST_CROP for crops; they
     * must stay distinct.
     */
    private final static int PICK_PHOTO = 1;
    /**
     * Also sent to the editor as the "index" extra, so the editor and the result switch below
     * agree on which field was edited.
     */
    public final static int RESULT_INDEX_NICKNAME = 4;
    public final static int RESULT_INDEX_SIGNATURE = 2;
    /**
     * A birthday string built in updateBirthDay as year-month-day with no zero padding, for
     * example "1999-3-7".
     */
    private String age;
    private DatePickerDialog datePickDialog;
    /**
     * The last chosen birthday. It seeds the date picker on later opens.
     */
    Date date = null;

    private MyHandler mHandler = null;
    /**
     * Holds the activity only weakly, so a queued message does not keep a destroyed activity
     * alive. Any message it receives starts the upload, whatever its what value.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<ModifyUserInfoActivity> mActivityReference;

        private MyHandler(ModifyUserInfoActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ModifyUserInfoActivity activity = mActivityReference.get();
            if (activity == null) {
                return;
            }
            activity.showLoading();
            // The activity is passed as the UpCompleteListener, so the upload result comes back in
            // onComplete with the loading view still showing.
            UploadFileUtil.submitCompressorFile(activity, activity.userInfoModel.getUser_id(), activity.url, activity);
        }
    }

    /**
     * Registered in initFilter and unregistered in onDestroy.
     */
    SelectedCityReceiver receiver = new SelectedCityReceiver();

    private TextView mTvSignatureLength;
    private TextView mTvNameLength;
    private TextView mTvSex;

    @Override
    protected ModifyUserInfoPresenter loadPresenter() {
        return new ModifyUserInfoPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivAlbum = findView(R.id.rv_head_portrait);
        vBack = findView(R.id.v_back);
        tvTitle = findView(R.id.tv_title);
        tvNickName = findView(R.id.tv_nickName);
        tvBirthday = findView(R.id.tv_birthday);
        tvSignature = findView(R.id.tv_signature);
        tvCity = findView(R.id.tv_city);
        rltNickName = findView(R.id.rlt_nickName);
        rltSignature = findView(R.id.rlt_signature);
        rltBirthday = findView(R.id.rlt_birthday);
        rltCity = findView(R.id.rlt_city);
        mTvSex = findView(R.id.tv_sex);
        mTvSignatureLength = findView(R.id.tv_signature_length);
        mTvNameLength = findView(R.id.tv_name_length);
    }

    @Override
    protected void initListener() {
        ivAlbum.setOnClickListener(this);
        rltNickName.setOnClickListener(this);
        rltSignature.setOnClickListener(this);
        rltBirthday.setOnClickListener(this);
        rltCity.setOnClickListener(this);
        vBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mHandler = new MyHandler(this);
        // Opened here and closed in onDestroy. userInfoModel is read through this instance.
        realm = Realm.getDefaultInstance();

        // The code below uses the result without a null check, so a record must already exist for
        // the stored account.
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();

        tvTitle.setText(R.string.modify_user_info_title);
        // Gender "1" and "2" pick the label. Any other value leaves the layout's default text.
        if ("1".equals(userInfoModel.getGender())) {
            mTvSex.setText(getString(R.string.modify_user_info_gender_boy));
        } else if ("2".equals(userInfoModel.getGender())) {
            mTvSex.setText(getString(R.string.modify_user_info_gender_girl));
        }
        if (TextUtils.isEmpty(userInfoModel.getNickname())) {
            mTvNameLength.setVisibility(View.GONE);
        } else {
            String nickName = "";
            // The nickname is cut to 10 characters, and the counter shows the length that is
            // displayed. "Alice" gives "5/10", and a 12-character name shows its first 10
            // characters with "10/10".
            if (userInfoModel.getNickname().length() > 10) {
                nickName = userInfoModel.getNickname().substring(0, 10);
            } else {
                nickName = userInfoModel.getNickname();
            }
            mTvNameLength.setText(nickName.length() + "/10");
            mTvNameLength.setVisibility(View.VISIBLE);
            tvNickName.setText(nickName);
        }

        // An empty signature shows a fixed placeholder text and hides the counter.
        if (TextUtils.isEmpty(userInfoModel.getSigntext())) {
            tvSignature.setText("本宝宝正在想一句地表最强的个性签名");
            mTvSignatureLength.setVisibility(View.GONE);
        } else {
            String sign = "";
            // Same rule as the nickname with a limit of 20. A 25-character signature shows 20
            // characters and "20/20".
            if (userInfoModel.getSigntext().length() > 20) {
                sign = userInfoModel.getSigntext().substring(0, 20);
            } else {
                sign = userInfoModel.getSigntext();
            }
            tvSignature.setText(sign);
            mTvSignatureLength.setVisibility(View.VISIBLE);
            mTvSignatureLength.setText(sign.length() + "/20");
        }
        tvBirthday.setText(userInfoModel.getBirthday());
        // The hint appears only when both parts are empty. If just one is set, it is shown with a
        // leading or trailing space.
        if (TextUtils.isEmpty(userInfoModel.getProvince()) && TextUtils.isEmpty(userInfoModel.getCity())) {
            tvCity.setText(getResources().getString(R.string.modify_user_info_city_please_settings));
        } else {
            tvCity.setText(userInfoModel.getProvince() + " " + userInfoModel.getCity());
        }
        String avatar = userInfoModel.getAvatar();

        // Cached for userIsVerify, which checks these two values on every gated tap.
        gender = TextIsNullUtils.stringIsNull(userInfoModel.getGender());
        isVerify = TextIsNullUtils.stringIsNull(userInfoModel.getIs_verify());

        Glide.with(this).load(avatar).into(ivAlbum);
        // Gender "1" hides the signature row completely.
        if ("1".equals(gender)) {
            rltSignature.setVisibility(View.GONE);
        } else {
            rltSignature.setVisibility(View.VISIBLE);
        }
        initFilter();
    }

    /**
     * 广播接收器
     */
    public class SelectedCityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Matches the action registered in initFilter.
            if (action.equals("com.lorrarel.hualanguage.selectedCityActivity")) {
                mCity = intent.getExtras().getString("city");
                mProvince = intent.getExtras().getString("province");
                String adcode = intent.getExtras().getString("adcode");

                // submitType is set before the request, so a successful edit updates the city
                // label from mCity and mProvince. Only the adcode is sent to the server.
                submitType = 3;
                mPresenter.userEditUser(Preferences.getUserToken(), "city", adcode);
            }

        }
    }

    /**
     * 广播接收器
     */
    private void initFilter() {
        // 动态注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lorrarel.hualanguage.selectedCityActivity");
        // From API 33 the receiver must declare whether it is exported. RECEIVER_NOT_EXPORTED
        // limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    private String isVerify;
    private String gender;
    private int vType = 0;
    /**
     * Returns true when the caller may go ahead at once, which is always the case when the URL
     * type is "1". For a verified account with gender "2" it stores type in vType, shows a confirm
     * dialog naming operateType, and returns false. The confirm button then resumes the edit
     * through dialogListener.
     */
    private Boolean userIsVerify(String operateType, int type) {
        if ("1".equals(Preferences.getUrlType())) {
            return true;
        } else {
            vType = type;
            if ("2".equals(gender) && "1".equals(isVerify)) {//女主播 + 认证
                new SimpleDialog(this)
                        .setSimpleDialogId(3)
                        .setSimpleTitle(R.string.sdl_express_title3)
                        .setSimpleMessage(getResources().getString(R.string.dl_verify_anchor) + operateType + getResources().getString(R.string.dl_verify_anchor_tip))
                        .setSimpleButton(3, R.string.dl_btn_cancel)
                        .setOnButtonClickListener(dialogListener)
                        .setSimpleCancelable(false)
                        .setSimpleButton(1, R.string.dl_btn_confirm)
                        .show();
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Opens the picker for one image without the camera. The result returns under PICK_PHOTO.
     */
    private void selectedAlbum() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", false);
        intent.putExtra("do_not_return_data", true);
        intent.putExtra("select_mode", 0);
        intent.putExtra("max_num", 1);
        startActivityForResult(intent, PICK_PHOTO);
    }

    SimpleDialog.OnButtonClickListener dialogListener = new SimpleDialog.OnButtonClickListener() {

        // Only button 1 (confirm) acts. Its vType values 0, 1 and 2 match the types passed by
        // otherViewClick for avatar, nickname and signature.
        @Override
        public void onButtonClick(int dialogId, int whichButton, View v) {
            switch (whichButton) {
                case 1:
                    Intent intent = null;
                    String text = null;
                    String key = null;
                    int requestCode = 0;
                    switch (vType) {
                        case 0:
                            selectedAlbum();
                            break;
                        case 1:
                            intent = new Intent(getApplicationContext(), UpdateUserInfoActivity.class);
                            requestCode = RESULT_INDEX_NICKNAME;
                            text = tvNickName.getText().toString();
                            key = getResources().getString(R.string.user_info_nickname);
                            break;
                        case 2:
                            intent = new Intent(getApplicationContext(), UpdateUserInfoActivity.class);
                            requestCode = RESULT_INDEX_SIGNATURE;
                            text = userInfoModel.getSigntext();
                            key = getResources().getString(R.string.modify_user_info_sign);
                            break;
                    }
                    // The intent stays null for vType 0 because the picker has already been
                    // started.
                    if (intent != null) {
                        intent.putExtra("text", text);
                        intent.putExtra("title", key);
                        intent.putExtra("index", requestCode);
                        startActivityForResult(intent, requestCode);
                    }
                    break;
            }
        }

        @Override
        public void onButtonClick(int dialogId, int whichButton, View v, Serializable result) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch runs inside the try, so a null data or an empty result list is only
        // printed, and super.onActivityResult still runs.
        try {
            //从相册选择图片后
            if (requestCode == PICK_PHOTO) {
                if (resultCode == RESULT_OK) {
                    ArrayList<String> pathList = data.getStringArrayListExtra("picker_result");
                    // Takes the last path. With max_num 1 this is the single picked image.
                    url = pathList.get(pathList.size() - 1);
                    Uri uri = ToolUtils.getStringUri(ModifyUserInfoActivity.this, url);
                    // A null Uri makes startPhotoZoom show a toast instead of cropping.
                    startPhotoZoom(uri);
                }
            } else {
                switch (requestCode) {
                    // The cropped file's path replaces the picked path in url. The handler message
                    // then triggers the upload outside this callback.
                    case UCrop.REQUEST_CROP:
                        final Uri uri = UCrop.getOutput(data);
                        url = uri.getPath();
                        mHandler.sendEmptyMessage(1);
                        break;
                    default:
                        // Crop errors end here. Results without extras return early, which also
                        // skips super.onActivityResult.
                        if (resultCode == UCrop.RESULT_ERROR) {
                            UCrop.getError(data);
                            break;
                        }
                        if (data.getExtras() == null) return;
                        switch (requestCode) {
                            // Nickname and signature results update only the view and the local
                            // DAO. This branch sends no request to the server.
                            case RESULT_INDEX_NICKNAME:
                                type = "nickname";
                                value = data.getExtras().getString("text");
                                tvNickName.setText(value);
                                AppUserInfoDao.get().setNickname(value);
                                break;
                            case RESULT_INDEX_SIGNATURE:
                                type = "signtext";
                                value = data.getExtras().getString("text");
                                tvSignature.setText(value);
                                AppUserInfoDao.get().setSigntext(value);
                                break;
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪工具
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        if (uri != null) {
            // aspectRatioX x比例 / aspectRatioY y比例
            startUCrop(this, uri, 1, 1);
        } else {
            toast(getResources().getString(R.string.modify_user_info_image_tip));
        }
    }

    /**
     * 以指定比例启动单片裁剪
     *
     * @param activity     执行activity
     * @param source       源文件
     * @param aspectRatioX 宽度系数
     * @param aspectRatioY 高度系数
     */
    public void startUCrop(Activity activity, Uri source,
                           float aspectRatioX, float aspectRatioY) {

        // The crop always writes to crop.jpg in the image cache directory. The old file is deleted
        // and recreated so each crop starts from a new file.
        File outFile = new File(Environment.getExternalStorageDirectory() + IBuildConfig.Path.DIR_IMG_CACHE);//裁剪后图片的目录
        final File file = new File(outFile, "crop.jpg");
        if (!outFile.exists()) outFile.mkdirs();

        if (file.exists()) file.delete();
        try {
            file.createNewFile();//创建文件

            // Uri.parse of a bare path gives a Uri with no scheme. uri.getPath() in the crop result
            // branch recovers that path.
            UCrop uCrop = UCrop.of(source, Uri.parse(file.getPath()));
            UCrop.Options options = new UCrop.Options();
            // In UCrop's tab order (scale, rotate, aspect ratio), only the third tab allows
            // gestures.
            options.setAllowedGestures(UCropActivity.NONE, UCropActivity.NONE, UCropActivity.ALL);
            options.setHideBottomControls(false);
            options.setToolbarColor(ActivityCompat.getColor(activity, R.color.pink));
            options.setStatusBarColor(ActivityCompat.getColor(activity, R.color.pink));
            // With free-style crop off and a fixed ratio, the crop box stays at 1:1.
            options.setFreeStyleCropEnabled(false);
            uCrop = uCrop.withOptions(options);
            uCrop = uCrop.withAspectRatio(aspectRatioX, aspectRatioY);
            // The result returns to onActivityResult under UCrop.REQUEST_CROP.
            uCrop.start(activity, UCrop.REQUEST_CROP);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    String avatar = "";

    @Override
    public void onComplete(boolean isSuccess, String params) {
        try {
            JSONObject obj = new JSONObject(params);
            avatar = obj.getString("url");
            type = "avatar";
            value = avatar;
            // Value 2 makes a successful edit fetch the user summary, which reloads the avatar.
            submitType = 2;
            L.e("completeListener --- avatar : " + avatar);
            mPresenter.userEditUser(Preferences.getUserToken(), type, value);
        } catch (JSONException e) {
            e.printStackTrace();

            hideLoading();
        }
    }

    private String birthday = "";

    @Override
    protected void otherViewClick(View view) {
        String text = null;
        String key = null;
        Intent intent = null;
        int requestCode = 0;
        switch (view.getId()) {
            case R.id.rv_head_portrait:
                if (userIsVerify(getResources().getString(R.string.modify_user_info_headview), 0)) {
                    selectedAlbum();
                }
                break;
            case R.id.rlt_nickName:
                if (userIsVerify(getResources().getString(R.string.modify_user_info_nickName), 1)) {
                    intent = new Intent(getApplicationContext(), UpdateUserInfoActivity.class);
                    requestCode = RESULT_INDEX_NICKNAME;
                    text = tvNickName.getText().toString();
                    key = getResources().getString(R.string.modify_user_info_nickName);
                }
                break;
            case R.id.rlt_birthday:
                showDatePickerDialog();
                break;
            case R.id.rlt_signature:
                if (userIsVerify(getResources().getString(R.string.modify_user_info_sign), 2)) {
                    intent = new Intent(getApplicationContext(), UpdateUserInfoActivity.class);
                    requestCode = RESULT_INDEX_SIGNATURE;
                    text = userInfoModel.getSigntext();
                    key = getResources().getString(R.string.modify_user_info_sign);
                }
                break;
            case R.id.rlt_city:
                Intent i = new Intent(getApplicationContext(), SelectedProvincesActivity.class);
                startActivity(i);
                break;
            case R.id.v_back:
                finish();
                break;
        }
        // Shared launch step for the nickname and signature editors. The request code is also sent
        // as the "index" extra.
        if (intent != null) {
            intent.putExtra("text", text);
            intent.putExtra("title", key);
            intent.putExtra("index", requestCode);
            startActivityForResult(intent, requestCode);
        }
    }

    private String mProvince;
    private String mCity;

    /**
     * 选择日期
     */
    private void showDatePickerDialog() {
        // Built once with a full-width window, then reused on every tap.
        if (datePickDialog == null) {
            datePickDialog = new DatePickerDialog(this);//实例化DatePickerDialog
            Window dateWindow = datePickDialog.getWindow();
            datePickDialog.setMode(-1);
            WindowManager.LayoutParams lp = dateWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dateWindow.setAttributes(lp);
            datePickDialog.setOnConfirmCloseListener(new DatePickerDialog.OnConfirmCloseListener() {
                // The dialog reports a start date and an end date. Only the end date is used as
                // the birthday.
                @Override
                public void confirm(Date startDate, Date endDate) {
                    //监听选中的日期 并取得对应的类型 (开始日期 和结束日期)
                    updateBirthDay(endDate);
                }
            });
        }

        // Tapping the birthday row while the dialog is showing closes it.
        if (datePickDialog.isShowing()) {
            datePickDialog.dismiss();
        } else {
            datePickDialog.show();
            // On the first open the picker is seeded from the stored birthday, which may be null.
            // Later opens use the last chosen date.
            if (date == null) {
                date = getBirthDay();
            }
            datePickDialog.setInitDate(date);
        }
    }

    /**
     * 更新生日
     */
    private void updateBirthDay(Date date) {
        // Calendar.MONTH is zero-based, hence the + 1. For 7 March 1999 the month value is 2,
        // which gives "1999-3-7". getBirthDay's yyyy-MM-dd parser still reads this unpadded form.
        this.date = date;
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        int year = instance.get(Calendar.YEAR);
        int day = instance.get(Calendar.DATE);
        int month = instance.get(Calendar.MONTH);
        age = year + "-" + (month + 1) + "-" + day;
        tvBirthday.setText(age);
        // The local store and the label are updated before the request is sent, not in its success
        // callback.
        AppUserInfoDao.get().setBirthday(age);
        mPresenter.userEditUser(Preferences.getUserToken(), "birthday", age);
    }

    /**
     * 获取生日
     */
    private Date getBirthDay() {
        // Returns null when the stored birthday is empty or fails to parse.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = null;
        try {
            if (!TextUtils.isEmpty(userInfoModel.getBirthday())) {
                date = formatter.parse(userInfoModel.getBirthday());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_user_info;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver, drops any pending upload message, and closes Realm. After
        // that, userInfoModel can no longer be read.
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        mHandler.removeCallbacksAndMessages(null);
        if (realm != null) {
            realm.close();
        }
    }

    private Realm realm;

    @Override
    public void userEditUserSuccess(CommonBean data) {
        toast(data.getMsg());
        switch (submitType) {
            case 1:
                tvBirthday.setText(birthday);
                AppUserInfoDao.get().setBirthday(birthday);
                break;
            case 2:
                // Loading stays on until userSummarySuccess or userSummaryFail hides it.
                mPresenter.userSummary(Preferences.getUserToken(), userInfoModel.getUser_id());
                break;
            case 3:
                // Applies the names kept from the broadcast, stores them, and closes both picker
                // screens through AppManager.
                if (TextUtils.isEmpty(mProvince) && TextUtils.isEmpty(mCity)) {
                    tvCity.setText(getResources().getString(R.string.modify_user_info_city_please_settings));
                } else {
                    tvCity.setText(mProvince + " " + mCity);
                }
                AppUserInfoDao.get().setCity(mCity);
                AppUserInfoDao.get().setProvince(mProvince);
                AppManager.getAppManager().finishActivity(SelectedCityActivity.class);
                AppManager.getAppManager().finishActivity(SelectedProvincesActivity.class);
                break;
        }
    }

    @Override
    public void userEditUserFail(CommonBean data) {
        // Hides the loading view that the avatar upload path left showing.
        L.e("userEditUserFail --- status : " + data.getStatus() + " , msg : " + data.getMsg());
        toast(data.getMsg());

        hideLoading();
    }

    @Override
    public void userSummarySuccess(UserLoginBean data) {
        L.e("userSummarySuccess --- getAvatar : " + data.getUser().getAvatar());
        // Shows the server's avatar URL through GlideUtils' default loading and saves it locally.
        GlideUtils.getInstance().loadDefault(this, data.getUser().getAvatar(), ivAlbum);
        AppUserInfoDao.get().setAvatar(data.getUser().getAvatar());

        hideLoading();
    }

    @Override
    public void userSummaryFail(UserLoginBean data) {
        toast(data.getMsg());
        hideLoading();
    }

    @Override
    public void illegalFail(String message) {
        toast(message);
        // Posts an EventMsg of type 2 on the RxBus after showing the message.
        EventMsg eventMsg = new EventMsg();
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }
}
