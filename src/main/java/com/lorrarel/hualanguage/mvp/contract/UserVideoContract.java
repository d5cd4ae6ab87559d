/*
 * Declares three video requests, each matched by success and fail view callbacks: listing a user's
 * videos, uploading a video with its URL, image and description, and deleting by id. Listing
 * returns a VideoGetListBean and the other two a CommonBean, and no message callback is declared.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.VideoGetListBean;

public class UserVideoContract {
    public interface UserVideoView {
        void userVideoGetListSuccess(VideoGetListBean data);

        void userVideoGetListFail(VideoGetListBean data);

        void videoUpLoadSuccess(CommonBean data);

        void videoUpLoadFail(CommonBean data);

        void videoDelSuccess(CommonBean data);

        void videoDelFail(CommonBean data);
    }


    public interface UserVideoPresenter {
        void userVideoGetList(String token, String userId);

        void videoUpLoad(String token, String videoUrl, String videoImg,String desc);

        void videoDel(String token, String id);
    }
}
