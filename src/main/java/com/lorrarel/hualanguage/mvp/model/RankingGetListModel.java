/*
 * Fetches a ranking list for a user and ranking type and hands the RankingGetListBean to a
 * DataListener chosen by its status: 200 success, 401 or 402 illegal account, anything else
 * failure.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.RankingGetListBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class RankingGetListModel extends BaseModel {
    /**
     * 获取排行榜列表
     * @param userId 用户ID
     * @param token 登录凭证
     * @param rankingType 排行榜类型
     */
    public void rankingHotGetList(@NonNull String userId, @NonNull String token, @NonNull int rankingType, final DataListener listener) {
        // Fails with a RuntimeException before the request if no listener is given.
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // rankingType is sent as an int unchanged with no range check here, so a rejected value
        // can reach the listener only as a status in the response body.
        getHttpService()
                .rankingGetList(userId,token,rankingType)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<RankingGetListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RankingGetListBean object) {
                        // 401 falls into 402, so both go to failIllegalInfo; every other non-200
                        // code goes to failInfo.
                        switch (object.getStatus()) {
                            case 200:
                                listener.successInfo(object);
                                break;
                            case 401:
                                //非法账号
                            case 402:
                                listener.failIllegalInfo(object);
                                break;
                            default:
                                //其他状况
                                listener.failInfo(object);
                                break;
                        }
                    }
                });
    }
}
