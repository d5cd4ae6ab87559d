/*
 * Issues five requests: three paged list fetches (hot, newest, followed), a video like and a
 * paid-video unlock. Each is built on getHttpService(), passed through CommonTransformer and
 * subscribed with a CommonObserver on the application context. The first four report through the
 * shared DataListener: status 200 goes to successInfo, 401 or 402 to failIllegalInfo, and any
 * other status to failInfo. The unlock uses the nested UserVideoUnlock callback, which adds a
 * lackBalanceInfo branch for status 405. Calls are independent, and a null listener throws a
 * RuntimeException before any request is made.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.VideoUnlockBean;
import com.lorrarel.hualanguage.bean.WelfareCenterGetListBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

/**
 * Holds no fields of its own; every method is a self-contained request whose only output is the
 * listener callback.
 */
public class WelfareCenterGetListModel extends BaseModel {

    /**
    * 福利中心：跳转页：综合列表
    */
    public void welfareCenterHotGetList(@NonNull String mineUserId
            , @NonNull int pageNumber
            , @NonNull DataListener dataListener){
        // Explicit guard because @NonNull is only an annotation; a null listener fails here
        // instead of inside the observer when the response arrives.
        if(null==dataListener)throw new RuntimeException("InfoHint不能为空");
        // mineUserId and pageNumber are forwarded unchanged. No range check is done on pageNumber,
        // so its numbering and any negative or zero value are left to the caller and the service.
        getHttpService()
                .welfareCenterHotGetList(mineUserId, pageNumber)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<WelfareCenterGetListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull WelfareCenterGetListBean bean) {
                        // A body with status 200 is handed to successInfo with the whole list
                        // bean; 401 and 402 both go to failIllegalInfo, and any other status, for
                        // example 404, goes to failInfo.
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
     * 福利中心：跳转页：最新列表
     * */
    public void welfareCenterNewestGetList(@NonNull String mineUserId
            , @NonNull int pageNumber
            , @NonNull DataListener dataListener){
        if(null==dataListener)throw new RuntimeException("InfoHint不能为空");
        // Same request shape and status routing as the hot list; only the service method called
        // differs.
        getHttpService()
                .welfareCenterNewestGetList(mineUserId, pageNumber)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<WelfareCenterGetListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull WelfareCenterGetListBean bean) {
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
     * 福利中心：跳转页：关注列表
     * */
    public void welfareCenterAttentionGetList(@NonNull String mineUserId
            , @NonNull int pageNumber
            , @NonNull DataListener dataListener){
        if(null==dataListener)throw new RuntimeException("InfoHint不能为空");
        // Same request shape and status routing as the other two list methods; only the service
        // method differs.
        getHttpService()
                .welfareCenterAttentionGetList(mineUserId, pageNumber)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<WelfareCenterGetListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull WelfareCenterGetListBean bean) {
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
     * 福利中心：视频点赞
     * */
    public void videoPraise(@NonNull String mineUserId
            , @NonNull String videoId
            , @NonNull DataListener dataListener ){
        if(null==dataListener)throw new RuntimeException("InfoHint不能为空");
        // The third argument of videoPraise is fixed here and not taken from the caller, so only
        // the user id and video id vary per call.
        getHttpService()
                .videoPraise(mineUserId, videoId, "")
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
     * 付费视频解锁
     * */
    public interface UserVideoUnlock<T>{
        /**
         * Called with no argument, so the receiver gets neither the bean nor its message when the
         * balance is too low.
         */
        void lackBalanceInfo();
        void failIllegalInfo(T t);
        void failInfo(T t);
        void successInfo(T t);
    }

    /**
     * dataListener is declared with the raw type UserVideoUnlock, so the compiler does not check
     * that its callbacks expect a VideoUnlockBean.
     */
    public void videoUnlock(@NonNull String mineUserId
            , @NonNull String videoId
            , @NonNull UserVideoUnlock dataListener){
        // Rejects a null UserVideoUnlock the same way the DataListener methods reject a null
        // listener.
        if(null==dataListener)throw new RuntimeException("InfoHint不能为空");
        getHttpService()
                .videoUnlock(mineUserId, videoId)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<VideoUnlockBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull VideoUnlockBean bean) {
                        // 405 is the only status in this file with its own branch. For example,
                        // status 405 calls lackBalanceInfo() and discards the bean, 401 or 402
                        // call failIllegalInfo(bean), and 403 falls to failInfo(bean).
                        switch (bean.getStatus()) {
                            case 200://操作成功
                                dataListener.successInfo(bean);
                                break;
                            case 405://余额不足
                                dataListener.lackBalanceInfo();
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
