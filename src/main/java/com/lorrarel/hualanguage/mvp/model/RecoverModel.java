/*
 * Sends the two account-recovery requests: a password reset with phone, new password, source and
 * verification code, and a phone check with a code. Each method rejects a null listener before
 * sending anything. It then runs one request through getHttpService() and CommonTransformer and
 * routes the CommonBean reply by status: 200 goes to successInfo, 401 or 402 to failIllegalInfo,
 * and any other status to failInfo. Neither observer overrides onError, so transport failures stay
 * inside CommonObserver and the listener gets no callback. The two calls share no state.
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
 * 找回密码
 */

public class RecoverModel extends BaseModel {
    /**
     * 找回密码
     */
    public void userLostPws(@NonNull String phone,
                            @NonNull String password,
                            @NonNull String source,
                            @NonNull String verifyCode,
                            @NonNull final DataListener listener) {
        // A null listener throws here before the request is built, so nothing is sent.
        if (null == listener) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The four strings go to userLostPwd in declaration order: phone, password, source,
        // verifyCode.
        getHttpService().userLostPwd(phone, password, source, verifyCode)
                .compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean bean) {
                        // For example, status 200 calls successInfo, 401 calls failIllegalInfo and
                        // 500 calls failInfo.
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
        // Same fail-fast guard as userLostPws.
        if (null == listener) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Calls the same userVerifyPhone request as RegisterModel.userVerifyPhone, with the same
        // routing.
        getHttpService().userVerifyPhone(phone, code)
                .compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean bean) {
                        // Status 402 also goes to failIllegalInfo; any status besides 200, 401 and
                        // 402 goes to failInfo.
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
