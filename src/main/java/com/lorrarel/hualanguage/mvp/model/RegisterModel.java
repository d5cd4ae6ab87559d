/*
 * Sends the requests used while registering: checking a verification code for a phone, and
 * verifying a phone with a code. Each method throws if the listener is null, sends one request
 * through getHttpService() and CommonTransformer, and routes the CommonBean reply by status.
 * Status 200 goes to successInfo, 401 or 402 to failIllegalInfo, and anything else to failInfo. No
 * onError override exists, so failed requests reach only CommonObserver.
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
 *  注册
 */

public class RegisterModel extends BaseModel{
    /**
     * 验证码校验
     */
    public void userCheckVerifyCode(@NonNull String phone,
                                    @NonNull String code,
                                    @NonNull final DataListener listener) {
        // Checked before the request, so a null listener means no request is sent.
        if (null == listener) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The phone and code are passed unchanged to userCheckVcode.
        getHttpService().userCheckVcode(phone, code)
                .compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean bean) {
                        // For example, status 401 calls failIllegalInfo and 400 calls failInfo.
                        switch (bean.getStatus()) {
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
     * 手机号验证
     */
    public void userVerifyPhone(@NonNull String phone,
                                @NonNull String code,
                                @NonNull final DataListener listener) {
        if (null == listener) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Same request and routing as RecoverModel.userVerifyPhone.
        getHttpService().userVerifyPhone(phone, code)
                .compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean bean) {
                        // Only one callback fires per reply, chosen by status as in
                        // userCheckVerifyCode.
                        switch (bean.getStatus()) {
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
