/*
 * Loads the system message list for a user through SendMsgDialogModel and reports the result to
 * the SendMsgDialog view. systemMsgList takes the model from a freshly built map under
 * "systemMsgList" and calls it with an anonymous DataListener. On success or failure the non-null
 * SystemMsgListItemBean goes to the matching view method; on an illegal failure only its message
 * goes to illegalFail.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.SystemMsgListItemBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.SendMsgDialogContract;
import com.lorrarel.hualanguage.mvp.model.SendMsgDialogModel;
import com.lorrarel.hualanguage.ui.dialog.SendMsgDialog;

import java.util.HashMap;

public class SendMsgDialogPresenter extends BasePresenter<SendMsgDialog> implements SendMsgDialogContract.SendMsgDialogPresenter{
    @Override
    public void systemMsgList(String userId) {
        ((SendMsgDialogModel)getIModelMap().get("systemMsgList")).systemMsgList(userId, new DataListener<SystemMsgListItemBean>() {
            @Override
            public void successInfo(SystemMsgListItemBean systemMsgListItemBean) {
                // The callback does nothing when there is no view or the bean is null, so the
                // dialog's handlers can assume a non-null bean.
                if(getIView()!=null){
                    if(systemMsgListItemBean!=null){
                        getIView().systemMsgListSuccess(systemMsgListItemBean);
                    }
                }
            }

            @Override
            public void failInfo(SystemMsgListItemBean systemMsgListItemBean) {
                if(getIView()!=null){
                    if(systemMsgListItemBean!=null){
                        getIView().systemMsgListFail(systemMsgListItemBean);
                    }
                }
            }

            @Override
            public void failIllegalInfo(SystemMsgListItemBean systemMsgListItemBean) {
                if(getIView()!=null){
                    if(systemMsgListItemBean!=null){
                        // For an illegal failure the view gets only getMsg(), not the bean.
                        getIView().illegalFail(systemMsgListItemBean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        // A capacity of 8 only sizes the table; the map holds a single entry. The key must equal
        // the one systemMsgList looks up, or get returns null and the call throws
        // NullPointerException.
        HashMap<String,IModel> iModelHashMap=new HashMap<>(8);
        iModelHashMap.put("systemMsgList",iModels[0]);
        return iModelHashMap;
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // Each call creates a fresh SendMsgDialogModel wrapped in a new map, so every request uses
        // its own model instance.
        return loadModelMap(new SendMsgDialogModel());
    }
}
