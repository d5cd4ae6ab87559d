/*
 * Manages the current user's own videos: it lists them, uploads one and deletes one. Each method
 * throws on a null listener, then subscribes a CommonObserver to the CommonTransformer-composed
 * stream from getHttpService(). Results split only two ways: status 200 goes to successInfo and
 * every other status goes to failInfo. Each method takes its own nested listener type. The three
 * types have the same two callbacks, so an object must implement the matching interface for each
 * call it makes.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.VideoGetListBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class UserVideoModel extends BaseModel {
    /**
     * 获取视频列表
     * @param token
     * @param userId
     * @param videoGetListListener
     */
    public void videoGetList(@NonNull String token, @NonNull String userId, @NonNull VideoGetListListener videoGetListListener){
        if (videoGetListListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        // The list request carries only token and userId, with no page argument.
        getHttpService().videoGetList(token,userId)
                .compose(new CommonTransformer<VideoGetListBean>())
                .subscribe(new CommonObserver<VideoGetListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull VideoGetListBean videoGetListBean) {
                        // Unlike the other models, there is no separate branch for 401 or 402, so
                        // those statuses reach failInfo too.
                        if (videoGetListBean.getStatus() == 200){
                            videoGetListListener.successInfo(videoGetListBean);
                        } else {
                            videoGetListListener.failInfo(videoGetListBean);
                        }
                    }
                });
    }

    /**
     * 上传视频
     * @param token
     * @param userId
     * @param videoListener
     */
    public void videoUpLoad(@NonNull String token, @NonNull String userId, @NonNull String name,
                            @NonNull String video, @NonNull VideoUpLoadListener videoListener){
        if (videoListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        // Token, userId, name and video are forwarded in that order, and the reply is a
        // CommonBean.
        getHttpService().videoUpload(token,userId,name,video)
                .compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean commonBean) {
                        // Any status other than 200, including 401, is reported as failInfo.
                        if (commonBean.getStatus() == 200){
                            videoListener.successInfo(commonBean);
                        } else {
                            videoListener.failInfo(commonBean);
                        }
                    }
                });
    }

    /**
     * 删除视频
     * @param token
     * @param videoId
     * @param videoDelListener
     */
    public void videoDel(@NonNull String token, @NonNull String videoId, @NonNull VideoDelListener videoDelListener){
        if (videoDelListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().videoDel(token,videoId)
                .compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean commonBean) {
                        // The same two-way split as the upload: 200 goes to successInfo, and
                        // anything else goes to failInfo.
                        if (commonBean.getStatus() == 200){
                            videoDelListener.successInfo(commonBean);
                        } else {
                            videoDelListener.failInfo(commonBean);
                        }
                    }
                });
    }

    /**
     * Callbacks for videoGetList. It is used raw there, so T is not checked.
     */
    public interface VideoGetListListener<T>{
        /**
         * 成功
         * @param videoGetListBean
         */
        void successInfo(@NonNull T videoGetListBean);

        /**
         * 失败
         * @param videoGetListBean
         */
        void failInfo(@NonNull T videoGetListBean);
    }

    /**
     * Callbacks for videoUpLoad. It has the same shape as VideoGetListListener but is a separate
     * type, so neither one can stand in for the other.
     */
    public interface VideoUpLoadListener<T>{
        /**
         * 成功
         * @param videoUpLoadBean
         */
        void successInfo(@NonNull T videoUpLoadBean);

        /**
         * 失败
         * @param videoUpLoadBean
         */
        void failInfo(@NonNull T videoUpLoadBean);
    }

    /**
     * Callbacks for videoDel, with the same two outcomes as the upload.
     */
    public interface VideoDelListener<T>{
        /**
         * 成功
         * @param videoDelBean
         */
        void successInfo(@NonNull T videoDelBean);

        /**
         * 失败
         * @param videoDelBean
         */
        void failInfo(@NonNull T videoDelBean);
    }

}
