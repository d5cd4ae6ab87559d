/*
 * Connects the user details screen to its model. Each public method looks up a UserDetailsModel by
 * key, starts one request with the caller's ids, and passes an anonymous listener whose callbacks
 * forward the outcome to the attached UserDetailsActivity. getIModelMap builds a new map and a new
 * model on every call, so requests never share a model instance. Every callback first checks that
 * a view is still attached and, where a bean arrives, that it is non-null. A result that fails
 * either check is dropped without any view callback. Illegal results from every request end in the
 * one shared illegalFail, which receives only the bean's message.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.user.UserCompleteInfoBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.UserDetailsContract;
import com.lorrarel.hualanguage.mvp.model.UserDetailsModel;
import com.lorrarel.hualanguage.ui.activity.details.UserDetailsActivity;

import java.util.HashMap;

public class UserDetailsPresenter extends BasePresenter<UserDetailsActivity> implements UserDetailsContract.UserDetailsPresenter {


    /**
     * Requests the complete info for target_id. Along with chatStart, it is one of only two
     * requests here that forward the token. The key "userInfo" must match one put in loadModelMap,
     * because the map returns null for an unknown key and the call on it would then fail.
     */
    @Override
    public void userInfo(String user_id, String token, String target_id) {
        ((UserDetailsModel) getIModelMap().get("userInfo")).userInfo(user_id, token, target_id, new DataListener<UserCompleteInfoBean>() {
            @Override
            public void successInfo(UserCompleteInfoBean data) {
                // If the view has gone or the response bean is null, the success is ignored rather
                // than queued, so a late response after the screen closes does nothing.
                if (getIView() != null && data != null) {
                    getIView().userInfoSuccess(data);
                }
            }

            @Override
            public void failInfo(UserCompleteInfoBean data) {
                // The whole bean goes to the failure callback so the view can read any of its
                // fields, not just the message.
                if (getIView() != null && data != null) {
                    getIView().userInfoFail(data);
                }
            }

            @Override
            public void failIllegalInfo(UserCompleteInfoBean data) {
                // The illegal outcome is funnelled into the generic illegalFail with only
                // getMsg(), so the view cannot tell which of the seven requests produced it.
                if (getIView() != null && data != null) {
                    getIView().illegalFail(data.getMsg());
                }
            }
        });
    }

    /**
     * fansAdd, fansDelfollow, blackAdd, blackDel and anchorTipoff all repeat one shape. Each takes
     * two ids, sends no token, and maps success and failure to its own view methods while sharing
     * illegalFail.
     */
    @Override
    public void fansAdd(String user_id, String target_id) {
        ((UserDetailsModel) getIModelMap().get("fansAdd")).fansAdd(user_id, target_id, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().fansAddSuccess(data);
                }
            }

            @Override
            public void failInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().fansAddFail(data);
                }
            }

            @Override
            public void failIllegalInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().illegalFail(data.getMsg());
                }
            }
        });
    }

    @Override
    public void fansDelfollow(String user_id, String target_id) {
        ((UserDetailsModel) getIModelMap().get("fansDelfollow")).fansDelfollow(user_id, target_id, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().fansDelfollowSuccess(data);
                }
            }

            @Override
            public void failInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().fansDelfollowFail(data);
                }
            }

            @Override
            public void failIllegalInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().illegalFail(data.getMsg());
                }
            }
        });
    }

    @Override
    public void blackAdd(String user_id, String target_id) {
        ((UserDetailsModel) getIModelMap().get("blackAdd")).blackAdd(user_id, target_id, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().blackAddSuccess(data);
                }
            }

            @Override
            public void failInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().blackAddFail(data);
                }
            }

            @Override
            public void failIllegalInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().illegalFail(data.getMsg());
                }
            }
        });
    }

    @Override
    public void blackDel(String user_id, String target_id) {
        ((UserDetailsModel) getIModelMap().get("blackDel")).blackDel(user_id, target_id, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().blackDelSuccess(data);
                }
            }

            @Override
            public void failInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().blackDelFail(data);
                }
            }

            @Override
            public void failIllegalInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().illegalFail(data.getMsg());
                }
            }
        });
    }

    /**
     * content is handed to the model as given; no length or emptiness check is made here.
     */
    @Override
    public void anchorTipoff(String user_id, String target_id, String content) {
        ((UserDetailsModel) getIModelMap().get("anchorTipoff")).anchorTipoff(user_id, target_id, content, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().anchorTipoffSuccess(data);
                }
            }

            @Override
            public void failInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().anchorTipoffFail(data);
                }
            }

            @Override
            public void failIllegalInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().illegalFail(data.getMsg());
                }
            }
        });
    }

    /**
     * chatStart uses the model's ChatStartDataListener instead of DataListener, which adds a
     * fourth outcome, lackBalanceInfo, next to the usual three.
     */
    @Override
    public void chatStart(String user_id, String token, String to_id, String msg_type) {
        ((UserDetailsModel) getIModelMap().get("chatStart")).chatStart(user_id, token, to_id, msg_type, new UserDetailsModel.ChatStartDataListener<ChatStartBean>() {

            @Override
            public void successInfo(ChatStartBean data) {
                if (getIView() != null && data != null) {
                    getIView().chatStartSuccess(data);
                }
            }

            // lackBalanceInfo carries no bean, so only the view is checked. The view gets a
            // dedicated callback for this case instead of chatStartFail.
            @Override
            public void lackBalanceInfo() {
                if (getIView() != null) {
                    getIView().lackBalanceInfo();
                }
            }

            @Override
            public void failInfo(ChatStartBean data) {
                if (getIView() != null && data != null) {
                    getIView().chatStartFail(data);
                }
            }

            @Override
            public void failIllegalInfo(ChatStartBean data) {
                if (getIView() != null && data != null) {
                    getIView().illegalFail(data.getMsg());
                }
            }
        });
    }

    /**
     * Nothing is cached: every request method calls this once, so each request builds a fresh
     * UserDetailsModel and a fresh seven-entry map.
     */
    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new UserDetailsModel());
    }

    /**
     * Only iModels[0] is read, so every key points to the same model and any further arguments are
     * ignored. An empty argument list throws ArrayIndexOutOfBoundsException. With initial capacity
     * 16 and the default load factor 0.75, the map holds up to 12 entries before resizing; seven
     * are stored.
     */
    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> iModelHashMap = new HashMap<>(16);
        iModelHashMap.put("userInfo", iModels[0]);
        iModelHashMap.put("fansAdd", iModels[0]);
        iModelHashMap.put("fansDelfollow", iModels[0]);
        iModelHashMap.put("blackAdd", iModels[0]);
        iModelHashMap.put("blackDel", iModels[0]);
        iModelHashMap.put("anchorTipoff", iModels[0]);
        iModelHashMap.put("chatStart", iModels[0]);
        return iModelHashMap;
    }
}
