/*
 * First step of the province-then-city picker. It asks the presenter for the province list,
 * passing the user token, and shows the result in a list. Tapping a province opens
 * SelectedCityActivity with that province's code and name as extras. A failed load toasts the
 * returned message. illegalFail also posts a type 2 event on RxBus.
 */
package com.lorrarel.hualanguage.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.MapProvinceBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.SelectedProvincesContract;
import com.lorrarel.hualanguage.mvp.presenter.SelectedProvincesPresenter;
import com.lorrarel.hualanguage.ui.adapter.SelectedProvinceAdapter;
import com.lorrarel.hualanguage.ui.widget.MyDecoration;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedProvincesActivity extends BaseActivity<SelectedProvincesPresenter> implements SelectedProvincesContract.SelectedProvincesView, SelectedProvinceAdapter.RecyclerViewOnItemClickListener {

    private RecyclerView mRecyclerView;

    private SelectedProvinceAdapter mAdapter;

    /**
     * Holds the provinces the adapter is showing; click positions index into it.
     */
    private List<MapProvinceBean.ListBean> mList;

    private View v_back;

    private TextView tv_title;

    @Override
    protected SelectedProvincesPresenter loadPresenter() {
        return new SelectedProvincesPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selected_provinces;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) findView(R.id.recycler_view);

        v_back = findView(R.id.v_back);
        tv_title = (TextView) findView(R.id.tv_title);
    }

    @Override
    protected void initListener() {
        v_back.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        tv_title.setText(getResources().getString(R.string.modify_user_info_province_please_settings));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        mAdapter = new SelectedProvinceAdapter(this, mList);
        mAdapter.setRecyclerViewOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new MyDecoration(this, 0));
        // The list stays empty until mapProvinceSuccess supplies data; on failure only a toast
        // appears.
        mPresenter.mapProvince(Preferences.getUserToken());
    }

    @Override
    protected void otherViewClick(View view) {
        if (view.getId() == R.id.v_back) {
            finish();
        }
    }

    @Override
    public void mapProvinceSuccess(MapProvinceBean mapProvinceBean) {
        // Stores the same reference passed to the adapter, so a click position maps to the
        // province the user sees.
        mList = mapProvinceBean.getList();
        mAdapter.setDataSource(mList);
    }

    @Override
    public void mapProvinceFail(MapProvinceBean mapProvinceBean) {
        toast(mapProvinceBean.getMsg());
    }

    @Override
    public void illegalFail(String msg) {
        toast(msg);
        EventMsg eventMsg = new EventMsg();
        eventMsg.setEnentType(2);
        // Other RxBus subscribers handle this type 2 event; this screen does not close itself.
        RxBus.getIntanceBus().post(eventMsg);
    }


    @Override
    public void onItemClickListener(View view, int position) {
        String provincesCode = mList.get(position).getCode();
        String provinces = mList.get(position).getName();
        // These extra keys must match the ones SelectedCityActivity reads in initData; otherwise
        // it gets no province code and shows no cities.
        Intent intent = new Intent(this.getApplicationContext(), SelectedCityActivity.class);
        intent.putExtra("provincesCode", provincesCode);
        intent.putExtra("provinces", provinces);
        startActivity(intent);
    }
}
