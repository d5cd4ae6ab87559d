/*
 * Lets the user choose the price for voice or video chats from a list the server supplies. The
 * Intent's "type" extra picks the mode, which sets the title and the mode string sent to
 * userCharge, and the reply fills the adapter. Tapping a row stores its position in updatePosition
 * and sends that row's gold value to userEditCharge. On success, the same row's integral is
 * written to AppUserInfoDao as the video or voice coin and the screen closes. A Realm instance
 * opened in initData backs the user's UserInfoModel handed to the adapter and is closed in
 * onDestroy.
 */
package com.lorrarel.hualanguage.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.UserChargeBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.db.AppUserInfoDao;
import com.lorrarel.hualanguage.mvp.contract.ChargeSettingContract;
import com.lorrarel.hualanguage.mvp.presenter.ChargeSettingPresenter;
import com.lorrarel.hualanguage.ui.adapter.ChargeSettingAdapter;
import com.lorrarel.hualanguage.ui.widget.MyDecoration;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * 音视频聊天费用设置界面
 */

public class ChargeSettingActivity extends BaseActivity<ChargeSettingPresenter> implements ChargeSettingContract.UserChargeView {
    private final String TAG = "ChargeSettingActivity";

    private RecyclerView mRecyclerView;
    private List<UserChargeBean.ListBean> mList;
    private LinearLayout vBack;
    private TextView tvTitle;

    /**
     * Managed Realm object for the account stored in Preferences, or null when no stored record
     * matches. It stays usable only while realm is open, so realm is closed no earlier than
     * onDestroy.
     */
    private UserInfoModel userInfoModel;
    private ChargeSettingAdapter adapter;

    private int type;// 1 : voice , 0 : video

    private Realm realm;
    /**
     * Mode string sent to userCharge; it stays null if type is neither 0 nor 1.
     */
    private String typeS;
    /**
     * Row index of the last tapped price. userUserEditChargeSuccess reads it to know which row the
     * server accepted.
     */
    public int updatePosition = 0;

    @Override
    protected ChargeSettingPresenter loadPresenter() {
        return new ChargeSettingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = findView(R.id.tv_title);
        vBack = findView(R.id.v_back);
        mRecyclerView = findView(R.id.recycler_view);
    }

    @Override
    protected void initListener() {
        vBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        realm = Realm.getDefaultInstance();
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();

        // getExtras() must be non-null, so this screen has to be started with extras. A missing
        // "type" key defaults to 0, the video mode.
        type = getIntent().getExtras().getInt("type", 0);

        mList = new ArrayList<>();

        if (type == 1) {
            tvTitle.setText(R.string.setting_voice_charge_setting);
            typeS = "voice";
        } else if (type == 0) {
            tvTitle.setText(R.string.setting_video_charge_setting);
            typeS = "video";
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChargeSettingAdapter(this, userInfoModel, mList, type);
        adapter.setRecyclerViewOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addItemDecoration(new MyDecoration(this, 0));

        // Asks for the price list of the chosen mode, and userUserChargeSuccess fills the adapter
        // when it arrives.
        mPresenter.userCharge(Preferences.getUserToken(), typeS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard skips closing when initData never opened realm or it is already closed.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    protected void otherViewClick(View view) {
        if (view.getId() == R.id.v_back) {
            finish();
        }
    }

    @Override
    public void userUserChargeSuccess(UserChargeBean bean) {
        L.e("userUserEditChargeFail --- status : " + bean.getStatus());
        // mList now refers to the server's list, the same one passed to the adapter, so later taps
        // index those rows.
        mList = bean.getList();
        adapter.setDataSource(mList);
    }

    @Override
    public void userUserChargeFail(UserChargeBean bean) {
        L.e("userUserEditChargeFail --- status : " + bean.getStatus() + " , msg : " + bean.getMsg());
        toast(bean.getMsg());
    }

    @Override
    public void userUserEditChargeSuccess(CommonBean bean) {
        // For example, in video mode (type 0) after tapping row 2, row 2's integral becomes the
        // stored video coin. Any other type value stores nothing.
        switch (type) {
            case 0:
                AppUserInfoDao.get().setVideoCoin(mList.get(updatePosition).getIntegral());
                break;
            case 1:
                AppUserInfoDao.get().setVoiceCoin(mList.get(updatePosition).getIntegral());
                break;
        }

        adapter.notifyDataSetChanged();
        toast(bean.getMsg());
        finish();
    }

    @Override
    public void userUserEditChargeFail(CommonBean bean) {
        toast(bean.getMsg());
    }

    @Override
    public void illegalFail(String msg) {
        toast(msg);
        EventMsg msgEvent = new EventMsg();
        msgEvent.setEnentType(2);
        RxBus.getIntanceBus().post(msgEvent);
    }

    ChargeSettingAdapter.RecyclerViewOnItemClickListener onItemClickListener = new ChargeSettingAdapter.RecyclerViewOnItemClickListener() {
        @Override
        public void onItemClickListener(int position) {
            // The position is saved before the request because the success callback receives no
            // row index of its own.
            updatePosition = position;
            L.e("position --- " + position);
            switch (type) {
                case 0:// video
                    // The two branches differ only in the mode string, and any other type sends no
                    // request.
                    mPresenter.userEditCharge(Preferences.getUserToken(), "video", mList.get(position).getGold());
                    break;
                case 1:// voice
                    mPresenter.userEditCharge(Preferences.getUserToken(), "voice", mList.get(position).getGold());
                    break;
            }
        }
    };
}
