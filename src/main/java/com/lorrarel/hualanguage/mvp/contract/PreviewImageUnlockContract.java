/*
 * Pairs photoUnlock, which takes a token and a photo id, with view callbacks that receive a
 * CommonBean on success or failure. The view also declares a separate lackBalanceFail and a
 * message callback.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;

public class PreviewImageUnlockContract {

    public interface PreviewImageUnlockView {
        void photoUnlockSuccess(CommonBean data);

        void photoUnlockFail(CommonBean data);

        void lackBalanceFail();

        void illegalFail(String message);
    }

    public interface PreviewImageUnlockPresenter {
        void photoUnlock(String token, String photoId);
    }
}
