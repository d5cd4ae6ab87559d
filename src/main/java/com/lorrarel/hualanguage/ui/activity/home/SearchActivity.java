/*
 * Lets the user type a keyword and submit it with the search button or the keyboard's search
 * action, then asks the presenter to run the search with the stored user token. keyWord is the
 * state shared across the round trip: searchKeyWord saves it when the request is sent, and
 * userSearchSuccess later reads it to open the user-details screen. When the search succeeds or
 * fails, the input is cleared. When the token is rejected, a message is shown and a bus event is
 * posted.
 */
package com.lorrarel.hualanguage.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.SearchContract;
import com.lorrarel.hualanguage.mvp.presenter.SearchPresenter;
import com.lorrarel.hualanguage.ui.activity.details.UserDetailsActivity;
import com.zenmevik.miaomiao.R;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.UserEditChargeView {
    private TextView v_search;
    private LinearLayout v_clear_cache; //清除输入
    private EditText edt_user_nickname;

    /**
     * Holds the text that was submitted. userSearchSuccess clears the field before it builds its
     * Intent, so this saved copy is the only place the submitted keyword still lives.
     */
    private String keyWord;

    @Override
    protected SearchPresenter loadPresenter() {
        return new SearchPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        // watchSearch, initListener and the click handlers all use these fields, so they must be
        // assigned before listeners are attached.
        edt_user_nickname = (EditText) findView(R.id.edt_user_nickname);
        v_search = (TextView) findView(R.id.v_search);
        v_clear_cache = (LinearLayout) findView(R.id.v_clear_cache);
    }

    @Override
    protected void initListener() {
        // The activity itself is the click listener for these three views, and otherViewClick
        // tells them apart by view id.
        v_search.setOnClickListener(this);
        v_clear_cache.setOnClickListener(this);
        findViewById(R.id.v_back).setOnClickListener(this);

        watchSearch();

    }

    /**
     * 搜索
     */
    private void searchKeyWord() {
        keyWord = edt_user_nickname.getText().toString();
        // Only zero-length text shows the tip. Text made only of spaces, such as "  ", is not
        // empty to TextUtils.isEmpty, so it is sent unchanged.
        if (!TextUtils.isEmpty(keyWord)) {
            mPresenter.userSearch(Preferences.getUserToken(), keyWord);
        } else {
            toast(getResources().getString(R.string.search_not_keyword_tip));
        }
    }

    /**
     * 软键盘搜索键：收起键盘并搜索
     */
    public void watchSearch() {
        edt_user_nickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed. The keyboard is hidden first, then the
                // search runs, then true is returned; any other action returns false so the
                // default editor handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    ((InputMethodManager) edt_user_nickname.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    SearchActivity.this.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);

                searchKeyWord();  //去搜索

                    return true;
                }
                return false;
            }
        });
    }


    @Override
    protected void initData() {

        edt_user_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    @Override
    protected void otherViewClick(View view) {
        int i = view.getId();


        // Both the on-screen search button and the keyboard search action go through
        // searchKeyWord, so the empty-input check is the same for both paths.
        if (i == R.id.v_search) {
            searchKeyWord();

        } else if (i == R.id.v_clear_cache) {
            edt_user_nickname.setText("");

        } else if (i == R.id.v_back) {
            finish();
        }

    }


    @Override
    public void userSearchSuccess(CommonBean mResult) {
        edt_user_nickname.setText("");

        Intent intent = new Intent(getApplicationContext(), UserDetailsActivity.class);
        // The user-details screen gets the typed keyword itself under "user_id". For example,
        // searching "10086" passes the string "10086".
        intent.putExtra("user_id", keyWord);
        startActivity(intent);
    }

    @Override
    public void userSearchFail(CommonBean mErrorResult) {
        edt_user_nickname.setText("");
        // The field is cleared on failure as well, so the user has to retype the keyword before
        // trying again.
        toast(mErrorResult.getMsg());
    }

    @Override
    public void illegalFail(String mErrorResult) {
        // Shows the message, then posts an EventMsg with event type 2 on the shared RxBus so that
        // subscribers elsewhere can react. This screen does nothing further itself.
        toast(mErrorResult);
        EventMsg eventMsg = new EventMsg();
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }
}
