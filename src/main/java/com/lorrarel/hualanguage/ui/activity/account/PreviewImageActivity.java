/*
 * Previews a list of photos passed in the launching intent, in a full-screen ViewPager that opens
 * at a given position. The hint, play and VIP views are always hidden, and the back view closes
 * the screen.
 */
package com.lorrarel.hualanguage.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.PhotoGetListBean;
import com.lorrarel.hualanguage.ui.adapter.ViewPageMaxImageAdapter;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public class PreviewImageActivity extends BaseActivity {
    private List<PhotoGetListBean.ListBean> list;
    private ViewPager viewPage;
    private View ll_hint;
    private TextView tv_play;
    private TextView tv_open_vip;
    private ViewPageMaxImageAdapter adapter;
    private View v_back;
    /**
     * Read from the "fromPage" extra, with 0 as the default.
     */
    private int fromPage = 0;//进去要跳过去 页面位置

    @Override
    protected BasePresenter loadPresenter() {
        // The screen needs no presenter.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        v_back = findView(R.id.v_back);
        ll_hint = findView(R.id.ll_hint);
        tv_play = findView(R.id.tv_play);
        tv_open_vip = findView(R.id.tv_open_vip);
        viewPage = findView(R.id.viewPage);
    }

    @Override
    protected void initListener() {
        v_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // getExtras is used without a null check, so the launching intent must carry extras.
        Bundle extras = getIntent().getExtras();
        // This replaces the empty list created just above with the "imagePreview" extra.
        list = (List<PhotoGetListBean.ListBean>) getIntent().getSerializableExtra("imagePreview");
        fromPage = extras.getInt("fromPage", 0);
        tv_open_vip.setVisibility(View.GONE);
        tv_play.setVisibility(View.GONE);
        ll_hint.setVisibility(View.GONE);
        adapter = new ViewPageMaxImageAdapter(this, list);
        viewPage.setAdapter(adapter);
        // ViewPager clamps an out-of-range position to the adapter's item range.
        viewPage.setCurrentItem(fromPage);
    }

    @Override
    protected void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.v_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_image;
    }
}
