/*
 * Declares logout and system update requests. Logout takes only userId and reports CommonBean,
 * while systemUpdate takes six Strings, including version and loginTime, and reports
 * SystemUpdateBean on success and failure.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.SystemUpdateBean;

public class MainContract {

    public  interface MainPresenter {
        void userLogout(String userId);

        void systemUpdate(String clientSource, String version, String channel, String imei, String status, String loginTime);
    }

    public  interface MainView {

        void illegalFail(String message);

        void userLogoutSuccess(CommonBean bean);
        void userLogoutFail(CommonBean bean);

        void systemUpdateSuccess(SystemUpdateBean systemUpdateBean);
        void systemUpdateFail(SystemUpdateBean bean);
    }
}
