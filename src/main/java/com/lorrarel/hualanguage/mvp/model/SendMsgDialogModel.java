/*
 * Fetches the system message item list used by the send-message dialog, with the token, and routes
 * the SystemMsgListItemBean reply to the listener by status. The method throws on a null listener
 * before sending. Status 200 goes to successInfo, 401 or 402 to failIllegalInfo, and anything else
 * to failInfo. Request failures get no listener callback.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.SystemMsgListItemBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

/**
 *  发送消息dialog 系统消息条目列表
 */

public class SendMsgDialogModel extends BaseModel {

    /**
     * 系统消息条目列表
     */
    public void systemMsgList(@NonNull String token,
                              @NonNull final DataListener listener){
        if(null == listener){
            throw new RuntimeException("InfoHint不能为空");
        }
        // Only the token is sent; the reply is parsed as a SystemMsgListItemBean.
        getHttpService().systemMsgList(token)
                .compose(new CommonTransformer<SystemMsgListItemBean>())
                .subscribe(new CommonObserver<SystemMsgListItemBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull SystemMsgListItemBean bean) {
                        // For example, status 200 calls successInfo, while 401 and 402 share
                        // failIllegalInfo.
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
