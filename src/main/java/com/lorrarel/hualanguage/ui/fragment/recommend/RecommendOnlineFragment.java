/*
 * Shows a two-column, paged list of recommended users under an image banner, and starts a video
 * call to a chosen user. The first time the fragment becomes visible it triggers an automatic
 * refresh. Refresh and load-more each set a flag and a page number, then ask the presenter for
 * both the banner and the list. The presenter's callbacks read those flags to decide whether to
 * replace or append data, clear them, and stop the refresh layout's animation. A child click
 * stores the user in currentItem and requests permissions; the permission result and
 * chatStartSuccess both read currentItem to place the call.
 */
package com.lorrarel.hualanguage.ui.fragment.recommend;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.lorrarel.hualanguage.mvp.presenter.RecommendOnlinePresenter;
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
 * @Description: 推荐-在线
 */
public class RecommendOnlineFragment extends BaseVFFragment<RecommendOnlinePresenter> implements RecommendGetListContract.RecommendGetListView,OnRefreshListener,OnLoadMoreListener{

    private final String TAG = "RecommendOnlineFragment";
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Each flag blocks a second request of the same kind while one is pending, and tells
     * recommendGetListSuccess whether to replace or append. Every result, failure or offline path
     * resets it to false.
     */
    private boolean isRefresh = false;//是否刷新
    private boolean isLoadMore = false; //是否加载更多
    private ImageView ivRankingWoman;
    private ImageView ivRankingMan;
    private RecyclerView mRecyclerView;
    /**
     * The list shown by the adapter. After a load-more it is reassigned to the adapter's own data
     * list, so from then on both names refer to one list.
     */
    private List<RecommendMultipleItem> mList = new ArrayList<>();
    private RecommendAdapter mAdapter;
    private BGABanner mBanner; //头部滚动图
    /**
     * Replaced whole on each banner response and indexed by banner position, both when an image is
     * filled and when it is clicked.
     */
    private List<BannerListBean.ListBean> mBannerBeens = new ArrayList<>();
    /**
     * Starts at 1 and is reset to 1 on refresh. It is incremented before a load-more request and
     * decremented when that request fails, so the next load-more asks for the same page again.
     */
    private int page = 1;//分页参数
    /**
     * Makes the lazy load in loadData(Boolean) run only on the first visible call.
     */
    private boolean isFirst = true;
    private UserInfoModel userInfoModel;
    private String vip_level;
    private RxPermissions rxPermissions;

    /**
     * Requested together before a call; the subscriber in requestPermissions receives a single
     * result covering all of them.
     */
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    WyChatUtils wyChatUtils;
    /**
     * Set on each child click and read asynchronously later, by the permission result and by
     * chatStartSuccess. A second click before the server answers changes which user is called.
     */
    RecommendMultipleItem currentItem;
    /**
     * Opened in initData and closed in onDestroy. userInfoModel is read through this instance.
     */
    private Realm realm;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_recommend_hot;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // view is the inflated layout supplied by the base fragment.
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
    }

    /**
     * Builds the list header. Banner models are passed as null in setData, so both the image
     * loader and the click handler index mBannerBeens by position instead.
     */
    private View getHeaderView() {
        View view = View.inflate(mActivity, R.layout.fragment_banner,null);
        mBanner = view.findViewById(R.id.banner);
        mBanner.setAdapter(new BGABanner.Adapter<ImageView, Object>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable Object model, int position) {
                GlideUtils.getInstance().load(mActivity, mBannerBeens.get(position).getSrc(),itemView);
            }
        });
        mBanner.setDelegate(new BGABanner.Delegate<View, Object>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                Bundle bundle = new Bundle();
                Intent intent = null;
                // The banner type picks the target. Types 0 and 1 open the in-app web view with
                // hasToken "0" or "1"; the default opens it without a hasToken value. Type 2 opens
                // the URL outside the app with the user token added as an extra parameter, e.g.
                // "x?a=1" becomes "x?a=1&token=T". Type 3 opens the URL as is.
                switch(mBannerBeens.get(position).getType()) {
                    case 0:
                        intent = new Intent(mActivity, HlWebviewActivity.class);
                        bundle.putString("url", mBannerBeens.get(position).getUrl());
                        bundle.putString("title","");
                        bundle.putString("hasToken","0");
                        intent.putExtras(bundle);
                        break;
                    case 1:
                        intent = new Intent(mActivity,HlWebviewActivity.class);
                        bundle.putString("url",mBannerBeens.get(position).getUrl());
                        bundle.putString("title","");
                        bundle.putString("hasToken","1");
                        intent.putExtras(bundle);
                        break;
                    case 2:
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(mBannerBeens.get(position).getUrl()+"&token="+ Preferences.getUserToken()));
                        break;
                    case 3:
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(mBannerBeens.get(position).getUrl()));
                        break;
                    default:
                        intent = new Intent(mActivity,HlWebviewActivity.class);
                        bundle.putString("url",mBannerBeens.get(position).getUrl());
                        bundle.putString("title","");
                        intent.putExtras(bundle);
                }
                mActivity.startActivity(intent);
            }
        });
        return view;
    }
    @Override
    protected RecommendOnlinePresenter loadPresenter() {
        return new RecommendOnlinePresenter();
    }

    @Override
    protected void initListener() {
        //上拉加载
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        rxPermissions=new RxPermissions(mActivity);
        wyChatUtils = new WyChatUtils(mActivity);
        realm = Realm.getDefaultInstance();
        // Looks up the logged-in user's record by account id. An empty VIP level is stored as "0".
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();
        vip_level =  TextUtils.isEmpty(userInfoModel.getVip_level())?"0":userInfoModel.getVip_level();

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // mList is handed to the adapter, so changes to mList show up once the adapter is
        // notified.
        mAdapter = new RecommendAdapter(mActivity,mList,1);

        // The banner header is added before the adapter is attached; the click callbacks use their
        // position argument directly as an index into mList.
        mAdapter.addHeaderView(getHeaderView());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new MyDecoration(mActivity, 0));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() { //item点击事件
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A fast repeated click on the same view id is ignored, so one tap opens only one
                // detail screen.
                if (!ClickUtil.isFastDoubleClick(view.getId())) {
                    JumpActUtil.JumpUserDetailsAct(mActivity,mList.get(position).getUser_id());
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d(TAG,"onItemChildClick position> "+position);
                if (!ClickUtil.isFastDoubleClick(view.getId())) {
                    // Remembers the tapped user before the permission dialog, because the result
                    // arrives later in a callback.
                    currentItem = mList.get(position);
                    requestPermissions();
                }
            }
        });

        // The content layout is shown at once; the empty or error layouts replace it later
        // depending on results.
        mBaseLoadService.showSuccess();
    }


    /**
     * 网络错误重新刷新
     *
     * @param v
     */
    @Override
    protected void onNetReload(View v) {
        // Goes through refreshMethod, so a retry does nothing while a refresh is already pending.
        refreshMethod();
    }
    @Override
    protected void otherViewClick(View view) {

    }

    /**
     * 懒加载
     * @param isVisible
     */
    @Override
    protected void loadData(Boolean isVisible) {
        // Called with visibility changes (overloaded with loadData(int), which sends the
        // requests). The first visible call starts the refresh animation after 10 ms, which calls
        // onRefresh. When offline, the animation is stopped and the error layout is shown instead.
        if (isVisible) {
            if(isFirst){
                L.e("可见，并且是第一次加载");
                //当前UI可见，并且是第一次加载
                mSmartRefreshLayout.autoRefresh(10);//自动调用刷新
                isFirst = false;
                if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                    mSmartRefreshLayout.finishRefresh(0);
                    mBaseLoadService.showCallback(ErrorCallback.class);
                }
            }
        }
    }

    /**
     * 请求Banner接口
     *
     */
    @Override
    public void getBannerListSuccess(BannerListBean result) {
        // Stores the list first, because the banner's fill and click callbacks read mBannerBeens
        // and not the models.
        mBannerBeens = result.getList();
        mBanner.setData(result.getList(),null);
    }

    /**
     * 请求Banner接口
     *
     */
    @Override
    public void requestBannerError() {

    }

    @Override
    public void getBannerListFail(BannerListBean result) {

    }

    /**
     * 推荐-在线列表接口
     */
    @Override
    public void recommendGetListSuccess(RecommendGetListBean recommendGetListBean) {
        // On refresh the converted items replace the whole list. On load-more they are appended to
        // the adapter and mList is pointed at the adapter's data.
        if (isRefresh) {
            isRefresh = false;
            mSmartRefreshLayout.finishRefresh(0);
            if (mList.size()>0){
                mList.clear();
            }
            mList.addAll(DadaHandleUtil.transformDataTolist(recommendGetListBean.getList())); //数据转换处理
            mAdapter.replaceData(mList);
        }
        if (isLoadMore) {
            isLoadMore = false;
            mSmartRefreshLayout.finishLoadMore(0);
            mAdapter.addData(DadaHandleUtil.transformDataTolist(recommendGetListBean.getList())); //数据转换处理
            mList = mAdapter.getData();

        }
        // The empty layout is chosen from the merged size. For example, a refresh that returns
        // zero items shows EmptyCallback, while a load-more that returns none after 20 items keeps
        // the list.
        if (mList.size() == 0) { //空数据界面
            mBaseLoadService.showCallback(EmptyCallback.class);
        } else {
            mBaseLoadService.showSuccess();
        }

    }
    /*
    * 推荐-在线列表接口
    */
    @Override
    public void recommendGetListFail(RecommendGetListBean recommendGetListBean) {
        // Shows the server message and the error layout, then resets whichever flag is pending. On
        // load-more the page is rolled back, e.g. a failed page 3 returns to 2.
        L.e("获取数据失败");
        toast(recommendGetListBean.getMsg());
        mBaseLoadService.showCallback(ErrorCallback.class);
        if (isRefresh) {
            isRefresh = false;
            mSmartRefreshLayout.finishRefresh(0);
        }
        if (isLoadMore) {
            isLoadMore = false;
            page--;
            mSmartRefreshLayout.finishLoadMore(0);
        }
    }

    // 用户音视频开聊接口
    @Override
    public void chatStartSuccess(ChatStartBean chatStartBean) {
        // Gold is updated only when the stored gender is "1"; chat time is stored for every user.
        // The sign and record flag from the response go to the call screen.
        if ("1".equals(userInfoModel.getGender())){
            AppUserInfoDao.get().setGold(chatStartBean.getGold());
        }
        AppUserInfoDao.get().setChatTime(chatStartBean.getChattime());
        ChatStartInfoBean chatStartInfoBean=new ChatStartInfoBean();
        chatStartInfoBean.setSign(chatStartBean.getSign());
        chatStartInfoBean.setIsrecord(String.valueOf(chatStartBean.getIsrecord()));
        // Places the video call to the user remembered in currentItem, not to whatever row is
        // tapped now.
        AVChatActivity.outgoingCall(mActivity, currentItem.getUser_id(), currentItem.getNickname(), AVChatType.VIDEO.getValue(), 1,chatStartInfoBean);
    }



    // 用户音视频计费失败，请充值
    @Override
    public void chatStartChargeFail(ChatStartBean chatStartBean) {
        toast(chatStartBean.getMsg());
    }

    @Override
    public void lackBalanceInfo() {
        // When the URL type is "1" no dialog is shown; the same value makes requestPermissions
        // place calls without asking the server first.
        if (!"1".equals(Preferences.getUrlType())){
            BalanceInsufficientDialog.show(getActivity());
        }
    }

    @Override
    public void illegalFail(String message) {
        toast(message);
        // Posts an event of type 2 on the app-wide bus so that other subscribers can react to this
        // failure.
        EventMsg eventMsg = new EventMsg();
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }

    /**
     * 统一请求接口失败
     *
     */
    @Override
    public void requestError() { //请求失败
        // Unlike recommendGetListFail, this keeps the current layout. It null-checks the refresh
        // layout before resetting flags and rolling back the page the same way.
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

    /**
     * 刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When offline the pull is ended at once and no request is sent; otherwise the guarded
        // refreshMethod runs.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            toast(getResources().getString(R.string.neterror));
            isRefresh = false;
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishRefresh(0);
            }
            return;
        }
        refreshMethod();
    }

    private void refreshMethod() {
        // Ignores a refresh while one is pending; otherwise resets paging to the first page.
        if (!isRefresh){
            isRefresh = true;
            page=1;
            loadData(page);
        }
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Mirrors onRefresh, but the page is incremented before the request. Its failure callbacks
        // undo that increment.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            toast(getResources().getString(R.string.neterror));
            isLoadMore = false;
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishLoadMore(0);
            }
            return;
        }
        if(!isLoadMore){
            isLoadMore = true;
            page++;
            loadData(page);
        }

    }

    /**
     * Both the banner and the list are requested on every refresh and every load-more, so the
     * banner data is reloaded with each page.
     */
    private void loadData(int page){
        //Banner 数据
        mPresenter.getBannerList(Preferences.getUserToken(), ToolUtils.getAppMetaData(getActivity()));
        //列表数据
        mPresenter.recommendGetList(Preferences.getUserToken(), page);
    }



    private void requestPermissions(){
        rxPermissions
                .request(BASIC_PERMISSIONS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // granted is true only if every requested permission is granted. The call
                        // also needs checkVideoChat to pass. With URL type "1" the call starts
                        // right away with no start info; otherwise chatStart is sent and
                        // chatStartSuccess places the call.
                        if (granted) { // 在android 6.0之前会默认返回true
                            if (wyChatUtils.checkVideoChat(userInfoModel,currentItem)){
                                if ("1".equals(Preferences.getUrlType())){
                                    AVChatActivity.outgoingCall(mActivity,currentItem.getUser_id(),currentItem.getNickname(), AVChatType.VIDEO.getValue(), 1,null);
                                }else {
                                    mPresenter.chatStart(Preferences.getUserToken(),currentItem.getUser_id(),"1","video");
                                }
                            }
                        } else {
                            // 未获取权限
                            toast("权限请求失败，无法拨打音频");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in initData; userInfoModel must not be read after this.
        if (realm != null) {
            realm.close();
        }
    }

}
