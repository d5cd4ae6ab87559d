/*
 * Sends four requests: starting a chat, viewing a user's basic profile, liking a video and
 * following a user. chatStart reports through AVChatActionModel.DataListener and treats status 405
 * as a low-balance case, while the other three use the shared DataListener and split statuses into
 * 200, 401 or 402, and the rest. Every request is built from getHttpService(), composed with
 * CommonTransformer and observed by a CommonObserver on the application context; only onNext is
 * overridden, so listeners hear nothing on stream errors. The nested UserVideoUnlock interface
 * declares the same three-outcome callback shape.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.UserBasicBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class PlayVideoModel extends BaseModel {
    /**
     * Sends the chatStart request with the caller's id and token, the anchorId and the callType,
     * and reports through AVChatActionModel.DataListener, which has lackBalanceInfo besides
     * successInfo and failInfo.
     */
    public void chatStart(@NonNull String userId,@NonNull String token,@NonNull String anchorId,@NonNull String callType, final AVChatActionModel.DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService()
                .chatStart(userId,token,anchorId,callType)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<ChatStartBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ChatStartBean object) {
                        // There is no 401 or 402 branch here: those statuses fall to default and
                        // reach failInfo, not an illegal-account callback.
                        switch (object.getStatus()) {
                            case 200:
                                listener.successInfo(object);
                                break;
                            // For 405 the listener hears two callbacks in order, lackBalanceInfo
                            // first and then failInfo with the bean, so code in failInfo also runs
                            // for a low balance.
                            case 405://余额不足
                                listener.lackBalanceInfo();
                                listener.failInfo(object);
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
     * 查看他人基本信息
     * @param userId 用户ID
     * @param token 登录凭证
     */
    public void userBasic(@NonNull String userId,@NonNull String token,  final DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Same request and status handling as userBasic in P2PMessageModel, parsed into a
        // UserBasicBean.
        getHttpService()
                .userBasic(userId,token)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<UserBasicBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UserBasicBean object) {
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
     * 视频点赞
     * @param userId 用户id
     * @param token 访问凭证
     * @param videoId 视频ID
     */
    public void videoPraise(@NonNull String userId, @NonNull String token, @NonNull String videoId, final DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The like request carries user id, token and video id; the response is a plain CommonBean
        // whose status alone decides the callback.
        getHttpService()
                .videoPraise(userId,token,videoId)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean object) {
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
     * 关注与取消关注
     * @param userId 我的用户ID
     * @param targetId 被关注用户id
     */
    public void fansAdd(@NonNull String userId, @NonNull String targetId, final DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Only the two ids are sent and there is no flag for follow versus unfollow, so which one
        // happened can only be learned from the returned bean.
        getHttpService()
                .fansAdd(userId,targetId)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean object) {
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
     * Generic callback with the three outcomes used by the status switches above, success, failure
     * and illegal account, and no low-balance method.
     */
    public interface UserVideoUnlock<T> {
        /**
         * 成功
         */
        void successInfo(T t);
        /**
         * 失败
         */
        void failInfo(T t);
        /**
         * 非法账号
         */
        void failIllegalInfo(T t);

    }
}
