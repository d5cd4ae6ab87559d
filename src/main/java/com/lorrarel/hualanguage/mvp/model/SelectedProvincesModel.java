/*
 * Fetches the province list with the token and passes the MapProvinceBean reply to the listener,
 * chosen by status. A null listener throws first. Status 200 goes to successInfo, 401 or 402 to
 * failIllegalInfo, and anything else to failInfo. Failed requests are left to CommonObserver.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.MapProvinceBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

/**
 *  省列表
 */

public class SelectedProvincesModel extends BaseModel {


    /**
     * 省列表
     */
    public void mapProvince(@NonNull String token,
                           @NonNull final DataListener listener){
        if(null == listener){
            throw new RuntimeException("InfoHint不能为空");
        }
        // Only the token is sent, through CommonTransformer, to an observer built with the
        // application context.
        getHttpService().mapProvince(token)
        .compose(new CommonTransformer<MapProvinceBean>())
        .subscribe(new CommonObserver<MapProvinceBean>(ProApplication.getContext()) {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull MapProvinceBean bean) {
                // For example, status 402 calls failIllegalInfo and 404 calls failInfo.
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
