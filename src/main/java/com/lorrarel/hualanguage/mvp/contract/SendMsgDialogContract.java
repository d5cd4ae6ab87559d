/*
 * Pairs systemMsgList, whose only argument is a token, with a view whose success and fail
 * callbacks both receive a SystemMsgListItemBean, plus a message callback.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.SystemMsgListItemBean;

public class SendMsgDialogContract {
    public interface SendMsgDialogView {
        void systemMsgListSuccess(SystemMsgListItemBean data);

        void systemMsgListFail(SystemMsgListItemBean data);

        void illegalFail(String message);
    }

    public interface SendMsgDialogPresenter {
        void systemMsgList(String token);
    }
}
