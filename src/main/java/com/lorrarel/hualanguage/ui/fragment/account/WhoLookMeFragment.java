/*
 * Shows visit records requested with type 2, with access decided by the current user's gender and
 * VIP level read from Realm. For gender "1", only three VIP levels load the list, and any other
 * level sees a hint with the visit count and a button whose click opens the VIP screen through
 * otherViewClick. Any other gender loads at once. Paging works through page, isRefresh and
 * isLoadMore: page moves before each request, a refresh replaces the list, and a failed load-more
 * steps page back. Realm is closed in onDestroy.
 */
package com.lorrarel.hualanguage.ui.fragment.account;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorrarel.hualanguage.base.BaseFragment;
import com.lorrarel.hualanguage.bean.VisitGetListBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.VisitGetListContract;
import com.lorrarel.hualanguage.mvp.presenter.WhoLookMePresenter;
import com.lorrarel.hualanguage.ui.adapter.VisitorsRecordAdapter;
import com.lorrarel.hualanguage.ui.wallet.activity.OpenVipActivity;
import com.lorrarel.hualanguage.ui.widget.MyDecoration;
import com.lorrarel.hualanguage.utils.ClickUtil;
import com.lorrarel.hualanguage.utils.JumpActUtil;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class WhoLookMeFragment extends BaseFragment<WhoLookMePresenter> implements  VisitGetListContract.VisitGetListView, OnRefreshListener, OnLoadMoreListener {
    private final String TAG = "WhoLookMeFragment";

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout lin_empty;
    private TextView tv_null_text;
    /**
     * vDefault holds the locked-state hint and the open-VIP button; initData shows either it or
     * the refresh layout, never both.
     */
    private LinearLayout vDefault;
    private TextView tvHint;
    private TextView tvOpenVip;
    private List<VisitGetListBean.ListBean> mList = new ArrayList<>();
    private VisitorsRecordAdapter mAdapter;
    private int page = 1;
    private int type = 2;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private Realm realm;
    private UserInfoModel userInfoModel;
    /**
     * vip_level is set only in initData, so a change to the stored level takes effect the next
     * time initData runs.
     */
    private int vip_level;

    @Override
    protected WhoLookMePresenter loadPresenter() {
        return new WhoLookMePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visitors_records;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        vDefault = (LinearLayout) view.findViewById(R.id.llt_default);
        tvHint = (TextView) view.findViewById(R.id.tv_hint);
        tvOpenVip = (TextView) view.findViewById(R.id.tv_open_vip);
        tv_null_text = (TextView) view.findViewById(R.id.tv_null_text);
        lin_empty = (LinearLayout) view.findViewById(R.id.lin_empty);

    }

    @Override
    protected void initListener() {
        // The fragment itself is the click listener, and otherViewClick acts only on the
        // tv_open_vip id.
        tvOpenVip.setOnClickListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        realm = Realm.getDefaultInstance();
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();
        // The adapter is built around mList, so later changes to the list show after
        // notifyDataSetChanged.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new VisitorsRecordAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastDoubleClick(view.getId())){
                    return;
                }
                JumpActUtil.JumpUserDetailsAct(mActivity, mList.get(position).getUser_id());
            }
        });
        mRecyclerView.addItemDecoration(new MyDecoration(getActivity(), 0));
        // A null or empty stored level counts as 0, which falls into the locked branch for gender
        // "1"; a non-numeric value makes parseInt throw NumberFormatException.
        vip_level = Integer.parseInt(TextUtils.isEmpty(userInfoModel.getVip_level()) ? "0" : userInfoModel.getVip_level());
        if ("1".equals(userInfoModel.getGender())){
            L.e("vip_level : "+vip_level);
            // Only VIP levels 810, 811 and 812 may see the visitor list
            if (vip_level == 810 || vip_level == 811 || vip_level == 812){
                vDefault.setVisibility(View.GONE);
                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                loadData(page);
            }else {
                // The visit count is turned into text and formatted into the hint resource.
                String vipWhoText = getString(R.string.whoLook_me_hint, userInfoModel.getVisit_num()+"");
                // length is where the second hint string starts inside the full hint, and
                // everything before it is coloured pink. Example: if that text begins at index 8,
                // characters 0 to 7 get the span. If it is not found, indexOf gives -1 and setSpan
                // rejects the range.
                int length = vipWhoText.indexOf(getResources().getString(R.string.whoLook_me_hint2));
                SpannableString showVipWho = new SpannableString(vipWhoText);
                showVipWho.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvHint.setText(showVipWho);
                // In the locked state no request is sent, so the list, flags and page stay at
                // their starting values.
                mSmartRefreshLayout.setVisibility(View.GONE);
                vDefault.setVisibility(View.VISIBLE);
            }
        }else {
            // Users whose gender is not "1" get a fixed empty text and an immediate load with no
            // VIP check.
            tv_null_text.setText("还没有谁看过我");
            loadData(page);
        }
    }

    private void loadData(int page){
        mPresenter.visitGetList(Preferences.getUserToken(), type, page);
    }

    @Override
    protected void otherViewClick(View view) {
        if (view.getId() == R.id.tv_open_vip){
            OpenVipActivity.show(getActivity());
        }
    }

    @Override
    protected void loadData() {
        // This no-argument override only logs; the requests go through loadData(int).
        L.e("ChatFragment");
    }

    @Override
    public void visitGetListSuccess(VisitGetListBean data) {
        if (isRefresh){
            isRefresh = false;
            mSmartRefreshLayout.finishRefresh(0);
            // On a refresh the old rows are cleared first, so page 1 replaces the list instead of
            // being appended to it.
            if (mList.size() > 0){
                mList.clear();
            }
        }
        if (isLoadMore){
            isLoadMore = false;
            mSmartRefreshLayout.finishLoadMore(0);
        }
        mList.addAll(data.getList());
        // The empty view is toggled only for gender "2"; for any other gender lin_empty keeps the
        // visibility the layout gave it.
        if ("2".equals(userInfoModel.getGender())){
            if (mList == null || mList.size() == 0){
                lin_empty.setVisibility(View.VISIBLE);
            }else {
                lin_empty.setVisibility(View.GONE);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void visitGetListFail(VisitGetListBean data) {
        L.e("ChatFragment");
        if (isRefresh){
            isRefresh = false;
            mSmartRefreshLayout.finishRefresh(0);
        }
        if (isLoadMore){
            isLoadMore = false;
            // onLoadMore already advanced page, so stepping back makes the next pull ask for the
            // same page again.
            page--;
            mSmartRefreshLayout.finishLoadMore(0);
        }
        toast(data.getMsg());
    }

    @Override
    public void illegalFail(String data) {
        // Besides the toast, an EventMsg of type 2 is posted on RxBus for other listeners; this
        // fragment does nothing more itself.
        toast(data);
        EventMsg msg = new EventMsg();
        msg.setEnentType(2);
        RxBus.getIntanceBus().post(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // realm is only set in initData, so it can still be null here.
        if (realm != null){
            realm.close();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull during a running refresh is ignored until a response resets the flag.
        if (!isRefresh){
            isRefresh = true;
            page = 1;
            loadData(page);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!isLoadMore){
            isLoadMore = true;
            // Example: after page 1 has loaded, a pull asks for page 2; if that request fails,
            // page goes back to 1.
            page++;
            loadData(page);
        }
    }
}
