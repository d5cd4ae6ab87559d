/*
 * Shows a paged ranking list that can be switched between day, week and month periods. A header
 * view holds three tab labels and three top slots, and a RecyclerView below it shows the remaining
 * rows. Page 1 is requested from initData, from a tab click and from onNetReload, always through
 * refreshMethod. Further pages come from load-more. The flags isRefresh and isLoadMore, together
 * with page, requestType and refreshingType, keep at most one request of each kind pending. The
 * success callback uses these same fields to decide whether to replace the rows, append to them,
 * or resend for a newly chosen period.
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
import com.lorrarel.hualanguage.mvp.presenter.RankingAnchorPresenter;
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

/**
 * Class info:  女神榜：日周月 list
 */
public class RankingAnchorFragment extends BaseVFFragment<RankingAnchorPresenter>
        implements RankingGetListContract.RankingGetListView, OnLoadMoreListener {

    /**
     * 女神榜日周月
     */
    public static final String TYPE_RANKINGS_GODDESS_DAY = "goddess_day";
    public static final String TYPE_RANKINGS_GODDESS_WEEK = "goddess_week";
    public static final String TYPE_RANKINGS_GODDESS_MONTH = "goddess_month";
    /**
     * The period sent with every request, whether page 1 or a later page; tab clicks change it
     * even while a request is pending.
     */
    private String requestType = TYPE_RANKINGS_GODDESS_DAY;

    private final String TAG = "RankingAnchorFragment";
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private RankingAdapter mAdapter;

    /**
     * One-based page number. refreshMethod resets it to 1, load-more raises it before sending, and
     * a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * True while a page-1 request is pending. It blocks refreshMethod and makes the success
     * callback replace the rows.
     */
    private boolean isRefresh = false;
    /**
     * True while a load-more request is pending. It makes onLoadMore ignore repeats and makes the
     * success callback append rows.
     */
    private boolean isLoadMore = false;
    /**
     * The period of the page-1 request currently in flight.
     */
    private String refreshingType;
    /**
     * The rows below the header. A refresh swaps in the response's list, and load-more repoints
     * this field to the adapter's data so item clicks index the combined rows.
     */
    private List<RankingGetListBean.ListBean> mList = new ArrayList<>();

    //头部
    RelativeLayout rlOne;
    RelativeLayout rlTwo;
    RelativeLayout rlThird;
    private TextView tvDay;
    private TextView tvWeek;
    private TextView tvMonth;
    TextView tvNickNameOne, tvNickNameTwo, tvNickNameThird;
    TextView tvIntegralOne, tvIntegralTwo, tvIntegralThird;
    RoundAnglesImageView headViewOne, headViewTwo, headViewThird;
    ImageView ivLevelOne, ivLevelTwo, ivLevelThird;
    /**
     * The top entries shown in the header slots; the slot click handlers check its size before
     * indexing.
     */
    private List<RankingGetListBean.ToplistBean> mListTop = new ArrayList<>();
    View headerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_rankings_anchor;
    }

    @Override
    protected void loadData(Boolean immediate) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    }

    /**
     * Inflates the header and binds every header field. Until this has run from initData, the tab
     * and slot views are null.
     */
    private View getHeaderView() {
        headerView = View.inflate(mActivity, R.layout.part_item_rankings_top3, null);
        tvDay = (TextView) headerView.findViewById(R.id.tv_rankings_day);
        tvWeek = (TextView) headerView.findViewById(R.id.tv_rankings_week);
        tvMonth = (TextView) headerView.findViewById(R.id.tv_rankings_month);
        rlOne = (RelativeLayout) headerView.findViewById(R.id.relativeLayout_TopOne);
        rlTwo = (RelativeLayout) headerView.findViewById(R.id.relativeLayout_TopTwo);
        rlThird = (RelativeLayout) headerView.findViewById(R.id.relativeLayout_TopThree);

        tvNickNameOne = (TextView) headerView.findViewById(R.id.tv_nickName_topOne);
        tvNickNameTwo = (TextView) headerView.findViewById(R.id.tv_nickName_topTwo);
        tvNickNameThird = (TextView) headerView.findViewById(R.id.tv_nickName_topThree);


        tvIntegralOne = (TextView) headerView.findViewById(R.id.tv_integral_number_topOne);
        tvIntegralTwo = (TextView) headerView.findViewById(R.id.tv_integral_number_topTwo);
        tvIntegralThird = (TextView) headerView.findViewById(R.id.tv_integral_number_topThree);

        headViewOne = (RoundAnglesImageView) headerView.findViewById(R.id.iv_album_topOne);
        headViewTwo = (RoundAnglesImageView) headerView.findViewById(R.id.iv_album_topTwo);
        headViewThird = (RoundAnglesImageView) headerView.findViewById(R.id.iv_album_topThree);

        ivLevelOne = (ImageView) headerView.findViewById(R.id.iv_badge_topOne);
        ivLevelTwo = (ImageView) headerView.findViewById(R.id.iv_badge_topTwo);
        ivLevelThird = (ImageView) headerView.findViewById(R.id.iv_badge_topThree);
        return headerView;
    }

    /**
     * top前三名设置数据
     */
    private void setDataToHeadView(List<RankingGetListBean.ToplistBean> listTop) {
        int posIndex = 0;
        for (RankingGetListBean.ToplistBean top : listTop) {
            String nickName = top.getNickname();
            String integral = String.valueOf(top.getExponential());
            String imgUrl = top.getAvatar();
            String star_level = top.getStar_level();
            switch (posIndex) {
                case 0:
                    tvNickNameOne.setText(nickName);
                    tvIntegralOne.setText(integral);
                    // The badge is looked up by name, for example a star_level of "3" gives mipmap
                    // zhibo_level_3. getIdentifier returns 0 when no resource has that name.
                    ivLevelOne.setImageResource(mActivity.getResources().getIdentifier("zhibo_level_" + star_level, "mipmap", mActivity.getPackageName()));
                    GlideUtils.getInstance().load(mActivity, imgUrl, headViewOne);
                    break;
                case 1:
                    tvNickNameTwo.setText(nickName);
                    tvIntegralTwo.setText(integral);
                    ivLevelTwo.setImageResource(mActivity.getResources().getIdentifier("zhibo_level_" + star_level, "mipmap", mActivity.getPackageName()));
                    GlideUtils.getInstance().load(mActivity, imgUrl, headViewTwo);
                    break;
                case 2:
                    tvNickNameThird.setText(nickName);
                    tvIntegralThird.setText(integral);
                    ivLevelThird.setImageResource(mActivity.getResources().getIdentifier("zhibo_level_" + star_level, "mipmap", mActivity.getPackageName()));
                    GlideUtils.getInstance().load(mActivity, imgUrl, headViewThird);
                    break;
            }
            posIndex++;
        }
    }

    @Override
    protected RankingAnchorPresenter loadPresenter() {
        return new RankingAnchorPresenter();
    }

    @Override
    protected void initListener() {
        // With pull-down refresh disabled, page 1 is requested only from initData, tab clicks and
        // onNetReload.
        mSmartRefreshLayout.setEnableRefresh(false);
        //加载更多
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        // These header views exist only after initData has called getHeaderView, so this method
        // needs initData to have run first.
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
        mAdapter = new RankingAdapter(mActivity, mList);
        //头部
        mAdapter.addHeaderView(getHeaderView());

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeated taps are dropped so that a single tap opens the detail screen
                // once.
                if (!ClickUtil.isFastDoubleClick()) {
                    JumpActUtil.JumpUserDetailsAct(mActivity, mList.get(position).getUser_id());
                }
            }
        });
        // The content is shown before the first request, so the header tabs stay visible while
        // page 1 is loading.
        mBaseLoadService.showSuccess();
        refreshMethod();
    }

    @Override
    protected void otherViewClick(View v) {
        // Each tab click stores its period, highlights its own label with pink text on a white
        // background, dims the other two, and asks for page 1. If a refresh is already pending,
        // the new period is picked up when that response arrives.
        switch (v.getId()) {
            case R.id.tv_rankings_day:
                requestType = TYPE_RANKINGS_GODDESS_DAY;
                tvDay.setTextColor(ActivityCompat.getColor(mActivity, R.color.color_f06397));
                tvWeek.setTextColor(ActivityCompat.getColor(mActivity, com.just.agentweb.R.color.white));
                tvMonth.setTextColor(ActivityCompat.getColor(mActivity, com.just.agentweb.R.color.white));
                tvDay.setBackgroundResource(R.drawable.fillet_solid_ffffff_y20);
                tvWeek.setBackgroundResource(R.drawable.fillet_solid_fc77e4_y20);
                tvMonth.setBackgroundResource(R.drawable.fillet_solid_fc77e4_y20);
                refreshMethod();

                break;

            case R.id.tv_rankings_week:
                requestType = TYPE_RANKINGS_GODDESS_WEEK;
                tvDay.setTextColor(ActivityCompat.getColor(mActivity, com.just.agentweb.R.color.white));
                tvWeek.setTextColor(ActivityCompat.getColor(mActivity, R.color.color_f06397));
                tvMonth.setTextColor(ActivityCompat.getColor(mActivity, com.just.agentweb.R.color.white));

                tvDay.setBackgroundResource(R.drawable.fillet_solid_fc77e4_y20);
                tvWeek.setBackgroundResource(R.drawable.fillet_solid_ffffff_y20);
                tvMonth.setBackgroundResource(R.drawable.fillet_solid_fc77e4_y20);
                refreshMethod();
                break;

            case R.id.tv_rankings_month:
                requestType = TYPE_RANKINGS_GODDESS_MONTH;
                tvDay.setTextColor(ActivityCompat.getColor(mActivity, com.just.agentweb.R.color.white));
                tvWeek.setTextColor(ActivityCompat.getColor(mActivity, com.just.agentweb.R.color.white));
                tvMonth.setTextColor(ActivityCompat.getColor(mActivity, R.color.color_f06397));
                tvDay.setBackgroundResource(R.drawable.fillet_solid_fc77e4_y20);
                tvWeek.setBackgroundResource(R.drawable.fillet_solid_fc77e4_y20);
                tvMonth.setBackgroundResource(R.drawable.fillet_solid_ffffff_y20);
                refreshMethod();

                break;


            // A slot opens a user only if the top list has that entry. For example, with two top
            // entries a click on the third slot does nothing.
            case R.id.relativeLayout_TopOne:

                if (mListTop != null && mListTop.size() >= 1) {
                    JumpActUtil.JumpUserDetailsAct(mActivity, mListTop.get(0).getUser_id());
                }
                break;
            case R.id.relativeLayout_TopThree:
                if (mListTop != null && mListTop.size() >= 3) {
                    JumpActUtil.JumpUserDetailsAct(mActivity, mListTop.get(2).getUser_id());
                }
                break;

            case R.id.relativeLayout_TopTwo:
                if (mListTop != null && mListTop.size() >= 2) {
                    JumpActUtil.JumpUserDetailsAct(mActivity, mListTop.get(1).getUser_id());
                }
                break;
        }
    }

    @Override
    protected void onNetReload(View v) {
        refreshMethod();
    }

    /**
     * Sends no second request while a refresh is pending; a tab clicked during a refresh is
     * requested when the pending response arrives.
     */
    private void refreshMethod() {
        if (!isRefresh) {
            isRefresh = true;
            page = 1;
            // Records which period this page-1 request is for, so the success callback can tell
            // whether the tab changed while it was pending.
            refreshingType = requestType;
            loadData(page);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // When offline, the load-more animation is stopped and page is left unchanged, so the next
        // attempt asks for the same page.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            toast(getResources().getString(R.string.neterror));
            isLoadMore = false;
            closeLoadMore();
            return;
        }
        if (!isLoadMore) {
            isLoadMore = true;
            // The page is raised before sending. For example, page 1 becomes 2, and if that
            // request fails, rankingGetListFail sets it back to 1.
            page += 1;
            loadData(page);
        }
    }

    private void loadData(int page) {
        // Always sends the current requestType rather than refreshingType, so a load-more after a
        // tab change asks for the new period.
        mPresenter.rankingGetList(Preferences.getUserToken(), requestType, page);
    }

    @Override
    public void rankingGetListSuccess(RankingGetListBean rankingGetListBean) {
        L.e("总数据size:" + rankingGetListBean.getList().size());
        //初始化、下拉刷新
        if (isRefresh) {
            // The tab changed while page 1 was pending, so the stale response is dropped and page
            // 1 is sent again for the new period, with isRefresh left true. For example, if the
            // user taps week while day is loading, the day response arrives, "goddess_week" does
            // not equal "goddess_day", and a week request goes out without the day data ever being
            // shown.
            if (!requestType.equals(refreshingType)) {
                refreshingType = requestType;
                page = 1;
                loadData(page);
                return;
            }
            isRefresh = false;
            if (mList.size() > 0) {
                mList.clear();
            }
            if (mListTop.size() > 0) {
                mListTop.clear();
            }
            // The response's lists replace the field references, and replaceData hands the new
            // rows to the adapter.
            mListTop = rankingGetListBean.getToplist();
            mList = rankingGetListBean.getList();

            setDataToHeadView(mListTop);
            mAdapter.replaceData(mList);
        }

        if (isLoadMore) {
            isLoadMore = false;
            closeLoadMore();
            mAdapter.addData(rankingGetListBean.getList());
            // mList now points to the adapter's combined data, so item clicks index the rows that
            // are actually displayed.
            mList =  mAdapter.getData();
        }

        // The empty state is chosen only from the top list. A response with no top entries shows
        // EmptyCallback even if it has rows.
        if (mListTop.size() == 0) {
            mBaseLoadService.showCallback(EmptyCallback.class);
        } else {
            mBaseLoadService.showSuccess();
        }
        L.e("头部数据size:" + mListTop.size() +
                ",剩下数据size:" + mList.size());
    }

    @Override
    public void rankingGetListFail(RankingGetListBean rankingGetListBean) {
        L.e("获取数据失败");
        // reset the request flags so a reload or tab switch can request again
        isRefresh = false;
        // Only a failed load-more undoes its page increment and stops the load-more animation. A
        // failed refresh just clears its flag, and page stays at 1.
        if (isLoadMore) {
            isLoadMore = false;
            page--;
            closeLoadMore();
        }
        toast(rankingGetListBean.getMsg());
        // Every failure, including a failed load-more, replaces the content with the error page,
        // and onNetReload then asks for page 1.
        mBaseLoadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void illegalFail(String msg) {
        toast(msg);
        EventMsg eventMsg = new EventMsg();
        // Only the event type, 2, is set before the event is posted on RxBus.
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }

    /**
     * 关闭加载更多
     */
    private void closeLoadMore() {
        // The null check covers calls made before initView has bound the layout. A delay of 0 ends
        // the load-more state immediately.
        if (null != mSmartRefreshLayout) {
            mSmartRefreshLayout.finishLoadMore(0);
        }
    }

    @Override
    public void onDestroy() {
        // Stops any running load-more animation as the fragment is destroyed.
        super.onDestroy();
        //关闭加载动画
        closeLoadMore();
    }

}
