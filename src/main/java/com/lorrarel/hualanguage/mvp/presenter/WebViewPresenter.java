/*
 * Loads share data for the web view screen through WebViewModel and passes the result to
 * HlWebviewActivity. The model is found by key in a map rebuilt on each call.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.bean.ShareIndexBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.WebViewContract;
import com.lorrarel.hualanguage.mvp.model.WebViewModel;
import com.lorrarel.hualanguage.ui.activity.webview.HlWebviewActivity;

import java.util.HashMap;

public class WebViewPresenter extends BasePresenter<HlWebviewActivity> implements WebViewContract.ShareIndexPresenter {

    /**
     * This uses WebViewModel's own nested DataListener, whose callbacks are named
     * successShareIndexInfo and failShareIndexInfo. It has only these two outcomes, with no
     * illegal or low-balance path.
     */
    @Override
    public void shareIndex(String userId, String token) {
        ((WebViewModel) getIModelMap().get("shareIndex")).shareIndex(userId, token, new WebViewModel.DataListener<ShareIndexBean>() {
            @Override
            public void successShareIndexInfo(ShareIndexBean data) {
                if (getIView() != null && data != null) {
                    getIView().shareIndexSuccess(data);
                }
            }

            @Override
            public void failShareIndexInfo(ShareIndexBean data) {
                if (getIView() != null && data != null) {
                    getIView().shareIndexFail(data);
                }
            }
        });
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new WebViewModel());
    }

    /**
     * The single entry comes from iModels[0]; calling with no models throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> iModelHashMap = new HashMap<>(16);
        iModelHashMap.put("shareIndex", iModels[0]);
        return iModelHashMap;
    }

}
