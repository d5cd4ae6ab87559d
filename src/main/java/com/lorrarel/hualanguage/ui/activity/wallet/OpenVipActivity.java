/*
 * Shows the VIP membership screen: a header with avatar, nickname and a badge styled by the user's
 * VIP level, a list of privilege lines, and a button that leads to VIP recharge. initData asks
 * OpenVipPresenter for the VIP index. vipIndexSuccess stores the product and pay lists and
 * inflates one row per privilege into llt_context. The header data comes from UserViewModel:
 * initData observes its summary LiveData, starts a load, and reloads whenever true is posted under
 * the "recharge_vip" LiveEventBus key. The open button acts only after the VIP index has supplied
 * a non-empty product list and a pay list.
 */
package com.lorrarel.hualanguage.ui.activity.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.PayBean;
import com.lorrarel.hualanguage.bean.PaymentCommitBean;
import com.lorrarel.hualanguage.bean.VipIndexBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.db.AppUserInfoDao;
import com.lorrarel.hualanguage.http.UrlHelper;
import com.lorrarel.hualanguage.mvp.contract.OpenVipContract;
import com.lorrarel.hualanguage.mvp.presenter.OpenVipPresenter;
import com.lorrarel.hualanguage.ui.user.viewmodel.UserViewModel;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.PlayUtil;
import com.zenmevik.miaomiao.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OpenVipActivity extends BaseActivity<OpenVipPresenter> implements OpenVipContract.OpenVipView {

    private final String TAG = OpenVipActivity.class.getSimpleName();
    private TextView tvTitle;
    private LinearLayout vBack, llt_context;
    private TextView tvOpenVip, tvVipTip;
    private RelativeLayout mRlTopBg;

    private Realm realm;
    private UserInfoModel userInfoModel;
    private ImageView iv_badge;
    private UserViewModel mUserViewModel;
    private CircleImageView iv_album;
    private TextView tv_nickName;
    /**
     * productBean and paylistBean both stay null until vipIndexSuccess assigns them, and the
     * open-VIP click checks both before doing anything.
     */
    private ArrayList<VipIndexBean.ProductBean> productBean = null;
    private VipIndexBean.PaylistBean paylistBean = null;
    /**
     * -1 marks that no server value has been received; vipIndexSuccess overwrites both only when
     * the reply contains an Android pay-method object.
     */
    private int is_wx_ys = -1;
    private int is_ali_ys = -1;

    @Override
    protected OpenVipPresenter loadPresenter() {
        return new OpenVipPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // llt_context is looked up through the inherited view field rather than on the activity,
        // and vipIndexSuccess appends the privilege rows to it.
        llt_context = view.findViewById(R.id.llt_context);
        vBack = findViewById(R.id.v_back);
        tvTitle = findViewById(R.id.tv_title);
        iv_album = findViewById(R.id.iv_album);
        iv_badge = findViewById(R.id.iv_badge);
        tv_nickName = findViewById(R.id.tv_nickName);
        tvVipTip = findViewById(R.id.tv_vip_tip);
        tvOpenVip = findViewById(R.id.tv_open_vip);
        mRlTopBg = findViewById(R.id.rl_top_box);
    }

    @Override
    protected void initListener() {
        vBack.setOnClickListener(this);
        tvOpenVip.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        tvTitle.setText(getResources().getString(R.string.open_vip_title));

        mUserViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        realm = Realm.getDefaultInstance();
        // The Realm opened here stays open until onDestroy; the header is filled from the view
        // model, not from this record.
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();

        // The reply arrives in vipIndexSuccess or vipIndexFail; until then the open button does
        // nothing.
        mPresenter.vipIndex(Preferences.getUserToken());

        // The observer is bound to this activity's lifecycle, and only a true value triggers a
        // fresh profile load for the user id stored in AppUserInfoDao.
        LiveEventBus.get("recharge_vip", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean recharge) {
                if (recharge) {
                    mUserViewModel.loadUserInfo(AppUserInfoDao.get().getUser().getUser_id());
                }
            }
        });
        // Every profile result restyles the whole header, so a reload after a VIP change updates
        // the background, hint, badge and button text in one pass.
        mUserViewModel.getUserSummaryLiveData().observe(this, new Observer<UserInfoModel>() {
            @Override
            public void onChanged(UserInfoModel userInfoModel) {
                Glide.with(OpenVipActivity.this)
                        .load(userInfoModel.getAvatar())
                        .into(iv_album);
                tv_nickName.setText(userInfoModel.getNickname());
                // The switch keys on the level string. The lifelong level hides the open button,
                // the year and month levels relabel it as renewal, and any other value falls to
                // the non-VIP styling, which hides the badge.
                switch (userInfoModel.getVip_level()) {
                    case "812"://年度会员
                        mRlTopBg.setBackgroundResource(R.mipmap.iv_vip_top_bg_year);
                        tvVipTip.setText(getResources().getString(R.string.open_vip_year_vip_hint));
                        tvOpenVip.setText(getResources().getString(R.string.open_vip_renewal_fee));
                        iv_badge.setVisibility(View.VISIBLE);
                        iv_badge.setImageResource(R.mipmap.icon_vip_year);
                        break;
                    case "811"://永久会员
                        mRlTopBg.setBackgroundResource(R.mipmap.iv_vip_top_bg_forever);
                        tvVipTip.setText(getResources().getString(R.string.open_vip_lifelong_vip_hint));
                        iv_badge.setVisibility(View.VISIBLE);
                        tvOpenVip.setVisibility(View.GONE);
                        iv_badge.setImageResource(R.mipmap.icon_vip_lifelong);
                        break;
                    case "810"://月度
                        mRlTopBg.setBackgroundResource(R.mipmap.iv_vip_top_bg_mouth);
                        tvVipTip.setText(getResources().getString(R.string.open_vip_month_vip_hint));
                        iv_badge.setVisibility(View.VISIBLE);
                        tvOpenVip.setText(getResources().getString(R.string.open_vip_renewal_fee));
                        iv_badge.setImageResource(R.mipmap.icon_vip_month);
                        break;
                    default:
                        mRlTopBg.setBackgroundResource(R.mipmap.iv_vip_top_bg_novip);
                        iv_badge.setVisibility(View.GONE);
                        tvOpenVip.setText(getResources().getString(R.string.open_vip_vip));
                        tvVipTip.setText(getResources().getString(R.string.open_vip_no_vip_hint));
                        break;
                }
            }

        });
        // The initial load uses the user id from AppUserInfoDao, not the Realm record above; its
        // result arrives through the observer registered just before.
        mUserViewModel.loadUserInfo(AppUserInfoDao.get().getUser().getUser_id());
    }

    @Override
    protected void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.tv_open_vip:
                // For example, before vipIndexSuccess arrives, or when the server returns an empty
                // product list, a tap on the button does nothing.
                if (productBean != null && paylistBean != null && productBean.size() > 0) {
                    com.lorrarel.hualanguage.ui.wallet.activity.RechargeVipActivity.show(this);
                }
                break;
        }
    }

    @Override
    public void openSuccess(boolean isWx) {

    }

    private Boolean isWx;

    @SuppressLint("StaticFieldLeak")
    @Override
    public void paymentCommitSuccess(PaymentCommitBean paymentCommitBean) {
        L.e("paymentCommitBean.getStatus() : " + paymentCommitBean.getStatus());
        // isWx selects the payment path: true parses the returned data as a PayBean and hands it
        // to PlayUtil.wx, and false passes the raw data string to MyAsyncTask.
        if (isWx) {
            PlayUtil.wx(this, JSON.parseObject(paymentCommitBean.getData(), PayBean.class));
        } else {
            new MyAsyncTask().execute(paymentCommitBean.getData());
        }
    }

    @Override
    public void paymentCommitFail(String msg) {
        toast(msg);
    }

    @Override
    public void vipListSuccess(List<VipIndexBean.ProductBean> productBean) {
    }

    class MyAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {


            return null;
        }
    }

    @Override
    public void vipIndexSuccess(VipIndexBean vipIndexBean) {

        // Each success replaces both fields, but the privilege rows are appended without clearing
        // llt_context, so a second reply would add a second set of rows.
        productBean = vipIndexBean.getProduct();
        paylistBean = vipIndexBean.getPaylist();
        if (vipIndexBean.getAndroidPayMethod() != null) {
            is_wx_ys = vipIndexBean.getAndroidPayMethod().getIs_wx();
            is_ali_ys = vipIndexBean.getAndroidPayMethod().getIs_al();
        }
        // One part_privilege_list_context row is inflated per privilege, and its tv_context shows
        // that privilege's content text.
        for (VipIndexBean.PrivilegeBean bean : vipIndexBean.getPrivilege()) {
            View view = LayoutInflater.from(this).inflate(R.layout.part_privilege_list_context, null);
            TextView content = view.findViewById(R.id.tv_context);
            content.setText(bean.getContent());
            llt_context.addView(view);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String result = (String) msg.obj;
        }
    };

    /**
     * 打开 VIP 充值网页
     */
    private void payMod(String prod_id) {

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        L.e("v_wx_pay : " + UrlHelper.CHARGE_VIP_URL + Preferences.getUserToken() + "&u=" + Preferences.getUserAccount() + "&d=" + prod_id);
        Uri content_url = Uri.parse(UrlHelper.CHARGE_VIP_URL + Preferences.getUserToken() + "&u=" + Preferences.getUserAccount() + "&d=" + prod_id);
        intent.setData(content_url);
        startActivity(intent);

    }

    @Override
    public void vipIndexFail(VipIndexBean vipIndexBean) {
        toast(vipIndexBean.getMsg());
    }

    @Override
    protected void onDestroy() {
        // The Realm is closed and nulled before super.onDestroy, so a second call finds null and
        // skips the close.
        if (realm != null) {
            realm.close();
            realm = null;
        }
        super.onDestroy();
    }

    @Override
    public void illegalFail(String msg) {
        // After the toast, an EventMsg of type 2 is posted on the app's RxBus for subscribers
        // elsewhere; this screen does not handle it itself.
        toast(msg);
        EventMsg eventMsg = new EventMsg();
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }
}
