/*
 * Pairs shareIndex, which takes a token and a type, with a view that gets a ShareIndexBean on
 * success or failure and has no message callback.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.ShareIndexBean;

public class WebViewContract {
    public interface ShareIndexView {
        void shareIndexSuccess(ShareIndexBean data);

        void shareIndexFail(ShareIndexBean data);

    }

    public interface ShareIndexPresenter {
        void shareIndex(String token, String type);
    }
}
