/*
 * Fetches the home-page lists, banners and a red-packet grab, and starts a call, by sending one
 * request per method through the HTTP service from BaseModel and handing the reply to a
 * caller-supplied listener. Each method first rejects a null listener, then passes the request
 * through CommonTransformer and subscribes a CommonObserver built with the application context.
 * The observer's onNext sorts the reply by its status: 200 goes to the success callback, 401 or
 * 402 to failIllegalInfo, and any other status to the failure callback. chatStart also sends 405
 * to avChatlackBalanceInfo. No state is kept between calls, so the methods can be called in any
 * order.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.bean.BannerListBean;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.RecommendGetListBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

/**
 * 首页推荐列表获取
 */

public class RecommendGetListModel extends BaseModel {

    /**
     * 请求接口后返回数据用DataListener接口实现方法处理
     */
    public interface DataListener<T> {
        /**
         * Receives the reply bean when its status is 200; the methods below take the listener as a
         * raw type, so T is not checked when compiling.
         */
        void successInfo(T t);//成功返回信息实体

        /**
         * Called when the status is 401 or 402, which every method here keeps apart from other
         * failures.
         */
        void failIllegalInfo(T t);

        /**
         * Called for any status other than 200, 401 and 402; for example, a bean with status 500
         * ends up here.
         */
        void failInfo(T t);//失败返回信息实体

        /**
         * Called with no bean or throwable after CommonObserver's own onError has run; only the
         * three paged lists and indexHongbao override onError to reach it.
         */
        void error();
    }

    /*通话请求*/
    public interface AVChatListener<T> {
        /**
         * chatStart calls this with the ChatStartBean when the status is 200.
         */
        void avChatsuccessInfo(T t);//成功返回信息实体

        /**
         * Uses the same 401/402 routing as DataListener.failIllegalInfo.
         */
        void failIllegalInfo(T t);

        /**
         * Receives every status that chatStart does not map elsewhere, meaning anything but 200,
         * 405, 401 and 402.
         */
        void avChatfailInfo(T t);//失败返回实体类

        /**
         * Takes no argument: chatStart calls it for status 405 and drops the bean, so any reply
         * details are lost on this path.
         */
        void avChatlackBalanceInfo();//余额不足
    }

    /**
     * 热门推荐列表
     */
    public void recommendHotGetList(@NonNull String token,
                                    @NonNull int currentpage,
                                    @NonNull final DataListener listener) {
        // The check runs before any request goes out, so a missing listener fails at once instead
        // of throwing later inside onNext, when the reply arrives.
        if (null == listener) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Requests page currentpage of the hot list unchanged; the caller tracks paging, and the
        // reply is parsed as a RecommendGetListBean.
        getHttpService().anchorHotGetList(token, currentpage)
                .compose(new CommonTransformer<RecommendGetListBean>())
                .subscribe(new CommonObserver<RecommendGetListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RecommendGetListBean bean) {
                        // For example, status 200 goes to successInfo, 402 to failIllegalInfo and
                        // 403 to failInfo; only one callback fires per reply.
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

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so CommonObserver's shared error handling
                        // happens before the listener hears of the failure through error().
                        super.onError(e);
                        listener.error();
                    }

                });
    }

    /**
     * 首页抢福袋
     */
    public void indexHongbao(@NonNull String token,
                             @NonNull final DataListener listener) {
        if (null == listener) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Sends only the token; the reply is a CommonBean routed by the same status rules as the
        // lists.
        getHttpService().indexHongbao(token)
                .compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean bean) {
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

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listener.error();
                    }

                });
    }

    /**
     * 上线列表
     */
    public void recommendOnlineGetList(@NonNull String token,
                                       @NonNull int currentpage,
                                       @NonNull final DataListener listener) {
        if (null == listener) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Same flow as recommendHotGetList, against the online list call, with the page passed
        // through unchanged.
        getHttpService().anchorOnlineGetList(token, currentpage)
                .compose(new CommonTransformer<RecommendGetListBean>())
                .subscribe(new CommonObserver<RecommendGetListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RecommendGetListBean bean) {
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

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listener.error();
                    }

                });
    }

    /**
     * 同城列表
     */
    public void recommendLocationGetList(@NonNull String token,
                                         @NonNull int currentpage,
                                         @NonNull final DataListener listener) {
        if (null == listener) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Same flow again for the city list; the same RecommendGetListBean type and the same
        // status routing are used.
        getHttpService().anchorCityGetList(token, currentpage)
                .compose(new CommonTransformer<RecommendGetListBean>())
                .subscribe(new CommonObserver<RecommendGetListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RecommendGetListBean bean) {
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

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listener.error();
                    }

                });
    }

    /**
     * Banner列表
     */
    public void bannerGetList(@NonNull String token,
                              @NonNull String type,
                              @NonNull final DataListener listener) {
        if (null == listener) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The type string is forwarded unchanged with the token, and the reply is parsed as a
        // BannerListBean.
        getHttpService().bannerGetList(token, type)
                .compose(new CommonTransformer<BannerListBean>())
                .subscribe(new CommonObserver<BannerListBean>(ProApplication.getContext()) {
                    // This observer overrides only onNext, so a failed request is handled by
                    // CommonObserver alone and listener.error() is not called.
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BannerListBean bean) {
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
     * 通话
     */
    public void chatStart(@NonNull String token,
                          @NonNull String userId,
                          @NonNull String anchorId,
                          @NonNull String serviceType,
                          @NonNull final AVChatListener listener) {
        if (null == listener) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The token, user id, anchor id and service type are sent as strings in that order, and
        // the reply is a ChatStartBean.
        getHttpService().chatStart(token, userId, anchorId, serviceType)
                .compose(new CommonTransformer<ChatStartBean>())
                .subscribe(new CommonObserver<ChatStartBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ChatStartBean bean) {
                        // The 405 case is checked on its own. For example, status 405 calls
                        // avChatlackBalanceInfo, 401 calls failIllegalInfo and 404 calls
                        // avChatfailInfo. There is no onError override, so a transport failure
                        // produces no listener callback.
                        switch (bean.getStatus()) {
                            case 200:
                                listener.avChatsuccessInfo(bean);
                                break;
                            case 405:
                                listener.avChatlackBalanceInfo();
                                break;
                            case 401:
                            case 402:
                                listener.failIllegalInfo(bean);
                                break;
                            default:
                                listener.avChatfailInfo(bean);
                                break;
                        }
                    }
                });
    }
}
