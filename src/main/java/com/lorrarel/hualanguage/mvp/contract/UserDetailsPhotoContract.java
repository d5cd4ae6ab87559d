package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.PhotoGetListBean;

public class UserDetailsPhotoContract {
    /**
     * Same shape as SelectPhotoContract's view, but a separate type.
     */
    public interface UserDetailsPhotoView {
        void photoGetListSuccess(PhotoGetListBean data);

        void photoGetListFail(PhotoGetListBean data);

        void illegalFail(String message);
    }

    public interface UserDetailsPhotoPresenter {
        void photoGetList(String token, String userId);
    }
}
