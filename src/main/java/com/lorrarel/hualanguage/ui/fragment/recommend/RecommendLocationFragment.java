/*
 * Shows recommended users in a two-column staggered grid under an image banner, with
 * pull-to-refresh and paged load-more that both go through the presenter. Opening the fragment
 * runs initView, then initListener and initData; the first visible loadData(Boolean) starts an
 * auto refresh, which leads through onRefresh and refreshMethod to loadData(int). Results come
 * back through the view callbacks. The isRefresh and isLoadMore flags tell those callbacks whether
 * to replace or append mList, and page tracks the last page requested. Tapping a user opens their
 * details, and tapping a child view asks for camera and audio permissions before a video call
 * starts.
 */
package com.lorrarel.hualanguage.ui.fragment.recommend;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorrarel.hualanguage.base.BaseVFFragment;
import com.lorrarel.hualanguage.bean.BannerListBean;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.ChatStartInfoBean;
import com.lorrarel.hualanguage.bean.RecommendGetListBean;
import com.lorrarel.hualanguage.bean.RecommendMultipleItem;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.db.AppUserInfoDao;
import com.lorrarel.hualanguage.mvp.contract.RecommendGetListContract;
import com.lorrarel.hualanguage.mvp.presenter.RecommendLocationPresenter;
import com.lorrarel.hualanguage.ui.activity.webview.HlWebviewActivity;
import com.lorrarel.hualanguage.ui.adapter.RecommendAdapter;
import com.lorrarel.hualanguage.ui.uicallback.EmptyCallback;
import com.lorrarel.hualanguage.ui.uicallback.ErrorCallback;
import com.lorrarel.hualanguage.ui.wallet.dialog.BalanceInsufficientDialog;
import com.lorrarel.hualanguage.ui.widget.MyDecoration;
import com.lorrarel.hualanguage.utils.ClickUtil;
import com.lorrarel.hualanguage.utils.DadaHandleUtil;
import com.lorrarel.hualanguage.utils.GlideUtils;
import com.lorrarel.hualanguage.utils.JumpActUtil;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.NetworkUtil;
import com.lorrarel.hualanguage.utils.ToolUtils;
import com.lorrarel.hualanguage.utils.WyChatUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenmevik.miaomiao.R;

import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the list view contract for the presenter's callbacks and acts as the refresh and
 * load-more listener for the SmartRefreshLayout.
 */
public class RecommendLocationFragment extends BaseVFFragment<RecommendLocationPresenter> implements RecommendGetListContract.RecommendGetListView, OnRefreshListener, OnLoadMoreListener {
    private final String TAG = RecommendLocationFragment.class.getSimpleName();

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecommendAdapter mAdapter;
    private BGABanner mBanner;
    /**
     * Set before a refresh request and cleared by whichever success, fail or error callback
     * answers it, so a second pull cannot start a parallel request.
     */
    private boolean isRefresh = false;
    /**
     * Same role as isRefresh for load-more; recommendGetListSuccess appends instead of replacing
     * when this is set.
     */
    private boolean isLoadMore = false;
    /**
     * Backs the adapter; after a load-more it is reassigned to the adapter's own data list so both
     * refer to the same items.
     */
    private List<RecommendMultipleItem> mList = new ArrayList<>();
    private List<BannerListBean.ListBean> mBannerBeens = new ArrayList<>();
    /**
     * Starts at 1 and is reset to 1 on every refresh. It goes up before a load-more request and
     * back down if that request fails, so a retry asks for the same page again.
     */
    private int page=1;
    /**
     * Lets loadData(Boolean) start the automatic refresh only on the first visible call.
     */
    private boolean isFirst = true;

    WyChatUtils wyChatUtils;

    private Realm realm;
    private UserInfoModel userInfoModel;

    private RxPermissions rxPermissions;

    /**
     * Requested together before a video call; the call goes ahead only if every one of them is
     * granted.
     */
    private final String[] BASIC_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private String vip_level;
    /**
     * Stored when a child view is tapped, because the asynchronous permission callback and
     * chatStartSuccess both read it later.
     */
    RecommendMultipleItem currentItem;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_recommend_hot;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    }

    /**
     * 创建banner头部
     *
     */
    private View getHeaderView(){
        // The inflated layout is added as the adapter's header, so the banner scrolls with the
        // grid.
        View view = View.inflate(mActivity, R.layout.fragment_banner, null);
        mBanner = (BGABanner) view.findViewById(R.id.banner);
        mBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView,
                                       @Nullable Object model, int position) {
                // position indexes mBannerBeens, which must be the same list last passed to
                // setData, or the index could fall outside it.
                GlideUtils.getInstance().load(mActivity,mBannerBeens.get(position).getSrc(),((ImageView)itemView));
            }
        });

        mBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                Bundle bundle ;
                Intent intent ;
                // Type 0 and type 1 open the in-app web view and differ only in the hasToken
                // extra. Type 2 opens the system viewer with the user token appended after "&", so
                // its URL needs to already carry a query string. Type 3 opens the URL as it is.
                // Any other type opens the web view with no hasToken extra.
                switch (mBannerBeens.get(position).getType()){
                    case 0://内部无token
                        intent = new Intent(mActivity, HlWebviewActivity.class);
                        bundle = new Bundle();
                        bundle.putString("url",mBannerBeens.get(position).getUrl());
                        bundle.putString("title","");
                        bundle.putString("hasToken","0");
                        intent.putExtras(bundle);
                        break;
                    case 1://内部链接跳转带token
                        intent = new Intent(mActivity, HlWebviewActivity.class);
                        bundle = new Bundle();
                        bundle.putString("url",mBannerBeens.get(position).getUrl());
                        bundle.putString("title","");
                        bundle.putString("hasToken","1");
                        intent.putExtras(bundle);
                        break;
                    case 2://外部带token的跳转
                        intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri containUrl = Uri.parse(mBannerBeens.get(position).getUrl()+"&token="+ Preferences.getUserToken());
                        intent.setData(containUrl);
                        break;
                    case 3://外跳链接
                        intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(mBannerBeens.get(position).getUrl());
                        intent.setData(uri);
                        break;
                    default://默认内部无token链接
                        intent = new Intent(mActivity, HlWebviewActivity.class);
                        bundle = new Bundle();
                        bundle.putString("url",mBannerBeens.get(position).getUrl());
                        bundle.putString("title","");
                        intent.putExtras(bundle);
                        break;
                }
                mActivity.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    protected RecommendLocationPresenter loadPresenter() {
        return new RecommendLocationPresenter();
    }


    @Override
    protected void initListener() {
        //上拉加载
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        //刷新
        mSmartRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    protected void initData() {
        rxPermissions = new RxPermissions(mActivity);

        wyChatUtils = new WyChatUtils(mActivity);

        realm = Realm.getDefaultInstance();
        // The stored user record whose user_id matches the saved account; its gender is read later
        // and the record is passed to the video-call check.
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();
        // An empty VIP level falls back to "0".
        vip_level = TextUtils.isEmpty(userInfoModel.getVip_level())?"0":userInfoModel.getVip_level() ;

        // Two vertical columns, with items placed in whichever column is shorter.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mAdapter = new RecommendAdapter(mActivity,mList, 2);
        //添加HEAD VIEW
        mAdapter.addHeaderView(getHeaderView());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new MyDecoration(mActivity, 0));
        //点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on the same view id that come too close together are dropped, so one tap
                // cannot open two detail screens.
                if(!ClickUtil.isFastDoubleClick(view.getId())) {
                    JumpActUtil.JumpUserDetailsAct(mActivity,mList.get(position).getUser_id());
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(!ClickUtil.isFastDoubleClick(view.getId())) {
                    // The item is saved before the request because the permission result arrives
                    // asynchronously.
                    currentItem = mList.get(position);
                    requestPermissions();
                }
            }
        });


        // Shows the content state straight away; the empty or error state replaces it once the
        // first request answers.
        mBaseLoadService.showSuccess();
    }

    private void requestPermissions() {
        // With several permissions, RxPermissions emits a single Boolean that is true only if
        // every permission was granted.
        rxPermissions.request(BASIC_PERMISSIONS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if(wyChatUtils.checkVideoChat(userInfoModel,currentItem)){
                                // When the URL type is "1", the call is placed at once with no
                                // start info. Otherwise the server is asked first with chatStart,
                                // and the call is placed in chatStartSuccess.
                                if("1".equals(Preferences.getUrlType())){
                                    AVChatActivity.outgoingCall(mActivity, currentItem.getUser_id(), currentItem.getNickname(), AVChatType.VIDEO.getValue(), 1, null);
                                }else {
                                    mPresenter.chatStart(Preferences.getUserToken(), currentItem.getUser_id(), "1", "video");
                                }

                            }

                        } else {//只要有一个权限被拒绝，就会执行
                            toast("权限请求失败，无法拨打音频");
                        }
                    }
                });
    }

    @Override
    protected void onNetReload(View v) {
        refreshMethod();
    }

    @Override
    protected void loadData(Boolean isVisible) {
        // Overload called with the fragment's visibility; the int version below does the actual
        // request.
        if (isVisible && isFirst){
            //可见，并且是第一次加载
            L.e("可见，并且是第一次加载");
            // Starts the refresh after a 10 ms delay; SmartRefreshLayout then fires onRefresh,
            // which sends the first page request.
            mSmartRefreshLayout.autoRefresh(10);

            isFirst = false;
            //如果本身无网络，刷新并没有执行。会导致本身类型的加载状态无法回复到非失败状态。那么就在此处加上两句话
            if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                // Without a network, onRefresh returns before any request, so the spinner is
                // stopped and the error page shown here instead.
                mSmartRefreshLayout.finishRefresh(0);
                mBaseLoadService.showCallback(ErrorCallback.class);
            }

        }
    }

    @Override
    public void recommendGetListSuccess(RecommendGetListBean recommendGetListBean) {
        // A refresh result replaces the whole list, so stale pages from earlier load-mores are
        // dropped.
        if (isRefresh) {
            isRefresh = false;
            //刷新完成
            mSmartRefreshLayout.finishRefresh(0);
            if(mList.size() > 0){
                //清除数据
                mList.clear();
            }
            mList.addAll(DadaHandleUtil.transformDataTolist(recommendGetListBean.getList()));
            mAdapter.replaceData(mList);
        }

        // A load-more result is appended through the adapter, and mList then takes the adapter's
        // list. For example, 20 items plus a 10-item page give 30 items in both.
        if (isLoadMore){
            isLoadMore = false;
            mSmartRefreshLayout.finishLoadMore(0);
            mAdapter.addData(DadaHandleUtil.transformDataTolist(recommendGetListBean.getList()));
            mList = mAdapter.getData();
        }

        // Checked after either branch, so an empty first page shows the empty page, and an empty
        // load-more with existing items keeps the content page.
        if (mList.size() == 0) {//空页面
            mBaseLoadService.showCallback(EmptyCallback.class);

        } else { //成功页面
            mBaseLoadService.showSuccess();
        }
    }

    @Override
    public void recommendGetListFail(RecommendGetListBean recommendGetListBean) {
        L.e("获取数据失败");
        toast(recommendGetListBean.getMsg());
        // Stops whichever spinner is active; the null checks cover a callback arriving before
        // initView has set the layout.
        if (isRefresh) {
            isRefresh = false;
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishRefresh(0);
            }
        }
        if (isLoadMore) {
            isLoadMore = false;
            // Undoes the increment made in onLoadMore, so the next pull asks for the same page
            // again.
            page--;
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishLoadMore(0);
            }
        }
        // Shown for refresh and load-more failures alike, so the error page replaces any items
        // already loaded.
        mBaseLoadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void getBannerListSuccess(BannerListBean bannerListBean) {
        // Swaps the list that fillBannerItem reads before the banner is told about the new data.
        mBannerBeens = bannerListBean.getList();
        mBanner.setData(mBannerBeens,null);
    }

    @Override
    public void getBannerListFail(BannerListBean bannerListBean) {

    }


//  视频通话
    @Override
    public void chatStartSuccess(ChatStartBean chatStartBean){
         // 发起通话
        if("1".equals(userInfoModel.getGender())){
            //男
            // 更新本地金币的数值
            AppUserInfoDao.get().setGold(chatStartBean.getGold());
        }
        AppUserInfoDao.get().setChatTime(chatStartBean.getChattime());
        ChatStartInfoBean chatStartInfoBean = new ChatStartInfoBean();
        // The sign and record flag from the server are passed with the outgoing call; in the
        // direct URL-type path this info is null.
        chatStartInfoBean.setSign(chatStartBean.getSign());
        chatStartInfoBean.setIsrecord(String.valueOf(chatStartBean.getIsrecord()));
        // Calls the user stored in currentItem when the child view was tapped.
        AVChatActivity.outgoingCall(mActivity, currentItem.getUser_id(),
                currentItem.getNickname(), AVChatType.VIDEO.getValue(), 1,
                chatStartInfoBean);
    }

    @Override
    public void requestBannerError() {
    }

    @Override
    public void chatStartChargeFail(ChatStartBean chatStartBean) {
        toast(chatStartBean.getMsg());
    }

    @Override
    public void lackBalanceInfo() {
        // Only the server-checked path, where the URL type is not "1", shows the low-balance
        // dialog.
        if (!"1".equals(Preferences.getUrlType())) {
            BalanceInsufficientDialog.show(getActivity());
        }
    }

    @Override
    public void illegalFail(String msg){
        toast(msg);
        //非法操作
        EventMsg eventMsg = new EventMsg();
        // Event type 2 is broadcast on the app's RxBus so that other screens can react to the
        // illegal operation.
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }

    @Override
    public void requestError() {
        // Resets flags and spinners like recommendGetListFail, but leaves the load state page as
        // it is.
        toast("请求失败");
        if (isRefresh) {
            isRefresh = false;
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishRefresh(0);
            }
        }
        if (isLoadMore) {
            isLoadMore = false;
            page--;
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishLoadMore(0);
            }
        }
    }

    @Override
    protected void otherViewClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance opened in initData, which stays open for the fragment's
        // lifetime.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With no network, no request is sent, so the flag is cleared and the spinner stopped
        // here; otherwise the pull would spin forever.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {//当前网络不可用
            //取消加载状态
            toast( getResources().getString(R.string.neterror));
            isRefresh = false;
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishRefresh(0);
            }
            return;
        }
        refreshMethod();
    }

    private void refreshMethod(){
        // Ignores a refresh while one is running, because the flag is cleared only by a response
        // callback.
        if (!isRefresh) {
            //如果不在刷新数据
            //标记现在是在刷新数据
            isRefresh = true;
            page = 1;
            loadData(page);
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {//当前网络不可用
            //取消加载状态
            toast( getResources().getString(R.string.neterror));
            isLoadMore = false;
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishLoadMore(0);
            }
            return;
        }
        // A second load-more while one is running neither moves page nor sends a request.
        if (!isLoadMore) {
            //如果不在加载数据
            //标记现在是在加载数据
            isLoadMore = true;
            page++;
            loadData(page);
        }
    }

    private void loadData(int page){
        // The banner list is fetched again with every page request, load-more included, so its
        // data is replaced each time.
        mPresenter.getBannerList(Preferences.getUserToken(),ToolUtils.getAppMetaData(getActivity()));
        // Its response comes back to recommendGetListSuccess or recommendGetListFail, which read
        // isRefresh and isLoadMore to decide what to do.
        mPresenter.recommendGetList(Preferences.getUserToken(),page);

    }
}
