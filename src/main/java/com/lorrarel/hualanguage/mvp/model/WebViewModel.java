/*
 * Loads the data for the share page. The result goes to this class's own nested DataListener, with
 * success for status 200 and failure for anything else.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.bean.ShareIndexBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class WebViewModel extends BaseModel {

    /**
     * 分享首页信息
     * @param token
     * @param userId
     * @param dataListener
     */
    public void shareIndex(@NonNull String token, @NonNull String userId, @NonNull DataListener dataListener){
        if (dataListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().shareIndex(token,userId)
                .compose(new CommonTransformer<ShareIndexBean>())
                .subscribe(new CommonObserver<ShareIndexBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ShareIndexBean shareIndexBean) {
                        // There is no branch for 401 or 402, so those statuses reach
                        // failShareIndexInfo like any other status that is not 200.
                        if (shareIndexBean.getStatus() == 200){
                            dataListener.successShareIndexInfo(shareIndexBean);
                        } else {
                            dataListener.failShareIndexInfo(shareIndexBean);
                        }
                    }
                });
    }

    /**
     * Two callbacks for shareIndex. The names differ from the shared listener's, so an
     * implementation of that interface does not satisfy this one.
     */
    public interface DataListener<T>{
        /**
         * 成功
         * @param bean
         */
        void successShareIndexInfo(@NonNull T bean);

        /**
         * 失败
         * @param bean
         */
        void failShareIndexInfo(@NonNull T bean);
    }

}
