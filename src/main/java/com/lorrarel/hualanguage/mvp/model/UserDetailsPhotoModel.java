/*
 * Loads the photo list of the user whose details are shown. It rejects a null listener, then
 * subscribes a CommonObserver to the CommonTransformer-composed stream from getHttpService(). The
 * reply status picks exactly one DataListener callback.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.PhotoGetListBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class UserDetailsPhotoModel extends BaseModel {

    /**
     * objectUserId is sent as the second argument of photoGetList, the same position that
     * UserAlbumModel fills with a page number.
     */
    public void photoGetList(@NonNull String token,@NonNull String objectUserId,@NonNull DataListener dataListener){
        if (dataListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().photoGetList(token,objectUserId)
                .compose(new CommonTransformer<PhotoGetListBean>())
                .subscribe(new CommonObserver<PhotoGetListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull PhotoGetListBean photoGetListBean) {
                        // 200 goes to successInfo, 401 and 402 go to failIllegalInfo, and every
                        // other status goes to failInfo.
                        switch (photoGetListBean.getStatus()){
                            case 200:
                                dataListener.successInfo(photoGetListBean);
                                break;
                            case 401:
                            case 402:
                                dataListener.failIllegalInfo(photoGetListBean);
                                break;
                            default:
                                dataListener.failInfo(photoGetListBean);
                                break;
                        }
                    }
                });
    }

}
