/*
 * Collects the requests behind an appraisal dialog: loading evaluation labels, submitting an
 * evaluation, and adding or removing a blacklist entry, each with a Success/Fail pair on the view.
 * Unlike most contracts here, the view has no illegalFail callback, so results arrive only through
 * the bean callbacks.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.EvaluateLabelBean;

public class AppraiseDialogContract {

    public  interface AppraiseDialogPresenter {

        void evaluateLabel(String userId);

        void evaluateIndex(String userId, String toUserId, String toUserTags, String content);

        void blackAdd(String userId, String toUserId);

        void blackDel(String userId, String toUserId);
    }

    public  interface AppraiseDialogView {
        void evaluateLabelSuccess(EvaluateLabelBean bean);
        void evaluateLabelFail(EvaluateLabelBean bean);

        void evaluateIndexSuccess(CommonBean bean);
        void evaluateIndexFail(CommonBean bean);

        void blackAddSuccess(CommonBean bean);
        void blackAddFail(CommonBean bean);

        void blackDelSuccess(CommonBean bean);
        void blackDelFail(CommonBean bean);
    }
}
