/*
 * Pairs photoGetList for a token and user id with a view that receives a PhotoGetListBean on
 * success or failure, or a message string.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.PhotoGetListBean;

public class SelectPhotoContract {
    public interface UserAlbumView {
        void photoGetListSuccess(PhotoGetListBean data);

        void photoGetListFail(PhotoGetListBean data);

        void illegalFail(String message);
    }

    public interface UserAlbumPresenter {
        void photoGetList(String token, String userId);
    }
}
