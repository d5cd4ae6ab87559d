/*
 * Input-panel photo button that opens SelectPhotoActivity for the chat partner, passing the id
 * under the extra userId, once a chain of checks passes. For the ids 88888 and 66666, or when
 * Preferences.getUrlType() is "1", the checks are skipped. Otherwise they run in this order: equal
 * genders block, a blacklist flag blocks, a gender "2" sender must be verified, a gender "2"
 * partner must be verified, and a gender "1" sender without vip level 810 or 811 whose sendMsg is
 * 1 goes to the balance path. Each failing check shows its own toast or dialog and stops the
 * chain.
 */
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.bean.UserBasicBean;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.ui.activity.msg.SelectPhotoActivity;
import com.lorrarel.hualanguage.ui.activity.verify.UserVerifyActivity;
import com.lorrarel.hualanguage.ui.dialog.SimpleDialog;
import com.lorrarel.hualanguage.ui.wallet.dialog.BalanceInsufficientDialog;
import com.lorrarel.hualanguage.utils.AppToastUtils;
import com.lorrarel.hualanguage.utils.ClickUtil;
import com.zenmevik.miaomiao.R;

import java.io.Serializable;

/**
 * 照片
 * <p/>
 */

public class PersonalImageAction extends BaseAction {

    private FragmentActivity mContext;

    private UserBasicBean userBasicBean;

    private UserInfoModel userInfoModel;

    private String userId;


    public PersonalImageAction(FragmentActivity mContext,UserBasicBean userBasicBean,UserInfoModel userInfoModel,String userId) {
        super(R.drawable.nim_message_plus_photo_selector, R.string.input_panel_photo);
        this.mContext = mContext;
        this.userBasicBean = userBasicBean;
        this.userInfoModel = userInfoModel;
        this.userId = userId;
    }


    @Override
    public void onClick() {
        if (!ClickUtil.isFastDoubleClick()) {
            // For example, userId "66666" opens photo selection at once, whatever the genders,
            // verification or balance.
            if ("88888".equals(userId) || "66666".equals(userId) || "1".equals(Preferences.getUrlType())) {
                Intent intent = new Intent(mContext, SelectPhotoActivity.class);
                intent.putExtra("userId",userId);
                mContext.startActivity(intent);
            } else {
                String mySexSelf = userInfoModel.getGender();
                String otherSexOther = userBasicBean.getUser().getGender();
                // Each check returns true after showing its message, and that true ends onClick
                // before the activity starts.
                if (checkGender(mySexSelf, otherSexOther)) return;
                if (checkIsBlack()) return;
                // This unbraced if governs only the next line.
                if ("2".equals(userInfoModel.getGender()))
                    if (checkMySelfIsVerify()) return;
                if ("2".equals(userBasicBean.getUser().getGender())) {
                    if (checkOtherIsVerify()) return;
                }
                if ("1".equals(mySexSelf)) {
                    // Vip levels "810" and "811" skip the sendMsg test.
                    if (!"810".equals(userInfoModel.getVip_level()) && !"811".equals(userInfoModel.getVip_level())) {
                        int sendMsg = userInfoModel.getSendMsg();
                        if (1 == sendMsg) {
                            // This branch is reached only when the url type was not "1", so
                            // underBalance shows its dialog here.
                            underBalance();
                            return;
                        }
                    }
                }
                Intent intent = new Intent(mContext, SelectPhotoActivity.class);
                intent.putExtra("userId",userId);
                mContext.startActivity(intent);
            }

        }
    }


    @Override
    protected BasePresenter loadPresenter() {
        return null;
    }


    private void underBalance() {
        if(!"1".equals(Preferences.getUrlType())) {
            BalanceInsufficientDialog.show(mContext);
        }
    }

    private boolean checkOtherIsVerify() {
        // Any value other than "1", null included, counts as unverified and stops the chain.
        if (!"1".equals(userBasicBean.getUser().getIs_verify())) {
            AppToastUtils.showShort("对方还未认证");
            return true;
        }
        return false;
    }

    private boolean checkMySelfIsVerify() {
        // The dialog cannot be dismissed by cancelling, so the user must press one of its two
        // buttons, cancel or verify.
        if (!"1".equals(userInfoModel.getIs_verify())) {
            new SimpleDialog(getActivity())
                    .setSimpleDialogId(3)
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

    /**
     * Only button 1, the verify button, starts UserVerifyActivity; cancel just closes the dialog,
     * and the four-argument overload does nothing.
     */
    SimpleDialog.OnButtonClickListener dialogListener = new SimpleDialog.OnButtonClickListener() {

        @Override
        public void onButtonClick(int dialogId, int buttonId, View v) {
            if (buttonId == 1) {
                Intent intent = new Intent(mContext, UserVerifyActivity.class);
                mContext.startActivity(intent);
            }
        }

        @Override
        public void onButtonClick(int i, int i1, View view, Serializable serializable) {

        }
    };

    private Boolean checkIsBlack() {
        // The blacklist flag is an int; only the value 1 blocks.
        if (1 == userBasicBean.getUser().getIs_black()) {
            AppToastUtils.showShort("您已拉黑");
            return true;
        }
        return false;
    }

    private Boolean checkGender(String mySexSelf, String otherSexOther) {
        // A null gender on the sender side throws here, since equals is called on it.
        if (mySexSelf.equals(otherSexOther)) {
            AppToastUtils.showShort("同性之间不能聊天");
            return true;
        }
        return false;
    }
}
