/*
 * Pairs userBasic, taking a token and user id, with a view named GiftDialogView. That view
 * declares only success and fail callbacks and no message callback.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.UserBasicBean;

public class UiKitMessageContract {
    public interface GiftDialogView {
        void userBasicSuccess(UserBasicBean data);
        void userBasicFail(UserBasicBean data);
    }

    public interface UiKitMessagePresenter {
        void userBasic(String token, String userId);

    }
}
