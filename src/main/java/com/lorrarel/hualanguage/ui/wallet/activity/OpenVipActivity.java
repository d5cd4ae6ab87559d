/*
 * Shows the current user's VIP status and the VIP privilege list, and opens RechargeVipActivity
 * from its button. Data flows from two view models. UserViewModel's profile LiveData drives the
 * avatar, nickname, badge, background and button text. RechargeViewModel's VIP list LiveData fills
 * one row per privilege. After a "recharge_vip" event with true, the profile is reloaded, so a
 * purchase made on the next screen is reflected here.
 */
package com.lorrarel.hualanguage.ui.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import cn.xyy.vmxannotation.BindViewModel;

import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lorrarel.hualanguage.base.activity.BaseViewModelActivity;
import com.lorrarel.hualanguage.bean.VipIndexBean;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.db.AppUserInfoDao;
import com.lorrarel.hualanguage.ui.user.viewmodel.UserViewModel;
import com.lorrarel.hualanguage.ui.wallet.viewmodel.RechargeViewModel;
import com.zenmevik.miaomiao.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * VIP
 */
public class OpenVipActivity extends BaseViewModelActivity {

    @BindView(R.id.iv_album)
    CircleImageView mIvAlbum;
    @BindView(R.id.tv_nickName)
    TextView mTvNickName;
    @BindView(R.id.iv_badge)
    ImageView mIvBadge;
    @BindView(R.id.tv_vip_tip)
    TextView mTvVipTip;
    @BindView(R.id.tv_open_vip)
    TextView mTvOpenVip;
    @BindView(R.id.llt_context)
    LinearLayout mLltContext;
    @BindView(R.id.rl_top_box)
    RelativeLayout mRlTopBox;


    @BindViewModel
    RechargeViewModel mRechargeViewModel;
    @BindViewModel
    UserViewModel mUserViewModel;

    /**
     * Starts the screen from any context. Android requires FLAG_ACTIVITY_NEW_TASK when the context
     * is not an Activity, and it is not added here.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, OpenVipActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        // The activity itself is the listener, and the tv_open_vip id is matched in onFastClick.
        mTvOpenVip.setOnClickListener(this);

    }

    @Override
    protected void initLifeCycles(Lifecycle lifecycle) {
        super.initLifeCycles(lifecycle);
        // Both view models are handed to the base activity before any of their LiveData are
        // observed.
        addViewModel(mUserViewModel);
        addViewModel(mRechargeViewModel);

        // This can fire twice per load, first with the cached user and then with the server copy,
        // so each branch must fully set its own views.
        mUserViewModel.getUserSummaryLiveData().observe(this, new Observer<UserInfoModel>() {
            @Override
            public void onChanged(UserInfoModel userInfoModel) {
                Glide.with(OpenVipActivity.this).load(userInfoModel.getAvatar()).into(mIvAlbum);

                mTvNickName.setText(userInfoModel.getNickname());

                // The level is compared as a string. Any value other than the three listed falls
                // to default, which shows non-VIP styling and hides the badge.
                switch (userInfoModel.getVip_level()) {
                    case "810":
                        //月度
                        mRlTopBox.setBackgroundResource(R.mipmap.iv_vip_top_bg_mouth);
                        mTvVipTip.setText(getResources().getString(R.string.open_vip_month_vip_hint));
                        mIvBadge.setVisibility(View.VISIBLE);
                        mIvBadge.setImageResource(R.mipmap.icon_vip_month);
                        mTvOpenVip.setText(getResources().getString(R.string.open_vip_renewal_fee));
                        break;
                    // The lifelong level hides the open button entirely instead of offering a
                    // renewal.
                    case "811":
                        //永久
                        mRlTopBox.setBackgroundResource(R.mipmap.iv_vip_top_bg_forever);
                        mTvVipTip.setText(getResources().getString(R.string.open_vip_lifelong_vip_hint));
                        mIvBadge.setVisibility(View.VISIBLE);
                        mIvBadge.setImageResource(R.mipmap.icon_vip_lifelong);
                        mTvOpenVip.setVisibility(View.GONE);
                        break;
                    case "812":
                        //年度
                        mRlTopBox.setBackgroundResource(R.mipmap.iv_vip_top_bg_year);
                        mTvVipTip.setText(getResources().getString(R.string.open_vip_year_vip_hint));
                        mIvBadge.setVisibility(View.VISIBLE);
                        mIvBadge.setImageResource(R.mipmap.icon_vip_year);
                        mTvOpenVip.setText(getResources().getString(R.string.open_vip_renewal_fee));
                        break;
                    // The default branch sets the button text but not its visibility.
                    default:
                        //普通会员
                        mRlTopBox.setBackgroundResource(R.mipmap.iv_vip_top_bg_novip);
                        mTvVipTip.setText(getResources().getString(R.string.open_vip_no_vip_hint));
                        mIvBadge.setVisibility(View.GONE);
                        mTvOpenVip.setText(getResources().getString(R.string.open_vip_vip));
                        break;
                }

            }
        });

        // Each emission appends one inflated row per privilege to mLltContext.
        mRechargeViewModel.getRechargeVipListLiveData().observe(this, new Observer<VipIndexBean>() {
            @Override
            public void onChanged(VipIndexBean vipIndexBean) {
                // A null bean or null privilege list adds nothing.
                if (vipIndexBean != null && vipIndexBean.getPrivilege() != null) {
                    for (VipIndexBean.PrivilegeBean privilegeBean : vipIndexBean.getPrivilege()) {
                        // Inflating with a null parent drops the row root's layout_ attributes, so
                        // mLltContext applies its default layout params.
                        View context = LayoutInflater.from(OpenVipActivity.this).inflate(R.layout.part_privilege_list_context, null);

                        TextView textView = context.findViewById(R.id.tv_context);
                        textView.setText(privilegeBean.getContent());
                        // Rows are added without clearing mLltContext first, so a second emission
                        // adds to the rows already shown.
                        mLltContext.addView(context);
                    }
                }
            }
        });
        //充值成功广播
        LiveEventBus.get("recharge_vip", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // Only a true result triggers the reload; false is ignored here.
                if (result) {
                    // The reload uses the cached user's id, so AppUserInfoDao must still hold a
                    // user when the event arrives.
                    mUserViewModel.loadUserInfo(AppUserInfoDao.get().getUser().getUser_id());
                }
            }
        });


    }

    @Override
    protected void initData() {
        // Both requests start here, after the observers are registered in initLifeCycles, so their
        // results are not missed. The user id comes from the cached user, which must be non-null.
        super.initData();
        //加载用户数据
        mUserViewModel.loadUserInfo(AppUserInfoDao.get().getUser().getUser_id());
        //加载充值列表
        mRechargeViewModel.loadVipRechargeList();

    }

    @Override
    protected void onFastClick(View v) {
        super.onFastClick(v);
        int viewId = v.getId();
        // Purchases are made in RechargeVipActivity, and this screen learns of success only
        // through the "recharge_vip" event.
        if (viewId == R.id.tv_open_vip) {
            RechargeVipActivity.show(OpenVipActivity.this);
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain all seven ids that OpenVipActivity_ViewBinding looks up.
        return R.layout.fragment_vip;
    }
}
