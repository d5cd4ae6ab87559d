/*
 * Plays one video whose path comes in the launching Intent and restarts it each time it completes,
 * so it loops; from the overlay the viewer can pause, like or unlike, open the uploader's profile,
 * send a gift or start a video call. initData reads the Intent extras and the logged-in user's
 * Realm record, then asks the presenter for the uploader's basic info. userBasicSuccess stores
 * that info in userBasicBean, which checkBusiness needs before a call can start. A call request
 * passes the camera and audio permission prompt, then an ordered chain of checks, then either
 * calls out directly or asks the server to start a billed chat, whose success callback places the
 * call. The Realm instance opened in initData is closed in onDestroy.
 */
package com.lorrarel.hualanguage.ui.activity.video;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.ChatStartInfoBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.UserBasicBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.db.AppUserInfoDao;
import com.lorrarel.hualanguage.mvp.contract.PlayVideoContract;
import com.lorrarel.hualanguage.mvp.presenter.PlayVideoPresenter;
import com.lorrarel.hualanguage.ui.activity.details.UserDetailsActivity;
import com.lorrarel.hualanguage.ui.activity.verify.UserVerifyActivity;
import com.lorrarel.hualanguage.ui.dialog.GiftDialog;
import com.lorrarel.hualanguage.ui.dialog.SimpleDialog;
import com.lorrarel.hualanguage.ui.wallet.dialog.BalanceInsufficientDialog;
import com.lorrarel.hualanguage.ui.widget.RoundImageView;
import com.lorrarel.hualanguage.utils.AppToastUtils;
import com.lorrarel.hualanguage.utils.GlideUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.upyun.upplayer.widget.UpVideoView2;
import com.zenmevik.miaomiao.R;

import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.io.Serializable;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayVideoActivity extends BaseActivity<PlayVideoPresenter> implements PlayVideoContract.PlayVideoView, IMediaPlayer.OnCompletionListener {

    private LinearLayout vBack;
    private UpVideoView2 mVideoView;
    private RelativeLayout vVideo;
    private ImageButton btnPause;
    private TextView tvNickname;
    private TextView tvUserSignature;
    private TextView tvPraiseNum;
    private ImageView vVideoChat;
    private TextView mTvLookNum;
    private RoundImageView vUserImage;
    private String userId;
    private LinearLayout vRightBar;
    private String praiseNum = "0";
    private String lookNum = "0";
    private Realm realm;
    private UserInfoModel userInfoModel;
    private ImageView vGift;
    private ImageView vPraise;
    private String vid;
    /**
     * Values other than 0 and 1 leave the icon as laid out and make the praise button send
     * nothing.
     */
    private int isPraise; // 当前用户对视频是不是点过赞 1点过赞 0没有点过赞
    private RxPermissions rxPermissions;
    /**
     * Requested together on each tap of the video-chat button; the subscriber receives a single
     * boolean that is true only when every permission in the array is granted.
     */
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * Handles the verification dialog built in checkMySelfIsVerify, where button 1 is the "to
     * verify" button and opens the verification screen; button 3 (cancel) does nothing here.
     */
    SimpleDialog.OnButtonClickListener dialogListener = new SimpleDialog.OnButtonClickListener() {
        @Override
        public void onButtonClick(int dialogId, int button, View convertView) {
            if (button == 1) {
                startActivity(new Intent(PlayVideoActivity.this, UserVerifyActivity.class));
            }
        }

        @Override
        public void onButtonClick(int dialogId, int button, View convertView, Serializable extra) {

        }
    };
    /**
     * Stays null until userBasicSuccess runs; until then checkBusiness returns at once, so tapping
     * video chat has no effect.
     */
    private UserBasicBean userBasicBean = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mVideoView = (UpVideoView2) findViewById(R.id.uv_demo);
        vRightBar = (LinearLayout) findViewById(R.id.lin_right_bar);
        vBack = (LinearLayout) findViewById(R.id.v_back);
        btnPause = (ImageButton) findViewById(R.id.btn_pause);
        vVideo = (RelativeLayout) findViewById(R.id.rlt_view_video);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvUserSignature = (TextView) findViewById(R.id.tv_user_signature);
        tvPraiseNum = (TextView) findViewById(R.id.tv_praise_num);
        vUserImage = (RoundImageView) findViewById(R.id.iv_album);
        vVideoChat = (ImageView) findViewById(R.id.iv_video_chat);
        mTvLookNum = (TextView) findViewById(R.id.tv_look_num);
        vPraise = (ImageView) findViewById(R.id.iv_praise);
        vGift = (ImageView) findViewById(R.id.iv_gift);
    }

    @Override
    protected void initListener() {
        vUserImage.setOnClickListener(this);
        vVideo.setOnClickListener(this);
        vBack.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        vVideoChat.setOnClickListener(this); // 视频聊天
        vPraise.setOnClickListener(this);
        vGift.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        rxPermissions = new RxPermissions(this);
        // 获取数据库中的用户信息
        realm = Realm.getDefaultInstance();
        // The gender and verification flag of this record decide which call checks apply and
        // whether chatStartSuccess updates the gold balance.
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();

        // 接受数据
        userId = getIntent().getExtras().getString("user_id"); // 用户id
        String videoPath = getIntent().getExtras().getString("videoPath"); // 视频地址
        String signature = getIntent().getExtras().getString("signature"); // 用户签名
        praiseNum = getIntent().getExtras().getString("praise"); // 点赞数量
        lookNum = getIntent().getExtras().getString("look_times");// 查看次数
        vid = getIntent().getExtras().getString("vid");// 视频id
        isPraise = getIntent().getExtras().getInt("is_praise"); // 当前用户对视频是不是点过赞 1点过赞 0没有点过赞
        // With no uploader id the whole right-hand bar is hidden and no profile request is sent;
        // the video still plays below.
        if (TextUtils.isEmpty(userId)) {
            vRightBar.setVisibility(View.GONE);
        } else {
            vRightBar.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(signature)) {
                tvUserSignature.setText(signature);
            } else {
                tvUserSignature.setText("");
            }

            if (!TextUtils.isEmpty(praiseNum)) {
                tvPraiseNum.setText(praiseNum);
            } else {
                tvPraiseNum.setText("");
            }

            if (!TextUtils.isEmpty(lookNum)) {
                mTvLookNum.setText(lookNum);
            } else {
                mTvLookNum.setText("");
            }

            // Users whose gender is "2" never see the video-chat button.
            if ("2".equals(userInfoModel.getGender())) {
                vVideoChat.setVisibility(View.GONE);
            }

            if (isPraise == 0) {
                // 没有点过赞
                vPraise.setImageResource(R.mipmap.icon_video_play_unpraise);
            } else if (isPraise == 1) {
                // 点过赞
                vPraise.setImageResource(R.mipmap.icon_video_play_praise);
            }

            // The answer arrives in userBasicSuccess or userBasicFail, which fills in the nickname
            // and avatar.
            mPresenter.userBasic(Preferences.getUserToken(), userId);
        }

        // 播放视频
        mVideoView.setVideoPath(videoPath);
        mVideoView.start();
        mVideoView.setOnCompletionListener(this);
    }

    /**
     * Ordered gate for starting a call: each check shows its own message and returns true on
     * failure, and the first failure stops the chain. For example, a blocked user of the same
     * gender sees only the same-gender message.
     */
    private void checkBusiness() {
        if (userBasicBean == null) {
            return;
        }
        // check 是否是同一性别
        if (Boolean.valueOf(checkGender(userInfoModel.getGender(), userBasicBean.getUser().getGender()))) {
            return;
        }

        // check 是否被加入黑名单
        if (Boolean.valueOf(checkIsBlack())) {
            return;
        }

        // 对方是否开启了视频通话
        if (Boolean.valueOf(checkIsOpenVideo()) == false) {
            return;
        }

        // check 是否已经认证
        if ("2".equals(userInfoModel.getGender())) {
            if (Boolean.valueOf(checkMySelfIsVerify())) {
                return;
            }
        }

        // check 对方是否认证
        if ("2".equals(userBasicBean.getUser().getGender())) {
            if (Boolean.valueOf(checkOtherIsVerify())) {
                return;
            }
        }
        // 走拨号流程
        if ("1".equals(Preferences.getUrlType())) {
            AVChatKit.outgoingCall(this, userId, userBasicBean.getUser().getNickname(), AVChatType.VIDEO.getValue(), 1, null);
        } else {
            mPresenter.chatStart(Preferences.getUserToken(), userBasicBean.getUser().getUser_id(), "1", "video");
        }
    }

    /**
     * check 对方是否认证, 未认证时提示并返回 true
     */
    private boolean checkOtherIsVerify() {
        if (!"1".equals(userBasicBean.getUser().getIs_verify())) {
            AppToastUtils.showShort(getResources().getString(R.string.wyyx_check_certification));
            return true;
        }
        return false;
    }

    /**
     * check 自己是否已经认证, 未认证时弹出认证对话框并返回 true
     */
    private boolean checkMySelfIsVerify() {
        if (!"1".equals(userInfoModel.getIs_verify())) {
            new SimpleDialog(this).setSimpleDialogId(3).setSimpleTitle(R.string.sdl_express_title3).setSimpleMessage(R.string.dl_verify_tip).setSimpleButton(3, R.string.dl_btn_cancel).setOnButtonClickListener(dialogListener).setSimpleCancelable(false).setSimpleButton(1, R.string.dl_btn_to_verify).show();
            return true;
        }
        return false;
    }

    /**
     * 对方是否开启了视频通话
     */
    private Boolean checkIsOpenVideo() {
        if (!"1".equals(userBasicBean.getUser().getIs_video())) {
            AppToastUtils.showShort(getResources().getString(R.string.wyyx_check_business_video_call_tip));
            return false;
        }
        return true;
    }

    /**
     * 是否加入了黑名单
     */
    private Boolean checkIsBlack() {
        if (1 == userBasicBean.getUser().getIs_black()) {
            AppToastUtils.showShort(getResources().getString(R.string.wyyx_check_business_is_black));
            return true;
        }
        return false;
    }

    /**
     * check 对方是否是同一性别
     */
    private Boolean checkGender(String gender, String otherGender) {
        // Calls equals on the caller's gender, so that value must be non-null.
        if (gender.equals(otherGender)) {
            AppToastUtils.showShort(getResources().getString(R.string.wyyx_check_business_same_gender_tip));
            return true;
        }
        return false;
    }

    @Override
    protected PlayVideoPresenter loadPresenter() {
        return new PlayVideoPresenter();
    }

    @Override
    protected void otherViewClick(View v) {
        // Clicks reach this method because initListener registers the activity itself as the
        // listener for each view.
        switch (v.getId()) {
            case R.id.v_back:
                finish();
                break;
            // The pause button is shown only while playback is paused; tapping it resumes and
            // hides it, and it does nothing if the video is already playing.
            case R.id.btn_pause:
                // 重新播放
                if (mVideoView == null) {
                    return;
                }
                if (!mVideoView.isPlaying()) {
                    mVideoView.start();
                    btnPause.setVisibility(View.GONE);
                }
                break;
            // Tapping the video area toggles playback and keeps the pause button's visibility in
            // step with the state.
            case R.id.rlt_view_video:
                // 暂停
                if (mVideoView == null) {
                    return;
                }
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    btnPause.setVisibility(View.VISIBLE);
                } else {
                    mVideoView.start();
                    btnPause.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_video_chat:
                // The result comes later, after the system prompt; checkBusiness runs only if all
                // requested permissions are granted.
                rxPermissions.request(BASIC_PERMISSIONS).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            checkBusiness();
                        } else {
                            AppToastUtils.showShort(getResources().getString(R.string.permission_error));
                        }
                    }
                });
                break;
            case R.id.iv_album:
                // Opens the profile of the same uploader whose id came in the extras.
                Intent intent = new Intent(this, UserDetailsActivity.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
                break;
            case R.id.iv_praise:
                // 点赞
                if (isPraise == 0) {
                    // 没有点赞
                    mPresenter.videoPraise(Preferences.getUserToken(), vid, "1");
                } else if (isPraise == 1) {
                    // 已经点赞 取消赞
                    mPresenter.videoPraise(Preferences.getUserToken(), vid, "0");
                }
                break;
            case R.id.iv_gift:
                // 礼物
                Intent intent1 = new Intent(this, GiftDialog.class);
                intent1.putExtra("userId", userId);
                startActivity(intent1);
                overridePendingTransition(R.anim.activity_dialog_item_in, R.anim.activity_dialog_item_out);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onDestroy releases the player as well, so on back navigation release is reached from
        // both places.
        mVideoView.release(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first show, after initData has already started playback, and hides the
        // pause button each time.
        mVideoView.start();
        btnPause.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the activity pauses playback and shows the pause button, so the viewer resumes
        // either by tapping or by returning to the screen.
        mVideoView.pause();
        btnPause.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.release(true);
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Restarting on completion makes the video loop until the screen is left.
        mVideoView.start();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    public void userBasicSuccess(UserBasicBean bean) {
        // Keeping the bean here is what unblocks checkBusiness and provides the nickname passed to
        // the outgoing call.
        this.userBasicBean = bean;
        tvNickname.setText(bean.getUser().getNickname());
        GlideUtils.getInstance().load(this, bean.getUser().getAvatar(), vUserImage);
    }

    @Override
    public void userBasicFail(UserBasicBean bean) {
        toast(bean.getMsg());
    }

    @Override
    public void videoPraiseFail(CommonBean bean) {
        toast(bean.getMsg());
    }

    @Override
    public void videoPraiseSuccess(CommonBean bean) {
        // 0没有点赞 1已经点赞
        if (isPraise == 0) {
            isPraise = 1;
            praiseNum = String.valueOf((Integer.valueOf(praiseNum) + 1));
            tvPraiseNum.setText(praiseNum);
            vPraise.setImageResource(R.mipmap.icon_video_play_praise);
        } else if (isPraise == 1) {
            isPraise = 0;
            praiseNum = String.valueOf((Integer.valueOf(praiseNum) - 1));
            tvPraiseNum.setText(praiseNum);
            vPraise.setImageResource(R.mipmap.icon_video_play_unpraise);
        }
    }

    @Override
    public void chatStartSuccess(ChatStartBean bean) {
        // Stores the chat time the server granted for this call before the call is placed.
        AppUserInfoDao.get().setChatTime(bean.getChattime());
        /**
         * 走接口计费的拨号流程
         */
        ChatStartInfoBean chatStartInfoBean = new ChatStartInfoBean();
        chatStartInfoBean.setSign(bean.getSign());
        chatStartInfoBean.setIsrecord(String.valueOf(bean.getIsrecord()));

        // The gold balance from the response is saved only when the caller's gender is "1".
        if ("1".equals(userInfoModel.getGender())) {
            AppUserInfoDao.get().setGold(bean.getGold());
        }

        // Places the same outgoing video call as the direct path, but carrying the server's sign
        // and record flag.
        AVChatKit.outgoingCall(this, userId, userBasicBean.getUser().getNickname(), AVChatType.VIDEO.getValue(), 1, chatStartInfoBean);
    }

    @Override
    public void chatStartChargeFail(ChatStartBean bean) {
        toast(bean.getMsg());
    }

    @Override
    public void lackBalanceInfo() {
        // For URL type "1" no message is shown; for any other type the insufficient-balance dialog
        // opens.
        if ("1".equals(Preferences.getUrlType())) {
        } else {
            // 余额不足
            BalanceInsufficientDialog.show(PlayVideoActivity.this);
        }
    }

    @Override
    public void illegalFail(String reason) {
        toast(reason);
        // Posts an event of type 2 on the RxBus after showing the reason, so any subscriber to
        // that type can react.
        EventMsg msg = new EventMsg();
        msg.setEnentType(2);
        RxBus.getIntanceBus().post(msg);

    }
}
