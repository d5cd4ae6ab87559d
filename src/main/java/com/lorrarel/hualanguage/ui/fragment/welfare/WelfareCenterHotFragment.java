/*
 * Shows a paged, pull-to-refresh list of videos. Pages are requested through the presenter, and
 * results come back through the view callbacks. A refresh resets page to 1 and replaces the list
 * when the response arrives. A load-more increments page and appends, and rolls page back if the
 * request fails. An item click stores the clicked view and position in fields, which the praise
 * and unlock callbacks later read to update that row or open playback. An RxBus subscription
 * reloads the first page on each AttentionEvent; it and the Realm instance are released in
 * onDestroy.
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
import com.lorrarel.hualanguage.mvp.presenter.WelfareCenterHotPresenter;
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

/**
 * 功能描述： 福利中心热门视频
 */
public class WelfareCenterHotFragment extends BaseVFFragment<WelfareCenterHotPresenter> implements WelfareCenterGetListContract.WelfareCenterHotGetListView,OnRefreshListener, OnLoadMoreListener,WelfareCenterAdapter.RecyclerViewOnItemClickListener {
    private final String TAG="WelfareCenterHotFragment";
    private SmartRefreshLayout mSmartRefreshLayout;
    private List<WelfareCenterGetListBean.ListBean> mList;
    private RecyclerView mRecyclerView;
    private WelfareCenterAdapter mAdapter;
    /**
     * True while a first-page request is outstanding. refreshMethod checks it so that overlapping
     * triggers (pull, reload button, RxBus event) send only one request; both result callbacks
     * clear it.
     */
    private boolean isRefresh=false;
    /**
     * Same guard for load-more requests, cleared by the success and fail callbacks.
     */
    private boolean isLoadMore=false;
    /**
     * 1-based page number sent with each request.
     */
    private int page=1;
    /**
     * Lets firstRequest start the automatic refresh only once per fragment instance.
     */
    private boolean isFirst=true;
    private RxBus rxBus;
    /**
     * Set on every item click and read by the praise and unlock callbacks, so a second click
     * before a response arrives retargets that response.
     */
    private View mRecyclerItemView;
    private int mPosition;
    /**
     * Replaced by each successful response; it stays null until the first one arrives, and the
     * share click reads it.
     */
    private WelfareCenterGetListBean.ShareBean shareBean;
    private Realm realm;
    private String vip_level;
    private UserInfoModel userInfoModel;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welfarecenter_hot;
}

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    protected WelfareCenterHotPresenter loadPresenter() {
        return new WelfareCenterHotPresenter();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnLoadMoreListener(this);//设置上拉加载监听
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Base-class hook left empty; all requests go through the private loadData(int) below.
     */
    @Override
    protected void loadData(Boolean load) {
    }

    @Override
    protected void initData() {
        realm = Realm.getDefaultInstance();
        // Looks up the cached record of the logged-in account; the next line dereferences it, so a
        // record for that account must exist.
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();
        // An empty VIP level is treated as "0" before it is handed to the adapter.
        vip_level = TextUtils.isEmpty(userInfoModel.getVip_level()) ? "0" : userInfoModel.getVip_level();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mList =new ArrayList<>();
        // The adapter is given mList itself, so later clear/addAll followed by
        // notifyDataSetChanged updates the rows.
        mAdapter=new WelfareCenterAdapter(mActivity,vip_level,mList);
        mRecyclerView.setAdapter(mAdapter);
        //设置分割线
        mRecyclerView.addItemDecoration(new MyDecoration(mActivity, 0));
        mAdapter.setRecyclerViewOnItemClickListener(this);
        // The loading page is hidden right away, and the refresh header shows progress for the
        // first request instead.
        mBaseLoadService.showSuccess();//隐藏加载页面
        firstRequest();//请求数据

        rxBus = RxBus.getIntanceBus();//关注、取消关注用户 刷新福利社热门界面
        // Each AttentionEvent reloads page 1; refreshMethod ignores it if a refresh is already in
        // flight.
        registerRxBus(AttentionEvent.class, new Consumer<AttentionEvent>() {
            @Override
            public void accept(AttentionEvent attentionEvent) throws Exception {
                L.e("刷新福利社热门");
                refreshMethod();
            }
        });
    }
    /**
     * 取消监听
     */
    private void unregisterRxBus() {
        if (rxBus != null)
            rxBus.unSubscribe(this);
    }

    /**
     * 注册广播事件的监听
     */
    private <T> void registerRxBus(Class<T> type, Consumer<T> action1) {
        // Errors on the stream are only logged. The disposable is stored under this fragment so
        // that unSubscribe(this) can dispose it.
        Disposable disposable = rxBus.doSubscribe(type, action1, new Consumer<Throwable>() {

            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                L.e("NewsMainPresenter:"+throwable.toString());
            }
        });
        rxBus.addSubscription(this, disposable);
    }

    /**
     * 立即刷新,请求网络数据
     */
    private void firstRequest() {
        if (isFirst){
            L.e("第一次加载");
            //触发自动刷新
            mSmartRefreshLayout.autoRefresh(10);
            isFirst=false;
            // With no network, the header is closed and the error page shown straight away.
            if (!NetworkUtil.isNetworkAvailable(mActivity)){
                closeRefresh();
                mBaseLoadService.showCallback(ErrorCallback.class);
            }
        }
    }

    @Override
    protected void otherViewClick(View view) {

    }
    @Override
    protected void onNetReload(View v) {
        // The retry from the error page calls refreshMethod directly, without the network check
        // done in onRefresh.
        refreshMethod();
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With no network, the flag is cleared and the header closed, so no request is sent and a
        // later pull can try again.
        if (!NetworkUtil.isNetworkAvailable(mActivity)){
            toast(getResources().getString(R.string.neterror));
            isRefresh=false;
            closeRefresh();
            return;
        }
        refreshMethod();
    }

    private void refreshMethod() {
        if (!isRefresh){
            isRefresh=true;
            // Page resets to 1 only when a new refresh actually starts.
            page=1;
            loadData(page);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!NetworkUtil.isNetworkAvailable(mActivity)){
            toast(getResources().getString(R.string.neterror));
            isLoadMore=false;
            closeLoadMore();
            return;
        }
        if (!isLoadMore){
            isLoadMore=true;
            // Page is advanced before the request: after page 3 has loaded, load-more asks for 4,
            // and on failure the fail callback sets it back to 3.
            page++;
            loadData(page);
        }
    }

    private void loadData(int page) {
        mPresenter.WelfareCenterHotGetList(Preferences.getUserToken(), page);
    }

    @Override
    public void WelfareCenterGetListSuccess(WelfareCenterGetListBean welfareCenterGetListBean) {
        if (isRefresh) {  //刷新
            isRefresh = false;
            closeRefresh();
            // Old rows stay on screen until the refreshed page arrives and are cleared only then.
            if (mList.size()>0) {  //避免"暂无数据"再加载数据
                mList.clear();
            }
        }
        if (isLoadMore) {  //加载更多
            isLoadMore = false;
            closeLoadMore();
        }
        // After a refresh this leaves exactly page 1; after a load-more the new items follow the
        // existing ones.
        mList.addAll(welfareCenterGetListBean.getList());
        shareBean=welfareCenterGetListBean.getShare();
        mAdapter.notifyDataSetChanged();
        // The empty page appears only when the whole list is empty; a load-more returning no items
        // keeps existing rows shown.
        if (mList.size()==0){//显示暂无数据
            mBaseLoadService.showCallback(EmptyCallback.class);
        }else {
            mBaseLoadService.showSuccess();//隐藏加载页面
        }
    }

    @Override
    public void WelfareCenterGetListFail(WelfareCenterGetListBean welfareCenterGetListBean) {
        L.e("ChatFragment");
        if (isRefresh) {
            isRefresh = false;
            closeRefresh();
        }
        if (isLoadMore) {
            isLoadMore = false;
            // Only a load-more rolls page back; a failed refresh leaves page at 1. The error page
            // is shown even if rows are already loaded.
            page--;
            closeLoadMore();
        }
        toast(welfareCenterGetListBean.getMsg());
        mBaseLoadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void videoPraiseSuccess(CommonBean commonBean) {
        // Views are found by the tags "iv" and "tv" plus the position inside the clicked view; if
        // either is missing, nothing is updated.
        ImageView imageView = mRecyclerItemView.findViewWithTag("iv"+mPosition);
        TextView textView = mRecyclerItemView.findViewWithTag("tv"+mPosition);
        if (imageView!=null&&textView!=null){
            // The shown count is the stored praise string plus one, for example "12" becomes "13",
            // or "1" when it is empty; parseInt throws on non-numeric text.
            if (!TextUtils.isEmpty(mList.get(mPosition).getPraise())){
                int praise = Integer.parseInt(mList.get(mPosition).getPraise())+1;
                textView.setText(String.valueOf(praise));
            }else {
                textView.setText("1");
            }
            imageView.setImageResource(R.mipmap.praise_on_click);
            // Disabling the clicked view stops it from sending another praise.
            mRecyclerItemView.setEnabled(false);
        }

    }

    @Override
    public void videoPraiseFail(CommonBean commonBean) {
        toast(commonBean.getMsg());
    }

    @Override
    public void videoUnlockSuccess(VideoUnlockBean videoUnlockBean) {
        TextView textView = (TextView) mRecyclerItemView.findViewWithTag("tv"+mPosition);
        // Playback starts only if the tagged text view is found inside the clicked view.
        if (textView!=null){
            textView.setVisibility(View.GONE);
            playVideo(videoUnlockBean.getSrc(),videoUnlockBean.getImage());
        }
    }
    private void playVideo(String videoPath,String image) {
        Intent intent = new Intent(mActivity, PlayVideoActivity.class);
        // All extras except the path come from the item at mPosition, the row last clicked.
        intent.putExtra("user_id", mList.get(mPosition).getUser().getUser_id());
        intent.putExtra("videoPath", videoPath);
        if (!TextUtils.isEmpty(mList.get(mPosition).getDescription())) {
            intent.putExtra("signature", mList.get(mPosition).getDescription() + "");
        } else {
            intent.putExtra("signature", "");
        }
        intent.putExtra("look_times", mList.get(mPosition).getLook_times());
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
        L.e("猫币不足");
        // The top-up dialog is skipped when the URL type preference is "1".
        if (!"1".equals(Preferences.getUrlType())) {
            BalanceInsufficientDialog.show(getActivity());
        }
    }

    @Override
    public void illegalFail(String failBean) {
        toast(failBean);
        // Posts event type 2 on the shared bus for other subscribers to handle.
        EventMsg eventMsg = new EventMsg();
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }

    @Override
    public void onItemClickListener(View v, final int position) {
        //防止重复点击
        if (ClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        mRecyclerItemView=v;
        mPosition=position;
        WelfareCenterGetListBean.ListBean videoListBean = mList.get(position);
        Map<String, String> maps;
        // The switch uses the id of the child view clicked within the row.
        switch (v.getId()){
            case R.id.v_play://播放视频
                mPresenter.videoUnlock(Preferences.getUserToken(), videoListBean.getVideo_id());
                break;
            case R.id.v_praise://点赞
                mPresenter.videoPraise(Preferences.getUserToken(), videoListBean.getVideo_id());
                break;
            case R.id.v_sharing://分享
                maps = new HashMap<String, String>(16);
                maps.put("title", shareBean.getTitle());
                // user_id and vid are appended straight onto the share URL from the last response,
                // with no separator added in front of user_id.
                maps.put("url", shareBean.getUrl()+ "user_id=" + mList.get(position).getUser().getUser_id() + "&vid=" + mList.get(position).getVideo_id());
                maps.put("imageUrl", shareBean.getImage());
                // Falls back to the share body when the video has no description.
                maps.put("des", TextUtils.isEmpty(mList.get(position).getDescription()) ? shareBean.getBody() : mList.get(position).getDescription());
                ShareDialog dialog = new ShareDialog(mActivity, maps, R.style.album_update_dialog);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            case R.id.v_to_user_info://个人详情
                Intent intent = new Intent(mActivity, UserDetailsActivity.class);
                intent.putExtra("user_id", mList.get(position).getUser().getUser_id());
                startActivity(intent);
                break;
        }
    }
    private void closeRefresh(){
        // Checked for null before use; the delay of 0 closes the header immediately.
        if (mSmartRefreshLayout!=null){
            mSmartRefreshLayout.finishRefresh(0);
        }
    }
    private void closeLoadMore(){
        if (mSmartRefreshLayout!=null){
            mSmartRefreshLayout.finishLoadMore(0);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the subscription stops AttentionEvents from sending requests after destroy,
        // and the Realm opened in initData is closed here.
        unregisterRxBus();
        closeRefresh();
        closeLoadMore();
        if (realm != null) {
            realm.close();
        }
    }
}
