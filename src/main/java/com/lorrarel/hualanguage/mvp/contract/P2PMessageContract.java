/*
 * Declares five requests (userBasic, userGetWealth, blackAdd, blackDel and anchorTipoff), each
 * taking userId and toUserId and each answered by its own Success/Fail pair on the view. The
 * blacklist calls have the same signatures as in AppraiseDialogContract and, like anchorTipoff,
 * report through CommonBean; unlike that dialog, this view also has illegalFail.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.UserBasicBean;
import com.lorrarel.hualanguage.bean.UserGetWealthBean;

public class P2PMessageContract {

    public interface P2PMessagePresenter {
        void userBasic(String userId, String toUserId);
        void userGetWealth(String userId, String toUserId);

        void blackAdd(String userId, String toUserId);
        void blackDel(String userId, String toUserId);

        void anchorTipoff(String userId, String toUserId, String content);
    }

    public interface P2PMessageView {
        void illegalFail(String message);

        void userBasicSuccess(UserBasicBean bean);
        void userBasicFail(UserBasicBean bean);

        void userGetWealthSuccess(UserGetWealthBean bean);
        void userGetWealthFail(UserGetWealthBean bean);

        void blackAddSuccess(CommonBean bean);
        void blackAddFail(CommonBean bean);

        void blackDelSuccess(CommonBean bean);
        void blackDelFail(CommonBean bean);

        void anchorTipoffSuccess(CommonBean bean);
        void anchorTipoffFail(CommonBean bean);
    }
}
