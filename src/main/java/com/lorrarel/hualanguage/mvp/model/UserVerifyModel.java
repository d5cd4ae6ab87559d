/*
 * Submits an identity verification for a user: their name, ID card number and an image. After the
 * listener check, it subscribes to the CommonTransformer-composed service call and maps the
 * CommonBean's status to one DataListener callback.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class UserVerifyModel extends BaseModel {

    public void userVerify2(@NonNull String token, @NonNull String userId, @NonNull String name, @NonNull String idCard,
                            @NonNull String img, @NonNull DataListener dataListener){
        if (dataListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        // The service takes idCard before name, the reverse of this method's parameter order, so
        // editing either signature means checking this argument order.
        getHttpService().userVerify2(token,userId, idCard,name,img)
                .compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean commonBean) {
                        // 200 goes to successInfo, 401 and 402 go to failIllegalInfo, and every
                        // other status goes to failInfo.
                        switch (commonBean.getStatus()){
                            case 200:
                                dataListener.successInfo(commonBean);
                                break;
                            case 401:
                            case 402:
                                dataListener.failIllegalInfo(commonBean);
                                break;
                            default:
                                dataListener.failInfo(commonBean);
                                break;
                        }
                    }
                });
    }
}
