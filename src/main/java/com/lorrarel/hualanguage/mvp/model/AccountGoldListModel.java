/*
 * Requests one page of the gold list and passes the AccountGoldOrIntegralListBean reply to the
 * shared DataListener according to its status.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.AccountGoldOrIntegralListBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class AccountGoldListModel extends BaseModel {
    /**
     * id, userId and page are forwarded as strings with no parsing or range check. A caller that
     * shows more pages calls again with the next page value, and each call is an independent
     * request.
     */
    public void accountGoldList(@NonNull String id, @NonNull String userId, @NonNull String page, @NonNull DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().accountGoldList(id, userId, page).compose(new CommonTransformer<AccountGoldOrIntegralListBean>())
                .subscribe(new CommonObserver<AccountGoldOrIntegralListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@NonNull AccountGoldOrIntegralListBean bean) {
                        // Status 200 hands the list bean to successInfo, 401 or 402 go to
                        // failIllegalInfo, and any other code, for example 500, goes to failInfo.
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
