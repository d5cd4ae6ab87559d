/*
 * Handles three account calls: a login by account and access token, a check of whether a mobile
 * number with a country code is registered, and a third-party login that sends profile fields
 * along with the token. Each method guards against a null listener and sends its strings to the
 * HTTP service by position. In onNext it routes the reply by its status field: 200 to successInfo,
 * 401 or 402 to failIllegalInfo, and anything else to failInfo. Both login calls parse the reply
 * as UserLoginBean; the registration check uses UserIsRegisterBean.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.UserIsRegisterBean;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class LoginModel extends BaseModel {

    public void userLogin(@NonNull String account, @NonNull String accessToken, @NonNull String openId,
                          @NonNull String invite_code, @NonNull String account_new, @NonNull String account_type,
                          @NonNull String channel, @NonNull String version, @NonNull DataListener listener){
        // A null listener throws before the request is created. The @NonNull annotation is only a
        // compile-time hint and does not stop a null at runtime.
        if (listener == null){
            throw new RuntimeException("InfoHint\u4e0d\u80fd\u4e3a\u7a7a");
        }
        // Arguments go to the service in the same order as this method's parameters. All eight are
        // strings, so a swap would still compile.
        getHttpService().userLogin(account,accessToken,openId,invite_code,account_new,account_type,channel,version)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<UserLoginBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UserLoginBean loginModel) {
                        // The status comes from the body. For example, a UserLoginBean with status
                        // 401 goes to failIllegalInfo rather than failInfo.
                        int status = loginModel.getStatus();
                        switch (status){
                            case 200:
                                listener.successInfo(loginModel);
                                break;
                            case 401:
                            case 402:
                                listener.failIllegalInfo(loginModel);
                                break;
                            default:
                                listener.failInfo(loginModel);
                                break;
                        }
                    }
                });
    }

    /**
     * 判断用户是否注册
     * @param mobile
     * @param countryCode
     * @param listener
     */
    public void userIsRegister(@NonNull String mobile,@NonNull String countryCode,@NonNull DataListener listener){
        if (listener == null){
            throw new RuntimeException("InfoHint\u4e0d\u80fd\u4e3a\u7a7a");
        }
        // Only mobile and countryCode are sent; no token is passed for this check.
        getHttpService().userIsRegister(mobile,countryCode)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<UserIsRegisterBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UserIsRegisterBean userIsRegisterBean) {
                        int status = userIsRegisterBean.getStatus();
                        switch (status){
                            case 200:
                                listener.successInfo(userIsRegisterBean);
                                break;
                            // 401 and 402 are handled the same way as in the login calls, so a
                            // listener shared across these methods sees the same routing.
                            case 401:
                            case 402:
                                listener.failIllegalInfo(userIsRegisterBean);
                                break;
                            default:
                                listener.failInfo(userIsRegisterBean);
                                break;
                        }
                    }
                });
    }

    public void userThirdLogin(@NonNull String openId, @NonNull String account_type, @NonNull String name,
                               @NonNull String avatar, @NonNull String sex, @NonNull String province,
                               @NonNull String city, @NonNull String country, @NonNull String unionid,
                               @NonNull String accessToken, @NonNull String expiresIn, String account_code,
                               @NonNull String account_new, @NonNull String account_type_code, @NonNull String account,
                               @NonNull String invite_code, @NonNull String type_invite, @NonNull DataListener listener){
        // account_code is the only parameter without @NonNull, so callers may pass null for it.
        // Only the listener is checked at runtime.
        if (listener == null){
            throw new RuntimeException("InfoHint\u4e0d\u80fd\u4e3a\u7a7a");
        }
        // The seventeen strings are positional. unionid, accessToken and expiresIn follow the
        // profile fields, and invite_code and type_invite come last. Reordering them here compiles
        // but sends values in the wrong slots.
        getHttpService().userThirdLogin(openId,account_type,name,avatar,sex,province,city,country,unionid,accessToken,expiresIn,account_code,account_new,account_type_code,account,invite_code,type_invite)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<UserLoginBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UserLoginBean loginModel) {
                        // The reply is the same UserLoginBean type that userLogin returns, so one
                        // listener can serve both login paths.
                        int status = loginModel.getStatus();
                        switch (status){
                            case 200:
                                listener.successInfo(loginModel);
                                break;
                            case 401:
                            case 402:
                                listener.failIllegalInfo(loginModel);
                                break;
                            default:
                                listener.failInfo(loginModel);
                                break;
                        }
                    }
                });
    }
}
