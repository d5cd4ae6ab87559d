/*
 * Resets a password from a phone number, a verification code and a new password. Tapping the timer
 * label asks the presenter to send a code, and the countdown starts only after the presenter
 * reports success. Submit validates the three fields in order, sends the new password, and closes
 * the screen on success; failures show the server's message.
 */
package com.lorrarel.hualanguage.ui.activity.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.mvp.contract.RecoverContract;
import com.lorrarel.hualanguage.mvp.presenter.RecoverPresenter;
import com.lorrarel.hualanguage.utils.Timepiece;
import com.zenmevik.miaomiao.R;

/**
 * 密码恢复
 */
public class RecoverActivity extends BaseActivity<RecoverPresenter> implements RecoverContract.RecoverView {

    private View v_back;
    private TextView tv_title, tvVerifyTime, vRegisterSubmit;
    private EditText edtPhoneNumber, edtVnumber, edtPassword;
    private LinearLayout vTextClear;
    private Timepiece timepiece;

    /**
     * These hold the trimmed inputs and are refreshed from the edit texts on every click.
     */
    private String phoneNumber = "";
    private String vCode = "";
    private String password = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recover;
    }

    @Override
    protected RecoverPresenter loadPresenter() {
        return new RecoverPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        v_back = findView(R.id.v_back);
        tv_title = findView(R.id.tv_title);
        tvVerifyTime = findView(R.id.tv_verification_time);
        edtPhoneNumber = findView(R.id.edt_phone_number);
        edtVnumber = findView(R.id.edt_verification_number);
        edtPassword = findView(R.id.edt_pwd);
        vRegisterSubmit = findView(R.id.tv_register_submit);
        vTextClear = findView(R.id.v_text_clear);
    }

    @Override
    protected void initListener() {
        v_back.setOnClickListener(this);
        tvVerifyTime.setOnClickListener(this);
        vRegisterSubmit.setOnClickListener(this);
        vTextClear.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_title.setText(R.string.recover_title);

        timepiece = new Timepiece();
        // Binds the countdown to the verification label; it runs only when userVerifyPhoneSuccess
        // starts it.
        timepiece.initTime(tvVerifyTime, this);
    }

    @Override
    protected void otherViewClick(View view) {
        // The fields are read before the switch so each case sees the current text, even cases
        // that do not use it.
        phoneNumber = edtPhoneNumber.getText().toString().trim();
        vCode = edtVnumber.getText().toString().trim();
        password = edtPassword.getText().toString().trim();

        switch (view.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.tv_verification_time:
                // A code request needs only the phone number; without one, the same prompt as
                // submit's first check is shown.
                if (!TextUtils.isEmpty(phoneNumber))
                    mPresenter.userVerifyPhone(phoneNumber, String.valueOf("2"));
                else
                    toast(getResources().getString(R.string.recover_submit_1));
                break;
            case R.id.tv_register_submit:
                if (TextUtils.isEmpty(phoneNumber)) {
                    toast(getResources().getString(R.string.recover_submit_1));
                    return;
                }

                if (TextUtils.isEmpty(vCode)) {
                    toast(getResources().getString(R.string.recover_submit_2));
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    toast(getResources().getString(R.string.recover_submit_3));
                    return;
                }

                // Passwords of five characters or fewer are rejected: "abc12" fails this check,
                // while "abc123" passes.
                if (password.length() <= 5) {
                    toast(getResources().getString(R.string.recover_submit_4));
                    return;
                }

                // The form has one password field, so the same value is sent as both the new
                // password and its confirmation.
                mPresenter.userLostPwd(phoneNumber, vCode, password, password);
                break;
            case R.id.v_text_clear:
                // Clears only the phone number field; the code and password are left as they are.
                edtPhoneNumber.setText("");
                break;
        }
    }

    /**
     * Starts the countdown only after the server accepts the code request, so a failed request
     * leaves the label as it was.
     */
    @Override
    public void userVerifyPhoneSuccess(CommonBean bean) {
        timepiece.run();
    }

    @Override
    public void userVerifyPhoneFail(CommonBean bean) {
        toast(bean.getMsg());
    }

    @Override
    public void userLostPwdSuccess(CommonBean commonBean) {
        toast(commonBean.getMsg());
        // The screen closes once the reset succeeds, after showing the server's message.
        finish();
    }

    @Override
    public void userLostPwdFail(CommonBean commonBean) {
        toast(commonBean.getMsg());
    }

    @Override
    public void illegalFail(String result) {
        this.toast(result);
    }
}
