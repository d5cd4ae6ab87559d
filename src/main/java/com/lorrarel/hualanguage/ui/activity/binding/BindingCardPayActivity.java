/*
 * Lets the user bind a bank card: the holder name and card number come from two text fields, and
 * the bank name comes from a spinner filled with the "banklist" intent extra. TextWatchers on the
 * two text fields track whether each has text and toggle the submit button through
 * updateSubmitState, and the spinner plays no part in that state. initData pre-fills the fields
 * from the bankname, banktruename and bankno extras. On submit, the selected bank, the trimmed
 * name and the trimmed number are checked and passed to BindCardPayPresenter with the user token.
 * Success and failure both show the server message, and success also closes the screen.
 */
package com.lorrarel.hualanguage.ui.activity.binding;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.BindCardPayContract;
import com.lorrarel.hualanguage.mvp.presenter.BindCardPayPresenter;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;

public class BindingCardPayActivity extends BaseActivity<BindCardPayPresenter> implements BindCardPayContract.BindCardPayView {

    private final String TAG = BindingCardPayActivity.class.getSimpleName();
    private EditText etNickName, etBankCard;
    private TextView tv_title,tv_submit;
    private View v_back;
    private Spinner spBankName;
    /**
     * These start as the intent extras; bankName is then overwritten by each spinner selection,
     * and all three are read again from the views on submit.
     */
    private String bankName;
    private String banktruename;
    private String bankno;

    @Override
    protected BindCardPayPresenter loadPresenter() {
        return new BindCardPayPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        v_back = findView(R.id.v_back);
        tv_title = findView(R.id.tv_title);
        etNickName = findView(R.id.et_nick_name);
        etBankCard = findView(R.id.et_bank_card);
        tv_submit = findView(R.id.tv_submit);
        spBankName = findView(R.id.sp_bank_name);
    }

    @Override
    protected void initListener() {
        v_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        etNickName.addTextChangedListener(nickNameWatcher);
        etBankCard.addTextChangedListener(bankCardWatcher);
    }

    /**
     * Despite the names, true means the field has text, and the button needs both to be true.
     */
    Boolean nickNameIsNull = false;
    Boolean bankCardIsNull = false;
    TextWatcher nickNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Checks the raw length, so a field of spaces counts as filled here even though submit
            // trims it.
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

    TextWatcher bankCardWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.length() > 0){
                //有内容
                bankCardIsNull = true;
            }else {
                //内容为null
                bankCardIsNull = false;
            }
            updateSubmitState();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Only the name and card number fields decide whether submit is enabled; the chosen bank is
     * not checked here.
     */
    private void updateSubmitState(){
        if (nickNameIsNull && bankCardIsNull){
            tv_submit.setBackgroundResource(R.drawable.gradient_ac30de_db4ac8_y30);
            tv_submit.setEnabled(true);
        }else {
            tv_submit.setBackgroundResource(R.drawable.fillet_solid_9b9b9b_y30);
            tv_submit.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        tv_title.setText(R.string.app_bind_bank_card);
        // Disabled up front; the branch below sets the final state from the extras.
        tv_submit.setEnabled(false);

        bankName = getIntent().getStringExtra("bankname");
        banktruename = getIntent().getStringExtra("banktruename");
        bankno = getIntent().getStringExtra("bankno");


        ArrayList<String> bankList = getIntent().getStringArrayListExtra("banklist");

        // All three extras must be non-empty, even though bankname has no text field of its own.
        // If any one is missing, neither text field is filled and the button stays grey and
        // disabled.
        if (!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(banktruename) && !TextUtils.isEmpty(bankno)){
            etNickName.setText(banktruename);
            etBankCard.setText(bankno);
            tv_submit.setBackgroundResource(R.drawable.gradient_ac30de_db4ac8_y30);
            tv_submit.setEnabled(true);

        }else {
            tv_submit.setBackgroundResource(R.drawable.fillet_solid_9b9b9b_y30);
            tv_submit.setEnabled(false);

        }


        // The spinner lists bankList in the given order, and the bankname extra is not used to
        // preselect an entry.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(BindingCardPayActivity.this, android.R.layout.simple_spinner_dropdown_item, bankList);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spBankName.setAdapter(adapter);

        spBankName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the text of the picked entry; submit reads the spinner again, so this
                // value is replaced there.
                bankName = spBankName.getItemAtPosition(position).toString();
                L.e("spBankName --- bankName : "+bankName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing when nothing is selected
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_card;
    }

    @Override
    protected void otherViewClick(View view) {
        switch (view.getId()){
            case R.id.tv_submit:
                // Takes the current spinner entry rather than the stored bankName.
                bankName = spBankName.getSelectedItem().toString();
                banktruename = etNickName.getText().toString().trim();
                // Because of trimming, "  " in the card field enables the button through the
                // watcher (length 2) but becomes empty here, so nothing is sent.
                bankno = etBankCard.getText().toString().trim();
                if (!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(banktruename) && !TextUtils.isEmpty(bankno)){
                    // The last argument is always an empty string.
                    mPresenter.integralBindCardPay(Preferences.getUserToken(),bankName,banktruename,bankno,"");
                }

                break;
            case R.id.v_back:
                onBackPressed();
                break;

        }
    }

    @Override
    public void integralBindCardPaySuccess(CommonBean bean) {
        // Unlike the Alipay screen, success shows the server's message before closing.
        toast(bean.getMsg());
        finish();
    }

    @Override
    public void integralBindCardPayFail(CommonBean bean) {
        toast(bean.getMsg());
    }

    @Override
    public void illegalFail(String msg) {
        toast(msg);
        EventMsg eventMsg = new EventMsg();
        // Posts an EventMsg of type 2 on the RxBus after the toast, as the other screens in this
        // package do in illegalFail.
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }
}
