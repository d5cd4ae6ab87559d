/*
 * Looks up city data for an adCode on behalf of the city-selection activity through a
 * SelectedCityModel. mapCity fetches a model from the map that getIModelMap rebuilds on each call
 * and registers a DataListener. The listener sends a non-null MapCityBean to mapCitySuccess or
 * mapCityFail, or its message to illegalFail, but only while getIView() is non-null.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.MapCityBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.SelectedCityContract;
import com.lorrarel.hualanguage.mvp.model.SelectedCityModel;
import com.lorrarel.hualanguage.ui.activity.account.SelectedCityActivity;

import java.util.HashMap;

public class SelectedCityPresenter extends BasePresenter<SelectedCityActivity> implements SelectedCityContract.SelectedCityPresenter {

    @Override
    public HashMap<String, IModel> getIModelMap() {
        SelectedCityModel mSelectedCityModel = new SelectedCityModel();
        return loadModelMap(mSelectedCityModel);
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... imodels) {
        // Only the mapCity key is stored; it must equal the literal used in mapCity, or the lookup
        // returns null.
        HashMap<String, IModel> _map = new HashMap<>(16);
        _map.put("mapCity", imodels[0]);
        return _map;
    }
    @Override
    public void mapCity(String adCode) {
        SelectedCityModel mMsgModel = (SelectedCityModel) getIModelMap().get("mapCity");
        mMsgModel.mapCity(adCode, new DataListener<MapCityBean>() {
            @Override
            public void successInfo(MapCityBean mapCityBean) {
                if (getIView() != null && mapCityBean != null) {
                    getIView().mapCitySuccess(mapCityBean);
                }
            }

            @Override
            public void failInfo(MapCityBean mapCityBean) {
                if (getIView() != null && mapCityBean != null) {
                    getIView().mapCityFail(mapCityBean);
                }
            }

            @Override
            public void failIllegalInfo(MapCityBean mapCityBean) {
                if (getIView() != null && mapCityBean != null){
                    getIView().illegalFail(mapCityBean.getMsg());
                }
            }
        });
    }
}
