/*
 * Second step of a province-then-city picker. It receives a province code and name as intent
 * extras and asks the presenter for the city map, passing the user token. When the map arrives, it
 * keeps only the cities listed under that province and hands them to the adapter. Tapping a city
 * sends a broadcast with the province, city name and city code. Whatever receives that broadcast
 * acts on the choice; this screen does not close itself.
 */
package com.lorrarel.hualanguage.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.CityBean;
import com.lorrarel.hualanguage.bean.MapCityBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.SelectedCityContract;
import com.lorrarel.hualanguage.mvp.presenter.SelectedCityPresenter;
import com.lorrarel.hualanguage.ui.adapter.SelectedCityAdapter;
import com.lorrarel.hualanguage.ui.adapter.SelectedProvinceAdapter;
import com.lorrarel.hualanguage.ui.widget.MyDecoration;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedCityActivity extends BaseActivity<SelectedCityPresenter> implements SelectedCityContract.SelectedCityView, SelectedProvinceAdapter.RecyclerViewOnItemClickListener, SelectedCityAdapter.RecyclerViewOnItemClickListener {

    private final String TAG = "SelectedCityActivity";


    private RecyclerView mRecyclerView;

    private SelectedCityAdapter mAdapter;

    /**
     * Starts as an empty list handed to the adapter and is later replaced by the parsed cities;
     * click positions index into this field, so it must be the list the adapter currently shows.
     */
    private List<CityBean> mList;

    private View v_back;

    private TextView tv_title;

    /**
     * Read from the "provincesCode" extra; it selects which entry of the city map is displayed.
     */
    public String provincesCode;

    private String provinces;


    @Override
    protected SelectedCityPresenter loadPresenter() {
        return new SelectedCityPresenter();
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
        tv_title.setText(getResources().getString(R.string.modify_user_info_city_please_settings));
        // getExtras() is used directly, so the screen expects to be started with both extras set,
        // as SelectedProvincesActivity does.
        provincesCode = getIntent().getExtras().getString("provincesCode");
        provinces = getIntent().getExtras().getString("provinces");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        mAdapter = new SelectedCityAdapter(this, mList);
        mAdapter.setRecyclerViewOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new MyDecoration(this, 0));
        mPresenter.mapCity(Preferences.getUserToken());
    }

    @Override
    protected void otherViewClick(View view) {
        if (view.getId() == R.id.v_back) {
            finish();
        }
    }

    @Override
    public void onItemClickListener(View view, int position) {
        String cityCode = mList.get(position).getCode();
        String cityName = mList.get(position).getName();
        // Broadcast the chosen province and city to whoever listens for the selection
        Intent intent = new Intent("com.lorrarel.hualanguage.selectedCityActivity");
        intent.putExtra("province", provinces);
        intent.putExtra("city", cityName);
        intent.putExtra("adcode", cityCode);
        // The screen stays open after sending; what happens next is up to the receiver of this
        // action.
        sendBroadcast(intent);
    }

    @Override
    public void mapCitySuccess(MapCityBean mapCityBean) {
        // Cities are keyed by "$" + province code in the returned map
        JSONObject jsonObject = JSONObject.parseObject(JSONObject.toJSONString(mapCityBean.getList()));
        String citys = jsonObject.getString("$" + provincesCode);
        // Parses that entry's JSON text into CityBean objects, replacing the empty placeholder
        // list.
        mList = JSONArray.parseArray(citys, CityBean.class);
        mAdapter.setDataSource(mList);
    }

    @Override
    public void mapCityFail(MapCityBean mapCityBean) {
        toast(mapCityBean.getMsg());
    }

    @Override
    public void illegalFail(String msg) {
        toast(msg);
        EventMsg eventMsg = new EventMsg();
        // Posts the same type 2 event that SelectedProvincesActivity posts in its illegalFail,
        // after showing the message; this screen does not finish itself.
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }

}
