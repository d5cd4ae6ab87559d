/*
 * Runs the registration screen. Each click reads the trimmed phone, code and password fields, then
 * asks the presenter to send a code or to check one, and the presenter answers through the
 * contract callbacks. When a code is sent, the Timepiece countdown starts on the code button. When
 * a code checks out, the phone, code and password go to AddUserInfoActivity and this screen
 * closes. The three string fields are refreshed on every click and read again in the success
 * callback, so the callback sees what was typed at the last click.
 */
package com.lorrarel.hualanguage.ui.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.mvp.contract.RegisterContract;
import com.lorrarel.hualanguage.mvp.presenter.RegisterPresenter;
import com.lorrarel.hualanguage.ui.activity.webview.HlWebviewActivity;
import com.lorrarel.hualanguage.utils.Timepiece;
import com.zenmevik.miaomiao.R;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.RegisterView{

    private EditText edtPhoneNumber;
    /**
     * Holds the trimmed text from the last click. It starts empty so the emptiness checks in
     * userCheckVerifyCodeSuccess fail until a click has stored real values.
     */
    private String phoneNumber = "";
    private TextView tvVerifyTime;
    private TextView tv_hint1 ; // 用户使用协议
    private TextView tv_hint2 ; // 用户注册协议
    /**
     * Bound to tvVerifyTime in initData. It is only started from userVerifyPhoneSuccess, once the
     * server has confirmed the code was sent.
     */
    private Timepiece timepiece;
    private EditText edtVnumber;
    private String vCode = "";
    private EditText edtPassword;
    private String password = "";
    private TextView vRegisterSubmit;
    private LinearLayout v_text_clear;
    private TextView tv_login;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected RegisterPresenter loadPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_login = (TextView) findView(R.id.tv_login);
        tvVerifyTime = (TextView) findView(R.id.tv_verification_time);
        edtPhoneNumber = (EditText) findView(R.id.edt_phone_number);
        edtVnumber = (EditText) findView(R.id.edt_verification_number);
        edtPassword = (EditText) findView(R.id.edt_pwd);
        vRegisterSubmit = (TextView) findView(R.id.tv_register_submit);
        tv_hint1 = (TextView) findView(R.id.tv_hint1);
        tv_hint2 = (TextView) findView(R.id.tv_hint2);
        v_text_clear = (LinearLayout) findView(R.id.v_text_clear);
    }

    @Override
    protected void initListener() {
        tvVerifyTime.setOnClickListener(this);
        vRegisterSubmit.setOnClickListener(this);
        tv_hint1.setOnClickListener(this);
        tv_hint2.setOnClickListener(this);
        v_text_clear.setOnClickListener(this);
        tv_login.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Needs tvVerifyTime already found by initView. timepiece stays null until this runs, and
        // userVerifyPhoneSuccess calls run() on it.
        timepiece = new Timepiece();
        timepiece.initTime(tvVerifyTime, this);
    }

    @Override
    protected void otherViewClick(View v) {
        // All three fields are read before the switch, even for clicks that do not use them, so
        // the later callbacks work with the values from this click.
        phoneNumber = edtPhoneNumber.getText().toString().trim();
        vCode = edtVnumber.getText().toString().trim();
        password = edtPassword.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_verification_time:
                if (!TextUtils.isEmpty(phoneNumber)){
                    // Only asks for a code. The countdown does not start here; it waits for the
                    // success callback, so a failed request leaves the button usable.
                    mPresenter.userVerifyPhone(phoneNumber, String.valueOf("1"));
                }else {
                    toast(getResources().getString(R.string.register_submit_1));
                }
                break;
            case R.id.tv_register_submit:

                // Checks run in the order phone, code, password and stop at the first empty one.
                // For example, with phone and code filled but the password blank,
                // register_submit_2 is shown and nothing is sent. The password is not sent for
                // checking; it is carried forward on success.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (!TextUtils.isEmpty(vCode)){
                        if (!TextUtils.isEmpty(password)) {
                            mPresenter.userCheckVerifyCode(phoneNumber, vCode);
                        }else {
                            toast(getResources().getString(R.string.register_submit_2));

                        }
                    }else {
                        toast(getResources().getString(R.string.register_submit_3));

                    }
                }else {
                    toast(getResources().getString(R.string.register_submit_1));

                }
                break;
            case R.id.tv_hint1:
                Bundle bundle1 = new Bundle();
                Intent intent1 = new Intent(this, HlWebviewActivity.class);
                bundle1.putString("url", "http://m.hostsite.example/index.php?m=about_agreement");
                bundle1.putString("title", "用户使用");
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.tv_hint2:
                Bundle bundle2 = new Bundle();
                Intent intent2 = new Intent(this, HlWebviewActivity.class);
                bundle2.putString("url", "http://m.hostsite.example/index.php?m=about_register");
                bundle2.putString("title", "用户协议");
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            // Clears only the phone field; the code and password stay as typed.
            case R.id.v_text_clear:
                edtPhoneNumber.setText("");
                break;
            // Closes this screen and returns to whatever lies beneath it.
            case R.id.tv_login:
                finish();
                break;

        }
    }

    @Override
    public void userCheckVerifyCodeSuccess(CommonBean commonBean) {
        // Re-checks the stored phone and code before moving on. The password is passed without a
        // check because the click handler already required it.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(vCode)){
            Intent intent = new Intent(this, AddUserInfoActivity.class);
            intent.putExtra("phoneNumber",phoneNumber);
            intent.putExtra("vCode",vCode);
            intent.putExtra("password",password);
            startActivity(intent);
            // Finishing removes the registration screen, so Back on the next screen does not
            // return here.
            finish();
        }
    }

    @Override
    public void userCheckVerifyCodeFail(CommonBean commonBean) {
        toast(commonBean.getMsg());
    }

    @Override
    public void userVerifyPhoneSuccess(CommonBean commonBean) {
        timepiece.run();
    }

    @Override
    public void userVerifyPhoneFail(CommonBean commonBean) {
        toast(commonBean.getMsg());
    }

    /**
     * Only shows the message; no state is reset.
     */
    @Override
    public void illegalFail(String msg) {
        toast(msg);
    }

}
