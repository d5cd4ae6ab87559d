/*
 * Shows a paged list of welfare-center videos from the presenter, with pull-to-refresh and
 * load-more driven by a SmartRefreshLayout. Presenter replies arrive through the contract view
 * callbacks. These clear the in-flight flags, replace or extend mList and switch the load service
 * between the list, empty and error screens. An item click stores the clicked view and row, which
 * the later praise and unlock replies read to update that row or open the player. An
 * AttentionEvent on the RxBus reloads page 1, and onDestroy releases the bus subscriptions and the
 * Realm opened in initData.
 */
package com.lorrarel.hualanguage.ui.fragment.welfare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.lorrarel.hualanguage.mvp.presenter.WelfareCenterAttentionPresenter;
import com.lorrarel.hualanguage.ui.activity.details.UserDetailsActivity;
import com.lorrarel.hualanguage.ui.activity.video.PlayVideoActivity;
import com.lorrarel.hualanguage.ui.adapter.WelfareCenterAdapter;
import com.lorrarel.hualanguage.ui.dialog.ShareDialog;
import com.lorrarel.hualanguage.ui.uicallback.ErrorCallback;
import com.lorrarel.hualanguage.ui.uicallback.WelfareCenterAttentionCallback;
import com.lorrarel.hualanguage.ui.wallet.dialog.BalanceInsufficientDialog;
import com.lorrarel.hualanguage.ui.widget.MyDecoration;
import com.lorrarel.hualanguage.utils.ClickUtil;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.NetworkUtil;
import com.zenmevik.miaomiao.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelfareCenterAttentionFragment extends BaseVFFragment<WelfareCenterAttentionPresenter>
        implements WelfareCenterGetListContract.WelfareCenterHotGetListView, OnRefreshListener, OnLoadMoreListener,
        WelfareCenterAdapter.RecyclerViewOnItemClickListener {

    private final String TAG = "WelfareCenterAttentionFragment";

    private RecyclerView mRecyclerView;
    private WelfareCenterAdapter mAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * isRefresh and isLoadMore mark a page-1 or next-page request in flight; the reply handlers
     * read them to decide whether to clear mList, which indicator to close and whether to roll
     * back page.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * One-based number of the last requested page: onLoadMore raises it before sending and a
     * failed load-more lowers it again, so from page 2 a failed request for 3 leaves it at 2.
     */
    private int page = 1;

    private List<WelfareCenterGetListBean.ListBean> mList;

    /**
     * Lets loadData(Boolean) start the automatic refresh only the first time the fragment becomes
     * visible.
     */
    private boolean isFirst = true;

    private Realm realm;
    private UserInfoModel userInfoModel;
    private String vip_level;
    /**
     * mRecyclerItemView and mPosition hold the last clicked view and row; praise and unlock
     * replies arrive later and read them, so a newer click before a reply moves that reply's
     * update to the newer row.
     */
    private View mRecyclerItemView;
    private int mPosition;

    private RxBus rxBus;
    /**
     * Replaced on every successful list reply and read when a share button is clicked.
     */
    private WelfareCenterGetListBean.ShareBean shareBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welfarecenter_hot;
    }

    @Override
    protected void initView(Bundle bundle) {
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    protected WelfareCenterAttentionPresenter loadPresenter() {
        return new WelfareCenterAttentionPresenter();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // This Realm instance stays open for the fragment's life and is closed in onDestroy; the
        // user record is found by the stored account id.
        realm = Realm.getDefaultInstance();
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();
        // An empty vip level becomes "0" before it is handed to the adapter.
        vip_level = TextUtils.isEmpty(userInfoModel.getVip_level()) ? "0" : userInfoModel.getVip_level();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter keeps this same list instance, so replies change it in place and call
        // notifyDataSetChanged instead of setting a new adapter.
        mList = new ArrayList<>();
        mAdapter = new WelfareCenterAdapter(mActivity, vip_level, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new MyDecoration(mActivity, 0));
        mAdapter.setRecyclerViewOnItemClickListener(this);
        // Shows the list layout at once; later replies switch to the empty or error screen as
        // needed.
        mBaseLoadService.showSuccess();

        rxBus = RxBus.getIntanceBus();
        // Each event goes through refreshMethod, so it is dropped while a page-1 request is
        // already pending.
        registerRxBus(AttentionEvent.class, new Consumer<AttentionEvent>() {
            @Override
            public void accept(AttentionEvent attentionEvent) throws Exception {
                L.e("刷新福利社热门");
                refreshMethod();
            }
        });
    }

    private void unregisterRxBus() {
        if (rxBus != null) {
            rxBus.unSubscribe(this);
        }
    }

    /**
     * Keys the subscription by this fragment so unregisterRxBus can dispose all of them with one
     * unSubscribe(this); stream errors are only logged.
     */
    private <T> void registerRxBus(Class<T> eventType, Consumer<T> action1) {
        Disposable disposable = rxBus.doSubscribe(eventType, action1, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                L.e("NewsMainPresenter:" + throwable.toString());
            }
        });
        rxBus.addSubscription(this, disposable);
    }


    @Override
    protected void onNetReload(View v) {
        refreshMethod();
    }

    @Override
    protected void loadData(Boolean visible) {
        // autoRefresh(10) shows the indicator after a 10 ms delay and fires onRefresh, which sends
        // the request.
        if (visible && isFirst) {
            L.e("可见，并且是第一次加载");
            mSmartRefreshLayout.autoRefresh(10);
            //切记这里一定要改变数据
            isFirst = false;
            // With no network the indicator is closed at once and the error screen shown;
            // onNetReload retries from there.
            if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                closeRefresh();
                mBaseLoadService.showCallback(ErrorCallback.class);
            }
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // isRefresh is reset when offline so that a later refresh is not blocked.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            toast(getResources().getString(R.string.neterror));
            isRefresh = false;
            closeRefresh();
        } else {
            refreshMethod();
        }
    }


    /**
     * isRefresh stops overlapping page-1 requests from the bus event, network reload and
     * pull-to-refresh. It is cleared by a list reply or by onRefresh finding no network, so
     * until then further refreshes are dropped.
     */
    private void refreshMethod() {
        if (!isRefresh) {
            isRefresh = true;
            page = 1;
            loadData(page);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            toast(getResources().getString(R.string.neterror));
            isLoadMore = false;
            closeLoadMore();
        } else {
            // page is raised only when a request is really sent, so repeated pulls while one is
            // pending don't skip pages.
            if (!isLoadMore) {
                isLoadMore = true;
                page++;
                loadData(page);
            }
        }
    }

    /**
     * Shares its name with the visibility hook loadData(Boolean); this int overload only sends the
     * list request for the given page.
     */
    private void loadData(int page) {
        mPresenter.WelfareCenterHotGetList(Preferences.getUserToken(), page);
    }

    @Override
    public void WelfareCenterGetListSuccess(WelfareCenterGetListBean welfareCenterGetListBean) {
        // A refresh reply replaces the list and a load-more reply appends, e.g. 10 rows after
        // refresh plus 10 from page 2 gives 20.
        if (isRefresh) {
            isRefresh = false;
            closeRefresh();
            if (mList.size() > 0)
                mList.clear();
        }
        if (isLoadMore) {
            isLoadMore = false;
            closeLoadMore();
        }
        //更新列表的状态
        mList.addAll(welfareCenterGetListBean.getList());
        shareBean = welfareCenterGetListBean.getShare();


        mAdapter.notifyDataSetChanged();

        // The empty callback is chosen from the merged list, so an empty later page keeps earlier
        // rows on screen.
        if (mList.size() == 0) {
            mBaseLoadService.showCallback(WelfareCenterAttentionCallback.class);
        } else {
            mBaseLoadService.showSuccess();
        }
    }

    @Override
    public void WelfareCenterGetListFail(WelfareCenterGetListBean welfareCenterGetListBean) {
        L.e("ChatFragment");
        if (isRefresh) {
            isRefresh = false;
            closeRefresh();
        }
        // Rolling page back makes the next load-more ask for the same page again; both kinds of
        // failure end on the error screen.
        if (isLoadMore) {
            isLoadMore = false;
            page--;
            closeLoadMore();
        }
        toast(welfareCenterGetListBean.getMsg());
        mBaseLoadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void videoPraiseSuccess(CommonBean commonBean) {
        // Finds the row's icon and count by the tags "iv" and "tv" plus the stored position; a
        // count of "7" shows "8" and an empty count shows "1". Only the views change, not the
        // row's praise value in mList.
        ImageView mImageView = mRecyclerItemView.findViewWithTag("iv" + mPosition);
        TextView mTextView = mRecyclerItemView.findViewWithTag("tv" + mPosition);
        if (!TextUtils.isEmpty(mList.get(mPosition).getPraise())) {
            mTextView.setText(String.valueOf(Integer.parseInt(mList.get(mPosition).getPraise()) + 1));
        } else {
            mTextView.setText("1");
        }
        mImageView.setImageResource(R.mipmap.praise_on_click);
        // Disables the clicked view so the same item can't be praised again from it.
        mRecyclerItemView.setEnabled(false);
    }

    @Override
    public void videoPraiseFail(CommonBean commonBean) {
        toast(commonBean.getMsg());
    }

    @Override
    public void videoUnlockSuccess(VideoUnlockBean videoUnlockBean) {
        // Hides the row's tagged text and opens the player with the source returned by the unlock
        // reply.
        TextView mTextView = mRecyclerItemView.findViewWithTag("tv" + mPosition);
        mTextView.setVisibility(View.GONE);
        playVideo(videoUnlockBean.getSrc(), videoUnlockBean.getImage());
    }

    /**
     * Builds the player intent from the row at mPosition; an empty description is passed as an
     * empty signature.
     */
    private void playVideo(String src, String image) {
        Intent intent = new Intent(mActivity, PlayVideoActivity.class);

        intent.putExtra("user_id", mList.get(mPosition).getUser().getUser_id());

        intent.putExtra("videoPath", src);
        if (!TextUtils.isEmpty(mList.get(mPosition).getDescription()))
            intent.putExtra("signature", "" + mList.get(mPosition).getDescription());
        else
            intent.putExtra("signature", "");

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
        L.e("语币不足");
        // The balance dialog is shown only when the stored URL type is not "1".
        if (!"1".equals(Preferences.getUrlType())) {
            BalanceInsufficientDialog.show(getActivity());
        }
    }

    @Override
    public void illegalFail(String msg) {
        toast(msg);

        // Posts an EventMsg of type 2 on the shared bus so other subscribers can react to the
        // illegal state.
        EventMsg eventMsg = new EventMsg();
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the bus subscriptions, closes both indicators, then closes the Realm opened in
        // initData.
        unregisterRxBus();
        closeRefresh();
        closeLoadMore();
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void onItemClickListener(View v, int position) {
        // Fast repeat clicks on the same view id are ignored, so only one request goes out per
        // click.
        if (ClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }

        mRecyclerItemView = v;
        mPosition = position;
        // The row is read before the switch; each case either opens a screen or sends a presenter
        // request whose reply uses the stored view and position.
        WelfareCenterGetListBean.ListBean listBean = mList.get(position);
        switch (v.getId()) {
            case R.id.v_to_user_info:
                Intent userIntent = new Intent(mActivity, UserDetailsActivity.class);
                userIntent.putExtra("user_id", mList.get(mPosition).getUser().getUser_id());

                startActivity(userIntent);
                break;
            case R.id.v_play:
                mPresenter.videoUnlock(Preferences.getUserToken(), listBean.getVideo_id());
                break;
            case R.id.v_praise:
                mPresenter.videoPraise(Preferences.getUserToken(), listBean.getVideo_id());
                break;
            case R.id.v_sharing:
                // The share URL appends user_id and vid to the share base URL as it stands, e.g. a
                // base ending in "?" gives "…?user_id=5&vid=9"; an empty description falls back to
                // the share body.
                Map<String, String> map = new HashMap<>(16);
                map.put("title", shareBean.getTitle());
                map.put("url", shareBean.getUrl() + "user_id=" + mList.get(mPosition).getUser().getUser_id() + "&vid=" + mList.get(mPosition).getVideo_id());
                map.put("imageUrl", shareBean.getImage());
                map.put("des", TextUtils.isEmpty(mList.get(mPosition).getDescription()) ? shareBean.getBody() : mList.get(mPosition).getDescription());
                ShareDialog mShareDialog = new ShareDialog(mActivity, map, R.style.album_update_dialog);
                mShareDialog.setCanceledOnTouchOutside(false);
                mShareDialog.show();
                break;
        }
    }


    @Override
    protected void otherViewClick(View view) {
    }

    /**
     * finishRefresh(0) closes the header with no delay; the null check lets onDestroy and the
     * offline paths call it safely.
     */
    private void closeRefresh() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh(0);
        }
    }

    /**
     * Same as closeRefresh, for the footer shown while the next page loads.
     */
    private void closeLoadMore() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMore(0);
        }
    }


}
