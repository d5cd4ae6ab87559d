/*
 * Lets the user enter and submit an Alipay account and a name, bound through BindAliPayPresenter
 * with the user token. Two TextWatchers record whether each field has text and call
 * updateSubmitState, which enables the submit button with the gradient background only when both
 * fields do, and otherwise disables it with the grey background. initData pre-fills both fields
 * from the intent extras and sets the first button state. A submit click re-checks both strings
 * before calling the presenter, and on success the screen shows a toast and closes.
 */
package com.lorrarel.hualanguage.ui.activity.binding;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.BindAiPayContract;
import com.lorrarel.hualanguage.mvp.presenter.BindAliPayPresenter;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

public class BindingAliPayActivity extends BaseActivity<BindAliPayPresenter> implements BindAiPayContract.BindAiPayView {
    private final String TAG = BindingAliPayActivity.class.getSimpleName();
    private EditText et_alipay,et_nick_name;
    private TextView tv_title,tv_submit;
    private View v_back;


    @Override
    protected BindAliPayPresenter loadPresenter() {
        return new BindAliPayPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        v_back = findView(R.id.v_back);
        tv_title = findView(R.id.tv_title);
        et_alipay = findView(R.id.et_alipay);
        et_nick_name = findView(R.id.et_nick_name);
        tv_submit = findView(R.id.tv_submit);
    }

    @Override
    protected void initListener() {
        v_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        et_alipay.addTextChangedListener(alipayWatcher);
        et_nick_name.addTextChangedListener(nickNameWatcher);
    }
    /**
     * Despite their names, these are true when the field has text and false when it is empty;
     * updateSubmitState needs both to be true.
     */
    Boolean nickNameIsNull = false;
    Boolean alipayIsNull = false;
    TextWatcher nickNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Runs on every edit, including deleting the last character, so the button follows the
            // field as the user types.
            if (charSequence.length() > 0){
                //有内容
                nickNameIsNull = true;
            }else {
                //内容为null
                nickNameIsNull = false;
            }
            updateSubmitState();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    TextWatcher alipayWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.length() > 0){
                //有内容
                alipayIsNull = true;
            }else {
                //内容为null
                alipayIsNull = false;
            }
            updateSubmitState();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Keeps the background and the enabled state together: both fields filled gives the gradient
     * and an enabled button, and any empty field gives the grey background and a disabled button.
     */
    private void updateSubmitState(){
        if (nickNameIsNull && alipayIsNull){
            tv_submit.setBackgroundResource(R.drawable.gradient_ac30de_db4ac8_y30);
            tv_submit.setEnabled(true);
        }else {
            tv_submit.setBackgroundResource(R.drawable.fillet_solid_9b9b9b_y30);
            tv_submit.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        tv_title.setText(R.string.app_bind_ali_pay);

        // Either extra may be missing, and TextUtils.isEmpty treats null and "" alike, so a
        // missing value leaves its field blank.
        String alipayStr = getIntent().getStringExtra("alipay_account");
        String alipayName = getIntent().getStringExtra("alipay_name");


        // These locals shadow the fields of the same names: they only decide the button state
        // below, while the fields change through the watchers.
        boolean alipayIsNull = false;
        boolean nickNameIsNull = false;
        if (!TextUtils.isEmpty(alipayStr)){
            et_alipay.setText(alipayStr);
            alipayIsNull = true;
        }

        if (!TextUtils.isEmpty(alipayName)){
            et_nick_name.setText(alipayName);
            nickNameIsNull = true;
        }

        // The same rule as updateSubmitState applies; for example, an account given with no name
        // leaves the button grey and disabled.
        if (alipayIsNull && nickNameIsNull){
            tv_submit.setEnabled(true);
            tv_submit.setBackgroundResource(R.drawable.gradient_ac30de_db4ac8_y30);
        }else {
            tv_submit.setEnabled(false);
            tv_submit.setBackgroundResource(R.drawable.fillet_solid_9b9b9b_y30);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_alipay;
    }

    @Override
    protected void otherViewClick(View view) {
        switch (view.getId()){
            case R.id.tv_submit:
                String alipa_account = et_alipay.getText().toString();
                String authname = et_nick_name.getText().toString();
                // This second check at click time uses the untrimmed text, so a field holding only
                // spaces still counts as filled.
                if (!TextUtils.isEmpty(alipa_account) && !TextUtils.isEmpty(authname)){
                    mPresenter.integralBindAlipay(Preferences.getUserToken(),alipa_account,authname);
                }
                break;
            case R.id.v_back:
                onBackPressed();
                break;

        }
    }

    @Override
    public void integralBindAlipaySuccess(CommonBean bean) {
        L.e("integralBindAlipaySuccess --- commonBean.getStatus() : "+bean.getStatus());
        // Shows the local bind-success string rather than the server message, then closes the
        // screen.
        toast(getString(R.string.app_bind_success));
        finish();
    }

    @Override
    public void integralBindAlipayFail(CommonBean bean) {
        toast(bean.getMsg());
    }

    @Override
    public void illegalFail(String msg) {
        toast(msg);
        EventMsg eventMsg = new EventMsg();
        // Posts an EventMsg of type 2 on the RxBus after the toast.
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }
}
