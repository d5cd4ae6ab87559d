/*
 * Edits one field of the user's profile: it sends the token with field and audio strings, then
 * routes the CommonBean reply to the listener by status. A null listener throws before sending.
 * Status 200 goes to successInfo, 401 or 402 to failIllegalInfo, and anything else to failInfo.
 * Request failures stay inside CommonObserver.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

/**
 *  编辑用户个人信息
 */

public class UpdateUserInfoModel extends BaseModel {

    /**
     * 编辑个人信息
     */
    public void userEditUser(@NonNull String token,
                             @NonNull String field,
                             @NonNull String audio,
                             @NonNull final DataListener listener){
        if(null == listener){
            throw new RuntimeException("InfoHint不能为空");
        }
        // The field and audio strings go to userEditUser unchanged, in that order, after the
        // token.
        getHttpService().userEditUser(token,field,audio)
                .compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean bean) {
                        // For example, status 200 calls successInfo and 400 calls failInfo; only
                        // one callback fires per reply.
                        switch (bean.getStatus()){
                            case 200:
                                listener.successInfo(bean);
                                break;
                            case 401:
                            case 402:
                                listener.failIllegalInfo(bean);
                                break;
                            default:
                                listener.failInfo(bean);
                                break;
                        }
                    }
                });
    }
}
