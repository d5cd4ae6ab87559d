/*
 * Requests an IntegralStatisticsBean for the given year through IntegralStatisticsModel and passes
 * it to IntegralStatisticsMonthFragment. A success goes to integralcountmonthSuccess, a failure to
 * integralcountmonthFail, and the illegal case sends only the bean's message to illegalFail.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.IntegralStatisticsBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.IntegralStatisticsMonthContract;
import com.lorrarel.hualanguage.mvp.model.IntegralStatisticsModel;
import com.lorrarel.hualanguage.ui.fragment.integral.IntegralStatisticsMonthFragment;

import java.util.HashMap;

/**
 * 积分按月统计presenter
 */
public class IntegralStatisticsMonthPresenter extends BasePresenter<IntegralStatisticsMonthFragment> implements IntegralStatisticsMonthContract.IntegralStatisticsMonthPresenter {
    /**
     * year reaches the model unchanged. Each callback returns without effect when the fragment has
     * detached or the bean is null.
     */
    @Override
    public void integralcountmonth(String year) {
        ((IntegralStatisticsModel) getIModelMap().get("integralcountmonth")).integralcountmonth(year,new DataListener<IntegralStatisticsBean>() {
            @Override
            public void successInfo(IntegralStatisticsBean integralStatisticsBean) {
                if (getIView() != null && integralStatisticsBean != null) {
                    getIView().integralcountmonthSuccess(integralStatisticsBean);
                }
            }

            @Override
            public void failInfo(IntegralStatisticsBean integralStatisticsBean) {
                if (getIView() != null && integralStatisticsBean != null) {
                    getIView().integralcountmonthFail(integralStatisticsBean);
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
     * Each call builds a new map holding a new IntegralStatisticsModel, so no model is reused
     * across requests.
     */
    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new IntegralStatisticsModel());
    }

    /**
     * Stores the first supplied model under integralcountmonth, the key looked up above. Calling
     * it with no models fails on iModels[0].
     */
    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> modelHashMap = new HashMap<>(16);
        modelHashMap.put("integralcountmonth", iModels[0]);
        return modelHashMap;
    }
}
