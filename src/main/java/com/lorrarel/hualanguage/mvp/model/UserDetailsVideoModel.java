/*
 * Serves the video tab of another user's detail page: it lists their videos a page at a time,
 * likes a video and unlocks a paid video. Each method throws on a null listener, takes a stream
 * from getHttpService(), composes it with CommonTransformer and subscribes a CommonObserver whose
 * onNext reads the status. Listing and liking report through the shared DataListener. Unlocking
 * uses the nested UserVideoUnlock, which adds a callback for status 405. The methods share no
 * state.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.DetailsVideoGetListBean;
import com.lorrarel.hualanguage.bean.VideoUnlockBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class UserDetailsVideoModel extends BaseModel {

    /**
     * (访问他人主页)获取主播视频接口
     * @param token
     * @param userId
     * @param objectUserId
     * @param dataListener
     */
    public void videoGetList(@NonNull String token,
                             @NonNull String userId,
                             @NonNull String objectUserId,
                             @NonNull String page,
                             @NonNull DataListener dataListener){
        // This explicit check runs before the request, because @NonNull alone does not stop a null
        // listener.
        if (dataListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        // Token, userId, objectUserId and page go out in this order, and page is passed as a
        // String.
        getHttpService().videoGetList(token,userId,objectUserId,page)
                .compose(new CommonTransformer<DetailsVideoGetListBean>())
                .subscribe(new CommonObserver<DetailsVideoGetListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull DetailsVideoGetListBean videoGetListBean) {
                        // 200 goes to successInfo, 401 and 402 go to failIllegalInfo, and anything
                        // else goes to failInfo.
                        switch (videoGetListBean.getStatus()){
                            case 200:
                                dataListener.successInfo(videoGetListBean);
                                break;
                            case 401:
                            case 402:
                                dataListener.failIllegalInfo(videoGetListBean);
                                break;
                            default:
                                dataListener.failInfo(videoGetListBean);
                                break;
                        }
                    }
                });
    }

    /**
     * 点赞视频接口
     * @param token
     * @param videoId
     * @param dataListener
     */
    public void videoPraise(@NonNull String token,
                            @NonNull String videoId,
                            @NonNull DataListener dataListener){
        if (dataListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        // The third argument of videoPraise is fixed here, so callers cannot set it. Only the
        // token and videoId come from the caller.
        getHttpService().videoPraise(token,videoId,"")
                .compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean commonBean) {
                        // Same three-way status split as videoGetList.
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
     * Asks to unlock a video. The caller's handler must implement UserVideoUnlock, because
     * DataListener is not accepted here.
     */
    public void videoUnlock(@NonNull String token,
                            @NonNull String videoId,
                            @NonNull UserVideoUnlock videoUnlock){
        // The null test is on videoUnlock, the only listener parameter in this method.
        if (videoUnlock == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().videoUnlock(token,videoId)
                .compose(new CommonTransformer<VideoUnlockBean>())
                .subscribe(new CommonObserver<VideoUnlockBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull VideoUnlockBean videoUnlockBean) {
                        // For example, status 405 calls lackBalanceInfo with no bean, 401 calls
                        // failIllegalInfo, and 500 calls failInfo with the VideoUnlockBean.
                        switch (videoUnlockBean.getStatus()){
                            case 200:
                                videoUnlock.successInfo(videoUnlockBean);
                                break;
                            case 401:
                            case 402:
                                videoUnlock.failIllegalInfo(videoUnlockBean);
                                break;
                            case 405:
                                videoUnlock.lackBalanceInfo();
                                break;
                            default:
                                videoUnlock.failInfo(videoUnlockBean);
                                break;
                        }
                    }
                });
    }


    /**
     * Outcome callbacks for videoUnlock. It is used raw there, so T is unchecked, and an
     * implementation whose T is not VideoUnlockBean fails with a ClassCastException when called.
     */
    public interface UserVideoUnlock<T>{
        /**
         * 成功
         * @param videoUnlockBean
         */
        void successInfo(@NonNull T videoUnlockBean);

        /**
         * 失败,非法账号
         * @param videoUnlockBean
         */
        void failIllegalInfo(@NonNull T videoUnlockBean);

        /**
         * 解锁所需余额不足
         */
        void lackBalanceInfo();

        /**
         * 失败
         * @param videoUnlockBean
         */
        void failInfo(@NonNull T videoUnlockBean);
    }

}
