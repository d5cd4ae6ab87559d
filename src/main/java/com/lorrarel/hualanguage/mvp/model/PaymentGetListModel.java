/*
 * Groups payment requests: listing coin packages, committing a purchase order, checking a Google
 * purchase with the server and listing VIP cards. The service comes either from getHttpService()
 * or straight from Http.api(HttpService.class), but every request composes with CommonTransformer
 * and subscribes a CommonObserver on the application context. The status-driven methods route 200
 * to successInfo, 401 or 402 to failIllegalInfo and anything else to failInfo, while googleVerify
 * skips the status check and forwards only the message text. Error handling differs per method, so
 * a caller cannot count on a failure callback for every error.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.BaseResponseBean;
import com.lorrarel.hualanguage.bean.VipIndexBean;
import com.lorrarel.hualanguage.bean.gold.GoldOrderBean;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;
import com.lorrarel.hualanguage.http.HttpService;
import com.lorrarel.hualanguage.http.http.Http;
import com.lorrarel.hualanguage.ui.wallet.bean.RechargeCoinBean;
import com.lorrarel.hualanguage.utils.AppToastUtils;

public class PaymentGetListModel extends BaseModel {
    /**
     * 获取支付服务列表
     * @param token
     */
    public void paymentGetList(@NonNull String token,  final DataListener listener) {
        // Throws before the request so a missing callback is caught at the call site.
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // This sends the goldIndex request and parses a RechargeCoinBean, the same request and
        // handling as goldIndex below, so both methods deliver the same results for the same
        // token.
        getHttpService()
                .goldIndex(token)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<RechargeCoinBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RechargeCoinBean object) {
                        // 200 is success, 401 falls through into 402 for failIllegalInfo, and
                        // every other code becomes failInfo.
                        switch (object.getStatus()) {
                            case 200:
                                listener.successInfo(object);
                                break;
                            case 401:
                                //非法账号
                            case 402:
                                listener.failIllegalInfo(object);
                                break;
                            default:
                                //其他状况
                                listener.failInfo(object);
                                break;
                        }
                    }
                });
    }

    /**
     * google订单校验
     *
     * @param orderId       谷歌产生的订单编号-用于校验订单
     * @param token         谷歌token凭证-用于校验
     * @param productId     产品ID
     * @param listener      回调接口
     */
    public void googleVerify(String orderId, String token, String productId,int platform, final DataListener listener) {
        // A null listener fails here with a RuntimeException before anything is sent.
        if (listener == null) {
            throw new RuntimeException("listener回调不能为空");
        }
        // The token argument is forwarded as the Google purchase token, while the login token is
        // read from Preferences at the moment of the call; platform is passed through unchanged.
        Http.api(HttpService.class)
                .googleVerify(orderId, token, productId, Preferences.getUserToken(),platform)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<BaseResponseBean>(ProApplication.getContext()) {
                    // No status switch here: any response that reaches onNext counts as success,
                    // and the listener receives only the message String, not the bean.
                    @Override
                    public void onNext(BaseResponseBean object) {
                        listener.successInfo(object.getMsg());
                        // The same message is then shown as a short toast, after the listener has
                        // run.
                        AppToastUtils.showShort(object.getMsg());
                    }

                    // On a stream error super.onError runs first, then the trace is printed,
                    // failInfo receives the Throwable itself rather than a bean, and its message
                    // is toasted.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        listener.failInfo(e);
                        AppToastUtils.showShort(e.getMessage());
                    }
                });
    }

    /**
     * 提交支付订单
     * @param userId 用户Id
     * @param token 登录凭证
     * @param goodsId 产品ID
     * @param payAccount 支付方式
     */
    public void paymentCommit(@NonNull String userId,@NonNull String token,@NonNull String goodsId,@NonNull String payAccount,  final DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // goodsId and payAccount come from the caller; the fifth argument is the fixed string "2"
        // on every call.
        Http.api(HttpService.class)
                .paymentCommit(userId,token,goodsId,payAccount,"2")
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<GoldOrderBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull GoldOrderBean object) {
                        // 401 falls through into 402 for failIllegalInfo; codes other than 200,
                        // 401 and 402 go to failInfo.
                        switch (object.getStatus()) {
                            case 200:
                                listener.successInfo(object);
                                break;
                            case 401:
                                //非法账号
                            case 402:
                                listener.failIllegalInfo(object);
                                break;
                            default:
                                //其他状况
                                listener.failInfo(object);
                                break;
                        }
                    }

                    // A stream error is wrapped in a new GoldOrderBean holding only the exception
                    // message, so failInfo gets the same bean type as on the status path; an error
                    // whose message is "timeout" reaches the listener as a bean whose getMsg()
                    // returns "timeout".
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        GoldOrderBean bean = new GoldOrderBean();
                        bean.setMsg(e.getMessage());
                        listener.failInfo(bean);
                    }
                });
    }

    /**
     * vip 卡券列表
     *
     * @param token
     */
    public void vipIndex(@NonNull String token, final DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Parsed into a VipIndexBean; success and status failures follow the usual split of 200,
        // 401 or 402, and the rest.
        Http.api(HttpService.class)
                .vipIndex(token)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<VipIndexBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull VipIndexBean object) {
                        switch (object.getStatus()) {
                            case 200:
                                listener.successInfo(object);
                                break;
                            case 401:
                                //非法账号
                            case 402:
                                listener.failIllegalInfo(object);
                                break;
                            default:
                                //其他状况
                                listener.failInfo(object);
                                break;
                        }
                    }

                    // A stream error only runs super.onError and prints the trace; the listener
                    // gets no callback in that case.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 获取充值金币列表
     * @param token
     */
    public void goldIndex(@NonNull String token,  final DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Uses getHttpService() rather than Http.api and has no onError override, so errors go
        // only to CommonObserver's own handling.
        getHttpService()
                .goldIndex(token)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<RechargeCoinBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RechargeCoinBean object) {
                        switch (object.getStatus()) {
                            case 200:
                                listener.successInfo(object);
                                break;
                            case 401:
                                //非法账号
                            case 402:
                                listener.failIllegalInfo(object);
                                break;
                            default:
                                //其他状况
                                listener.failInfo(object);
                                break;
                        }
                    }
                });
    }

}
