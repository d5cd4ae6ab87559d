/*
 * Groups the two interfaces for a video playback screen. PlayVideoPresenter declares three
 * token-based requests, and PlayVideoView declares the callbacks that receive their outcomes.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.UserBasicBean;

public class PlayVideoContract {
    public interface PlayVideoView {
        void userBasicSuccess(UserBasicBean data);

        void userBasicFail(UserBasicBean data);

        void videoPraiseSuccess(CommonBean data);

        void videoPraiseFail(CommonBean data);

        void chatStartSuccess(ChatStartBean data);

        /**
         * For chatStart, the only failure callback declared is this charge failure. The
         * no-argument lackBalanceInfo callback is declared separately.
         */
        void chatStartChargeFail(ChatStartBean data);

        void illegalFail(String message);

        void lackBalanceInfo();
    }

    public interface PlayVideoPresenter {
        void userBasic(String token, String userId);

        void videoPraise(String token, String chatId,String source);

        void chatStart(String token, String otherUserId, String isOpen, String sign);
    }
}
