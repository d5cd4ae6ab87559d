/*
 * Sends four welcome-screen requests to a WelcomeModel and passes each result to the
 * WelcomeActivity view: the sensitive words list, the system version check, the user location
 * upload and the system config lookup. Each request method first calls getIModelMap, which builds
 * a new map around a new WelcomeModel. It then casts the entry for its key and gives the model an
 * anonymous DataListener. That listener splits the outcome into success, fail and illegal-fail
 * branches, and every branch checks that the view is still attached before calling the matching
 * view method. No state is kept between calls, so the requests may be made in any order.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.SensitiveWordsListBean;
import com.lorrarel.hualanguage.bean.SystemConfigBean;
import com.lorrarel.hualanguage.bean.SystemVersionBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.WelcomeContract;
import com.lorrarel.hualanguage.mvp.model.WelcomeModel;
import com.lorrarel.hualanguage.ui.activity.WelcomeActivity;

import java.util.HashMap;

/**
 * 欢迎界面业务逻辑实现类
 */
public class WelcomePresenter extends BasePresenter<WelcomeActivity> implements WelcomeContract.WelcomePresenter {

    @Override
    public void sensitiveWordsList() {
        // The key must equal one that loadModelMap puts; an unknown key yields null here, and the
        // next call then throws a NullPointerException.
        WelcomeModel welcomeModel = (WelcomeModel) getIModelMap().get("sensitiveWordsList");
        // A branch that finds no view or a null value drops the result silently, so in that case
        // the view gets neither a success nor a fail call.
        welcomeModel.sensitiveWordsList(new DataListener<SensitiveWordsListBean>() {
            @Override
            public void successInfo(SensitiveWordsListBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().sensitiveWordsListSuccess(value);
            }

            @Override
            public void failInfo(SensitiveWordsListBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().sensitiveWordsListFail(value);
            }

            @Override
            public void failIllegalInfo(SensitiveWordsListBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                // Illegal failures pass only the message text, so the view handles the illegal
                // results of all four requests through one shared illegalFail method.
                getIView().illegalFail(value.getMsg());
            }
        });
    }

    @Override
    public void systemVersion(String version, int platform) {
        // version and platform go to the model unchanged; this presenter does no checking of its
        // own on them.
        WelcomeModel welcomeModel = (WelcomeModel) getIModelMap().get("systemVersion");
        welcomeModel.systemVersion(version, platform, new DataListener<SystemVersionBean>() {
            @Override
            public void successInfo(SystemVersionBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().systemVersionSuccess(value);
            }

            @Override
            public void failInfo(SystemVersionBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().systemVersionFail(value);
            }

            @Override
            public void failIllegalInfo(SystemVersionBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().illegalFail(value.getMsg());
            }
        });
    }

    @Override
    public void userLocation(String longitude, String latitude, String location) {
        // The three location strings are handed to the model exactly as given, with no parsing of
        // longitude or latitude here.
        WelcomeModel welcomeModel = (WelcomeModel) getIModelMap().get("userLocation");
        welcomeModel.userLocation(longitude, latitude, location, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().userLocationSuccess(value);
            }

            @Override
            public void failInfo(CommonBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().userLocationFail(value);
            }

            @Override
            public void failIllegalInfo(CommonBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().illegalFail(value.getMsg());
            }
        });
    }

    @Override
    public void systemConfig(String name) {
        // name is passed through unchanged, and both success and fail give the whole
        // SystemConfigBean to the view.
        WelcomeModel welcomeModel = (WelcomeModel) getIModelMap().get("systemConfig");
        welcomeModel.systemConfig(name, new DataListener<SystemConfigBean>() {
            @Override
            public void successInfo(SystemConfigBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().systemConfigSuccess(value);
            }

            @Override
            public void failInfo(SystemConfigBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().systemConfigFail(value);
            }

            @Override
            public void failIllegalInfo(SystemConfigBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().illegalFail(value.getMsg());
            }
        });
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // A new WelcomeModel and a new map are built on every call, so each request uses its own
        // model instance and nothing is cached between requests.
        return loadModelMap(new WelcomeModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModel) {
        // A capacity of 16 with the default load factor of 0.75 allows 12 entries before a resize,
        // so the four entries put here never cause one.
        HashMap<String, IModel> map = new HashMap<>(16);
        // Every key maps to the same model, iModel[0], and any further arguments are ignored;
        // calling with no arguments throws ArrayIndexOutOfBoundsException.
        map.put("systemVersion", iModel[0]);
        map.put("userLocation", iModel[0]);
        map.put("systemConfig", iModel[0]);
        map.put("sensitiveWordsList", iModel[0]);
        return map;
    }
}
