/*
 * Fetches the city list with the token and routes the MapCityBean reply to the listener by status.
 * A null listener throws before anything is sent. Status 200 goes to successInfo, 401 or 402 to
 * failIllegalInfo, and other statuses to failInfo. Request failures get no listener callback.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.MapCityBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

/**
 *  城市列表
 */

public class SelectedCityModel extends BaseModel {


    /**
     * 城市列表
     */
    public void mapCity(@NonNull String token,
                        @NonNull final DataListener listener){
        if(null == listener){
            throw new RuntimeException("InfoHint不能为空");
        }
        // Only the token is sent; the reply is parsed as a MapCityBean.
        getHttpService().mapCity(token)
                .compose(new CommonTransformer<MapCityBean>())
                .subscribe(new CommonObserver<MapCityBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull MapCityBean bean) {
                        // For example, status 401 calls failIllegalInfo and 403 calls failInfo.
                        switch (bean.getStatus()){
                            case 200:
                                listener.successInfo(bean);
                                break;
                            case 401:
                            case 402:
                                listener.failIllegalInfo(bean);
                                break;
                            default:
                                listener.failInfo(bean);
                                break;
                        }
                    }
                });

    }
}
