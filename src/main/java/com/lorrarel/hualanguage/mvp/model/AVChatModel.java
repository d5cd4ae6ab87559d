/*
 * Wraps five server requests about calls and users, and every method repeats one pattern. It
 * throws if the listener is null, forwards the strings to the matching HTTP service method,
 * composes CommonTransformer, and subscribes an observer whose onNext sends the reply bean to the
 * shared DataListener by status. Status 200 goes to successInfo, 401 and 402 go to
 * failIllegalInfo, and anything else goes to failInfo. The methods share no state and need no call
 * order.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.ChatGetGoldBean;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.UserBasicBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class AVChatModel extends BaseModel {
    /**
     * Forwards five strings, including chatType, to chatConnect and gets a CommonBean back. No
     * value is checked or changed here.
     */
    public void chatConnect(@NonNull String id, @NonNull String isReal, @NonNull String type, @NonNull String time,
                            @NonNull String chatType, @NonNull final DataListener listener) {
        // The explicit null check makes a missing listener fail at the call site with a
        // RuntimeException, before any request leaves.
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().chatConnect(id, isReal, type, time, chatType).compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@NonNull CommonBean bean) {
                        // For example, status 402 calls failIllegalInfo, while 404 falls through
                        // to failInfo. Only 200 counts as success.
                        switch (bean.getStatus()) {
                            case 200://成功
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
     * Takes the same five inputs as chatConnect but calls a different endpoint that returns a
     * ChatStartBean. Unlike the four-argument chatStart in AVChatActionModel, no status gets a
     * balance callback here: a 405 reply goes to failInfo like any other unlisted code.
     */
    public void chatStart(@NonNull String id, @NonNull String isReal, @NonNull String type, @NonNull String time, @NonNull String chatType, @NonNull final DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().chatStart(id, isReal, type, time, chatType).compose(new CommonTransformer<ChatStartBean>())
                .subscribe(new CommonObserver<ChatStartBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@NonNull ChatStartBean bean) {
                        switch (bean.getStatus()) {
                            case 200://成功
                                listener.successInfo(bean);
                                break;
                            // 401 and 402 are grouped, so the listener sees both through one
                            // method and must read the bean if it needs to tell them apart.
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
     * 结束通话
     */
    public void chatEnd(@NonNull String id, @NonNull String isReal, @NonNull String type, @NonNull String connect_key,
                        @NonNull String time, @NonNull String is_mute, @NonNull final DataListener listener) {
        // chatEnd adds connect_key and is_mute to the values that the start and connect methods
        // take. All six are forwarded as they are, and the reply is a plain CommonBean.
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().chatEnd(id, isReal, type, connect_key, time, is_mute).compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@NonNull CommonBean bean) {
                        switch (bean.getStatus()) {
                            case 200://成功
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
     * Fetches a UserBasicBean for userId, passing id alongside it. The bean reaches successInfo
     * whole, and nothing but its status is read here.
     */
    public void userBasic(@NonNull String id, @NonNull String userId, @NonNull final DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().userBasic(id, userId).compose(new CommonTransformer<UserBasicBean>())
                .subscribe(new CommonObserver<UserBasicBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@NonNull UserBasicBean bean) {
                        switch (bean.getStatus()) {
                            case 200://成功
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
     * Requests a ChatGetGoldBean with id, device_id and type. Like its siblings it keeps no state,
     * so repeated calls send repeated requests and each reply reaches the listener on its own.
     */
    public void chatGetGold(@NonNull String id, @NonNull String device_id, @NonNull String type, @NonNull final DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().chatGetGold(id, device_id, type).compose(new CommonTransformer<ChatGetGoldBean>())
                .subscribe(new CommonObserver<ChatGetGoldBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@NonNull ChatGetGoldBean bean) {
                        // Only this anonymous observer holds the listener, so the listener is
                        // reached only when onNext runs with a reply.
                        switch (bean.getStatus()) {
                            case 200://成功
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
