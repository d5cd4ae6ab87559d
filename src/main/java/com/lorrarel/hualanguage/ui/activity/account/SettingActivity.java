/*
 * Lets the user change call availability and reach related settings. Toggling either switch calls
 * editCharge, which stores the switch key and a "1"/"0" value before the request is sent. The
 * success and fail callbacks use those fields to know which switch the answer is for. On success
 * the value is written through AppUserInfoDao; on failure the switch is flipped back. initData
 * reads the starting switch states from the Realm user record, and that Realm instance stays open
 * until onDestroy closes it.
 */
package com.lorrarel.hualanguage.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarel.hualanguage.base.AppManager;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.db.AppUserInfoDao;
import com.lorrarel.hualanguage.mvp.contract.SettingContract;
import com.lorrarel.hualanguage.mvp.presenter.SettingPresenter;
import com.lorrarel.hualanguage.ui.activity.MainActivity;
import com.lorrarel.hualanguage.ui.widget.SwitchView;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

import io.realm.Realm;

/**
 * 设置界面: the video and voice call switches, each beside the row that opens its price
 * (ChargeSettingActivity, type 0 video and 1 voice), the black list, and log-out.
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContract.UserEditChargeView {
    private LinearLayout vBack;
    private TextView tvTitle, tvLogout;
    private SwitchView switchVideo, switchVoice;
    private RelativeLayout rltVideoCharge, rltVoiceCharge, rltBlackList;

    /**
     * Opened in initData and closed in onDestroy.
     */
    private Realm realm;

    /**
     * The switch sent last and the value sent, kept for userUserEditChargeSuccess/Fail.
     */
    private String editType;
    /**
     * Only ever "1" or "0".
     */
    private String editValue;

    @Override
    protected SettingPresenter loadPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        vBack = findView(R.id.v_back);
        tvTitle = findView(R.id.tv_title);
        switchVideo = findView(R.id.switch_video);
        switchVoice = findView(R.id.switch_voice);
        rltVideoCharge = findView(R.id.rlt_video_charge);
        rltVoiceCharge = findView(R.id.rlt_voice_charge);
        rltBlackList = findView(R.id.rlt_black_list);
        tvLogout = findView(R.id.tv_logout);
    }

    @Override
    protected void initListener() {
        vBack.setOnClickListener(this);
        rltVideoCharge.setOnClickListener(this);
        rltVoiceCharge.setOnClickListener(this);
        rltBlackList.setOnClickListener(this);
        tvLogout.setOnClickListener(this);

        // The third argument of the callback is sent as the open state.
        switchVideo.setOnSwitchStateChangeListener(new SwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateChange(View v, boolean status1, boolean current_open_status) {
                editCharge("is_video", current_open_status);
            }
        });
        switchVoice.setOnSwitchStateChangeListener(new SwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateChange(View v, boolean status1, boolean current_open_status) {
                editCharge("is_voice", current_open_status);
            }
        });
    }

    @Override
    protected void initData() {
        tvTitle.setText(R.string.setting_title);

        realm = Realm.getDefaultInstance();
        // Matches the record whose user_id equals the stored account. findFirst returns null when
        // there is none, and the switches then keep their layout defaults.
        UserInfoModel userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();
        // "1" means open, the value the call checks read on the other side (is_video / is_voice).
        if (userInfoModel != null) {
            switchVideo.setSwitchStatus("1".equals(userInfoModel.getIs_video()));
            switchVoice.setSwitchStatus("1".equals(userInfoModel.getIs_voice()));
        }

        // Prices are hidden when the URL type is "1".
        if ("1".equals(Preferences.getUrlType())) {
            rltVideoCharge.setVisibility(View.GONE);
            rltVoiceCharge.setVisibility(View.GONE);
        }
    }

    /**
     * Holds only the latest toggle: each call overwrites both fields before sending. Example:
     * opening video sets editType "is_video" and editValue "1", then sends them with the token.
     */
    private void editCharge(String type, boolean open) {
        editType = type;
        editValue = open ? "1" : "0";
        mPresenter.userEditCharge(Preferences.getUserToken(), editType, editValue);
    }

    @Override
    protected void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.rlt_video_charge:
                startActivity(new Intent(this, ChargeSettingActivity.class).putExtra("type", 0));
                break;
            case R.id.rlt_voice_charge:
                startActivity(new Intent(this, ChargeSettingActivity.class).putExtra("type", 1));
                break;
            case R.id.rlt_black_list:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
            case R.id.tv_logout:
                // The answer arrives at userLogoutSuccess or userLogoutFail below.
                mPresenter.userLogout(Preferences.getUserToken());
                break;
            default:
                break;
        }
    }

    @Override
    public void userUserEditChargeSuccess(CommonBean data) {
        L.e("userUserEditChargeSuccess --- status : " + data.getStatus());
        // editType selects which stored flag takes the value that was sent.
        if ("is_video".equals(editType)) {
            AppUserInfoDao.get().setIsVideo(editValue);
        } else if ("is_voice".equals(editType)) {
            AppUserInfoDao.get().setIsVoice(editValue);
        }
        toast(data.getMsg());
    }

    @Override
    public void userUserEditChargeFail(CommonBean data) {
        L.e("userUserEditChargeFail --- status : " + data.getStatus() + " , msg : " + data.getMsg());
        toast(data.getMsg());
        // The switch goes back to the state that is still stored.
        if ("is_video".equals(editType)) {
            // Example: editValue "1" (an attempt to open) sets the switch to false; editValue "0"
            // sets it back to true.
            switchVideo.setSwitchStatus(!"1".equals(editValue));
        } else if ("is_voice".equals(editType)) {
            switchVoice.setSwitchStatus(!"1".equals(editValue));
        }
    }

    /**
     * Logged out on the server: the session ends here too, and login opens in place of the main
     * screen.
     */
    @Override
    public void userLogoutSuccess(CommonBean data) {
        L.e("userLogoutSuccess --- status : " + data.getStatus());
        // MainActivity.toLogin finishes only the activity passed to it, so the main screen is
        // closed here through AppManager first.
        AppManager.getAppManager().finishActivity(MainActivity.class);
        MainActivity.toLogin(this);
    }

    @Override
    public void userLogoutFail(CommonBean data) {
        L.e("userLogoutFail --- status : " + data.getStatus() + " , msg : " + data.getMsg());
        toast(data.getMsg());
    }

    @Override
    public void illegalFail(String message) {
        // Type 2 on the bus is the event MainActivity handles by clearing the session and opening
        // login.
        toast(message);
        EventMsg msgEvent = new EventMsg();
        msgEvent.setEnentType(2);
        RxBus.getIntanceBus().post(msgEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // realm stays null if initData never ran, so it is closed only when it was opened.
        if (realm != null) {
            realm.close();
        }
    }
}
