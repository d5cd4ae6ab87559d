/*
 * Edits one profile text field and returns the saved value. initData picks the field name and
 * length limit from the "index" extra, fills the editor and sets the "n/max" counter, which the
 * text watcher then keeps current. The right-hand button trims the input, rejects an empty value
 * and sends the token, field and value through the presenter. Only the success callback closes the
 * screen with RESULT_OK; failures show a toast and leave the editor open.
 */
package com.lorrarel.hualanguage.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.UpdateUserInfoContract;
import com.lorrarel.hualanguage.mvp.presenter.UpdateUserInfoPresenter;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

/**
 * 修改单项资料界面: edits the nickname or the signature that ModifyUserInfoActivity hands over.
 * Extras: "text" (the current value), "title" and "index", the request code, which names the
 * field (RESULT_INDEX_NICKNAME or RESULT_INDEX_SIGNATURE). The saved value goes back as "text".
 */
public class UpdateUserInfoActivity extends BaseActivity<UpdateUserInfoPresenter> implements UpdateUserInfoContract.UpdateUserInfoView {
    private LinearLayout vBack;
    private TextView tvTitle, tvRight, tvLength;
    private EditText etContext;

    /**
     * The field sent to user_edituser, the same names ModifyUserInfoActivity stores.
     */
    private String field;
    /**
     * The trimmed text of the last request sent. It is set before the presenter call so that
     * userEditUserSuccess can return it in the "text" extra.
     */
    private String value;
    /**
     * ModifyUserInfoActivity shows the nickname as "n/10" and the signature as "n/20".
     */
    private int maxLength;

    @Override
    protected UpdateUserInfoPresenter loadPresenter() {
        return new UpdateUserInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_user_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        vBack = findView(R.id.v_back);
        tvTitle = findView(R.id.tv_title);
        tvRight = findView(R.id.tv_right);
        tvLength = findView(R.id.tv_length);
        etContext = findView(R.id.et_context);
    }

    @Override
    protected void initListener() {
        vBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        etContext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. The LengthFilter caps the text, so the count never
                // exceeds maxLength; for example, three characters in a nickname show "3/10".
                tvLength.setText(s.length() + "/" + maxLength);
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra reads as 0. Every index other than RESULT_INDEX_SIGNATURE, 0 included,
        // edits the nickname.
        int index = intent.getIntExtra("index", 0);
        if (index == ModifyUserInfoActivity.RESULT_INDEX_SIGNATURE) {
            field = "signtext";
            maxLength = 20;
        } else {
            field = "nickname";
            maxLength = 10;
        }
        tvTitle.setText(intent.getStringExtra("title"));

        // The filter is set before setText, so an incoming value longer than the limit is cut. A
        // 12-character nickname keeps its first 10 characters.
        etContext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        String text = intent.getStringExtra("text");
        if (!TextUtils.isEmpty(text)) {
            etContext.setText(text);
            // Puts the caret after the existing text so typing appends to it.
            etContext.setSelection(etContext.getText().length());
        }
        // Needed when the "text" extra is empty: setText is skipped, the watcher never fires, and
        // the counter would stay blank instead of showing "0/10" or "0/20".
        tvLength.setText(etContext.getText().length() + "/" + maxLength);
    }

    @Override
    protected void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.tv_right:
                // Trimming means input of only spaces counts as empty, and the value sent carries
                // no surrounding spaces.
                value = etContext.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    toast(R.string.update_user_info_empty);
                    return;
                }
                // The screen stays open until the presenter calls back.
                mPresenter.userEditUser(Preferences.getUserToken(), field, value);
                break;
            default:
                break;
        }
    }

    /**
     * The caller reads the new value from the "text" extra and stores it itself.
     */
    @Override
    public void userEditUserSuccess(CommonBean data) {
        L.e("userEditUserSuccess --- status : " + data.getStatus());
        toast(data.getMsg());
        Intent intent = new Intent();
        // Sends back the value that was submitted, not the editor's current text.
        intent.putExtra("text", value);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void userEditUserFail(CommonBean data) {
        L.e("userEditUserFail --- status : " + data.getStatus() + " , msg : " + data.getMsg());
        toast(data.getMsg());
    }

    @Override
    public void illegalFail(String message) {
        toast(message);
        EventMsg msgEvent = new EventMsg();
        // Shows the message and posts an EventMsg of type 2 on the RxBus. This screen itself stays
        // open.
        msgEvent.setEnentType(2);
        RxBus.getIntanceBus().post(msgEvent);
    }
}
