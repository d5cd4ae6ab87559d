/*
 * Sends two settings requests: editing a user's charge and logging out. Each method throws on a
 * null listener before sending, runs one request through getHttpService() and CommonTransformer,
 * and routes the CommonBean reply by status. Status 200 goes to successInfo, 401 or 402 to
 * failIllegalInfo, and any other status to failInfo. Neither observer overrides onError, so failed
 * requests never reach the listener. The calls share no state.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

/**
 * 个人中心 设置 等等请求接口 model
 */

public class SettingModel extends BaseModel {

    /**
     * 用户修改收费标准
     */
    public void userEditCharge(@NonNull String token,
                               @NonNull String field,
                               @NonNull String audio,
                               @NonNull final DataListener listener){
        if(null == listener){
            throw new RuntimeException("InfoHint不能为空");
        }
        // The field and audio strings are passed unchanged, in that order, after the token.
        getHttpService().userEditCharge(token,field,audio)
                .compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean bean) {
                        // For example, status 401 calls failIllegalInfo and 500 calls failInfo.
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

    /**
     * 用户退出登录
     */
    public void userLogout(@NonNull String token,
                           @NonNull final DataListener listener){
        if(null == listener){
            throw new RuntimeException("InfoHint不能为空");
        }
        // Only the token is sent for logout.
        getHttpService().userLogout(token)
                .compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean bean) {
                        // The same routing applies here, so a logout answered with 401 or 402
                        // reaches failIllegalInfo, not failInfo.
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
