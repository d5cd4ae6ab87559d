/*
 * Shows a paged ranking list under a header that holds day/week/month tabs and three top slots. A
 * tab tap sets requestType, restyles the tabs and calls refreshMethod, which goes through loadData
 * to the presenter. The presenter answers through rankingGetListSuccess or rankingGetListFail,
 * which fill the header and the adapter. The flags isRefresh, isLoadMore and refreshPending allow
 * one request at a time and decide whether a reply replaces the list, appends to it or is dropped.
 * initListener registers on header views that exist only once initData has built the header, so it
 * relies on initData running first.
 */
package com.lorrarel.hualanguage.ui.fragment.ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.lorrarel.hualanguage.base.BaseVFFragment;
import com.lorrarel.hualanguage.bean.RankingGetListBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.RankingGetListContract;
import com.lorrarel.hualanguage.mvp.presenter.RankingTreasurePresenter;
import com.lorrarel.hualanguage.ui.adapter.RankingAdapter;
import com.lorrarel.hualanguage.ui.uicallback.EmptyCallback;
import com.lorrarel.hualanguage.ui.uicallback.ErrorCallback;
import com.lorrarel.hualanguage.ui.widget.RoundAnglesImageView;
import com.lorrarel.hualanguage.utils.ClickUtil;
import com.lorrarel.hualanguage.utils.GlideUtils;
import com.lorrarel.hualanguage.utils.JumpActUtil;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.NetworkUtil;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public class RankingTreasureFragment extends BaseVFFragment<RankingTreasurePresenter> implements RankingGetListContract.RankingGetListView, OnLoadMoreListener {

    /**
     * Each constant is a request type sent to the presenter; requestType holds the one for the
     * selected tab and starts at the day value, so the first load in initData asks for that
     * ranking.
     */
    public static final String TYPE_RANKINGS_GODDESS_DAY = "upstart_day";
    public static final String TYPE_RANKINGS_GODDESS_WEEK = "upstart_week";
    public static final String TYPE_RANKINGS_GODDESS_MONTH = "upstart_month";
    private String requestType = TYPE_RANKINGS_GODDESS_DAY;

    private final String TAG = "RankingAnchorFragment";
    /**
     * One-based page sent with each request: a refresh resets it to 1, a load more increments it
     * before sending, and a failed load more decrements it so the same page is asked for again.
     */
    private int page = 1;
    private RecyclerView mRecyclerView;
    private RankingAdapter mAdapter;
    /**
     * These two flags act as in-flight guards. Each is set when its request is sent and cleared
     * when its reply or failure arrives; rankingGetListSuccess uses them to choose between
     * replacing and appending.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Set when a refresh is asked for while another request is in flight. That request's reply is
     * then dropped and the refresh is sent.
     */
    private boolean refreshPending = false;

    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * mList is read by row clicks and mListTop by the three slot clicks; after a refresh both
     * point at the lists from the reply rather than the objects created here.
     */
    private List<RankingGetListBean.ListBean> mList=new ArrayList<>();
    private List<RankingGetListBean.ToplistBean> mListTop=new ArrayList<>();

    /**
     * Header views are bound in getHeaderView and stay null until initData calls it.
     */
    View headerView;
    private TextView tvDay,tvWeek,tvMonth;

    RelativeLayout rlOne,rlTwo,rlThird;
    TextView tvNickNameOne,tvNickNameTwo,tvNickNameThird;
    TextView tvIntegralOne,tvIntegralTwo,tvIntegralThird;

    RoundAnglesImageView headViewOne,headViewTwo,headViewThird;

    ImageView ivLevelOne,ivLevelTwo,ivLevelThird;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only the refresh container and the list are found here; the header views are built later
        // in initData.
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
    }

    /**
     * Inflates the header without a parent and binds every header field; initListener and
     * setDataToHeadView depend on these fields being set.
     */
    private View getHeaderView(){
        headerView = View.inflate(mActivity, R.layout.part_item_rankings_top3, null);
        tvDay = headerView.findViewById(R.id.tv_rankings_day);
        tvWeek = headerView.findViewById(R.id.tv_rankings_week);
        tvMonth = headerView.findViewById(R.id.tv_rankings_month);
        rlOne = headerView.findViewById(R.id.relativeLayout_TopOne);
        rlTwo = headerView.findViewById(R.id.relativeLayout_TopTwo);
        rlThird = headerView.findViewById(R.id.relativeLayout_TopThree);
        tvNickNameOne = headerView.findViewById(R.id.tv_nickName_topOne);
        tvNickNameTwo = headerView.findViewById(R.id.tv_nickName_topTwo);
        tvNickNameThird = headerView.findViewById(R.id.tv_nickName_topThree);
        tvIntegralOne = headerView.findViewById(R.id.tv_integral_number_topOne);
        tvIntegralTwo = headerView.findViewById(R.id.tv_integral_number_topTwo);
        tvIntegralThird = headerView.findViewById(R.id.tv_integral_number_topThree);
        headViewOne = headerView.findViewById(R.id.iv_album_topOne);
        headViewTwo = headerView.findViewById(R.id.iv_album_topTwo);
        headViewThird = headerView.findViewById(R.id.iv_album_topThree);
        ivLevelOne = headerView.findViewById(R.id.iv_badge_topOne);
        ivLevelTwo = headerView.findViewById(R.id.iv_badge_topTwo);
        ivLevelThird = headerView.findViewById(R.id.iv_badge_topThree);

        return headerView;
    }

    /**
     * All three slots are cleared first so a shorter top list shows blanks, not the previous
     * ranking. For example, two entries fill slots one and two and leave the third empty; entries
     * past the third fall to default and are ignored.
     */
    private void setDataToHeadView(List<RankingGetListBean.ToplistBean> topbean){
        clearHeadSlot(tvNickNameOne, tvIntegralOne, headViewOne);
        clearHeadSlot(tvNickNameTwo, tvIntegralTwo, headViewTwo);
        clearHeadSlot(tvNickNameThird, tvIntegralThird, headViewThird);
        int i=0;
        for(RankingGetListBean.ToplistBean toplistBean:topbean){
            String nickName = toplistBean.getNickname();
            // The numeric value is shown as its String.valueOf text.
            String integral = String.valueOf(toplistBean.getExponential());
            String headUrl = toplistBean.getAvatar();
            switch (i){
                case 0:
                    tvNickNameOne.setText(nickName);
                    tvIntegralOne.setText(integral);
                    GlideUtils.getInstance().load(mActivity,headUrl,headViewOne);
                    break;
                case 1:
                    tvNickNameTwo.setText(nickName);
                    tvIntegralTwo.setText(integral);
                    GlideUtils.getInstance().load(mActivity,headUrl,headViewTwo);
                    break;
                case 2:
                    tvNickNameThird.setText(nickName);
                    tvIntegralThird.setText(integral);
                    GlideUtils.getInstance().load(mActivity,headUrl,headViewThird);
                    break;
                default:
                    break;
            }
            i++;
        }
    }

    /**
     * Blanks both texts and removes the image so the slot shows nothing until new data is set.
     */
    private void clearHeadSlot(TextView nickName, TextView integral, ImageView head) {
        nickName.setText("");
        integral.setText("");
        head.setImageDrawable(null);
    }

    @Override
    protected RankingTreasurePresenter loadPresenter() {
        return new RankingTreasurePresenter();
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh is off; refreshes come only from initData, the tabs and onNetReload,
        // while bottom loading calls onLoadMore.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadMoreListener(this);

        // The tabs and the three slots register this fragment as their listener; their ids are the
        // ones switched on in otherViewClick.
        tvDay.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);

        rlOne.setOnClickListener(this);
        rlTwo.setOnClickListener(this);
        rlThird.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new RankingAdapter(mActivity,mList);
        // The header is added before the adapter is attached, so it shows above the first row.
        mAdapter.addHeaderView(getHeaderView());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fast repeat taps are dropped, and the user id is read from mList at the position
                // given by the adapter.
                if(!ClickUtil.isFastDoubleClick()){
                    JumpActUtil.JumpUserDetailsAct(mActivity, mList.get(position).getUser_id());
                }
            }
        });

        // The success state is shown before the first request; the reply then picks the empty or
        // the success state.
        mBaseLoadService.showSuccess();
        refreshMethod();
    }

    @Override
    protected void otherViewClick(View view) {
        switch (view.getId()){
            case R.id.relativeLayout_TopOne:
                // Each slot opens a profile only if the top list has an entry at its index, so
                // taps on blank slots do nothing.
                if(mListTop!=null&&mListTop.size()>=1){
                    JumpActUtil.JumpUserDetailsAct(mActivity, mListTop.get(0).getUser_id());
                }
                break;
            case R.id.relativeLayout_TopTwo:
                if(mListTop!=null&&mListTop.size()>=2){
                    JumpActUtil.JumpUserDetailsAct(mActivity, mListTop.get(1).getUser_id());
                }
                break;
            case R.id.relativeLayout_TopThree:
                if(mListTop!=null&&mListTop.size()>=3){
                    JumpActUtil.JumpUserDetailsAct(mActivity, mListTop.get(2).getUser_id());
                }
                break;
            // Each tab case sets its type, highlights the tapped tab, resets the other two and
            // asks for a refresh at page 1.
            case R.id.tv_rankings_day:
                requestType = TYPE_RANKINGS_GODDESS_DAY;
                tvDay.setTextColor(ActivityCompat.getColor(mActivity, R.color.color_f06397));
                tvWeek.setTextColor(ActivityCompat.getColor(mActivity, R.color.white));
                tvMonth.setTextColor(ActivityCompat.getColor(mActivity, R.color.white));

                tvDay.setBackgroundResource(R.drawable.fillet_solid_ffffff_y20);
                tvWeek.setBackgroundResource(R.drawable.fillet_solid_fc77e4_y20);
                tvMonth.setBackgroundResource(R.drawable.fillet_solid_fc77e4_y20);
                // If a request is already running, the refresh is sent once its reply arrives,
                // using the new requestType.
                refreshMethod();
                break;
            // Same steps as the day tab, with the week type and the week tab highlighted.
            case R.id.tv_rankings_week:
                requestType = TYPE_RANKINGS_GODDESS_WEEK;
                tvDay.setTextColor(ActivityCompat.getColor(mActivity, R.color.white));
                tvWeek.setTextColor(ActivityCompat.getColor(mActivity, R.color.color_f06397));
                tvMonth.setTextColor(ActivityCompat.getColor(mActivity, R.color.white));

                tvDay.setBackgroundResource(R.drawable.fillet_solid_fc77e4_y20);
                tvWeek.setBackgroundResource(R.drawable.fillet_solid_ffffff_y20);
                tvMonth.setBackgroundResource(R.drawable.fillet_solid_fc77e4_y20);
                refreshMethod();
                break;
            // Same steps as the day tab, with the month type and the month tab highlighted.
            case R.id.tv_rankings_month:
                requestType = TYPE_RANKINGS_GODDESS_MONTH;
                tvDay.setTextColor(ActivityCompat.getColor(mActivity, R.color.white));
                tvWeek.setTextColor(ActivityCompat.getColor(mActivity, R.color.white));
                tvMonth.setTextColor(ActivityCompat.getColor(mActivity, R.color.color_f06397));

                tvDay.setBackgroundResource(R.drawable.fillet_solid_fc77e4_y20);
                tvWeek.setBackgroundResource(R.drawable.fillet_solid_fc77e4_y20);
                tvMonth.setBackgroundResource(R.drawable.fillet_solid_ffffff_y20);
                refreshMethod();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNetReload(View v) {
        // Goes through the same in-flight guard as a tab tap.
        refreshMethod();
    }

    /**
     * Resets to page 1 and replaces the whole list when the reply arrives. While another request
     * is in flight, it is deferred until that request's reply arrives.
     */
    private void refreshMethod() {
        // Worked case: tapping week while a day refresh is in flight sets refreshPending; when the
        // day reply arrives it is dropped, and refreshMethod sends week at page 1, so day data is
        // never shown.
        if (isRefresh || isLoadMore) {
            refreshPending = true;
            return;
        }
        if (!isRefresh) {
            isRefresh = true;
            page = 1;
            loadData(page);
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(RefreshLayout mSmartRefreshLayout) {
        // Without a network the spinner is stopped and page is left as it is, so nothing is
        // requested.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            toast(getResources().getString(R.string.neterror));
            isLoadMore = false;
            closeLoadMore();
            return;
        }
        // Only one load more at a time; after a refresh page is 1, so the first load more sends
        // page 2.
        if (!isLoadMore) {
            isLoadMore = true;
            page++;
            loadData(page);
        }
    }

    private void loadData(int page) {
        // requestType is read when the request is sent, so a tab change made before sending
        // applies to it.
        mPresenter.rankingGetList(Preferences.getUserToken(),requestType,page);
    }

    @Override
    public void rankingGetListSuccess(RankingGetListBean data) {
        L.e("总数据size:"+data.getList().size());
        // A deferred refresh makes this reply obsolete: the flags are cleared so the guard in
        // refreshMethod passes, any load-more spinner is closed, and the new refresh is sent
        // instead.
        if (refreshPending) {
            refreshPending = false;
            isRefresh = false;
            if (isLoadMore) {
                isLoadMore = false;
                closeLoadMore();
            }
            refreshMethod();
            return;
        }
        // A refresh reply replaces the header and the whole list; mList and mListTop then point at
        // the reply's lists.
        if (isRefresh) {
            isRefresh = false;
            if(mList.size()>0){
                mList.clear();
            }
            if(mListTop.size()>0){
                mListTop.clear();
            }
            mListTop = data.getToplist();
            mList = data.getList();
            setDataToHeadView(mListTop);
            mAdapter.replaceData(mList);
        }
        // A load-more reply is appended through the adapter, and mList is pointed at the adapter's
        // data so row clicks index the list being shown.
        if (isLoadMore) {
            isLoadMore = false;
            closeLoadMore();
            mAdapter.addData(data.getList());
            mList = mAdapter.getData();
        }
        // The empty state depends only on the top list: a reply with no top entries shows empty
        // even when it has rows.
        if (mListTop.size()==0) {
            mBaseLoadService.showCallback(EmptyCallback.class);
        } else {
            mBaseLoadService.showSuccess();
        }
        L.e("头部数据size:"+mListTop.size()+",剩下数据size:"+mList.size());
    }

    @Override
    public void rankingGetListFail(RankingGetListBean data) {
        L.e("获取数据失败");
        // Undoes the increment from onLoadMore: if page 3 fails, page goes back to 2 and the next
        // load more asks for 3 again.
        if (isLoadMore) {
            page--;
            closeLoadMore();
        }
        // Both flags are cleared so the next request can be sent.
        isRefresh = false;
        isLoadMore = false;
        toast(data.getMsg());
        mBaseLoadService.showCallback(ErrorCallback.class);
        // A refresh deferred while the failed request ran is still sent, and its reply will
        // replace the error state.
        if (refreshPending) {
            refreshPending = false;
            refreshMethod();
        }
    }

    @Override
    public void illegalFail(String data) {
        // Shows the message and posts an event of type 2 on the RxBus for subscribers elsewhere to
        // handle.
        toast(data);
        EventMsg eventMsg = new EventMsg();
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }

    private void closeLoadMore() {
        if (mSmartRefreshLayout != null) {
            // Ends the load-more indicator with no delay; the null check covers calls made before
            // initView has found the layout.
            mSmartRefreshLayout.finishLoadMore(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running load-more indicator when the fragment goes away.
        closeLoadMore();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_rankings_anchor;
    }

    @Override
    protected void loadData(Boolean isFragmentVisible) {

    }

}
