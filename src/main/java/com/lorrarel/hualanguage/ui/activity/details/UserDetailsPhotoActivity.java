/*
 * Lists one user's album photos in a three-column grid with pull-to-refresh, and opens a preview
 * screen when a photo is tapped. The target user id comes from the "user_id" extra. The automatic
 * refresh on start and every later pull call the presenter's photoGetList with the stored token
 * and that id, and the success callback swaps in the returned list and closes the refresh header.
 * A RefreshPhotoEvent with type id 1 on the shared RxBus also reloads the list, and that
 * subscription is removed in onDestroy.
 */
package com.lorrarel.hualanguage.ui.activity.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.PhotoGetListBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RefreshPhotoEvent;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.UserDetailsPhotoContract;
import com.lorrarel.hualanguage.mvp.presenter.UserDetailsPhotoPresenter;
import com.lorrarel.hualanguage.ui.adapter.UserDetailAlbumAdapter;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户图片详态
 *
 */

public class UserDetailsPhotoActivity extends BaseActivity<UserDetailsPhotoPresenter>
        implements UserDetailsPhotoContract.UserDetailsPhotoView, OnRefreshListener {

    /**
     * 返回，添加，标题
     */
    private View v_back;
    private ImageView iv_add;
    private TextView tv_title;
    /**
     * Rxbus
     */
    private RxBus rxBus;
    /**
     * RecyclerView
     */
    private RecyclerView mRecyclerView;

    /**
     * 列表适配器
     */
    private UserDetailAlbumAdapter mAdapter;

    /**
     * 数据源
     */
    private List<PhotoGetListBean.ListBean> mList = new ArrayList<>();

    /**
     * 上下拉刷新
     */
    private SmartRefreshLayout mSmartRefreshLayout;
    private ImageView iv_add_album;
    /**
     * The target user's id, read from the "user_id" extra; every photo request sends it along with
     * the stored user token.
     */
    private String userDetailsId;

    @Override
    protected UserDetailsPhotoPresenter loadPresenter() {
        return new UserDetailsPhotoPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        v_back = findView(R.id.v_back);
        iv_add = (ImageView) findView(R.id.iv_add);
        tv_title = (TextView) findView(R.id.tv_title);
        iv_add_album = (ImageView) findView(R.id.iv_add_album);
        mRecyclerView = (RecyclerView) findView(R.id.recycler_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
    }

    @Override
    protected void initListener() {
        // Both add buttons belong to the layout but are hidden here, so the page offers no way to
        // add photos.
        iv_add.setVisibility(View.GONE);
        iv_add_album.setVisibility(View.GONE);
        v_back.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getApplicationContext(), PreviewImageUnlockActivity.class);
                Bundle bundle = new Bundle();
                // mList is read when the click happens, so the preview gets the list from the
                // latest successful load, plus the tapped position as "fromPage".
                bundle.putSerializable("imagePreview", (Serializable) mList);
                bundle.putInt("fromPage", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {

        tv_title.setText(getResources().getString(R.string.details_picture_txt));

        mList = new ArrayList<>();
        Bundle mBundle = getIntent().getExtras();
        // getExtras returns null when the Intent carries no extras, so this screen must be started
        // with a Bundle holding "user_id".
        userDetailsId = mBundle.getString("user_id");
        mAdapter = new UserDetailAlbumAdapter(UserDetailsPhotoActivity.this, mList);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this,3);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // autoRefresh triggers onRefresh through the refresh layout, and that issues the first
        // load; there is no separate initial request.
        mSmartRefreshLayout.autoRefresh();

        /**
         * 局部更新内容
         */
        rxBus = RxBus.getIntanceBus();
        registerRxBus(RefreshPhotoEvent.class, new Consumer<RefreshPhotoEvent>() {
            @Override
            public void accept(RefreshPhotoEvent refreshPhotoEvent) throws Exception {
                // Only type id 1 reloads and any other RefreshPhotoEvent is ignored. This path
                // calls the presenter directly without the refresh animation, though the success
                // callback still calls finishRefresh.
                if (refreshPhotoEvent.getTypeId()==1) {
                    mPresenter.photoGetList(Preferences.getUserToken(), userDetailsId);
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
        // The disposable is stored under this activity, which is the same key unregisterRxBus
        // later passes to unSubscribe.
        rxBus.addSubscription(this, disposable);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterRxBus();
    }


    @Override
    protected void otherViewClick(View v) {
        if (v.getId() == R.id.v_back) {
            finish();
        }
    }

    @Override
    public void photoGetListSuccess(PhotoGetListBean photoGetListBean) {
        // The field is reassigned to the server's list rather than refilled, and replaceData hands
        // that list to the adapter; the item click handler later reads this same field.
        mList = photoGetListBean.getList();
        mAdapter.replaceData(mList);
        // A delay of 0 closes the refresh header at once; the fail callback does the same, so the
        // header closes after either outcome.
        mSmartRefreshLayout.finishRefresh(0);
    }

    @Override
    public void photoGetListFail(PhotoGetListBean photoGetListBean) {
        toast(photoGetListBean.getMsg());
        mSmartRefreshLayout.finishRefresh(0);
    }

    @Override
    public void illegalFail(String s) {
        toast(s);
        // After the message is shown, an EventMsg of type 2 is broadcast on the shared bus for
        // other subscribers in the app to act on.
        EventMsg mEventMsg = new EventMsg();
        mEventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(mEventMsg);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.photoGetList(Preferences.getUserToken(), userDetailsId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_album;
    }
}
