/*
 * Shows a two-column staggered grid of recommended users under a banner header and fills it page
 * by page through the presenter on pull-to-refresh and load-more. Every page request also fetches
 * the banner list, and that response can open a red-packet dialog at most once per day. Tapping a
 * card opens the user's details. Tapping a card's child view asks for call permissions and then
 * places a video call, either directly or after the presenter's chatStart succeeds. The isRefresh
 * and isLoadMore flags and the page counter are set by the listeners and cleared by the presenter
 * callbacks, and the Realm opened in initData is closed in onDestroy.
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
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorrarel.hualanguage.base.BaseVFFragment;
import com.lorrarel.hualanguage.bean.BannerListBean;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.ChatStartInfoBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.RecommendGetListBean;
import com.lorrarel.hualanguage.bean.RecommendMultipleItem;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.db.AppUserInfoDao;
import com.lorrarel.hualanguage.mvp.contract.RecommendGetListHotContract;
import com.lorrarel.hualanguage.mvp.presenter.RecommendHotPresenter;
import com.lorrarel.hualanguage.ui.activity.webview.HlWebviewActivity;
import com.lorrarel.hualanguage.ui.adapter.RecommendAdapter;
import com.lorrarel.hualanguage.ui.dialog.redpacket.RedPacketDialog;
import com.lorrarel.hualanguage.ui.dialog.redpacket.RedPacketDialogOnClickListener;
import com.lorrarel.hualanguage.ui.uicallback.EmptyCallback;
import com.lorrarel.hualanguage.ui.uicallback.ErrorCallback;
import com.lorrarel.hualanguage.ui.wallet.dialog.BalanceInsufficientDialog;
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
import java.util.Calendar;
import java.util.List;

/**
 * @describe 热门推荐列表
 */
public class RecommendHotFragment extends BaseVFFragment<RecommendHotPresenter> implements RecommendGetListHotContract.RecommendGetListView, OnRefreshListener, OnLoadMoreListener {
    private final String TAG = "RecommendHotFragment";
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecommendAdapter mAdapter;
    /**
     * Set just before a refresh or load-more request goes out and cleared in the success, fail and
     * error callbacks; they pick the branch in recommendGetListSuccess and stop a second request
     * of the same kind while one is pending.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Backing list shared with the adapter; after a load-more it is repointed at the adapter's own
     * data list, so both refer to the same list.
     */
    private List<RecommendMultipleItem> mList = new ArrayList<>();
    /**
     * One-based page number, reset to 1 on refresh and raised before each load-more; fail and
     * error callbacks lower it again so the next load-more asks for the same page.
     */
    private int page = 1;
    /**
     * Makes firstRequest trigger the automatic refresh only on the first initData call.
     */
    private boolean isFirst = true;
    private int mDay;
    private int mMonth;
    private int mYear;
    private BGABanner mBanner;
    /**
     * Replaced by each banner response; the banner adapter and the click delegate both index into
     * it by position.
     */
    private List<BannerListBean.ListBean> mBannerBeens = new ArrayList<>();
    /**
     * User whose call button was tapped; read later in the asynchronous permission result and in
     * chatStartSuccess, so a newer tap replaces the target.
     */
    RecommendMultipleItem currentItem;

    WyChatUtils wyChatUtils;
    private Realm realm;
    /**
     * Realm-managed record of the logged-in user, looked up by account id; it can be null when no
     * row matches, and then no red-packet dialog is shown.
     */
    private UserInfoModel userInfoModel;
    /**
     * Requested together before a call; the subscriber receives true only when every one of them
     * is granted.
     */
    private final String[] BASIC_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private RxPermissions rxPermissions;
    /**
     * Day stamp compared with the stored red-packet time so the dialog appears at most once per
     * day.
     */
    private String currentTime = "";
    private RedPacketDialog redPacketDialog;
    /**
     * Message handed back by the red-packet dialog, shown as a toast once indexHongbao succeeds.
     */
    private String backTip;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_recommend_hot;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
    }

    /**
     * Builds the banner header; it shows nothing until getBannerListSuccess passes data to
     * setData.
     */
    private View getHeaderView() {
        View headerView = View.inflate(mActivity, R.layout.fragment_banner, null);
        mBanner = headerView.findViewById(R.id.banner);
        mBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // The image comes from mBannerBeens at the given position; the model argument is
                // ignored.
                GlideUtils.getInstance().load(mActivity, mBannerBeens.get(position).getSrc(), (ImageView) itemView);
            }
        });
        mBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                Intent intent;
                Bundle bundle = new Bundle();
                // Types 0 and 1 open the in-app web view with hasToken "0" or "1", types 2 and 3
                // hand the url to an outside ACTION_VIEW handler, and any other type opens the web
                // view with no hasToken extra.
                switch (mBannerBeens.get(position).getType()) {
                    case 0:
                        intent = new Intent(mActivity, HlWebviewActivity.class);
                        bundle.putString("url", mBannerBeens.get(position).getUrl());
                        bundle.putString("title", "");
                        bundle.putString("hasToken", "0");
                        intent.putExtras(bundle);
                        break;
                    case 1:
                        intent = new Intent(mActivity, HlWebviewActivity.class);
                        bundle.putString("url", mBannerBeens.get(position).getUrl());
                        bundle.putString("title", "");
                        bundle.putString("hasToken", "1");
                        intent.putExtras(bundle);
                        break;
                    case 2:
                        intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // The token is joined with "&", so the url must already have a query part,
                        // e.g. a url ending in "?a=1" becomes "?a=1&token=…".
                        Uri content_url = Uri.parse(mBannerBeens.get(position).getUrl() + "&token=" + Preferences.getUserToken());
                        intent.setData(content_url);
                        break;
                    case 3:
                        intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri contentUrl = Uri.parse(mBannerBeens.get(position).getUrl());
                        intent.setData(contentUrl);
                        break;
                    default:
                        intent = new Intent(mActivity, HlWebviewActivity.class);
                        bundle.putString("url", mBannerBeens.get(position).getUrl());
                        bundle.putString("title", "");
                        intent.putExtras(bundle);
                        break;
                }
                // A single start call serves every branch, because each case leaves a ready
                // intent.
                mActivity.startActivity(intent);
            }
        });

        return headerView;
    }

    @Override
    protected RecommendHotPresenter loadPresenter() {
        return new RecommendHotPresenter();
    }

    @Override
    protected void initListener() {
        // Routes pull gestures to onRefresh and onLoadMore below.
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        Calendar now = Calendar.getInstance();
        mYear = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so 1 is added to get the calendar month.
        mMonth = now.get(Calendar.MONTH) + 1;
        mDay = now.get(Calendar.DAY_OF_MONTH);
        // Year, month and day are joined as plain decimal numbers with no separators or zero
        // padding.
        currentTime = "" + mYear + mMonth + mDay;

        rxPermissions = new RxPermissions(mActivity);
        wyChatUtils = new WyChatUtils(mActivity);
        // This Realm instance stays open for the fragment's lifetime because userInfoModel lives
        // on it; onDestroy closes it.
        realm = Realm.getDefaultInstance();
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();

        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mAdapter = new RecommendAdapter(mActivity, mList, 0);
        // The header must be added here so the banner sits above the first grid row.
        mAdapter.addHeaderView(getHeaderView());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps on the same view id are ignored.
                if (!ClickUtil.isFastDoubleClick(view.getId())) {
                    JumpActUtil.JumpUserDetailsAct(mActivity, mList.get(position).getUser_id());
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d(TAG, "onItemChildClick: ");
                if (!ClickUtil.isFastDoubleClick(view.getId())) {
                    // Saved before the asynchronous permission request, whose result callback
                    // reads it.
                    currentItem = mList.get(position);
                    requestPermissions();
                }
            }
        });

        // Shows the content layout right away, so loading progress appears only as the refresh
        // header.
        mBaseLoadService.showSuccess();
        firstRequest();
    }

    private void firstRequest() {
        if (isFirst) {
            L.e("第一次加载");
            // Starts the refresh animation after a 10 ms delay; the layout then calls onRefresh,
            // which requests page 1.
            mSmartRefreshLayout.autoRefresh(10);
            isFirst = false;
            // When offline, the animation is stopped at once and the error page is shown;
            // onNetReload retries through refreshMethod.
            if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                mSmartRefreshLayout.finishRefresh(0);
                mBaseLoadService.showCallback(ErrorCallback.class);
            }
        }
    }

    private void requestPermissions() {
        rxPermissions.request(BASIC_PERMISSIONS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // When this check fails, nothing more happens here.
                            boolean checkVideoChat = wyChatUtils.checkVideoChat(userInfoModel, currentItem);
                            if (checkVideoChat) {
                                // With url type "1" the call starts straight away with no start
                                // info; otherwise the presenter must approve it first, and the
                                // call is placed in chatStartSuccess.
                                if ("1".equals(Preferences.getUrlType())) {
                                    AVChatActivity.outgoingCall(mActivity, currentItem.getUser_id(), currentItem.getNickname(), AVChatType.VIDEO.getValue(), 1, null);
                                } else {
                                    mPresenter.chatStart(Preferences.getUserToken(), currentItem.getUser_id(), "1", "video");
                                }
                            }
                        } else {
                            toast("权限请求失败，无法拨打音频");
                        }
                    }
                });
    }

    @Override
    protected void otherViewClick(View view) {

    }

    @Override
    protected void onNetReload(View v) {
        // Reloading from the error page skips the network check and goes straight to a page-1
        // refresh.
        refreshMethod();
    }

    /**
     * Left empty; the first load is driven by firstRequest instead.
     */
    @Override
    protected void loadData(Boolean lazyLoadTag) {

    }

    @Override
    public void recommendGetListSuccess(RecommendGetListBean recommendGetListBean) {
        // A refresh replaces the whole list with the converted items of page 1.
        if (isRefresh) {
            isRefresh = false;
            mSmartRefreshLayout.finishRefresh(0);
            if (mList.size() > 0) {
                mList.clear();
            }
            mList.addAll(DadaHandleUtil.transformDataTolist(recommendGetListBean.getList()));
            mAdapter.replaceData(mList);
        }
        if (isLoadMore) {
            isLoadMore = false;
            mSmartRefreshLayout.finishLoadMore(0);
            // A load-more appends the converted items to the adapter, then mList is pointed at the
            // adapter's data so later position lookups see the new items.
            mAdapter.addData(DadaHandleUtil.transformDataTolist(recommendGetListBean.getList()));
            mList = mAdapter.getData();
        }
        // Checked after either branch, so a refresh that returns no items shows the empty page.
        if (mList.size() == 0) {
            mBaseLoadService.showCallback(EmptyCallback.class);
        } else {
            mBaseLoadService.showSuccess();
        }
    }

    @Override
    public void recommendGetListFail(RecommendGetListBean recommendGetListBean) {
        L.e("获取数据失败");
        toast(recommendGetListBean.getMsg());
        // Only the operation that was pending has its flag cleared and its animation stopped.
        if (isRefresh) {
            isRefresh = false;
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishRefresh(0);
            }
        }
        if (isLoadMore) {
            isLoadMore = false;
            // Undoes the increment made in onLoadMore, so the page that failed is requested again.
            page--;
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishLoadMore(0);
            }
        }
        // The error page replaces the grid whichever request failed.
        mBaseLoadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void getBannerListSuccess(BannerListBean bannerListBean) {
        mBannerBeens = bannerListBean.getList();
        // Passing null as tips means the banner shows images only.
        mBanner.setData(mBannerBeens, null);

        // Runs on every page response, since each page load also fetches banners; the stored day
        // stamp keeps the dialog to once a day. It shows when no time is stored yet or when the
        // stored day differs from currentTime.
        if (bannerListBean.getRedpacket().getOpen() == 1) {
            if (TextUtils.isEmpty(Preferences.getOpenRedPacketTime())) {
                showRedPacketDialog(bannerListBean);
            } else {
                String openRedPacketTime = Preferences.getOpenRedPacketTime();
                if (!TextUtils.isEmpty(openRedPacketTime)) {
                    if (!openRedPacketTime.equals(currentTime)) {
                        showRedPacketDialog(bannerListBean);
                    }
                }
            }
        }
    }

    private void showRedPacketDialog(BannerListBean bannerListBean) {
        // The day is stored before the user check, so it counts as shown even when userInfoModel
        // is null and no dialog opens.
        Preferences.svaeOpenRedPacketTime(currentTime);
        if (userInfoModel != null) {
            redPacketDialog = new RedPacketDialog(getActivity(), bannerListBean.getRedpacket(), userInfoModel.getGender(), new RedPacketDialogOnClickListener() {
                @Override
                public void OnItemClick(int flag, String str) {
                    backTip = str;
                    // Only flag 200 claims the red packet through the presenter; the text is kept
                    // for the success toast.
                    if (flag == 200) {
                        mPresenter.indexHongbao(Preferences.getUserToken());
                    }
                }
            });
            if (!redPacketDialog.isShowing()) {
                redPacketDialog.show();
            }
        }
    }

    @Override
    public void getBannerListFail(BannerListBean bannerListBean) {
        toast(bannerListBean.getMsg());
    }

    @Override
    public void requestBannerError() {

    }

    @Override
    public void chatStartSuccess(ChatStartBean chatStartBean) {
        // Gold is updated only when the user's gender value is "1"; chat time is always updated.
        if ("1".equals(userInfoModel.getGender())) {
            AppUserInfoDao.get().setGold(chatStartBean.getGold());
        }
        AppUserInfoDao.get().setChatTime(chatStartBean.getChattime());

        ChatStartInfoBean beanData = new ChatStartInfoBean();
        beanData.setSign(chatStartBean.getSign());
        beanData.setIsrecord(String.valueOf(chatStartBean.getIsrecord()));
        // Calls the user saved in currentItem when the child view was tapped.
        AVChatActivity.outgoingCall(mActivity, currentItem.getUser_id(), currentItem.getNickname(), AVChatType.VIDEO.getValue(), 1, beanData);
    }

    @Override
    public void chatStartChargeFail(ChatStartBean chatStartBean) {
        toast(chatStartBean.getMsg());
    }

    @Override
    public void indexHongbaoSuccess(CommonBean bean) {
        toast(backTip);
    }

    @Override
    public void indexHongbaoFail(CommonBean bean) {
        toast(bean.getMsg());
    }

    @Override
    public void lackBalanceInfo() {
        // The low-balance dialog is skipped when url type is "1", matching the direct-call path in
        // requestPermissions.
        if (!"1".equals(Preferences.getUrlType())) {
            BalanceInsufficientDialog.show(getActivity());
        }
    }

    @Override
    public void illegalFail(String msg) {
        toast(msg);
        EventMsg eventMsg = new EventMsg();
        // Event type 2 goes out on the RxBus to whatever subscribes to it.
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }

    /**
     * Unlike recommendGetListFail, this leaves the current page in place and only stops an
     * animation that is still running in the matching state.
     */
    @Override
    public void requestError() {
        toast("请求失败");
        if (isRefresh) {
            isRefresh = false;
            if (mSmartRefreshLayout != null) {
                if (mSmartRefreshLayout.getState() == RefreshState.Refreshing) {
                    mSmartRefreshLayout.finishRefresh(0);
                }
            }
        }
        if (isLoadMore) {
            isLoadMore = false;
            page--;
            if (mSmartRefreshLayout != null) {
                if (mSmartRefreshLayout.getState() == RefreshState.Loading) {
                    mSmartRefreshLayout.finishLoadMore(0);
                }
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When offline, the refresh flag is cleared and the running animation stopped, so the next
        // pull can start a request.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            toast(getResources().getString(R.string.neterror));
            isRefresh = false;
            if (mSmartRefreshLayout != null) {
                if (mSmartRefreshLayout.getState() == RefreshState.Refreshing) {
                    mSmartRefreshLayout.finishRefresh(0);
                }
            }
            return;
        }
        refreshMethod();
    }

    private void refreshMethod() {
        // Skips the request while a refresh is already pending.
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
            if (mSmartRefreshLayout != null) {
                if (mSmartRefreshLayout.getState() == RefreshState.Loading) {
                    mSmartRefreshLayout.finishLoadMore(0);
                }
            }
            return;
        }
        // Skips the request while a load-more is pending; otherwise the next page number is
        // requested.
        if (!isLoadMore) {
            isLoadMore = true;
            page = page + 1;
            loadData(page);
        }
    }

    /**
     * Each page request also asks for the banner list, passing a value read from the app metadata.
     */
    private void loadData(int page) {
        /**
         * 元数据 banner 布局
         */
        mPresenter.getBannerList(Preferences.getUserToken(), ToolUtils.getAppMetaData(getActivity()));
        mPresenter.recommendGetList(Preferences.getUserToken(), page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the fragment goes away, and the Realm is closed last;
        // userInfoModel must not be read after that.
        if (redPacketDialog != null) {
            if (redPacketDialog.isShowing()) {
                redPacketDialog.dismiss();
            }
        }
        if (realm != null) {
            realm.close();
        }
    }

}
