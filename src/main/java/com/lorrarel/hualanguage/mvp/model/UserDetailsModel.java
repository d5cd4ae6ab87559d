/*
 * Issues the requests made from another user's detail page: loading their full profile, following
 * and unfollowing, adding or removing them from the blacklist, reporting them and starting a chat.
 * Every method rejects a null listener and fetches a request stream from getHttpService(). It
 * composes the stream with CommonTransformer and subscribes a CommonObserver that overrides only
 * onNext. The onNext handler maps the reply's status to a callback: 200 to successInfo, 401 or 402
 * to failIllegalInfo, and anything else to failInfo. chatStart alone uses its own
 * ChatStartDataListener, which adds a 405 branch for an insufficient balance. No state is kept,
 * and each call is independent of the others.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.user.UserCompleteInfoBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class UserDetailsModel extends BaseModel {

    /**
     * 调取用户详细信息接口
     * @param token
     * @param userId
     * @param dataListener
     */
    public void userInfo(@NonNull String token,
                         @NonNull String userId,
                         @NonNull String objectUserId,
                         @NonNull DataListener dataListener){
        // The annotation on the parameter does not check anything at run time, so this throw is
        // the only guard against a null listener, and it fires before a request starts.
        if (dataListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        // Token, userId and objectUserId are forwarded in this order, and the reply is parsed as a
        // UserCompleteInfoBean.
        getHttpService().userInfo(token,userId,objectUserId)
                .compose(new CommonTransformer<UserCompleteInfoBean>())
                .subscribe(new CommonObserver<UserCompleteInfoBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UserCompleteInfoBean userCompleteInfoBean) {
                        // One callback runs per reply: for example, 402 goes to failIllegalInfo
                        // and 404 falls to failInfo.
                        switch (userCompleteInfoBean.getStatus()){
                            case 200:
                                dataListener.successInfo(userCompleteInfoBean);
                                break;
                            case 401:
                            case 402:
                                dataListener.failIllegalInfo(userCompleteInfoBean);
                                break;
                            default:
                                dataListener.failInfo(userCompleteInfoBean);
                                break;
                        }
                    }
                });
    }

    /**
     * 增加关注接口
     * @param token
     * @param targetId
     * @param dataListener
     */
    public void fansAdd(@NonNull String token,
                        @NonNull String targetId,
                        @NonNull DataListener dataListener){
        if (dataListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        // Follows targetId. The reply is a plain CommonBean, so the listener only learns the
        // status and whatever else that bean carries.
        getHttpService().fansAdd(token,targetId)
                .compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean commonBean) {
                        // This mapping is identical in every method of this class except
                        // chatStart, so a change to the status rules must be repeated in each
                        // copy.
                        switch (commonBean.getStatus()){
                            case 200:
                                dataListener.successInfo(commonBean);
                                break;
                            case 401:
                            case 402:
                                dataListener.failIllegalInfo(commonBean);
                                break;
                            default:
                                dataListener.failInfo(commonBean);
                                break;
                        }
                    }
                });
    }

    /**
     * 取消关注接口
     * @param token
     * @param targetId
     * @param dataListener
     */
    public void fansDelfollow(@NonNull String token,
                              @NonNull String targetId,
                              @NonNull DataListener dataListener){
        if (dataListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        // Unfollows targetId. It differs from fansAdd only in the service method it calls.
        getHttpService().fansDelfollow(token,targetId)
                .compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean commonBean) {
                        switch (commonBean.getStatus()){
                            case 200:
                                dataListener.successInfo(commonBean);
                                break;
                            case 401:
                            case 402:
                                dataListener.failIllegalInfo(commonBean);
                                break;
                            default:
                                dataListener.failInfo(commonBean);
                                break;
                        }
                    }
                });
    }

    /**
     * 增加黑名单接口
     * @param token
     * @param targetId
     * @param dataListener
     */
    public void blackAdd(@NonNull String token,
                         @NonNull String targetId,
                         @NonNull DataListener dataListener){
        if (dataListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        // Puts targetId on the blacklist, with the same listener contract as the follow calls.
        getHttpService().blackAdd(token,targetId)
                .compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean commonBean) {
                        switch (commonBean.getStatus()){
                            case 200:
                                dataListener.successInfo(commonBean);
                                break;
                            case 401:
                            case 402:
                                dataListener.failIllegalInfo(commonBean);
                                break;
                            default:
                                dataListener.failInfo(commonBean);
                                break;
                        }
                    }
                });
    }

    /**
     * 取消黑名单接口
     * @param token
     * @param targetId
     * @param dataListener
     */
    public void blackDel(@NonNull String token,
                         @NonNull String targetId,
                         @NonNull DataListener dataListener){
        if (dataListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        // Takes targetId off the blacklist. This is the counterpart of blackAdd, and its reply is
        // handled the same way.
        getHttpService().blackDel(token,targetId)
                .compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean commonBean) {
                        switch (commonBean.getStatus()){
                            case 200:
                                dataListener.successInfo(commonBean);
                                break;
                            case 401:
                            case 402:
                                dataListener.failIllegalInfo(commonBean);
                                break;
                            default:
                                dataListener.failInfo(commonBean);
                                break;
                        }
                    }
                });
    }

    /**
     * 爆料接口
     * @param token
     * @param userId
     * @param targetId
     * @param dataListener
     */
    public void anchorTipoff(@NonNull String token,
                             @NonNull String userId,
                             @NonNull String targetId,
                             @NonNull DataListener dataListener){
        if (dataListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        // Sends a report about targetId. Unlike the follow and blacklist calls, it also passes
        // userId between the token and the target.
        getHttpService().anchorTipoff(token,userId,targetId)
                .compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean commonBean) {
                        switch (commonBean.getStatus()){
                            case 200:
                                dataListener.successInfo(commonBean);
                                break;
                            case 401:
                            case 402:
                                dataListener.failIllegalInfo(commonBean);
                                break;
                            default:
                                dataListener.failInfo(commonBean);
                                break;
                        }
                    }
                });
    }

    /**
     * 开始聊天接口
     * @param token
     * @param userId
     * @param targetId
     * @param type
     * @param dataListener
     */
    public void chatStart(@NonNull String token,
                          @NonNull String userId,
                          @NonNull String targetId,
                          @NonNull String type,
                          @NonNull ChatStartDataListener dataListener){
        // The listener here is the raw ChatStartDataListener, not DataListener, so that status 405
        // can have its own callback.
        if (dataListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        // Token, userId, targetId and type are forwarded in that order. The type string is passed
        // through without checking.
        getHttpService().chatStart(token,userId,targetId,type)
                .compose(new CommonTransformer<ChatStartBean>())
                .subscribe(new CommonObserver<ChatStartBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ChatStartBean chatStartBean) {
                        // Status 405 calls lackBalanceInfo with no argument, so that callback
                        // never sees the reply bean. Statuses other than 200, 401, 402 and 405 go
                        // to failInfo.
                        switch (chatStartBean.getStatus()){
                            case 200:
                                dataListener.successInfo(chatStartBean);
                                break;
                            case 401:
                            case 402:
                                dataListener.failIllegalInfo(chatStartBean);
                                break;
                            case 405:
                                dataListener.lackBalanceInfo();
                                break;
                            default:
                                dataListener.failInfo(chatStartBean);
                                break;
                        }
                    }
                });
    }

    /**
     * Callbacks for chatStart: success, an illegal account for 401 or 402, a balance too low for
     * 405, and other failures. chatStart uses the interface raw, so if an implementation picks a T
     * other than ChatStartBean, the call fails with a ClassCastException at run time.
     */
    public interface ChatStartDataListener<T>{
        /**
         * 成功
         * @param bean
         */
        void successInfo(@NonNull T bean);

        /**
         * 非法账号
         * @param bean
         */
        void failIllegalInfo(@NonNull T bean);
        /**
         * 余额不足
         */
        void lackBalanceInfo();
        /**
         * 失败
         * @param bean
         */
        void failInfo(@NonNull T bean);
    }

}
