/*
 * Declares four independent requests, each paired with a success and a fail view callback: sending
 * a user location, checking the system version, fetching a sensitive words list and fetching
 * system config. Only userLocation and systemConfig take a token, and sensitiveWordsList takes no
 * arguments at all.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.SensitiveWordsListBean;
import com.lorrarel.hualanguage.bean.SystemConfigBean;
import com.lorrarel.hualanguage.bean.SystemVersionBean;

public class WelcomeContract {
    public interface WelcomeView {
        void userLocationSuccess(CommonBean data);

        void userLocationFail(CommonBean data);

        void systemVersionSuccess(SystemVersionBean data);

        void systemVersionFail(SystemVersionBean data);

        void sensitiveWordsListSuccess(SensitiveWordsListBean data);

        void sensitiveWordsListFail(SensitiveWordsListBean data);

        void systemConfigSuccess(SystemConfigBean data);

        void systemConfigFail(SystemConfigBean data);

        void illegalFail(String message);
    }

    public interface WelcomePresenter {
        void userLocation(String token, String longitude, String latitude);

        /**
         * Of the requests here, only this one takes an int, the version code, alongside a type
         * string.
         */
        void systemVersion(String type, int versionCode);

        void sensitiveWordsList();

        void systemConfig(String token);
    }
}
