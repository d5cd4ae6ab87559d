/*
 * Wraps five server requests: a user's wealth totals, another user's basic profile, blocking a
 * user, unblocking a user and reporting a user. Each method first checks the callback, then takes
 * the service from BaseModel's getHttpService(), composes the returned stream with
 * CommonTransformer and subscribes a CommonObserver built from the application context. The status
 * inside the response bean picks one DataListener callback per response: 200 goes to successInfo,
 * 401 and 402 go to failIllegalInfo, and any other code goes to failInfo. No state is kept between
 * calls, so the methods can be used in any order and independently of each other.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.UserBasicBean;
import com.lorrarel.hualanguage.bean.UserGetWealthBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class P2PMessageModel extends BaseModel {
    /**
     * 获取用户的财富统计
     * @param userId 用户ID
     * @param token 登录凭证
     */
    public void userGetWealth(@NonNull String userId,@NonNull String token, final DataListener listener) {
        // The listener is checked before any request is built, so a null callback throws a
        // RuntimeException straight back to the caller and no request is made.
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The method returns nothing; the parsed response reaches the caller later, only through
        // the listener inside onNext.
        getHttpService()
                .userGetWealth(userId,token)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<UserGetWealthBean>(ProApplication.getContext()) {
                    // Only onNext is overridden, and the listener is referenced nowhere else, so a
                    // stream error never reaches any of the three listener callbacks and is left
                    // to CommonObserver's own handling.
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UserGetWealthBean object) {
                        // The status field of the body chooses the callback, and every branch
                        // passes the whole bean on, so the listener reads the message or data from
                        // it itself.
                        switch (object.getStatus()) {
                            case 200:
                                listener.successInfo(object);
                                break;
                            // 401 has no break and falls through to 402, so both codes end in
                            // failIllegalInfo.
                            case 401:
                                //非法账号
                            case 402:
                                listener.failIllegalInfo(object);
                                break;
                            // Any status other than 200, 401 or 402 lands here, for example 500 or
                            // 405, and is reported through failInfo with the same bean.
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
    public void userBasic(@NonNull String userId,@NonNull String token,final DataListener listener){
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Same request flow and status split as userGetWealth, but the body is parsed into a
        // UserBasicBean, so a listener shared between the two must check which bean it received.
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
     * 拉黑用户
     * @param userId 用户ID
     * @param blackUserId 拉黑用户id
     */
    public void blackAdd(@NonNull String userId,@NonNull String blackUserId, final DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // blackAdd and blackDel send only the two user ids and no login token, and both expect a
        // plain CommonBean whose status is the only thing read here.
        getHttpService()
                .blackAdd(userId,blackUserId)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean object) {
                        // Success or failure of the block is judged by status alone; no other
                        // field of the bean is inspected before it is handed on.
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
     * 取消拉黑用户
     * @param userId 用户ID
     * @param blackUserId 拉黑用户id
     */
    public void blackDel(@NonNull String userId,@NonNull String blackUserId, final DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Mirror of blackAdd against the blackDel endpoint; the two calls are independent, and
        // nothing here orders their callbacks if both are fired back to back.
        getHttpService()
                .blackDel(userId,blackUserId)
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
     * 举报用户
     * @param userId 我的ID
     * @param anchorId 去举报人ID
     * @param reason 案例描述
     */
    public void anchorTipoff(@NonNull String userId,@NonNull String anchorId,@NonNull String reason,  final DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The free-text reason is forwarded unchanged with the two ids; an empty reason is not
        // rejected here, so any check on it must come from the server's status.
        getHttpService()
                .anchorTipoff(userId,anchorId,reason)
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
}
