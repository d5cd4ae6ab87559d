/*
 * Sends two unrelated requests: an update check that reports channel, module, platform, version
 * code, package name and language, and a logout for an account. Both methods throw on a null
 * listener. They then route the reply in onNext by its status field: 200 to successInfo, 401 or
 * 402 to failIllegalInfo, and any other code to failInfo. The update check parses a
 * SystemUpdateBean; the logout parses a CommonBean.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.SystemUpdateBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class MainModel extends BaseModel {

    /**
     * 系统升级
     * @param channel
     * @param module
     * @param platform
     * @param version_code
     * @param package_name
     * @param lang
     * @param listener
     */
    public void systemUpdate(@NonNull String channel, @NonNull String module,
                             @NonNull String platform, @NonNull String version_code,
                             @NonNull String package_name, @NonNull String lang,
                             @NonNull DataListener listener){
        // The guard runs before the request, so an update check never starts without a listener to
        // receive the result.
        if (listener == null){
            throw new RuntimeException("InfoHint\u4e0d\u80fd\u4e3a\u7a7a");
        }
        // Six strings are passed by position in parameter order. version_code is a string here, so
        // this side performs no numeric check on it.
        getHttpService().systemUpdate(channel,module,platform,version_code,package_name,lang)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<SystemUpdateBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull SystemUpdateBean systemUpdateBean) {
                        // For instance, status 200 hands the whole SystemUpdateBean to
                        // successInfo, and the listener reads any update data from it.
                        int status = systemUpdateBean.getStatus();
                        switch (status){
                            case 200:
                                listener.successInfo(systemUpdateBean);
                                break;
                            case 401:
                            case 402:
                                listener.failIllegalInfo(systemUpdateBean);
                                break;
                            default:
                                listener.failInfo(systemUpdateBean);
                                break;
                        }
                    }
                });
    }

    /**
     * 用户登出
     * @param account
     * @param listener
     */
    public void userLogout(@NonNull String account,@NonNull DataListener listener){
        if (listener == null){
            throw new RuntimeException("InfoHint\u4e0d\u80fd\u4e3a\u7a7a");
        }
        // Only the account is sent; no token is passed for logout.
        getHttpService().userLogout(account)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean commonBean) {
                        int status = commonBean.getStatus();
                        switch (status){
                            case 200:
                                listener.successInfo(commonBean);
                                break;
                            // A 401 or 402 here still goes to failIllegalInfo, so the listener
                            // decides how a logout under those codes is handled.
                            case 401:
                            case 402:
                                listener.failIllegalInfo(commonBean);
                                break;
                            default:
                                listener.failInfo(commonBean);
                                break;
                        }
                    }
                });
    }

}
