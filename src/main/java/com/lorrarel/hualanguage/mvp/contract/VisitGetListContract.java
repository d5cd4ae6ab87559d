/*
 * Pairs visitGetList, which takes a token and int page and pageSize values, with view callbacks
 * for a VisitGetListBean result or a message.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.VisitGetListBean;

public class VisitGetListContract {
    public interface VisitGetListView {
        void visitGetListSuccess(VisitGetListBean data);

        void visitGetListFail(VisitGetListBean data);

        void illegalFail(String message);
    }

    public interface VisisGetListPresenter {
        void visitGetList(String token, int page, int pageSize);
    }
}
