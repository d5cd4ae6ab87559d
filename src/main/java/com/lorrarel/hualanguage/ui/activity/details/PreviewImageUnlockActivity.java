/*
 * Shows a swipeable full-screen list of photos passed in through the launching intent, with unlock
 * and VIP controls over locked ones. initData reads the current user from Realm, then the start
 * position and photo list from the extras, sets the controls' visibility and binds the pager
 * adapter. Each page change re-runs updatePlayState for the new page. Tapping play asks the
 * presenter to unlock the shown photo; on success the item is marked unlocked, its page image is
 * reloaded with Glide and a RefreshPhotoEvent is posted on RxBus.
 */
package com.lorrarel.hualanguage.ui.activity.details;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.PhotoGetListBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RefreshPhotoEvent;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.PreviewImageUnlockContract;
import com.lorrarel.hualanguage.mvp.presenter.PreviewImageUnlockPresenter;
import com.lorrarel.hualanguage.ui.adapter.ViewPageMaxImage1Adapter;
import com.lorrarel.hualanguage.ui.wallet.activity.OpenVipActivity;
import com.lorrarel.hualanguage.ui.wallet.dialog.BalanceInsufficientDialog;
import com.zenmevik.miaomiao.R;

import io.realm.Realm;

import java.util.List;

public class PreviewImageUnlockActivity extends BaseActivity<PreviewImageUnlockPresenter> implements PreviewImageUnlockContract.PreviewImageUnlockView {

    private View v_back;
    private TextView tv_play;
    private TextView tv_open_vip;
    private LinearLayout mLlHint;
    private ViewPager viewPage;
    //适配器
    private ViewPageMaxImage1Adapter adapter;
    //当前显示的position
    private int fromPage = 0;
    //list图片列表
    private List<PhotoGetListBean.ListBean> mList;

    private Realm realm;
    private UserInfoModel userInfoModel;
    private ImageView showImage;

    @Override
    protected PreviewImageUnlockPresenter loadPresenter() {
        return new PreviewImageUnlockPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        v_back = findView(R.id.v_back);
        tv_play = (TextView) findView(R.id.tv_play);
        tv_open_vip = (TextView) findView(R.id.tv_open_vip);
        mLlHint = (LinearLayout) findView(R.id.ll_hint);
        viewPage = (ViewPager) findView(R.id.viewPage);
    }

    @Override
    protected void initListener() {
        v_back.setOnClickListener(this);
        tv_play.setOnClickListener(this);
        tv_open_vip.setOnClickListener(this);
        viewPage.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void initData() {
        // The Realm stays open so userInfoModel, a managed object from findFirst, can still be
        // read on later page changes; it is closed in onDestroy.
        realm = Realm.getDefaultInstance();
        userInfoModel = realm.where(UserInfoModel.class)
                .equalTo("user_id", Preferences.getUserAccount())
                .findFirst();

        Bundle bundle = getIntent().getExtras();
        fromPage = bundle.getInt("fromPage", 0);//当前显示的position
        mList = (List<PhotoGetListBean.ListBean>) bundle.getSerializable("imagePreview");
        // Runs before the adapter is bound because it only needs mList and userInfoModel; a
        // fromPage outside the list would make mList.get throw.
        updatePlayState(fromPage);
        String vip_level = userInfoModel.getVip_level();
        // Also covers an empty list, where updatePlayState changes nothing and the controls would
        // otherwise keep their layout visibility.
        if ("810".equals(vip_level) || "811".equals(vip_level) || "812".equals(vip_level)) {
            tv_open_vip.setVisibility(View.GONE);
            tv_play.setVisibility(View.GONE);
            mLlHint.setVisibility(View.GONE);
        }

        tv_open_vip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_open_vip.getPaint().setAntiAlias(true);

        // The adapter gets the same list object, so status changes made here affect the items it
        // was given.
        adapter = new ViewPageMaxImage1Adapter(this, mList);
        viewPage.setAdapter(adapter);
        // Opens the pager on the page the caller asked for.
        viewPage.setCurrentItem(fromPage);
    }

    private void updatePlayState(int position) {
        //非vip 显示
        if (mList.size() > 0) {
            PhotoGetListBean.ListBean listBean = mList.get(position);
            String status = listBean.getStatus();
            String vip_level = userInfoModel.getVip_level();
            // Controls show only for status "3", a vip_level other than 810, 811 or 812, and a
            // type other than "1"; e.g. status "3", level "0", type "2" shows them, while the same
            // item after unlocking (status "0") hides them.
            if ("3".equals(status) && !"810".equals(vip_level) && !"811".equals(vip_level) && !"812".equals(vip_level) && !"1".equals(listBean.getType())) {
                tv_open_vip.setVisibility(View.VISIBLE);
                tv_play.setVisibility(View.VISIBLE);
                mLlHint.setVisibility(View.VISIBLE);
            } else {
                tv_open_vip.setVisibility(View.GONE);
                tv_play.setVisibility(View.GONE);
                mLlHint.setVisibility(View.GONE);
            }
        }

    }

    //ViewPager改变监听器
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Keeps fromPage in step so play and the success callback act on the page now in view.
            fromPage = position;
            updatePlayState(fromPage);
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    @Override
    protected void otherViewClick(View v) {
        if (v.getId() == R.id.v_back) {
            finish();
        } else if (v.getId() == R.id.tv_play) {
            // The result comes back through photoUnlockSuccess, photoUnlockFail, lackBalanceFail
            // or illegalFail.
            mPresenter.photoUnlock(Preferences.getUserToken(), mList.get(fromPage).getPhoto_id());
        } else if (v.getId() == R.id.tv_open_vip) {
            OpenVipActivity.show(this);
        }
    }

    @Override
    public void photoUnlockSuccess(CommonBean dataBean) {
        PhotoGetListBean.ListBean listBean = mList.get(fromPage);
        // With status "0" the check in updatePlayState no longer matches, so the call below hides
        // the controls for this page.
        listBean.setStatus("0");

        // Asks the adapter for the page's ImageView so the full src can be loaded into it, with a
        // 0.1-size thumbnail shown first.
        showImage = adapter.updateImageView(fromPage);
        updatePlayState(fromPage);


        Glide.with(this)
                .load(listBean.getSrc())
                .thumbnail(0.1f)
                .into(showImage);

        // Tells other RxBus subscribers that the photo list has changed.
        RefreshPhotoEvent event = new RefreshPhotoEvent( 1);
        RxBus.getIntanceBus().post(event);
    }

    @Override
    public void photoUnlockFail(CommonBean dataBean) {
        toast(dataBean.getMsg());
    }

    @Override
    public void lackBalanceFail() {
        underBalance();
    }

    @Override
    public void illegalFail(String msg) {
        toast(msg);
        EventMsg eventMsg = new EventMsg();
        // Posts an event of type 2 on RxBus after the message is shown, for subscribers to act on.
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }

    //余额不足弹框
    private void underBalance() {
        // The balance dialog is shown only when the stored URL type is not "1"; otherwise nothing
        // happens.
        if(!"1".equals(Preferences.getUrlType())){
            BalanceInsufficientDialog.show(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_image;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check covers destruction before initData has opened the Realm.
        if (realm != null) {
            realm.close();
        }
    }

}
