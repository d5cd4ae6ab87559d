/*
 * Reads and changes a user's charge through two requests: userCharge yields a UserChargeBean and
 * userEditCharge yields a CommonBean. Both route the reply to the shared DataListener by status,
 * with 200 as success, 401 and 402 as failIllegalInfo, and all else as failInfo. No value is
 * cached, so after a successful edit a fresh userCharge call is the way to read the stored value.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.UserChargeBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class ChargeSettingModel extends BaseModel {
    /**
     * Only id and userId go out, and the whole UserChargeBean reaches successInfo.
     */
    public void userCharge(@NonNull String id, @NonNull String userId, @NonNull DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().userCharge(id, userId).compose(new CommonTransformer<UserChargeBean>())
                .subscribe(new CommonObserver<UserChargeBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@NonNull UserChargeBean bean) {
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

    /**
     * charge travels as a string exactly as given, with no parsing or range check here. A
     * non-numeric or negative value is therefore left to the server's reply.
     */
    public void userEditCharge(@NonNull String id, @NonNull String userId, @NonNull String charge, @NonNull DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().userEditCharge(id, userId, charge).compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@NonNull CommonBean bean) {
                        // For example, a 402 reply calls failIllegalInfo and a 400 reply calls
                        // failInfo.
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
