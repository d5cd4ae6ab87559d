/*
 * Requests one page of the integral list and routes the reply by status to the shared
 * DataListener. It yields the same AccountGoldOrIntegralListBean type as AccountGoldListModel, so
 * one listener implementation can handle both lists.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.AccountGoldOrIntegralListBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class AccountIntegralListModel extends BaseModel {
    public void accountIntegralList( @NonNull String id, @NonNull String userId, @NonNull String page,  @NonNull DataListener listener) {
        // Without a listener the method throws a RuntimeException and sends nothing.
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The call is asynchronous: the method returns once it has subscribed, and the listener
        // fires later from onNext.
        getHttpService().accountIntegralList(id, userId, page).compose(new CommonTransformer<AccountGoldOrIntegralListBean>())
                .subscribe(new CommonObserver<AccountGoldOrIntegralListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@NonNull AccountGoldOrIntegralListBean bean) {
                        // Only 200 is success. 401 and 402 share failIllegalInfo, and any other
                        // status, say 404, goes to failInfo.
                        switch (bean.getStatus()) {
                            case 200://成功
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
