package com.lorrarel.hualanguage.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorrarel.hualanguage.bean.RecommendMultipleItem;
import com.lorrarel.hualanguage.bean.user.UserCompleteInfoBean;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.ui.activity.verify.UserVerifyActivity;
import com.lorrarel.hualanguage.ui.dialog.SimpleDialog;
import com.zenmevik.miaomiao.R;

import java.io.Serializable;

/**
 * The checks made before a chat or call with another user, and before a female user may use her
 * anchor functions; the same rules as the chat panel's call button (session.action.AVChatAction).
 * Each check returns true when the action may go on, and otherwise tells the user why not.
 */
public class WyChatUtils {

    private static final String GENDER_FEMALE = "2";
    private static final String VERIFIED = "1";
    private static final String SWITCH_ON = "1";

    private final Activity mActivity;

    public WyChatUtils(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * A female user must be verified (is_verify 1); otherwise she is offered the verification
     * screen. Male users pass.
     */
    public boolean checkVerify(String gender, int isVerify) {
        if (GENDER_FEMALE.equals(gender) && isVerify != 1) {
            showVerifyDialog();
            return false;
        }
        return true;
    }

    /**
     * Video call from a recommended user's card.
     */
    public boolean checkVideoChat(UserInfoModel me, RecommendMultipleItem other) {
        if (me == null || other == null) {
            return false;
        }
        if (!checkCommon(me, other.getGender(), "1".equals(other.getIs_black()), other.getIs_verify())) {
            return false;
        }
        if (!SWITCH_ON.equals(other.getIs_video())) {
            AppToastUtils.showShort(mActivity.getResources().getString(R.string.wyyx_check_business_video_call_tip));
            return false;
        }
        return true;
    }

    /**
     * Video call from a user's details.
     */
    public boolean checkVideoChat(UserInfoModel me, UserCompleteInfoBean other) {
        return checkDetails(me, other);
    }

    /**
     * Voice call from a user's details.
     */
    public boolean checkAudioChat(UserInfoModel me, UserCompleteInfoBean other) {
        return checkDetails(me, other);
    }

    /**
     * Text chat from a user's details.
     */
    public boolean checkImChat(UserInfoModel me, UserCompleteInfoBean other) {
        return checkDetails(me, other);
    }

    private boolean checkDetails(UserInfoModel me, UserCompleteInfoBean other) {
        if (me == null || other == null || other.getUser() == null) {
            return false;
        }
        UserCompleteInfoBean.UserBean user = other.getUser();
        return checkCommon(me, user.getGender(), user.getIs_black() == 1, user.getIs_verify());
    }

    /**
     * In order, stopping at the first failure: the two users are of different genders, the other
     * is not blocked, I am verified if I am female, and the other is verified if female.
     */
    private boolean checkCommon(UserInfoModel me, String otherGender, boolean otherIsBlack, String otherIsVerify) {
        String myGender = me.getGender();
        if (myGender != null && myGender.equals(otherGender)) {
            AppToastUtils.showShort(mActivity.getResources().getString(R.string.wyyx_check_business_same_gender_tip));
            return false;
        }
        if (otherIsBlack) {
            AppToastUtils.showShort(mActivity.getResources().getString(R.string.wyyx_check_business_is_black));
            return false;
        }
        if (GENDER_FEMALE.equals(myGender) && !VERIFIED.equals(me.getIs_verify())) {
            showVerifyDialog();
            return false;
        }
        if (GENDER_FEMALE.equals(otherGender) && !VERIFIED.equals(otherIsVerify)) {
            AppToastUtils.showShort("对方还未认证");
            return false;
        }
        return true;
    }

    /**
     * The verification prompt of the chat panel: its verify button opens UserVerifyActivity.
     */
    private void showVerifyDialog() {
        new SimpleDialog(mActivity).setSimpleDialogId(3)
                .setSimpleTitle(R.string.sdl_express_title3)
                .setSimpleMessage(R.string.dl_verify_tip)
                .setSimpleButton(3, R.string.dl_btn_cancel)
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(int dialogId, int buttonId, View clickView) {
                        if (buttonId == 1) {
                            mActivity.startActivity(new Intent(mActivity, UserVerifyActivity.class));
                        }
                    }

                    @Override
                    public void onButtonClick(int dialogId, int buttonId, View clickView, Serializable data) {

                    }
                })
                .setSimpleCancelable(false)
                .setSimpleButton(1, R.string.dl_btn_to_verify)
                .show();
    }
}
