/*
 * Shows a user's gifts in a three-column grid, using only the list handed over in the launching
 * Intent. Nothing is fetched, so no presenter is created. The screen reads the extra, binds it to
 * the adapter and closes when the back button is tapped.
 */
package com.lorrarel.hualanguage.ui.activity.details;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.user.UserCompleteInfoBean;
import com.lorrarel.hualanguage.ui.adapter.UserDetailsGiftAdapter;
import com.zenmevik.miaomiao.R;

import java.util.List;

/**
 * 用户礼物列表
 *
 */

public class UserDetailsGiftActivity extends BaseActivity {

    /**
     * 返回按钮，标题
     */
    private View v_back;
    private TextView tv_title;
    /**
     * RecyclerView
     */
    private RecyclerView mRecyclerView;

    private UserDetailsGiftAdapter userAlbumAdapter;

    /**
     * Filled from the "gift_list" Serializable extra with an unchecked cast, so whatever the
     * caller stored under that key must be a List of GiftBean.
     */
    private List<UserCompleteInfoBean.GiftBean> gift;

    @Override
    protected void initView(Bundle savedInstanceState) {

        v_back = findView(R.id.v_back);
        tv_title = (TextView) findView(R.id.tv_title);
        mRecyclerView = (RecyclerView) findView(R.id.recycler_view);
    }

    @Override
    protected void initListener() {
        v_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_title.setText(R.string.details_gift_txt);

        // getSerializableExtra returns null when the Intent has no extra under this key, in which
        // case gift is null when handed to the adapter.
        gift = (List<UserCompleteInfoBean.GiftBean>) this.getIntent().getSerializableExtra("gift_list");
        userAlbumAdapter = new UserDetailsGiftAdapter(this);
        userAlbumAdapter.setDataSource(gift);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(userAlbumAdapter);
    }

    @Override
    protected void otherViewClick(View v) {
        if (v.getId() == R.id.v_back) {
            finish();
        }
    }

    @Override
    protected BasePresenter loadPresenter() {
        // Null is returned because this screen issues no requests and only displays the list
        // passed to it.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details_gift;
    }

}
