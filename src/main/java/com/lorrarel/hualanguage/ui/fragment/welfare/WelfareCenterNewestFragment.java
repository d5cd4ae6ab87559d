/*
 * Shows a paged, pull-to-refresh list of video items and handles taps on a row's user, play,
 * praise and share areas. The first time the fragment becomes visible it starts an automatic
 * refresh, which reaches refreshMethod and loadData(int) and asks the presenter for page 1.
 * Pull-up asks for the next page. The result comes back through WelfareCenterGetListSuccess or
 * WelfareCenterGetListFail, which clear the request flags, end the refresh animation and update
 * mList, the list the adapter shows. A row click stores the tapped view and position, and the
 * praise and unlock callbacks later use them to update that row. A Realm instance and an RxBus
 * subscription are opened in initData and released in onDestroy.
 */
package com.lorrarel.hualanguage.ui.fragment.welfare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorrarel.hualanguage.base.BaseVFFragment;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.VideoUnlockBean;
import com.lorrarel.hualanguage.bean.WelfareCenterGetListBean;
import com.lorrarel.hualanguage.bean.event.AttentionEvent;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.WelfareCenterGetListContract;
import com.lorrarel.hualanguage.mvp.presenter.WelfareCenterNewestPresenter;
import com.lorrarel.hualanguage.ui.activity.details.UserDetailsActivity;
import com.lorrarel.hualanguage.ui.activity.video.PlayVideoActivity;
import com.lorrarel.hualanguage.ui.adapter.WelfareCenterAdapter;
import com.lorrarel.hualanguage.ui.dialog.ShareDialog;
import com.lorrarel.hualanguage.ui.uicallback.EmptyCallback;
import com.lorrarel.hualanguage.ui.uicallback.ErrorCallback;
import com.lorrarel.hualanguage.ui.wallet.dialog.BalanceInsufficientDialog;
import com.lorrarel.hualanguage.ui.widget.MyDecoration;
import com.lorrarel.hualanguage.utils.ClickUtil;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.NetworkUtil;
import com.zenmevik.miaomiao.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelfareCenterNewestFragment extends BaseVFFragment<WelfareCenterNewestPresenter> implements WelfareCenterGetListContract.WelfareCenterHotGetListView, OnRefreshListener, OnLoadMoreListener, WelfareCenterAdapter.RecyclerViewOnItemClickListener {
    private final String TAG = "WelfareCenterNewestFragment";
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private WelfareCenterAdapter mAdapter;
    /**
     * Same list instance the adapter was built with, so any change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<WelfareCenterGetListBean.ListBean> mList;
    private RxBus rxBus;
    /**
     * Mark a refresh or load-more request as in flight, so a second gesture cannot start an
     * overlapping request; the success and fail callbacks reset them.
     */
    private boolean isRefresh = false, isLoadMore = false;
    /**
     * Raised before each load-more request and lowered again if that request fails, so a retry
     * asks for the same page.
     */
    private int page = 1;//第一页。
    /**
     * Ensures the automatic first refresh in loadData(Boolean) runs only once per fragment
     * instance.
     */
    private boolean isFirst = true;//是否是第一次加载页面

    private UserInfoModel userInfoModel;
    private String vip_level;
    private Realm realm;
    /**
     * Position and view of the last clicked row; the praise and unlock callbacks read these, so a
     * newer click before a response arrives moves the update to the newer row.
     */
    private int mPosition;
    /**
     * Share settings from the latest successful response, replaced on every page.
     */
    private WelfareCenterGetListBean.ShareBean shareBean;
    private View mRecyclerItemView;


    @Override
    protected void initView(Bundle savedInstanceState) {
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welfarecenter_hot;
    }

    @Override
    protected WelfareCenterNewestPresenter loadPresenter() {
        return new WelfareCenterNewestPresenter();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void otherViewClick(View view) {

    }

    @Override
    protected void initData() {
        // This Realm stays open until onDestroy, because userInfoModel is a live object read from
        // it.
        realm = Realm.getDefaultInstance();
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();
        // An empty VIP level is treated as "0" before it is passed to the adapter.
        vip_level = TextUtils.isEmpty(userInfoModel.getVip_level()) ? "0" : userInfoModel.getVip_level();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mList = new ArrayList<>();
        mAdapter = new WelfareCenterAdapter(mActivity, vip_level, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new MyDecoration(mActivity, 0));
        mAdapter.setRecyclerViewOnItemClickListener(this);
        // Shows the list layout right away so the refresh header is visible while the first page
        // loads.
        mBaseLoadService.showSuccess();
        rxBus = RxBus.getIntanceBus();
        // Any AttentionEvent reloads page 1; refreshMethod ignores it while a refresh is already
        // running.
        registerRxBus(AttentionEvent.class, new Consumer<AttentionEvent>() {
            @Override
            public void accept(AttentionEvent attentionEvent) throws Exception {
                L.e("刷新福利社最新");
                //更新福利中心福引
                refreshMethod();
            }
        });
    }

    /**
     * Drops every subscription that registerRxBus stored under this fragment as the key.
     */
    private void unregisterRxBus() {
        if (rxBus != null)
            rxBus.unSubscribe(this);
    }

    /**
     * Subscribes to one event type and stores the Disposable under this fragment so
     * unregisterRxBus can remove it; errors in the stream are only logged.
     */
    private <T> void registerRxBus(Class<T> eventType, Consumer<T> action) {
        Disposable disposable = rxBus.doSubscribe(eventType, action, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                L.e("NewsMainPresenter:" + throwable.toString());
            }
        });
        rxBus.addSubscription(this, disposable);
    }

    @Override
    protected void onNetReload(View v) {
        // Retry from the error layout goes straight to refreshMethod, without the network check in
        // onRefresh.
        refreshMethod();
    }

    @Override
    protected void loadData(Boolean isVisibleToUsesrss) {
        // Runs only on the first visible call. isFirst is cleared before the network check, so if
        // there is no network the refresh is closed at once, the error layout appears, and only
        // onNetReload or a manual pull can retry.
        if (isVisibleToUsesrss && isFirst) {
            L.e("可见，并且是第一次加载");
            mSmartRefreshLayout.autoRefresh(10);
            isFirst = false;
            if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                mSmartRefreshLayout.finishRefresh(0);
                //无网络时，ui错误设置。
                mBaseLoadService.showCallback(ErrorCallback.class);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Offline: the flag is reset and the animation ends without sending a request.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            toast(getResources().getString(R.string.neterror));
            isRefresh = false;
            mSmartRefreshLayout.finishRefresh(0);
            return;
        }
        //再刷新方法进行数据加载
        refreshMethod();
    }

    /**
     * 下拉刷新时进入的方法
     */
    private void refreshMethod() {
        // Only one refresh may run at a time; it always starts again from page 1.
        if (!isRefresh) {
            //第一页，并且下拉刷新
            isRefresh = true;
            page = 1;//第一页。
            //第一页
            loadData(page);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            toast(getResources().getString(R.string.neterror));
            isLoadMore = false;
            mSmartRefreshLayout.finishLoadMore(0);
            return;
        }
        // Example: with page 3 loaded, this requests page 4; if that fails, the fail callback sets
        // page back to 3.
        if (!isLoadMore) {
            isLoadMore = true;
            page++;
            //其他页
            loadData(page);
        }
    }

    /**
     * 获取数据
     *
     * @param page 页数
     */
    private void loadData(int page) {
        mPresenter.WelfareCenterHotGetList(Preferences.getUserToken(), page);
    }

    @Override
    public void WelfareCenterGetListSuccess(WelfareCenterGetListBean welfareCenterGetListBean) {
        // On a refresh, the old rows are cleared before page 1 is added, so the list is replaced;
        // on a load-more, the new rows are added after the existing ones.
        if (isRefresh) {
            isRefresh = false;
            mSmartRefreshLayout.finishRefresh(0);
            if (mList.size() > 0) {
                mList.clear();
            }
        }
        if (isLoadMore) {
            isLoadMore = false;
            mSmartRefreshLayout.finishLoadMore(0);
        }
        // Example: a refresh that returns 0 items leaves mList empty and shows the empty layout; a
        // load-more that returns 0 items while rows exist keeps the list layout.
        mList.addAll(welfareCenterGetListBean.getList());
        shareBean = welfareCenterGetListBean.getShare();
        mAdapter.notifyDataSetChanged();
        //当有数据时，选择成功布局，数据为空时，自动填写是一个无数据。
        if (mList.size() == 0) {
            //数据为空布局。
            mBaseLoadService.showCallback(EmptyCallback.class);
        } else {
            mBaseLoadService.showSuccess();
        }
    }

    @Override
    public void WelfareCenterGetListFail(WelfareCenterGetListBean welfareCenterGetListBean) {
        L.e("ChatFragment");
        toast(welfareCenterGetListBean.getMsg());
        // Both flags are checked on their own, and the error layout is shown whether the failed
        // request was a refresh or a load-more.
        if (isRefresh) {
            isRefresh = false;
            closeRefresh();
        }
        if (isLoadMore) {
            isLoadMore = false;
            // Undoes the page++ done in onLoadMore.
            page--;
            closeLoadMore();
        }
        //失败时，ui错误设置。
        mBaseLoadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void videoPraiseSuccess(CommonBean commonBean) {
        // Row views are found by tags built from the stored position, for example "iv5" and "tv5"
        // for position 5.
        ImageView imageView = mRecyclerItemView.findViewWithTag("iv" + mPosition);
        TextView tvNum = mRecyclerItemView.findViewWithTag("tv" + mPosition);
        // The new count shown is the row's stored praise plus one, or "1" if it is empty; mList
        // itself is not changed, and the clicked view is disabled afterwards.
        if (!TextUtils.isEmpty(mList.get(mPosition).getPraise())) {
            tvNum.setText(String.valueOf((Integer.parseInt(mList.get(mPosition).getPraise()) + 1)));
        } else {
            tvNum.setText("1");
        }
        imageView.setImageResource(R.mipmap.praise_on_click);
        mRecyclerItemView.setEnabled(false);
    }

    @Override
    public void videoPraiseFail(CommonBean commonBean) {
        toast(commonBean.getMsg());
    }

    @Override
    public void videoUnlockSuccess(VideoUnlockBean videoUnlockBean) {
        // Hides the row's view tagged "tv"+position, then opens the player with the unlocked
        // source and cover.
        TextView tvConsume = mRecyclerItemView.findViewWithTag("tv" + mPosition);
        tvConsume.setVisibility(View.GONE);
        playVideo(videoUnlockBean.getSrc(), videoUnlockBean.getImage());
    }

    //进入播放界面
    private void playVideo(String videoPath, String coverPath) {
        // Every extra except the path comes from the row at mPosition; an empty description is
        // sent as "".
        Intent intent = new Intent(mActivity, PlayVideoActivity.class);
        intent.putExtra("user_id", mList.get(mPosition).getUser().getUser_id());
        intent.putExtra("videoPath", videoPath);
        if (!TextUtils.isEmpty(mList.get(mPosition).getDescription())) {
            intent.putExtra("signature", mList.get(mPosition).getDescription() + "");
        } else {
            intent.putExtra("signature", "");
        }
        intent.putExtra("praise", mList.get(mPosition).getPraise());
        intent.putExtra("is_praise", mList.get(mPosition).getIs_praise());
        intent.putExtra("vid", mList.get(mPosition).getVideo_id());
        startActivity(intent);
    }

    @Override
    public void videoUnlockFail(VideoUnlockBean videoUnlockBean) {
        toast(videoUnlockBean.getMsg());
    }

    @Override
    public void lackBalanceBFail() {
        L.e("喵币不足");
        // The balance dialog is shown only when the stored URL type is not "1".
        if (!"1".equals(Preferences.getUrlType())) {
            BalanceInsufficientDialog.show(getActivity());
        }
    }

    @Override
    public void illegalFail(String msg) {
        toast(msg);
        // Posts an EventMsg of type 2 on the shared bus for other subscribers to handle.
        EventMsg eventMsg = new EventMsg();
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        //点击间隔判断
        if (ClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        // Stored before any request is sent, so the async callbacks can find the row that was
        // tapped.
        mRecyclerItemView = view;
        mPosition = position;
        WelfareCenterGetListBean.ListBean listBean = mList.get(position);
        switch (view.getId()) {
            case R.id.v_to_user_info://跳转查看个人信息
                Intent intent = new Intent(mActivity, UserDetailsActivity.class);
                intent.putExtra("user_id", mList.get(position).getUser().getUser_id());
                startActivity(intent);
                break;
            case R.id.v_play://解锁并播放视频
                mPresenter.videoUnlock(Preferences.getUserToken(), listBean.getVideo_id());
                break;
            case R.id.v_praise://点赞
                mPresenter.videoPraise(Preferences.getUserToken(), listBean.getVideo_id());
                break;
            case R.id.v_sharing://分享
                // The row's user_id and vid are joined straight onto the share URL with no
                // separator added; if the row has no description, the share text falls back to the
                // share body.
                Map<String, String> params = new HashMap<>(16);
                params.put("title", shareBean.getTitle());
                params.put("url", shareBean.getUrl() + "user_id=" + mList.get(position).getUser().getUser_id() + "&vid=" + mList.get(position).getVideo_id());
                params.put("imageUrl", shareBean.getImage());
                params.put("des", TextUtils.isEmpty(mList.get(position).getDescription()) ? shareBean.getBody() : mList.get(position).getDescription());
                ShareDialog dialog = new ShareDialog(mActivity, params, R.style.album_update_dialog);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            default:
                break;
        }
    }

    /***
     * 关闭刷新
     */
    private void closeRefresh() {
        // The same helper runs from onDestroy, so it checks the layout before use.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh(0);
        }
    }

    /***
     * 关闭上拉加载。
     */
    private void closeLoadMore() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMore(0);
        }
    }

    @Override
    public void onDestroy() {
        // Ends any running animation, drops bus subscriptions and closes Realm; userInfoModel must
        // not be read after this.
        super.onDestroy();
        closeRefresh();
        closeLoadMore();
        unregisterRxBus();
        if (realm != null) {
            realm.close();
        }
    }
}
