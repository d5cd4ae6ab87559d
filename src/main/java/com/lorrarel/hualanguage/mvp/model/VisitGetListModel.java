/*
 * Fetches a page of visit records. It checks that the listener is not null, sends the token, page
 * and pageSize through getHttpService().visitGetList composed with CommonTransformer, and maps the
 * reply status to one DataListener callback.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.VisitGetListBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class VisitGetListModel extends BaseModel {

    /**
     * page and pageSize are ints and are forwarded unchanged, so the first page number and the
     * page size are whatever the caller passes.
     */
    public void visitGetList(@NonNull String token, @NonNull int page,@NonNull int pageSize,@NonNull DataListener dataListener){
        if (dataListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().visitGetList(token,page,pageSize)
                .compose(new CommonTransformer<VisitGetListBean>())
                .subscribe(new CommonObserver<VisitGetListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull VisitGetListBean visitGetListBean) {
                        // 200 goes to successInfo, 401 and 402 go to failIllegalInfo, and any
                        // other status goes to failInfo.
                        switch (visitGetListBean.getStatus()){
                            case 200:
                                dataListener.successInfo(visitGetListBean);
                                break;
                            case 401:
                            case 402:
                                dataListener.failIllegalInfo(visitGetListBean);
                                break;
                            default:
                                dataListener.failInfo(visitGetListBean);
                                break;
                        }
                    }
                });
    }

}
