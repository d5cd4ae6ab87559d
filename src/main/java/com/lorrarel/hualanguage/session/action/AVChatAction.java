/*
 * Input-panel button that starts an audio or video call with the chat partner after a series of
 * checks. onClick drops fast repeat taps and offline attempts, asks for camera and microphone
 * permission, and then checkBusiness runs the gender, blacklist, call-enabled and verification
 * checks. Each failed check shows its own message or dialog and stops the flow. When
 * Preferences.getUrlType is "1" the call is placed at once without billing data. Otherwise the
 * presenter asks the server to start the chat, and the answer comes back through chatStartSuccess,
 * chatStartChargeFail or lackBalanceInfo.
 */
package com.lorrarel.hualanguage.session.action;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.ChatStartInfoBean;
import com.lorrarel.hualanguage.bean.UserBasicBean;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.db.AppUserInfoDao;
import com.lorrarel.hualanguage.mvp.contract.AVChatActionContract;
import com.lorrarel.hualanguage.mvp.presenter.AVChatActionPresenter;
import com.lorrarel.hualanguage.ui.activity.verify.UserVerifyActivity;
import com.lorrarel.hualanguage.ui.dialog.SimpleDialog;
import com.lorrarel.hualanguage.ui.wallet.dialog.BalanceInsufficientDialog;
import com.lorrarel.hualanguage.utils.AppToastUtils;
import com.lorrarel.hualanguage.utils.ClickUtil;
import com.lorrarel.hualanguage.utils.L;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenmevik.miaomiao.R;

import io.reactivex.functions.Consumer;

import java.io.Serializable;

/**
 * 单聊界面：音视频通话按钮
 */

public class AVChatAction extends BaseAction<AVChatActionPresenter> implements AVChatActionContract.AVChatActionView {
    private final String TAG = "AVChatAction";
    /**
     * Both permissions are requested in one call; RxPermissions then emits a single boolean that
     * is true only when all of them are granted.
     */
    private final String BASIC_PERMISSIONS[] = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    private FragmentActivity mContext;
    private AVChatType avChatType;
    private RxPermissions rxPermissions;

    public AVChatAction(FragmentActivity mContext, AVChatType chatType, UserBasicBean basicBean,UserInfoModel userInfoModel) {
        // AUDIO selects the audio icon and label; any other call type gets the video ones.
        super(chatType == AVChatType.AUDIO ? R.drawable.message_plus_audio_chat_selector : R.drawable.message_plus_video_chat_selector,
                chatType == AVChatType.AUDIO ? R.string.input_panel_audio_call : R.string.input_panel_video_call);
        this.mContext = mContext;
        this.avChatType = chatType;
        this.userBasicBean = basicBean;
        this.userInfoModel = userInfoModel;
        // Built from the hosting FragmentActivity while the action is being constructed, before
        // any click needs it.
        rxPermissions = new RxPermissions(this.mContext);
    }

    /**
     * The chat partner; its getUser() supplies the partner's gender, flags and user id for the
     * checks.
     */
    private UserBasicBean userBasicBean;
    /**
     * The current user's own profile, used for the own gender and verification checks.
     */
    private UserInfoModel userInfoModel;
    @Override
    protected AVChatActionPresenter loadPresenter() {
        return new AVChatActionPresenter();
    }

    @Override
    public void onClick() {
        // Stops a quick second tap from starting a second call flow.
        if(ClickUtil.isFastDoubleClick()){
            // 防止双击 启动两个视频流
            return;
        }
        if(NetworkUtil.isNetAvailable(mContext)){
            rxPermissions.request(BASIC_PERMISSIONS).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                   // A denial of either permission ends the flow here with a toast, and no checks
                   // run.
                   if(granted){
                       checkBusiness();
                   }else {
                       AppToastUtils.showShort(mContext.getResources()
                               .getString(R.string.permission_error));
                   }
                }
            });
        }else {
            Toast.makeText(mContext,R.string.network_is_not_available,Toast.LENGTH_SHORT).show();
        }


    }

    private void checkBusiness() {
        // Checks run in a fixed order and the first one that fails returns. For example, a
        // same-gender partner is reported before a blacklist. checkGender calls equals on the own
        // gender, so that gender must be non-null.
        if(checkGender(userInfoModel.getGender(),userBasicBean.getUser().getGender())){
            return ;
        }
        if(checkIsBlack()){
            return ;
        }
        // Only the switch that matches the call type is checked: is_voice for audio, is_video for
        // video.
        if(avChatType == AVChatType.AUDIO){
            //语音通话
            if(!checkIsOpenVoice()){
                return ;
            }
        }else{
            //视频通话
            if(!checkIsOpenVideo()){
                return ;
            }
        }
        // 检查自己
        if("2".equals(userInfoModel.getGender())&&checkMySelfIsVerify()){
            return ;
        }
        // The same rule applied to the partner: a gender "2" partner who is not verified gets a
        // toast and no call.
        if("2".equals(userBasicBean.getUser().getGender())&&checkOtherIsVerify()){
            return ;
        }
        L.e("-----------------------------------------------------");
        if(avChatType == AVChatType.AUDIO){
            // 语音通话
            // 请求计费接口
            if ("1".equals(Preferences.getUrlType())) {
                AVChatKit.outgoingCall(getActivity(), getAccount(), UserInfoHelper.getUserDisplayName(getAccount()), avChatType.getValue(), 1,null);
            }else{
                mPresenter.chatStart(Preferences.getUserToken(),userBasicBean.getUser().getUser_id(), "1","audio");
            }
        }else{
            // 视频通话
            // 请求计费接口
            if ("1".equals(Preferences.getUrlType())) {
                AVChatKit.outgoingCall(getActivity(), getAccount(), UserInfoHelper.getUserDisplayName(getAccount()), avChatType.getValue(), 1,null);
            }else {
                // Same as the audio branch, except the presenter request carries "video".
                mPresenter.chatStart(Preferences.getUserToken(),userBasicBean.getUser().getUser_id(), "1","video");
            }
        }
    }

    /**
     * Returns true when the flow must stop. That is the opposite sense to checkIsOpenVoice and
     * checkIsOpenVideo, which return true when the call may go on.
     */
    private boolean checkOtherIsVerify() {
        if(!"1".equals(userBasicBean.getUser().getIs_verify())){
            // 弹出提示
            AppToastUtils.showShort("对方还未认证");
            return true;
        }
        return false;
    }

    /**
     * 检测自己是否认证
     */
    private boolean checkMySelfIsVerify() {
        // The dialog has id 3, with button 3 as cancel and button 1 as go-to-verify. Because it is
        // not cancelable, it stays open until one of its buttons is used.
        if(!"1".equals(userInfoModel.getIs_verify())){
            // 弹出提示
            new SimpleDialog(getActivity()).setSimpleDialogId(3)
                    .setSimpleTitle(R.string.sdl_express_title3)
                    .setSimpleMessage(R.string.dl_verify_tip)
                    .setSimpleButton(3, R.string.dl_btn_cancel)
                    .setOnButtonClickListener(dialogListener)
                    .setSimpleCancelable(false)
                    .setSimpleButton(1, R.string.dl_btn_to_verify)
                    .show();
            return true;
        }
        return false;
    }

    // 认证提示对话框的按钮点击事件
    SimpleDialog.OnButtonClickListener dialogListener = new SimpleDialog.OnButtonClickListener() {
        @Override
        public void onButtonClick(int dialogId, int buttonId, View clickView) {
            // Only button 1 opens the verification screen; any other button id takes no action
            // here.
            if (buttonId == 1) {
                getActivity().startActivity(new Intent(mContext,UserVerifyActivity.class));
            }
        }

        // The variant with extra data is not used by this dialog and does nothing.
        @Override
        public void onButtonClick(int dialogId, int buttonId, View clickView, Serializable data) {

        }
    };

    /**
     * 对方是否在黑名单中
     */
    private Boolean checkIsBlack() {
        // is_black is an int compared with 1, whereas the other partner flags are strings compared
        // with "1".
        if(1 == userBasicBean.getUser().getIs_black()){
            AppToastUtils.showShort(mContext.getResources().getString(R.string.wyyx_check_business_is_black));
            return true;
        }
        return false;
    }

    /**
     * 用户是否关闭语音通话
     */
    private Boolean checkIsOpenVoice() {
        if(!"1".equals(userBasicBean.getUser().getIs_voice())){
            AppToastUtils.showShort(mContext.getResources().getString(R.string.wyyx_check_business_audio_call_tip));
            return false;
        }
        return true ;
    }

    /**
     * 用户是否关闭视频通话
     */
    private Boolean checkIsOpenVideo() {
        if(!"1".equals(userBasicBean.getUser().getIs_video())){
            AppToastUtils.showShort(mContext.getResources().getString(R.string.wyyx_check_business_video_call_tip));
            return false;
        }
        return true;
    }

    private Boolean checkGender(String myGender,String otherGender){
        // Any two equal gender strings count as the same gender, and the call is refused.
        if(myGender.equals(otherGender)){
            AppToastUtils.showShort(mContext.getResources().getString(R.string.wyyx_check_business_same_gender_tip));
            return true;
        }
        return false;
    }

    @Override
    public void chatStartSuccess(ChatStartBean chatStartBean) {
        // The gold balance from the response is stored only when the own gender is "1". Chat time
        // is stored for every user.
        if("1".equals(userInfoModel.getGender())){
            AppUserInfoDao.get().setGold (chatStartBean.getGold());
        }
        AppUserInfoDao.get ().setChatTime (chatStartBean.getChattime());
        ChatStartInfoBean chatStartInfoBean = new ChatStartInfoBean();
        chatStartInfoBean.setSign(chatStartBean.getSign());
        // isrecord is turned into a String before it goes into the call info.
        chatStartInfoBean.setIsrecord(String.valueOf(chatStartBean.getIsrecord()));
        // 开启通话界面
        AVChatKit.outgoingCall(getActivity(), getAccount(), UserInfoHelper.getUserDisplayName(getAccount()), avChatType.getValue(), 1,chatStartInfoBean);
    }

    @Override
    public void chatStartChargeFail(ChatStartBean chatStartBean) {
        // Shows the message text that came with the server's charge failure.
        AppToastUtils.showShort(chatStartBean.getMsg());
    }

    /**
     * 余额不足时弹出提示对话框
     */
    @Override
    public void lackBalanceInfo() {
        // The balance dialog appears only when url type is not "1", the only case in which the
        // presenter request is sent.
        if (!"1".equals(Preferences.getUrlType())) {
            BalanceInsufficientDialog.show(mContext);
        }
    }
}
