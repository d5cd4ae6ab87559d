/*
 * Shows one user's videos in a vertical list with pull-to-refresh, and handles the play, share,
 * praise and profile taps on each item. On start it opens a Realm instance to read the signed-in
 * user's VIP level for the adapter, takes the target user id from the "user_id" extra and
 * auto-refreshes. Each load asks the presenter for page 1, and the success callback refills mList
 * in place. Item taps record the tapped view and position, then unlock or praise a video through
 * the presenter, open a share dialog or open the author's detail screen. An AttentionEvent on the
 * shared RxBus triggers a reload, and onDestroy drops that subscription and closes the Realm.
 */
package com.lorrarel.hualanguage.ui.activity.details;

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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.DetailsVideoGetListBean;
import com.lorrarel.hualanguage.bean.VideoUnlockBean;
import com.lorrarel.hualanguage.bean.event.AttentionEvent;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.UserDetailsVideoContract;
import com.lorrarel.hualanguage.mvp.presenter.UserDetailsVideoPresenter;
import com.lorrarel.hualanguage.ui.activity.video.PlayVideoActivity;
import com.lorrarel.hualanguage.ui.adapter.UserDetailsVideoAdapter;
import com.lorrarel.hualanguage.ui.dialog.ShareDialog;
import com.lorrarel.hualanguage.ui.wallet.dialog.BalanceInsufficientDialog;
import com.lorrarel.hualanguage.ui.widget.MyDecoration;
import com.lorrarel.hualanguage.utils.ClickUtil;
import com.lorrarel.hualanguage.utils.L;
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
 * 用户视频主页
 *
 */

public class UserDetailsVideoActivity extends BaseActivity<UserDetailsVideoPresenter>
        implements UserDetailsVideoContract.UserDetailsVideoView, OnRefreshListener, UserDetailsVideoAdapter.RecyclerViewOnItemClickListener {

    /**
     * Rxbus
     */
    private RxBus rxBus;
    /**
     * 返回，添加，标题
     */
    private View v_back;
    private ImageView iv_add;
    private TextView tv_title;
    private ImageView iv_add_video;
    /**
     * RecyclerView，RecyclerView的Item
     */
    private RecyclerView mRecyclerView;
    /**
     * The view reported by the last handled item click; videoPraiseSuccess searches under it for
     * the praise icon and count.
     */
    private View mRecyclerItemView;

    /**
     * 列表适配器
     */
    private UserDetailsVideoAdapter mAdapter;

    private UserInfoModel userInfoModel;

    private Realm realm;

    /**
     * The current user's VIP level, or "0" when the stored value is empty; it is given to the
     * adapter when the adapter is built.
     */
    private String vip_level;
    
    /**
     * 数据源
     */
    private List<DetailsVideoGetListBean.ListBean> mList;

    /**
     * 当前点击的位置
     */
    private int mPosition;

    private final String TAG = "UserDetailsVideoActivity";

    /**
     * 是否正在刷新，页数
     */
    private boolean isRefresh = false;
    /**
     * Reset to 1 before every list request in this class, so only the first page is ever
     * requested.
     */
    private int page = 1;

    /**
     * 上下拉刷新
     */
    private SmartRefreshLayout mSmartRefreshLayout;
    private String userDetailsId;

    //分享实体类
    private DetailsVideoGetListBean.ShareBean shareBean;

    @Override
    protected UserDetailsVideoPresenter loadPresenter() {
        return new UserDetailsVideoPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        v_back = findView(R.id.v_back);
        iv_add = (ImageView) findView(R.id.iv_add);
        tv_title = (TextView) findView(R.id.tv_title);
        iv_add_video = (ImageView) findView(R.id.iv_add_video);
        mRecyclerView = (RecyclerView) findView(R.id.recycler_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
    }

    @Override
    protected void initListener() {
        iv_add.setVisibility(View.GONE);
        iv_add_video.setVisibility(View.GONE);
        v_back.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected void initData() {
        realm = Realm.getDefaultInstance();
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();
        // TextUtils.isEmpty treats both null and "" as empty, so either case gives the adapter
        // "0".
        vip_level = TextUtils.isEmpty(userInfoModel.getVip_level()) ? "0" : userInfoModel.getVip_level();
        tv_title.setText(getResources().getString(R.string.details_video_txt));

        mList = new ArrayList<>();
        Bundle mBundle = getIntent().getExtras();
        userDetailsId = mBundle.getString("user_id");


        mAdapter = new UserDetailsVideoAdapter(UserDetailsVideoActivity.this, mList,vip_level);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new MyDecoration(this, 0));
        mAdapter.setRecyclerViewOnItemClickListener(this);

        mSmartRefreshLayout.autoRefresh();

        /**
         * 局部更新内容
         */
        rxBus = RxBus.getIntanceBus();
        registerRxBus(AttentionEvent.class, new Consumer<AttentionEvent>() {
            @Override
            public void accept(AttentionEvent attentionEvent) throws Exception {
                // A reload already in flight is not repeated, so a burst of events sends one
                // request instead of many.
                if (!isRefresh) {
                    isRefresh = true;
                    page = 1;
                    mPresenter.videoGetList(Preferences.getUserToken(), userDetailsId, String.valueOf(page),"1");
                }
            }
        });
    }

    /**
     * 取消rxbus订阅
     */
    private void unregisterRxBus() {
        if (rxBus != null)
            rxBus.unSubscribe(this);
    }

    /**
     * 注册rxBus订阅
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
    protected void onDestroy() {
        super.onDestroy();
        unregisterRxBus();
        // The Realm instance opened in initData is closed here, guarded so that an already closed
        // instance is not closed again.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    protected void otherViewClick(View v) {
        if (v.getId() == R.id.v_back) {
            finish();
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        isRefresh = true;
        mPresenter.videoGetList(Preferences.getUserToken(), userDetailsId, String.valueOf(page),"1");
    }

    @Override
    public void videoGetListSuccess(DetailsVideoGetListBean detailsVideoGetListBean) {

        if (isRefresh) {
            isRefresh = false;
            mSmartRefreshLayout.finishRefresh(0);
        }

        // The list the adapter was constructed with is cleared and refilled rather than the field
        // being reassigned; notifyDataSetChanged then redraws every row.
        if (!mList.isEmpty()) {
            mList.clear();
        }

        mList.addAll(detailsVideoGetListBean.getList());
        shareBean = detailsVideoGetListBean.getShare();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void videoGetListFail(DetailsVideoGetListBean detailsVideoGetListBean) {
        toast(detailsVideoGetListBean.getMsg());
        if (isRefresh) {
            isRefresh = false;
            mSmartRefreshLayout.finishRefresh(0);
        }
    }

    @Override
    public void videoPraiseSuccess(CommonBean commonBean) {
        // The tags come from the recorded position, so position 3 gives "iv3" and "tv3".
        // findViewWithTag searches the clicked view and its descendants, and if either view is
        // missing nothing changes.
        ImageView mImageView = mRecyclerItemView.findViewWithTag("iv" + mPosition);
        TextView mTextView = mRecyclerItemView.findViewWithTag("tv" + mPosition);
        if (mImageView != null && mTextView != null) {
            // The shown count is the list's praise value plus one, so "12" becomes "13"; an empty
            // value shows "1".
            if (!TextUtils.isEmpty(mList.get(mPosition).getPraise())) {
                mTextView.setText(String.valueOf(Integer.parseInt(mList.get(mPosition).getPraise()) + 1));
            } else {
                mTextView.setText("1");
            }
            mImageView.setImageResource(R.mipmap.praise_on_click);
            // Swapping the icon and disabling it stops the same row from being praised again.
            mImageView.setEnabled(false);

        }
    }

    @Override
    public void videoPraiseFail(CommonBean commonBean) {
        toast(commonBean.getMsg());
    }

    @Override
    public void videoUnlockSuccess(VideoUnlockBean videoUnlockBean) {
        // Page 1 is reloaded without setting isRefresh, so this reload's success skips
        // finishRefresh; the player then opens with the returned source.
        mPresenter.videoGetList(Preferences.getUserToken(), userDetailsId, String.valueOf(1), "1");
        playVideo(videoUnlockBean.getSrc(),videoUnlockBean.getImage());
    }

    private void playVideo(String videoPath, String image) {
        // Starts PlayVideoActivity with the video source under the "videoPath" extra.
        Intent intent=new Intent(this,PlayVideoActivity.class);
        intent.putExtra("videoPath",videoPath);
        startActivity(intent);
    }

    @Override
    public void videoUnlockFail(VideoUnlockBean videoUnlockBean) {
        toast(videoUnlockBean.getMsg());
    }

    @Override
    public void lackBalanceBFail() {
        L.e("语币不足");
        // The insufficient-balance dialog appears only when the stored URL type is not "1";
        // otherwise only the log line is written.
        if(!"1".equals(Preferences.getUrlType())) {
            BalanceInsufficientDialog.show(UserDetailsVideoActivity.this);
        }
    }

    @Override
    public void illegalFail(String s) {
        toast(s);
        EventMsg mEventMsg = new EventMsg();
        mEventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(mEventMsg);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // ClickUtil checks repeated clicks by view id, and a click judged too soon after the
        // previous one is dropped before any state is recorded.
        if (ClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        // Both are stored before the branch so that the praise callback can find the row and list
        // entry that was tapped.
        mRecyclerItemView = view;
        mPosition = position;

        DetailsVideoGetListBean.ListBean mListBean = mList.get(position);

        int id = view.getId();
        if (id == R.id.v_play) {
            mPresenter.videoUnlock(Preferences.getUserToken(), mListBean.getVideo_id());
        } else if (id == R.id.v_sharing) {
            // Holds four entries for the dialog: title, url, imageUrl and des.
            Map<String,String> mShareMap = new HashMap<>(16);
            mShareMap.put("title",shareBean.getTitle());
            // The ids are appended to the share URL. For example, user 5 and video 9 add
            // "user_id=5&vid=9".
            mShareMap.put("url",shareBean.getUrl() + "user_id=" + mList.get(position).getUser().getUser_id() + "&vid=" + mList.get(position).getVideo_id());
            mShareMap.put("imageUrl",shareBean.getImage());
            // An empty video description falls back to the share body from the list response.
            mShareMap.put("des",TextUtils.isEmpty(mList.get(position).getDescription()) ? shareBean.getBody() : mList.get(position).getDescription());
            ShareDialog mShareDialog = new ShareDialog(this,mShareMap, R.style.album_update_dialog);
            mShareDialog.setCanceledOnTouchOutside(false);
            mShareDialog.show();
        } else if (id == R.id.v_praise) {
            mPresenter.videoPraise(Preferences.getUserToken(), mListBean.getVideo_id());
        } else if (id == R.id.v_to_user_info) {
            Intent intent = new Intent(UserDetailsVideoActivity.this, UserDetailsActivity.class);
            // The id comes from the tapped video's user record.
            intent.putExtra("user_id", mList.get(position).getUser().getUser_id());
            UserDetailsVideoActivity.this.startActivity(intent);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_video;
    }
}
