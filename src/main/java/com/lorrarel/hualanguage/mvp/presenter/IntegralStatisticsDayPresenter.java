/*
 * Requests an IntegralStatisticsBean for the given month through IntegralStatisticsModel and hands
 * it to IntegralStatisticsDayFragment. A success goes to integralcountdaySuccess, a failure to
 * integralcountdayFail, and the illegal case forwards only the bean's message to illegalFail.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.IntegralStatisticsBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.IntegralStatisticsDayContract;
import com.lorrarel.hualanguage.mvp.model.IntegralStatisticsModel;
import com.lorrarel.hualanguage.ui.fragment.integral.IntegralStatisticsDayFragment;

import java.util.HashMap;

/**
 * 积分按日统计
 */
public class IntegralStatisticsDayPresenter extends BasePresenter<IntegralStatisticsDayFragment> implements IntegralStatisticsDayContract.IntegralStatisticsDayPresenter {

    /**
     * month is passed to the model unchanged. Every callback is skipped when the fragment has
     * detached or the bean is null.
     */
    @Override
    public void integralcountday(String month) {
        ((IntegralStatisticsModel) getIModelMap().get("integralcountday")).integralcountday(month,new DataListener<IntegralStatisticsBean>() {
            @Override
            public void successInfo(IntegralStatisticsBean integralStatisticsBean) {
                if (getIView() != null && integralStatisticsBean != null) {
                    getIView().integralcountdaySuccess(integralStatisticsBean);
                }
            }

            @Override
            public void failInfo(IntegralStatisticsBean integralStatisticsBean) {
                if (getIView() != null && integralStatisticsBean != null) {
                    getIView().integralcountdayFail(integralStatisticsBean);
                }
            }

            @Override
            public void failIllegalInfo(IntegralStatisticsBean integralStatisticsBean) {
                if (getIView() != null && integralStatisticsBean != null) {
                    getIView().illegalFail(integralStatisticsBean.getMsg());
                }
            }
        });
    }

    /**
     * Builds a new map around a new IntegralStatisticsModel on each call, with no instance kept
     * between requests.
     */
    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new IntegralStatisticsModel());
    }

    /**
     * Registers the first supplied model under integralcountday, the only key used here. At least
     * one model is required.
     */
    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> modelHashMap = new HashMap<>(16);
        modelHashMap.put("integralcountday", iModels[0]);
        return modelHashMap;
    }
}
