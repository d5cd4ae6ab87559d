/*
 * Drives the login screen for phone-and-password login and for QQ or WeChat login, then hands the
 * account the server returns to LoginController for the IM login. A password login runs
 * otherViewClick, then isEmpty, then the presenter's userLogin, and ends in userLoginSuccess or
 * userLoginFail. A third-party login runs login(platform) through LoginApi into
 * onThirdLoginComplete. That method fills modifyThirdUserInfoBean and asks the presenter whether
 * the account is registered. userIsRegisterSuccess then either calls userThirdLogin with that bean
 * or opens ModifyThirdUserInfoActivity with it, so it relies on onThirdLoginComplete having run
 * first.
 */
package com.lorrarel.hualanguage.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.ModifyThirdUserInfoBean;
import com.lorrarel.hualanguage.bean.UserIsRegisterBean;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.config.preference.Position;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.db.AppUserInfoDao;
import com.lorrarel.hualanguage.http.IHttp;
import com.lorrarel.hualanguage.mvp.contract.LoginContract;
import com.lorrarel.hualanguage.mvp.presenter.LoginPresenter;
import com.lorrarel.hualanguage.sharesdk.LoginApi;
import com.lorrarel.hualanguage.sharesdk.OnLoginListener;
import com.lorrarel.hualanguage.ui.activity.register.ModifyThirdUserInfoActivity;
import com.lorrarel.hualanguage.ui.activity.register.RecoverActivity;
import com.lorrarel.hualanguage.ui.activity.register.RegisterActivity;
import com.lorrarel.hualanguage.utils.DeviceUtils;
import com.lorrarel.hualanguage.utils.DeviceUuidFactory;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.ToolUtils;
import com.lorrarel.hualanguage.utils.Utils;
import com.zenmevik.miaomiao.R;

import io.realm.Realm;

/**
 * Receives LoginApi results through OnLoginListener and presenter results through
 * LoginContract.LoginView; both feed the same loading indicator and the same persist-then-IM-login
 * steps.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements OnLoginListener, LoginContract.LoginView {

    /**
     * 授权管理-qq
     */
    private static final int AUTHORIZATION_MANAGE_QQ = 0;
    /**
     * 授权管理-wx
     */
    private static final int AUTHORIZATION_MANAGE_WX = 1;

    //三方登录
    private LinearLayout mLLThirdLogin;
    //qq
    private LinearLayout img_qq_login;
    //wx
    private LinearLayout img_wx_login;
    //电话号码
    private EditText edtPhoneNumber;
    //密码
    private EditText edtPassword;
    //提交
    private TextView tvLoginSubmit;
    //忘记密码
    private TextView tv_login;
    //注册
    private TextView tv_register;
    //电话中清除
    private LinearLayout v_text_clear;

    //手机号
    private String phoneNumber;
    //新密码
    private String newPassword;

    //定位
    private Position position;

    /**
     * Opened in initData and closed in onDestroy, so its lifetime matches the activity's.
     */
    private Realm realm;

    /**
     * Holds the third-party profile built in onThirdLoginComplete until the registration answer
     * arrives. It is then either read for userThirdLogin or passed as an Intent extra, which
     * requires it to be Parcelable or Serializable.
     */
    private ModifyThirdUserInfoBean modifyThirdUserInfoBean;


    @Override
    protected LoginPresenter loadPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mLLThirdLogin = (LinearLayout) findView(R.id.ll_third_login);
        img_qq_login = (LinearLayout) findView(R.id.img_qq_login);
        img_wx_login = (LinearLayout) findView(R.id.img_wx_login);
        edtPhoneNumber = (EditText) findView(R.id.edt_phone_number);
        edtPassword = (EditText) findView(R.id.edt_psd);
        tvLoginSubmit = (TextView) findView(R.id.tv_login_submit);
        tv_login = (TextView) findView(R.id.tv_login);
        tv_register = (TextView) findView(R.id.tv_register);
        v_text_clear = (LinearLayout) findView(R.id.v_text_clear);
        mLLThirdLogin.setVisibility(IHttp.CHANGE_BASE_URL ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener() {
        img_qq_login.setOnClickListener(this);
        img_wx_login.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tvLoginSubmit.setOnClickListener(this);
        v_text_clear.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Supplies the longitude, latitude and city code sent with the third-party login in
        // userIsRegisterSuccess.
        position = Position.getInstance(this);
        realm = Realm.getDefaultInstance();
    }


    /**
     * 开始登录
     */
    private void login(int authorizationManage) {
        LoginApi api = new LoginApi();
        //设置登录的平台后执行登录的方法
        api.setPlatform(authorizationManage == AUTHORIZATION_MANAGE_QQ ? QQ.NAME : Wechat.NAME);
        // The activity is the OnLoginListener, so the outcome comes back through
        // onThirdLoginComplete or onThirdLoginError.
        api.login(LoginActivity.this, this);
    }

    @Override
    protected void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_qq_login:
                // The loading indicator stays up across the whole third-party flow. Each failure
                // callback and the not-registered branch hide it, and userThirdLoginSuccess hides
                // it when the server login returns.
                showLoading();
                login(AUTHORIZATION_MANAGE_QQ);
                break;

            case R.id.img_wx_login:
                showLoading();
                login(AUTHORIZATION_MANAGE_WX);
                break;

            //忘记密码
            case R.id.tv_login:
                startActivity(new Intent(this, RecoverActivity.class));
                break;

            //登录
            case R.id.tv_login_submit:
                // isEmpty also copies the trimmed inputs into phoneNumber and newPassword, so it
                // must run before userLogin reads those fields.
                if (!isEmpty()) {
                    L.e(" Utils.getPhoneVersion() : " + Utils.getPhoneVersion() + " , Utils.getSystemModel() : " + Utils.getSystemModel() + " , Utils.getAppVersionName() : " + Utils.getAppVersionName(this));
                    // Device identifiers, app metadata and version strings are sent along with the
                    // credentials; the answer arrives in userLoginSuccess or userLoginFail.
                    mPresenter.userLogin(phoneNumber, newPassword, Utils.getIMEI(this), Utils.getIMSI(this), ToolUtils.getAppMetaData(this), Utils.getPhoneVersion(), Utils.getSystemModel(), Utils.getAppVersionName(this));
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.v_text_clear:
                edtPhoneNumber.setText("");
                break;
            default:
        }
    }


    /**
     * 是否为空
     *
     * @return boolean
     */
    private boolean isEmpty() {
        // Returns true when either trimmed field is empty and toasts which one is missing. The
        // phone is checked first, so with both fields empty only the phone message shows.
        // Whitespace-only input such as "  " trims to empty and counts as missing.
        phoneNumber = edtPhoneNumber.getText().toString().trim();
        newPassword = edtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            toast(getResources().getString(R.string.login_edit_phone_number));
            return true;
        }
        if (TextUtils.isEmpty(newPassword)) {
            toast(getResources().getString(R.string.login_edit_psd));
            return true;
        }
        // The soft keyboard is hidden only for valid input; getSystemService may return null,
        // hence the check.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        return false;
    }

    @Override
    public void onThirdLoginComplete(String type, PlatformDb db) {
        String sex;
        // Gender maps to "1" for "m", to "2" for any other non-empty value, and to "1" when the
        // platform gave none. For example, "f" gives "2".
        if (!TextUtils.isEmpty(db.getUserGender())) {
            sex = "m".equals(db.getUserGender()) ? "1" : "2";
        } else {
            sex = "1";
        }
        String headPic = db.getUserIcon();
        String openID = db.getUserId();
        String nickName = db.getUserName();
        // unionid starts as the literal string "unionid" and keeps it unless the platform data
        // supplies a non-empty value.
        String unionid = "unionid";
        // For WeChat, openID is replaced by the data's unionid value and unionid keeps the
        // literal. For any other type, openID stays the platform user id and unionid comes from
        // the data, falling back to the literal when empty.
        if ("Wechat".equals(type.toString())) {
            openID = db.get("unionid");
        } else {
            unionid = db.get("unionid");
            if (TextUtils.isEmpty(unionid)) {
                unionid = "unionid";
            }
        }

        L.e("openId : " + openID);
        // typename is "weixin" only when type equals "Wechat", otherwise "qq"; it is sent to the
        // server together with openID.
        String typename = "";
        if ("Wechat".equals(type.toString())) {
            typename = "weixin";
        } else {
            typename = "qq";
        }
        modifyThirdUserInfoBean = new ModifyThirdUserInfoBean();
        modifyThirdUserInfoBean.setUserGender(sex);
        modifyThirdUserInfoBean.setUserIcon(headPic);
        modifyThirdUserInfoBean.setUserId(openID);
        modifyThirdUserInfoBean.setUserName(nickName);
        modifyThirdUserInfoBean.setUnionId(unionid);
        modifyThirdUserInfoBean.setType(typename);
        // The bean is stored before this call because userIsRegisterSuccess reads it when the
        // answer arrives.
        mPresenter.userIsRegister(openID, typename);
    }


    @Override
    public void onThirdLoginError(String text) {
        toast(text);
        // isFinishing guards hideLoading so the indicator is not touched while the activity is
        // closing.
        if (!isFinishing()) {
            hideLoading();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        if (realm != null) {
            realm.close();
        }
    }

    private final String TAG = LoginActivity.class.getSimpleName();


    @Override
    public void userIsRegisterSuccess(UserIsRegisterBean userIsRegisterBean) {
        L.e("userIsRegisterSuccess --- status : " + userIsRegisterBean.getStatus() + " , getIsRegister : " + userIsRegisterBean.getIsRegister());

        // Only the exact string "true" takes the direct third-party login path. Any other value,
        // including null, opens ModifyThirdUserInfoActivity with the collected profile.
        if ("true".equals(userIsRegisterBean.getIsRegister())) {
            // If either device check reports true, the toast is shown and the flow stops before
            // any login request.
            if (DeviceUtils.checkIsNotRealPhoneAccordingCpu() || DeviceUtils.notHasLightSensorManager(this)) {
                toast("虚拟机器不允许注册");
                if (!isFinishing()) {
                    hideLoading();
                }
                return;
            }
            // A per-device UUID from DeviceUuidFactory is sent along with the location and device
            // data.
            DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(LoginActivity.this);
            String uuid = deviceUuidFactory.getUuid().toString();
            // Longitude and latitude become strings by concatenation; the answer arrives in
            // userThirdLoginSuccess or userThirdLoginFail.
            mPresenter.userThirdLogin(modifyThirdUserInfoBean.getType(), modifyThirdUserInfoBean.getUserId(), modifyThirdUserInfoBean.getUnionId(), modifyThirdUserInfoBean.getUserGender(), modifyThirdUserInfoBean.getUserIcon(), modifyThirdUserInfoBean.getUserName(), ToolUtils.getIMEI(this), ToolUtils.getIMSI(this), ToolUtils.getAppMetaData(this), "", position.getLng() + "", position.getLat() + "", position.getCityCode(), Utils.getPhoneVersion(), Utils.getSystemModel(), Utils.getAppVersionName(LoginActivity.this), uuid);
        } else {
            if (!isFinishing()) {
                hideLoading();
            }
            Intent intent = new Intent(this, ModifyThirdUserInfoActivity.class);
            intent.putExtra("modifyThirdUserInfoBean", modifyThirdUserInfoBean);
            startActivity(intent);
        }

    }

    @Override
    public void userIsRegisterFail(UserIsRegisterBean userIsRegisterBean) {
        L.e("userIsRegisterFail --- status : " + userIsRegisterBean.getStatus() + " , msg : " + userIsRegisterBean.getMsg());
        toast(userIsRegisterBean.getMsg());
        if (!isFinishing()) {
            hideLoading();
        }
    }

    @Override
    public void userLoginSuccess(UserLoginBean userLoginBean) {
        // Reads the user id and IM token, stores the user in AppUserInfoDao and the session token
        // in Preferences, then starts the IM login. The LoginController finishes this activity
        // once the IM login succeeds.
        String user_id = userLoginBean.getUser().getUser_id();
        String IMToken = userLoginBean.getUser().getImtoken();
        L.e("userLoginBean.getStatus : " + userLoginBean.getStatus());
        AppUserInfoDao.get().updateUserInfo(userLoginBean.getUser());
        Preferences.saveUserToken(userLoginBean.getToken());
        // 云信登录
        LoginController controller = new LoginController(this);
        controller.login(user_id, IMToken);

    }

    @Override
    public void userLoginFail(UserLoginBean userLoginBean) {
        L.e("status : " + userLoginBean.getStatus() + " , msg : " + userLoginBean.getMsg());
        toast(userLoginBean.getMsg());
    }

    @Override
    public void userThirdLoginSuccess(UserLoginBean userLoginBean) {
        // The third-party path showed the loading indicator in otherViewClick, so it is hidden
        // here before the same persist-then-IM-login steps as userLoginSuccess.
        if (!isFinishing()) {
            hideLoading();
        }
        L.e("userThirdLoginSuccess --- status : " + userLoginBean.getStatus());

        String user_id = userLoginBean.getUser().getUser_id();
        String IMToken = userLoginBean.getUser().getImtoken();

        AppUserInfoDao.get().updateUserInfo(userLoginBean.getUser());
        Preferences.saveUserToken(userLoginBean.getToken());
        // 云信登录
        LoginController controller = new LoginController(this);
        controller.login(user_id, IMToken);
    }

    @Override
    public void userThirdLoginFail(UserLoginBean userLoginBean) {
        if (!isFinishing()) {
            hideLoading();
        }
        L.e("userThirdLoginFail --- status : " + userLoginBean.getStatus() + " , msg : " + userLoginBean.getMsg());
        toast(userLoginBean.getMsg());
    }

    @Override
    public void illegalFail(String errMsg) {
        toast(errMsg);
        if (!isFinishing()) {
            hideLoading();
        }
    }

}
