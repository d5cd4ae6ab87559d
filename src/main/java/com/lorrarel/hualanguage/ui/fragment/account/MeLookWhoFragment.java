/*
 * Shows a paged, pull-to-refresh list of visit records that are requested with type 1 and filled
 * from presenter callbacks. initData reads the current user from Realm to pick the empty-list
 * text, attaches the adapter to mList and requests page 1. onRefresh and onLoadMore move page and
 * call loadData(int), and visitGetListSuccess or visitGetListFail then end the matching animation
 * and update mList. The Realm opened in initData is closed in onDestroy.
 */
package com.lorrarel.hualanguage.ui.fragment.account;

import android.os.Bundle;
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
import com.lorrarel.hualanguage.mvp.presenter.MeLookWhoPresenter;
import com.lorrarel.hualanguage.ui.adapter.VisitorsRecordAdapter;
import com.lorrarel.hualanguage.ui.widget.MyDecoration;
import com.lorrarel.hualanguage.utils.ClickUtil;
import com.lorrarel.hualanguage.utils.JumpActUtil;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class MeLookWhoFragment extends BaseFragment<MeLookWhoPresenter> implements  VisitGetListContract.VisitGetListView, OnLoadMoreListener, OnRefreshListener {
    private final String TAG = "MeLookWhoFragment";

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout lin_empty;
    private TextView tv_null_text;
    /**
     * The adapter is built around this same list object, so rows changed here appear after
     * notifyDataSetChanged without passing a new list.
     */
    private List<VisitGetListBean.ListBean> mList = new ArrayList<>();
    private VisitorsRecordAdapter mAdapter;
    /**
     * page is the 1-based page of the latest request; it moves before each request and steps back
     * on a failed load-more.
     */
    private int page = 1;
    /**
     * type is sent with every request; the other visitor screen in this package sends 2 instead.
     */
    private int type = 1;
    /**
     * isRefresh and isLoadMore each block a second request of their own kind until a response
     * clears them.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private Realm realm;
    private UserInfoModel userInfoModel;

    @Override
    protected MeLookWhoPresenter loadPresenter() {
        return new MeLookWhoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visitors_records;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        lin_empty = (LinearLayout) view.findViewById(R.id.lin_empty);
        tv_null_text = (TextView) view.findViewById(R.id.tv_null_text);
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        realm = Realm.getDefaultInstance();
        // The user row is looked up by the stored account id, and its gender is read straight
        // away, so initData expects the row to exist.
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();
        // Only gender "1" and "2" change the empty text; any other value keeps the layout's
        // default text.
        if ("1".equals(userInfoModel.getGender())){
            tv_null_text.setText(R.string.app_yet_watch_zhubo);
        }else if ("2".equals(userInfoModel.getGender())){
            tv_null_text.setText(R.string.app_yet_watch_female_zhubo);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new VisitorsRecordAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A repeat tap on the same view id that ClickUtil rejects is dropped, so the
                // details screen opens once.
                if (ClickUtil.isFastDoubleClick(view.getId())){
                    return;
                }
                JumpActUtil.JumpUserDetailsAct(mActivity, mList.get(position).getUser_id());
            }
        });
        mRecyclerView.addItemDecoration(new MyDecoration(getActivity(), 0));
        // The first load leaves both flags false, so the success callback appends to the empty
        // list without clearing it.
        loadData(page);
    }

    private void loadData(int page){
        // The token is read from Preferences on each call, so every page request carries the
        // currently stored token.
        mPresenter.visitGetList(Preferences.getUserToken(), type, page);
    }

    @Override
    protected void otherViewClick(View view) {

    }

    /**
     * This no-argument override from BaseFragment only logs; the requests go through
     * loadData(int).
     */
    @Override
    protected void loadData() {
        L.e(TAG);
    }

    @Override
    public void visitGetListSuccess(VisitGetListBean data) {
        // On a refresh the old rows are dropped before the new ones are added, so page 1 replaces
        // the list. Example: 20 rows are shown and the refresh returns 10, so 10 remain.
        if (isRefresh){
            isRefresh = false;
            mSmartRefreshLayout.finishRefresh(0);
            if (mList.size() > 0){
                mList.clear();
            }
        }
        if (isLoadMore){
            isLoadMore = false;
            mSmartRefreshLayout.finishLoadMore(0);
        }
        mList.addAll(data.getList());
        // The empty view depends on the merged list, so a load-more that returns nothing keeps the
        // earlier rows and the empty view stays hidden.
        if (mList == null || mList.size() == 0){
            lin_empty.setVisibility(View.VISIBLE);
        }else {
            lin_empty.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void visitGetListFail(VisitGetListBean data) {
        if (isRefresh){
            isRefresh = false;
            mSmartRefreshLayout.finishRefresh(0);
        }
        if (isLoadMore){
            isLoadMore = false;
            // onLoadMore already advanced page, so stepping back makes the next pull ask for the
            // same page. Example: a request for page 3 fails, page returns to 2, and the next
            // load-more asks for 3 again.
            page--;
            mSmartRefreshLayout.finishLoadMore(0);
        }
        toast(data.getMsg());
    }

    @Override
    public void illegalFail(String data) {
        toast(data);
        EventMsg msg = new EventMsg();
        msg.setEnentType(2);
        RxBus.getIntanceBus().post(msg);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (!isRefresh){
            isRefresh = true;
            // A refresh always restarts at page 1, however far load-more had advanced.
            page = 1;
            loadData(page);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!isLoadMore){
            isLoadMore = true;
            page++;
            loadData(page);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // realm is only set in initData, so it stays null when that never ran.
        if (realm != null) {
            realm.close();
        }
    }
}
