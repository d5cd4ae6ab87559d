/*
 * Declares three album requests: listing a user's photos, uploading a photo by URL with a
 * description, and deleting by id. Each has success and fail view callbacks. Listing returns a
 * PhotoGetListBean, while upload and delete return a CommonBean.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.PhotoGetListBean;

public class UserAlbumContract {
    public interface UserAlbumView {
        void photoGetListSuccess(PhotoGetListBean data);

        void photoGetListFail(PhotoGetListBean data);

        void photoUpLoadSuccess(CommonBean data);

        void photoUpLoadFail(CommonBean data);

        void photoDelSuccess(CommonBean data);

        void photoDelFail(CommonBean data);

        void illegalFail(String message);
    }

    public interface UserAlbumPresenter {
        void photoGetList(String token, String userId);

        void photoUpLoad(String token, String photoUrl, String photoDesc);

        void photoDel(String token, String id);
    }
}
