/*
 * Asks SelectedProvincesModel for a user's province map data and passes the outcome to
 * SelectedProvincesActivity. mapProvince looks the model up under the "mapProvince" key and calls
 * it with an anonymous DataListener. Each of its three callbacks forwards a non-null
 * MapProvinceBean to the matching view method; for an illegal failure it forwards only the bean's
 * message.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.MapProvinceBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.SelectedProvincesContract;
import com.lorrarel.hualanguage.mvp.model.SelectedProvincesModel;
import com.lorrarel.hualanguage.ui.activity.account.SelectedProvincesActivity;

import java.util.HashMap;

public class SelectedProvincesPresenter extends BasePresenter<SelectedProvincesActivity> implements SelectedProvincesContract.SelectedProvincesPresenter{
    @Override
    public void mapProvince(String userId) {
        ((SelectedProvincesModel)getIModelMap().get("mapProvince")).mapProvince(userId, new DataListener<MapProvinceBean>() {
            @Override
            public void successInfo(MapProvinceBean mapProvinceBean) {
                // Both guards must pass before the view is touched. If no view is attached or the
                // bean is null, the callback does nothing, so the activity never receives a null
                // result.
                if(getIView()!=null){
                    if(mapProvinceBean!=null){
                        getIView().mapProvinceSuccess(mapProvinceBean);
                    }
                }
            }

            @Override
            public void failInfo(MapProvinceBean mapProvinceBean) {
                if(getIView()!=null){
                    if(mapProvinceBean!=null){
                        getIView().mapProvinceFail(mapProvinceBean);
                    }
                }
            }

            @Override
            public void failIllegalInfo(MapProvinceBean mapProvinceBean) {
                if(getIView()!=null){
                    if(mapProvinceBean!=null){
                        // An illegal failure reaches the shared illegalFail handler as the bean's
                        // message text only, not as the whole bean.
                        getIView().illegalFail(mapProvinceBean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String,IModel> iModelHashMap=new HashMap<>(16);
        // This key must match the string that mapProvince looks up. Otherwise get returns null and
        // the call throws NullPointerException. Only the first argument is used, so calling with
        // no models throws ArrayIndexOutOfBoundsException.
        iModelHashMap.put("mapProvince",iModels[0]);
        return iModelHashMap;
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // A new model and a new map are built on every call, so each mapProvince request gets its
        // own SelectedProvincesModel instance.
        return loadModelMap(new SelectedProvincesModel());
    }
}
