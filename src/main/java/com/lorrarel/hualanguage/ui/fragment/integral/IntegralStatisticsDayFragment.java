/*
 * Fetches the current user's daily integral statistics through the presenter, using the saved user
 * token, and shows them in an expandable list. The presenter reports back through one of three
 * view methods. On success a new adapter is built over the bean's data. A failure response toasts
 * the server message, and illegalFail toasts the message and posts an event of type 2 on RxBus.
 */
package com.lorrarel.hualanguage.ui.fragment.integral;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.lorrarel.hualanguage.base.BaseFragment;
import com.lorrarel.hualanguage.bean.IntegralStatisticsBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.IntegralStatisticsDayContract;
import com.lorrarel.hualanguage.mvp.presenter.IntegralStatisticsDayPresenter;
import com.lorrarel.hualanguage.ui.adapter.IntegralStatisticsAdapter;
import com.zenmevik.miaomiao.R;

public class IntegralStatisticsDayFragment extends BaseFragment<IntegralStatisticsDayPresenter> implements IntegralStatisticsDayContract.IntegralStatisticsDayView {

    private ExpandableListView expandableListView;

    @Override
    protected IntegralStatisticsDayPresenter loadPresenter() {
        return new IntegralStatisticsDayPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics_common;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The list must be bound here before integralcountdaySuccess runs, because that callback
        // sets its adapter on this field.
        expandableListView = view.findViewById(R.id.exl_integral_statistics);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mPresenter.integralcountday(Preferences.getUserToken());
    }

    @Override
    protected void otherViewClick(View v) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void integralcountdaySuccess(IntegralStatisticsBean integralStatisticsBean) {
        // A fresh adapter is built on every success, so each response replaces the whole list
        // rather than adding to it.
        IntegralStatisticsAdapter adapter = new IntegralStatisticsAdapter(getActivity(), integralStatisticsBean.getData());
        expandableListView.setAdapter(adapter);
    }

    @Override
    public void integralcountdayFail(IntegralStatisticsBean integralStatisticsBean) {
        toast(integralStatisticsBean.getMsg());
    }

    @Override
    public void illegalFail(String msg) {
        toast(msg);
        EventMsg eventMsg = new EventMsg();
        // Only the event type is set here; the posted event carries no message text.
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }
}
