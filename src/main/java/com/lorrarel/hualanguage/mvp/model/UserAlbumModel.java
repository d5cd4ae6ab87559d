/*
 * Runs the current user's album requests: it lists one page of photos, uploads a photo or deletes
 * one. Each method first rejects a null listener. It then takes the request stream from
 * BaseModel's getHttpService(), composes it with CommonTransformer and subscribes a CommonObserver
 * built on the context from ProApplication. The overridden onNext reads the reply's status and
 * calls exactly one DataListener callback. The caller learns the outcome only through that
 * listener. Nothing is stored between calls, so the three methods can be called in any order.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.PhotoGetListBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class UserAlbumModel extends BaseModel {

    /**
     * Asks for one page of the album. The page number travels as a String, unchanged, as the
     * second argument of the service call.
     */
    public void photoGetList(@NonNull String token,@NonNull String page,@NonNull DataListener dataListener){
        // @NonNull is not enforced at run time, so this test is what stops a null listener, and it
        // throws before any request is made.
        if (dataListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().photoGetList(token,page)
                .compose(new CommonTransformer<PhotoGetListBean>())
                .subscribe(new CommonObserver<PhotoGetListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull PhotoGetListBean photoGetListBean) {
                        // Status 200 goes to successInfo, 401 and 402 both go to failIllegalInfo,
                        // and any other value, for example 500, goes to failInfo.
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

    /**
     * Sends token, gender and photo in that order. The reply is a CommonBean, sorted by status in
     * the same three ways as the listing.
     */
    public void photoUpLoad(@NonNull String token,@NonNull String gender,@NonNull String photo,@NonNull DataListener dataListener){
        if (dataListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().photoUpLoad(token,gender,photo)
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
     * Deletes the photo with this id. The reply is handled exactly as in photoUpLoad.
     */
    public void photoDel(@NonNull String token,@NonNull String photoId,@NonNull DataListener dataListener){
        if (dataListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().photoDel(token,photoId)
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
}
