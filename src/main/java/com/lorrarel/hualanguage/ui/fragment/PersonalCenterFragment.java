/*
 * Shows the signed-in user's profile page: ID, nickname, signature, avatar, badges, verification
 * state and follow/fan/friend counts, with menu rows that open other screens. initData reads the
 * cached user record from Realm and reads support-hours settings from SharedPreferences. The
 * presenter then requests the user summary and fan counts. Its success callbacks replace the
 * cached model, redraw the page through refreshUi and save the user through AppUserInfoDao. When
 * Preferences.getUrlType() is "1", the centre tab and several menu rows are hidden and most of
 * their click listeners are never attached. The Realm instance opened in initData is closed in
 * onDestroy.
 */
package com.lorrarel.hualanguage.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarel.hualanguage.GlideApp;
import com.lorrarel.hualanguage.base.BaseFragment;
import com.lorrarel.hualanguage.bean.UserGetFansBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.config.preference.SharedPreferencesUtilities;
import com.lorrarel.hualanguage.db.AppUserInfoDao;
import com.lorrarel.hualanguage.mvp.contract.PersonalCenterContract;
import com.lorrarel.hualanguage.mvp.presenter.PersonalCenterPresenter;
import com.lorrarel.hualanguage.ui.activity.account.KefuActivity;
import com.lorrarel.hualanguage.ui.activity.account.ModifyUserInfoActivity;
import com.lorrarel.hualanguage.ui.activity.account.SettingActivity;
import com.lorrarel.hualanguage.ui.activity.account.UserAlbumActivity;
import com.lorrarel.hualanguage.ui.activity.account.VisitorsRecordActivity;
import com.lorrarel.hualanguage.ui.activity.contact.FansActivity;
import com.lorrarel.hualanguage.ui.activity.contact.FollowActivity;
import com.lorrarel.hualanguage.ui.activity.contact.FriendActivity;
import com.lorrarel.hualanguage.ui.activity.verify.UserVerifyActivity;
import com.lorrarel.hualanguage.ui.activity.video.UserVideoActivity;
import com.lorrarel.hualanguage.ui.activity.webview.HlWebviewActivity;
import com.lorrarel.hualanguage.ui.dialog.SimpleDialog;
import com.lorrarel.hualanguage.ui.wallet.activity.OpenVipActivity;
import com.lorrarel.hualanguage.ui.wallet.activity.RechargeCoinActivity;
import com.lorrarel.hualanguage.ui.wallet.activity.WalletActivity;
import com.lorrarel.hualanguage.utils.DadaHandleUtil;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.TextIsNullUtils;
import com.lorrarel.hualanguage.utils.WyChatUtils;
import com.zenmevik.miaomiao.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.io.Serializable;
import java.util.Calendar;

public class PersonalCenterFragment extends BaseFragment<PersonalCenterPresenter> implements PersonalCenterContract.PersonalCenterView {

    /**
     * Log tag only; the logging calls below go through L.e and never read it.
     */
    private final String TAG = "PersonalCenterFragment";
    private TextView tvUserId, tvNickName, tvSignature;
    private CircleImageView rvHeadPortrait;
    private LinearLayout rlt_item_follow , rlt_item_fans , rlt_item_friend;
    private LinearLayout vItemOpenVip , vItemCertified, vItemRecharge;

    private LinearLayout lin_tab_center;
    private TextView tv_follow_number , tv_fans_number ,  tv_friend_number;

    private TextView tvIsVerify;
    private ImageView iv_badge, iv_renzeng;
    private RelativeLayout vItemInviteAward, vItemVisitorsRecord , vItemPicture , vItemVideos  , vItemSetting , vItemKf;
    private LinearLayout vItemWallet;
    /**
     * Starts as the Realm-managed record found in initData, and is replaced by the converted
     * object from userSummarySuccess. Every UI filler returns early while it is null.
     */
    private UserInfoModel userInfoModel;
    /**
     * Set in initTextValue and initRestsParams and passed to checkVerify; "1" selects the male
     * layout in this class.
     */
    String gender;
    WyChatUtils wyChatUtils;
    /**
     * The ID sent with summary requests; while it is empty, loadUserSummary sends nothing.
     */
    private String curr_userId = "";
    private RelativeLayout vItemHelp;
    private Realm realm;

    /**
     * minTime and maxTime use the same hour-then-minute integer form that intentQQDialog builds,
     * such as 930 for 9:30. A value of 0 means the setting was absent, and then the support row
     * does nothing.
     */
    private int minTime = 0;
    private int maxTime = 0;
    private String tips = "";
    /**
     * 0 until the first onResume; initData issues the first summary request only while it is still
     * 0.
     */
    private int isFirstEnter = 0;
    private SharedPreferencesUtilities sp;
    /**
     * -1 means the status has not been read yet; initTextValue overwrites it from the model.
     */
    private int isVerify = -1;

    /**
     * Handles the out-of-hours support dialog: only button 1, the confirm button, opens
     * KefuActivity, and cancel (button 3) just closes it.
     */
    SimpleDialog.OnButtonClickListener dialogListener = new SimpleDialog.OnButtonClickListener() {
        @Override
        public void onButtonClick(int id, int button, View v) {
            if (button == 1) {
                startActivity(new Intent(mActivity, KefuActivity.class));
            }
        }
        @Override
        public void onButtonClick(int id, int button, View v, Serializable extraObject) {
        }
    };

    @Override
    protected PersonalCenterPresenter loadPresenter() {
        return new PersonalCenterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_center;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvUserId = view.findViewById(R.id.tv_user_id);
        tvNickName = view.findViewById(R.id.tv_nickName);
        tvSignature = view.findViewById(R.id.tv_signature);
        rvHeadPortrait = view.findViewById(R.id.rv_head_portrait);
        rlt_item_follow = view.findViewById(R.id.rlt_item_follow);
        rlt_item_fans = view.findViewById(R.id.rlt_item_fans);
        rlt_item_friend  = view.findViewById(R.id.rlt_item_friend);
        vItemHelp = view.findViewById(R.id.rlt_item_help);
        lin_tab_center = view.findViewById(R.id.lin_tab_center);
        tv_follow_number = view.findViewById(R.id.tv_follow_number);
        tv_fans_number = view.findViewById(R.id.tv_fans_number);
        tv_friend_number = view.findViewById(R.id.tv_friend_number);
        iv_badge = view.findViewById(R.id.iv_badge);
        iv_renzeng = view.findViewById(R.id.iv_renzeng);
        vItemVideos = view.findViewById(R.id.lin_item_videos);
        vItemCertified = view.findViewById(R.id.lin_item_certified);
        tvIsVerify = view.findViewById(R.id.tv_is_verify);
        vItemPicture = view.findViewById(R.id.lin_item_picture);
        vItemOpenVip = view.findViewById(R.id.lin_item_open_vip);
        vItemRecharge = view.findViewById(R.id.lin_item_recharge);
        vItemInviteAward = view.findViewById(R.id.lin_item_invite_award);
        vItemVisitorsRecord = view.findViewById(R.id.lin_item_visitors_record);
        vItemSetting = view.findViewById(R.id.lin_item_setting);
        vItemWallet = view.findViewById(R.id.lin_item_wallet);
        vItemKf = view.findViewById(R.id.lin_item_kf);
    }

    @Override
    protected void initListener() {
        rvHeadPortrait.setOnClickListener(this);
        rlt_item_follow.setOnClickListener(this);
        rlt_item_fans.setOnClickListener(this);
        rlt_item_friend.setOnClickListener(this);
        vItemHelp.setOnClickListener(this);
        vItemPicture.setOnClickListener(this);
        // userInfoModel is read here, so the videos and certified rows get listeners only if a
        // model with gender "2" is already loaded when this runs. Without a listener those rows
        // ignore taps even when visible.
        if(!"1".equals(Preferences.getUrlType())) {
            if (userInfoModel != null && "2".equals(userInfoModel.getGender())) {
                vItemVideos.setOnClickListener(this);
                vItemCertified.setOnClickListener(this);
            }
            vItemWallet.setOnClickListener(this);
            vItemOpenVip.setOnClickListener(this);
            vItemRecharge.setOnClickListener(this);
            vItemVisitorsRecord.setOnClickListener(this);
        }
        vItemInviteAward.setOnClickListener(this);
        vItemSetting.setOnClickListener(this);
        vItemKf.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        realm = Realm.getDefaultInstance();
        // Looks up the cached user whose user_id matches the stored account. It stays null if
        // there is no such row, and then curr_userId stays empty and no request is made.
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();
        this.isHandleClick = false;
        // Support settings are stored as strings in the "CustomerService" preferences file;
        // Integer.valueOf throws on a non-numeric value.
        sp = SharedPreferencesUtilities.getInstance(getActivity(), "CustomerService").initSP();
        wyChatUtils = new WyChatUtils(mActivity);
        if(userInfoModel != null){
            curr_userId = userInfoModel.getUser_id();
        }
        // Only true before the first onResume, so this request belongs to the first creation of
        // the view.
        if(isFirstEnter == 0){
            loadUserSummary();
        }

        if(!TextUtils.isEmpty(sp.getValueFromSp("minTime"))){
            minTime = Integer.valueOf(sp.getValueFromSp("minTime"));
        }
        if(!TextUtils.isEmpty(sp.getValueFromSp("maxTime"))){
            maxTime = Integer.valueOf(sp.getValueFromSp("maxTime"));
        }
        if(!TextUtils.isEmpty(sp.getValueFromSp("tips"))){
            tips = sp.getValueFromSp("tips");
        }

        L.e("minTime : " + minTime);
        L.e("maxTime : " + maxTime);
        L.e("tips : " + tips);

        // The visibility here and the listener setup in initListener both depend on the same
        // url-type check, so hidden rows also get no click handling.
        if(!"1".equals(Preferences.getUrlType())) {
            lin_tab_center.setVisibility(View.VISIBLE);
            vItemVisitorsRecord.setVisibility(View.VISIBLE);
            vItemInviteAward.setVisibility(View.VISIBLE);
            vItemHelp.setVisibility(View.VISIBLE);
        }else{
            lin_tab_center.setVisibility(View.GONE);
            vItemVisitorsRecord.setVisibility(View.GONE);
            vItemInviteAward.setVisibility(View.GONE);
            vItemHelp.setVisibility(View.GONE);
        }
    }

    private void initTextValue() {
        if (userInfoModel == null) {
            return;
        }
        L.e("refreshUi>00000");
        String user_id = userInfoModel.getUser_id();
        String nickname = userInfoModel.getNickname();
        // isVerify is set here before initRestsParams runs, because refreshUi calls this method
        // first and the verify switch there reads it.
        isVerify = TextIsNullUtils.intIsNull(userInfoModel.getIs_verify());
        gender = TextIsNullUtils.stringIsNull(userInfoModel.getGender());
        tvUserId.setText("ID:" + user_id);
        tvNickName.setText(nickname);

        // Gender "1" hides the signature. For any other gender it is shown, but its text is set
        // only when a sound-sign time exists; otherwise it keeps whatever text it had before.
        if ("1".equals(gender)) {
            tvSignature.setVisibility(View.GONE);
        } else {
            tvSignature.setVisibility(View.VISIBLE);
            String signSoundTime = userInfoModel.getSignsoundtime();
            if (!TextUtils.isEmpty(signSoundTime)) {
                String signText = userInfoModel.getSigntext();
                if (TextUtils.isEmpty(signText)) {
                    tvSignature.setText(R.string.app_empty_signature);
                } else {
                    tvSignature.setText(signText);
                }
            }
        }
    }
    private void initImageParams() {
        if (userInfoModel != null) {
            String avatar = userInfoModel.getAvatar();
            L.e("initImageParams --- avatar : " + avatar);
            // If the avatar fails to load, the launcher icon is shown in its place.
            GlideApp.with(this).load(avatar).error(R.mipmap.ic_launcher_round).into(rvHeadPortrait);
        }
    }

    private void initRestsParams() {
        if (userInfoModel == null) {
            return;
        }
        gender = TextIsNullUtils.stringIsNull(userInfoModel.getGender());
        // Male branch: hides the certification badge and videos row, and picks the VIP badge from
        // vip_level. For example "811" gives the lifelong icon, and any code other than 810, 811
        // or 812 hides the badge.
        if ("1".equals(gender)) {
            iv_renzeng.setVisibility(View.GONE);
            vItemVideos.setVisibility(View.GONE);
            //男性
            vItemCertified.setVisibility(View.INVISIBLE);
            String vip_level = userInfoModel.getVip_level();
            switch (vip_level) {
                case "810":
                    iv_badge.setVisibility(View.VISIBLE);
                    iv_badge.setImageResource(R.mipmap.icon_vip_month);
                    break;
                case "811":
                    iv_badge.setVisibility(View.VISIBLE);
                    iv_badge.setImageResource(R.mipmap.icon_vip_lifelong);
                    break;
                case "812":
                    iv_badge.setVisibility(View.VISIBLE);
                    iv_badge.setImageResource(R.mipmap.icon_vip_year);
                    break;
                default:
                    iv_badge.setVisibility(View.GONE);
                    break;
            }
        } else {
            vItemCertified.setVisibility(View.VISIBLE);
            if(!"1".equals(Preferences.getUrlType())) {
                vItemVideos.setVisibility(View.VISIBLE);
            }else{
                vItemVideos.setVisibility(View.GONE);
            }
            //女性
            iv_badge.setVisibility(View.VISIBLE);
            // The star level picks a drawable by name: level 3 resolves "zhibo_level_3" in this
            // package's mipmaps. getIdentifier returns 0 when no drawable has that name.
            int level = TextIsNullUtils.intIsNull(userInfoModel.getStar_level());
            int drawableId = getResources().getIdentifier("zhibo_level_" + level, "mipmap", mActivity.getPackageName());
            iv_badge.setImageResource(drawableId);

            if(!"1".equals(Preferences.getUrlType())) {
                // Only statuses 0 to 3 are matched; any other value, including the -1 default,
                // leaves the badge and label as they were.
                switch (isVerify) {
                    case 1:
                        iv_renzeng.setVisibility(View.VISIBLE);
                        tvIsVerify.setText(getResources().getString(R.string.main_personal_certification_ok));
                        break;
                    case 2:
                        iv_renzeng.setVisibility(View.GONE);
                        tvIsVerify.setText(getResources().getString(R.string.main_personal_examine));
                        break;
                    case 3:
                        iv_renzeng.setVisibility(View.GONE);
                        tvIsVerify.setText(getResources().getString(R.string.main_personal_certification_error));
                        break;
                    case 0:
                        iv_renzeng.setVisibility(View.GONE);
                        tvIsVerify.setText(getResources().getString(R.string.main_personal_not_certification));
                        break;
                }
            }
        }
    }
    @Override
    protected void otherViewClick(View v) {
        // Rows that open a screen through the shared path set clazz and may fill the bundle. Rows
        // that start their activity directly, or decide to do nothing, leave clazz null, so the
        // final start is skipped.
        Bundle bundle = new Bundle();
        Class<?> clazz = null;
        switch (v.getId()) {
            case R.id.rv_head_portrait:
                // The avatar, album and video rows go through checkVerify with the current gender
                // and status; when it returns false the tap is dropped with no screen opened.
                if(wyChatUtils.checkVerify( gender, isVerify)) {
                    clazz = ModifyUserInfoActivity.class;
                }else{
                    return;
                }
                break;
            case R.id.rlt_item_follow:
                startActivity(new Intent(getActivity(), FollowActivity.class));
                break;
            case R.id.rlt_item_fans:
                startActivity(new Intent(getActivity(), FansActivity.class));
                break;
            case R.id.rlt_item_friend:
                startActivity(new Intent(getActivity(), FriendActivity.class));
                break;
            case R.id.rlt_item_help:
                bundle.putString("url", "http://m.app.example/index.php?m=help_index");
                bundle.putString("title", "帮助");
                clazz = HlWebviewActivity.class;
                break;
            case R.id.lin_item_picture:
                if(wyChatUtils.checkVerify(gender, isVerify)) {
                    clazz = UserAlbumActivity.class;
                }else{
                    return;
                }
                break;
            case R.id.lin_item_videos:
                if(wyChatUtils.checkVerify(gender, isVerify)) {
                    clazz = UserVideoActivity.class;
                }else{
                    return;
                }
                break;
            case R.id.lin_item_certified:
                // Opens verification for statuses 0, 2 and 3; a verified user (1) or an unread
                // status (-1) gets nothing.
                if(isVerify >= 0 && isVerify != 1){
                    clazz = UserVerifyActivity.class;
                }
                break;
            case R.id.lin_item_open_vip:
                OpenVipActivity.show(getActivity());
                break;
            case R.id.lin_item_recharge:
                startActivity(new Intent(getActivity(), RechargeCoinActivity.class));
                break;
            case R.id.lin_item_invite_award:
                bundle.putString("url", "http://m.app.example/index.php?m=invite_index");
                bundle.putString("title", "邀請獎勵");
                // Unlike the help page, the invite page gets an extra "hasToken" value of "0".
                bundle.putString("hasToken","0");
                clazz = HlWebviewActivity.class;
                break;
            case R.id.lin_item_visitors_record:
                clazz = VisitorsRecordActivity.class;
                break;
            case R.id.lin_item_wallet:
                clazz = WalletActivity.class;
                break;
            case R.id.lin_item_setting:
                clazz = SettingActivity.class;
                break;
            case R.id.lin_item_kf:
                // All three support settings must be present. If any is 0 or empty, the tap has no
                // effect.
                if(minTime!= 0 && maxTime!=0 && !TextUtils.isEmpty(tips)){
                    intentQQDialog();
                }
                break;
        }
        if (null != clazz) {
            startActivity(new Intent(mActivity, clazz).putExtras(bundle));
        }
    }

    /**
     * Opens the support screen directly inside the configured hours; otherwise it shows a
     * non-cancelable dialog with the stored tips, whose confirm button still opens support.
     */
    private void intentQQDialog() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);  //获取当前小时
        int minute = c.get(Calendar.MINUTE);  //获取当前分钟
        L.e("hour : " + hour);
        L.e("minute : " + minute);
        int currentTime;
        // Builds an hour-then-minute integer by string joining. The minute is zero-padded so 9:05
        // becomes "905" and not "95", while 14:30 gives "1430".
        if(minute >= 0 && minute < 10){
            currentTime = Integer.valueOf(hour+"0"+minute);
        }else{
            currentTime = Integer.valueOf(""+hour+minute);
        }
        L.e("currentTime : " + currentTime);
        // Both bounds are exclusive: with minTime 900 and maxTime 2100, 9:05 (905) opens support
        // directly, but exactly 9:00 (900) and 21:00 (2100) show the dialog.
        if(currentTime > minTime && currentTime < maxTime){
            Intent intent = new Intent(mActivity, KefuActivity.class);
            startActivity(intent);
        }else{
            new SimpleDialog(getActivity())
                    .setSimpleDialogId(3)
                    .setSimpleTitle(R.string.sdl_express_title3)
                    .setSimpleMessage(tips)
                    .setSimpleButton(3, R.string.dl_btn_cancel)
                    .setOnButtonClickListener(dialogListener)
                    .setSimpleCancelable(false)
                    .setSimpleButton(1, R.string.dl_btn_confirm)
                    .show();
        }
    }

    /**
     * Starts true, and only the else branch below assigns it, setting false where it is already
     * false. So every resume after the first one reloads the summary.
     */
    private boolean isFirstRefresh = true;
    @Override
    public void onResume() {
        super.onResume();
        L.e("onResume --- isFirstEnter : " + isFirstEnter + " , !isFirstRefresh : " + !isFirstRefresh);
        // The first resume only moves isFirstEnter from 0 to 1, since initData has already
        // requested the data; later resumes refresh it.
        if(isFirstEnter == 1){
            if(isFirstRefresh){
                loadUserSummary();
            }else{
                isFirstRefresh = false;
            }
        }else if(isFirstEnter == 0){
            isFirstEnter = 1;
        }
    }

    /**
     * Sends two independent requests, for the profile summary and for the follow/fan/friend
     * counts. Each has its own success and failure callback.
     */
    private void loadUserSummary() {
        if(!TextUtils.isEmpty(curr_userId)){
            mPresenter.userSummary(Preferences.getUserToken(), curr_userId);
            mPresenter.userGetFans(Preferences.getUserToken());
        }
    }
    /**
     * Callbacks can arrive after the fragment has left its activity, where getResources would
     * throw, so the redraw is skipped then. The order matters: initTextValue sets isVerify and
     * gender before initRestsParams reads them.
     */
    private void refreshUi() {
        if (!isAdded()) return;
        initTextValue();
        initImageParams();
        initRestsParams();
    }

    @Override
    protected void loadData() {
        loadUserSummary();
    }


    @Override
    public void userSummarySuccess(UserLoginBean userLoginBean) {
        if(userLoginBean.getUser() != null){
            // The response user replaces the Realm record as the model, and its ID becomes the one
            // used for later requests.
            userInfoModel = DadaHandleUtil.handleUserBean(userLoginBean.getUser());
            curr_userId = userInfoModel.getUser_id();
            refreshUi();
            // Saved after the redraw, so the next initData lookup can find the updated user.
            AppUserInfoDao.get().updateUserInfo(userLoginBean.getUser());
        }
    }

    @Override
    public void userSummaryFail(UserLoginBean userLoginBean) {
        L.e("---userSummaryFail");
        toast(userLoginBean.getMsg());
    }

    @Override
    public void userGetFansSuccess(UserGetFansBean bean) {
        // The three counters are copied as numbers; each is written only by this callback.
        tv_follow_number.setText(String.valueOf(bean.getData().getFollows_num()));
        tv_fans_number.setText(String.valueOf(bean.getData().getFans_num()));
        tv_friend_number.setText(String.valueOf(bean.getData().getFriend_num()));

    }

    @Override
    public void userGetFansFail(UserGetFansBean bean) {
        toast(bean.getMsg());
    }

    @Override
    public void illegalFail(String message) {
        toast(message);
        // Besides the toast, posts an event of type 2 on RxBus for whatever subscribes to it.
        EventMsg eventMsg = new EventMsg();
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in initData; a userInfoModel still pointing at the managed
        // Realm record cannot be read after this.
        realm.close();
    }
}
