/*
 * Fetches a user's basic data as a UserBasicBean and sends a gift, each with one HTTP call, and
 * declares the two listener interfaces those calls report to. These calls do not use DataListener.
 * The basic-data reply splits only into success (status 200) and failure. The gift reply adds a
 * separate callback with no argument for status 405. A null listener throws before either request
 * is sent.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.UserBasicBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class GiftDialogModel extends BaseModel {

    /**
     * 钻石余额
     * @param userId
     * @param token
     * @param dataListener
     */
    public void userBasic(@NonNull String userId, @NonNull String token, @NonNull UserBasicDataListener dataListener){
        if (dataListener == null){
            throw new RuntimeException("InfoHint\u4e0d\u80fd\u4e3a\u7a7a");
        }
        getHttpService().userBasic(userId,token)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<UserBasicBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UserBasicBean userBasicBean) {
                        // Only 200 counts as success. Every other status, including 401 and 402,
                        // goes to failInfo, because this listener has no separate method for them.
                        int status = userBasicBean.getStatus();
                        if (status == 200){
                            dataListener.successInfo(userBasicBean);
                        }else {
                            dataListener.failInfo(userBasicBean);
                        }
                    }
                });
    }


    /**
     * 发送礼物
     * @param id
     * @param token
     * @param giftId
     * @param giftNum
     * @param dataListener
     */
    public void giftSend(@NonNull String id, @NonNull String token,@NonNull String giftId,@NonNull String giftNum, @NonNull SendGiftDataListener dataListener){
        if (dataListener == null){
            throw new RuntimeException("InfoHint\u4e0d\u80fd\u4e3a\u7a7a");
        }
        // The service takes its arguments in the order id, giftId, giftNum, token, which differs
        // from this method's own parameter order. Keep the mapping straight when editing either
        // signature.
        getHttpService().giftSend(id,giftId,giftNum,token)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean commonBean) {
                        int status = commonBean.getStatus();
                        switch (status){
                            case 200:
                                dataListener.successInfo(commonBean);
                                break;
                            // Status 405 calls lackBalanceInfo with no bean, so the caller
                            // receives no data for that case. Status 401 and 402 fall into default
                            // and reach failInfo.
                            case 405:
                                dataListener.lackBalanceInfo();
                                break;
                            default:
                                dataListener.failInfo(commonBean);
                                break;
                        }
                    }
                });
    }

    /**
     * Callbacks for giftSend: exactly one of the three methods runs for each reply that reaches
     * onNext.
     */
    public interface SendGiftDataListener<T>{
        void successInfo(T model);
        void lackBalanceInfo();
        void failInfo(T model);
    }

    /**
     * Callbacks for userBasic, which has only a success outcome and a failure outcome.
     */
    public interface UserBasicDataListener<T>{
        void successInfo(T model);
        void failInfo(T model);
    }
}
