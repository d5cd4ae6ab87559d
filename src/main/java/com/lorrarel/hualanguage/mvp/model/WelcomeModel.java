/*
 * Wraps four independent server requests: the sensitive word list, the latest version lookup, a
 * location upload and a config fetch by type. Each method builds its request on the HTTP service,
 * passes it through CommonTransformer and subscribes a CommonObserver tied to the application
 * context. Every response is routed by the status field of its body to one of three DataListener
 * callbacks: 200 to successInfo, 401 or 402 to failIllegalInfo, and anything else to failInfo. The
 * methods share no state and can be called in any order. Results reach the caller only through the
 * listener, since every method returns void.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.SensitiveWordsListBean;
import com.lorrarel.hualanguage.bean.SystemConfigBean;
import com.lorrarel.hualanguage.bean.SystemVersionBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;
import com.lorrarel.hualanguage.http.HttpService;
import com.lorrarel.hualanguage.http.http.Http;

/**
 * Declares no fields of its own, so one instance can issue any number of these requests without
 * them affecting each other.
 */
public class WelcomeModel extends BaseModel {

    /**
     * 获取所有的敏感词
     * */
    public void sensitiveWordsList(@NonNull DataListener dataListener){
        // The @NonNull annotation is not enforced at runtime, so this explicit check is what
        // rejects a null listener; it throws before the request chain is built, so nothing is
        // sent.
        if(null==dataListener)throw new RuntimeException("InfoHint不能为空");
        // The anonymous observer below captures dataListener and calls it from onNext for each
        // response body the chain emits.
        getHttpService()
                .sensitiveWordsList("")
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<SensitiveWordsListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull SensitiveWordsListBean bean) {
                        // The switch is on the status inside the response body, not on the
                        // transport code; for example, a body with status 402 goes to
                        // failIllegalInfo, while 500 or 0 falls to failInfo.
                        switch (bean.getStatus()) {
                            case 200://操作成功
                                dataListener.successInfo(bean);
                                break;
                            // 401 and 402 are written as separate cases but do the same thing, so
                            // both end in failIllegalInfo.
                            case 401:
                                dataListener.failIllegalInfo(bean);
                                break;
                            case 402:
                                dataListener.failIllegalInfo(bean);
                                break;
                            default:
                                dataListener.failInfo(bean);
                                break;
                        }
                    }
                });
    }


    /**
     * 获取最新App版本
     * platform 平台
     * appVersion app版本号
     * */
    public void systemVersion(@NonNull String platform, @NonNull int appVersion, @NonNull DataListener dataListener){
        // Rejects a null listener before the request is built, as the other methods do.
        if(null==dataListener)throw new RuntimeException("InfoHint不能为空");
        // Unlike the other three methods, this one gets the service through
        // Http.api(HttpService.class) instead of getHttpService(). appVersion is sent as text, so
        // a value of 12 goes out as "12".
        Http.api(HttpService.class)
                .systemVersion(platform, String.valueOf(appVersion))
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<SystemVersionBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull SystemVersionBean bean) {
                        switch (bean.getStatus()) {
                            case 200://操作成功
                                dataListener.successInfo(bean);
                                break;
                            case 401:
                                dataListener.failIllegalInfo(bean);
                                break;
                            case 402:
                                dataListener.failIllegalInfo(bean);
                                break;
                            default:
                                dataListener.failInfo(bean);
                                break;
                        }
                    }
                });
    }

    /**
     * 上传用户位置
     * latitudeStr 纬度
     * longitudeStr 经度
     * addressStr 经纬度所对应的中文位置
     * */
    public void userLocation(@NonNull String latitudeStr,
                             @NonNull String longitudeStr,
                             @NonNull String addressStr,
                             @NonNull DataListener dataListener){
        if(null==dataListener)throw new RuntimeException("InfoHint不能为空");
        // The three strings are forwarded positionally as latitude, longitude, address; passing
        // them in another order would put the values in the wrong request fields, since they share
        // one type and nothing here checks them.
        getHttpService()
                .userLocation(latitudeStr
                        , longitudeStr
                        , addressStr)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean bean) {
                        switch (bean.getStatus()) {
                            case 200://操作成功
                                dataListener.successInfo(bean);
                                break;
                            case 401:
                                dataListener.failIllegalInfo(bean);
                                break;
                            case 402:
                                dataListener.failIllegalInfo(bean);
                                break;
                            default:
                                dataListener.failInfo(bean);
                                break;
                        }
                    }
                });
    }

    /**
     * 根据对应的分类获取对应的配置信息
     * */
    public void systemConfig(String type, @NonNull DataListener dataListener){
        if(null==dataListener)throw new RuntimeException("InfoHint不能为空");
        // type is not null-checked here and goes to the service exactly as given; only the
        // listener is validated.
        getHttpService()
                .systemConfig(type)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<SystemConfigBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull SystemConfigBean bean) {
                        // Uses the same three-way status routing as the other methods: 200 means
                        // success, 401 and 402 mean failIllegalInfo, and any other status means
                        // failInfo.
                        switch (bean.getStatus()) {
                            case 200://操作成功
                                dataListener.successInfo(bean);
                                break;
                            case 401:
                                dataListener.failIllegalInfo(bean);
                                break;
                            case 402:
                                dataListener.failIllegalInfo(bean);
                                break;
                            default:
                                dataListener.failInfo(bean);
                                break;
                        }
                    }
                });
    }
}
