/*
 * Shows a user's profile, fetched by the id in the launching Intent, and offers messaging, voice
 * and video calls, following, and blackAdd, blackDel and anchorTipoff requests for that user.
 * initData opens the default Realm, reads the logged-in user's record, starts the profile request
 * through the presenter and subscribes to AttentionEvent on the shared RxBus. The presenter
 * answers through the view callbacks, and userInfoSuccess stores the profile bean that the click
 * handlers and dialog callbacks read afterwards. Voice and video buttons ask for permissions,
 * record the call kind in chatStartType and either dial at once or wait for chatStartSuccess to
 * dial with the server's sign data.
 */
package com.lorrarel.hualanguage.ui.activity.details;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.ChatStartInfoBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.event.AttentionEvent;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.FansDelFollowEvent;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.bean.user.UserCompleteInfoBean;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.IBuildConfig;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.db.AppUserInfoDao;
import com.lorrarel.hualanguage.mvp.contract.UserDetailsContract;
import com.lorrarel.hualanguage.mvp.presenter.UserDetailsPresenter;
import com.lorrarel.hualanguage.session.SessionHelper;
import com.lorrarel.hualanguage.ui.dialog.DetailsMoreDialog;
import com.lorrarel.hualanguage.ui.dialog.DialogOnClickListener;
import com.lorrarel.hualanguage.ui.dialog.ReportDialog;
import com.lorrarel.hualanguage.ui.wallet.dialog.BalanceInsufficientDialog;
import com.lorrarel.hualanguage.utils.GlideUtils;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.WyChatUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenmevik.miaomiao.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.io.Serializable;
import java.util.List;

public class UserDetailsActivity extends BaseActivity<UserDetailsPresenter> implements UserDetailsContract.UserDetailsView, DialogOnClickListener {

  private static final String TAG = "UserDetailsActivity";

  private View v_back;
  private View v_more;

  private TextView tv_nickName;
  private TextView tv_video_price;
  private TextView tv_voice_price;
  private TextView tv_user_id;
  private TextView tv_signature;
  private TextView tv_age;
  private TextView tv_address;
  private CircleImageView rv_head_portrait;
  private ImageView iv_badge;

  private ImageView iv_validation;

  private ImageView v_max_portrait;
  private LinearLayout llt_picture_list;
  private LinearLayout llt_video_list;
  private LinearLayout llt_gift_list;
  private View v_picture_context;
  private View v_video_context;
  private View v_gift_context;

  private View v_im_chat;
  private View v_voice_chat;
  private View v_video_chat;
  private ImageView iv_follow;

  private UserCompleteInfoBean userCompleteInfoBean;
  private UserInfoModel userInfoModel;

  /**
   * Follow flag of the shown user: 1 after a follow, 2 after an unfollow, otherwise the server's
   * is_follow value; the follow button reads it to pick fansDelfollow or fansAdd.
   */
  private int isFans;

  private RxBus rxBus;

  private Realm realm;

  /**
   * Id of the profile being shown, taken from the "user_id" extra; every presenter request, chat
   * session and outgoing call here targets it.
   */
  private String userDetailsId;

  private RxPermissions rxPermissions;

  /**
   * Kind of call awaiting chatStartSuccess: 1 for audio, 2 for video, 0 until a call button passes
   * its checks; with 0 the success callback dials nothing.
   */
  private int chatStartType = 0;

  /**
   * Requested together, so a call starts only if every one of these is granted.
   */
  private final String[] BASIC_PERMISSIONS = new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK, Manifest.permission.WRITE_EXTERNAL_STORAGE };

  @Override
  protected UserDetailsPresenter loadPresenter() {
    return new UserDetailsPresenter();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_user_details;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {

    v_back = findView(R.id.v_back);
    v_more = findView(R.id.v_more);

    iv_badge = (ImageView) findView(R.id.iv_badge);
    iv_validation = (ImageView) findView(R.id.iv_validation);

    v_max_portrait = (ImageView) findView(R.id.v_max_portrait);
    llt_picture_list = (LinearLayout) findView(R.id.llt_picture_list);
    llt_video_list = (LinearLayout) findView(R.id.llt_video_list);
    llt_gift_list = (LinearLayout) findView(R.id.llt_gift_list);

    v_picture_context = findView(R.id.v_picture_context);
    v_video_context = findView(R.id.v_video_context);
    v_gift_context = findView(R.id.v_gift_context);

    rv_head_portrait = (CircleImageView) findView(R.id.rv_head_portrait);
    tv_nickName = (TextView) findView(R.id.tv_nickName);
    tv_video_price = (TextView) findView(R.id.tv_video_price);
    tv_voice_price = (TextView) findView(R.id.tv_voice_price);
    tv_user_id = (TextView) findView(R.id.tv_user_id);
    tv_signature = (TextView) findView(R.id.tv_signature);
    tv_age = (TextView) findView(R.id.tv_age);
    tv_address = (TextView) findView(R.id.tv_address);

    v_im_chat = findView(R.id.v_im_chat);
    v_voice_chat = findView(R.id.v_voice_chat);
    v_video_chat = findView(R.id.v_video_chat);
    iv_follow = (ImageView) findView(R.id.iv_follow);
  }

  @Override
  protected void initListener() {
    v_back.setOnClickListener(this);
    v_more.setOnClickListener(this);

    v_video_context.setOnClickListener(this);
    v_picture_context.setOnClickListener(this);
    v_gift_context.setOnClickListener(this);

    v_im_chat.setOnClickListener(this);
    v_voice_chat.setOnClickListener(this);
    v_video_chat.setOnClickListener(this);
    iv_follow.setOnClickListener(this);

  }

  @Override
  protected void initData() {

    // The Realm stays open for the activity's life because userInfoModel is a managed object read
    // from it; onDestroy closes it, and Realm objects cannot be read once their instance is
    // closed.
    realm = Realm.getDefaultInstance();

    // May be null when no stored record matches the logged-in account; the chat and call buttons
    // then do nothing.
    userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();

    rxPermissions = new RxPermissions(this);

    // Precondition: the Intent must carry extras with "user_id"; getExtras() returns null when
    // there are none, and this line would then throw.
    userDetailsId = getIntent().getExtras().getString("user_id");

    // The loading indicator stays up until initUserDetailsData or userInfoFail or illegalFail
    // hides it.
    showLoading();
    mPresenter.userInfo(Preferences.getUserToken(), userDetailsId, "1");

    rxBus = RxBus.getIntanceBus();
    registerRxBus(AttentionEvent.class, new Consumer<AttentionEvent>() {
      @Override
      public void accept(AttentionEvent attentionEvent) throws Exception {

        // Only type 3 events are acted on; others are ignored. The handler dereferences
        // userCompleteInfoBean, which is set only after the profile has loaded.
        if (attentionEvent.getTypeId() == 3) {

          iv_follow.setImageResource(R.mipmap.icon_user_home_follow);
          userCompleteInfoBean.getUser().setIs_follow(0);
        }
      }
    });
  }

  /**
   * Drops every subscription that registerRxBus stored under this activity, so the bus no longer
   * calls back into a destroyed screen.
   */
  private void unregisterRxBus() {
    if (rxBus != null) {
      rxBus.unSubscribe(this);
    }
  }

  /**
   * Subscribes action to events of eventType; errors in the stream go to the log instead of being
   * thrown.
   */
  private <T> void registerRxBus(Class<T> eventType, Consumer<T> action) {

    Disposable disposable = rxBus.doSubscribe(eventType, action, new Consumer<Throwable>() {
      @Override
      public void accept(@NonNull Throwable throwable) throws Exception {
        L.e("NewsMainPresenter:" + throwable.toString());
      }
    });

    // The disposable is keyed by this activity so unregisterRxBus can release all of them in one
    // call.
    rxBus.addSubscription(this, disposable);
  }

  @Override
  protected void otherViewClick(final View v) {

    // Cases that open another screen only pick target and fill bundle here; the single
    // startActivity after the switch launches it.
    Class target = null;
    final Bundle bundle = new Bundle();

    // Shared by the message and both call cases; its check methods decide from the logged-in
    // user's record and the profile bean whether the action may go ahead.
    final WyChatUtils wyChatUtils = new WyChatUtils(this);

    switch (v.getId()) {
      case R.id.v_im_chat:
        // Both objects must be present: the logged-in record may be missing and the profile bean
        // is null until userInfoSuccess runs.
        if (userInfoModel != null && userCompleteInfoBean != null) {
          if (wyChatUtils.checkImChat(userInfoModel, userCompleteInfoBean)) {
            SessionHelper.startP2PSession(this, userDetailsId);
          }
        }
        break;
      case R.id.v_gift_context:
        L.e(TAG + " --- onClick --- gift.size : " + userCompleteInfoBean.getGift().size());

        target = UserDetailsGiftActivity.class;
        // The gift list is passed whole as a Serializable extra, so the list object's runtime
        // class must be serializable for the bundle to hold it.
        bundle.putSerializable("gift_list", (Serializable) userCompleteInfoBean.getGift());
        break;
      case R.id.v_video_context:
        target = UserDetailsVideoActivity.class;
        bundle.putString("user_id", userDetailsId);
        break;
      case R.id.v_picture_context:
        target = UserDetailsPhotoActivity.class;
        bundle.putString("user_id", userDetailsId);
        break;
      case R.id.v_more:

        if (userCompleteInfoBean != null && userCompleteInfoBean.getUser() != null) {

          // is_black equal to 1 maps to true, any other value to false; the dialog's choices come
          // back through OnItemClick(int).
          Boolean isBlack = false;
          if (userCompleteInfoBean.getUser().getIs_black() == 1) {
            isBlack = true;
          } else {
            isBlack = false;
          }

          DetailsMoreDialog detailsMoreDialog = new DetailsMoreDialog(this, this, R.style.album_update_dialog, isBlack);
          detailsMoreDialog.setCanceledOnTouchOutside(true);
          detailsMoreDialog.show();
        }

        break;
      case R.id.v_back:
        finish();
        break;
      case R.id.v_video_chat:
        if (userInfoModel != null && userCompleteInfoBean != null) {
          // The request emits one Boolean: true only when all BASIC_PERMISSIONS are granted; false
          // shows the video permission error instead.
          rxPermissions.request(BASIC_PERMISSIONS).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
              if(aBoolean){
                if (wyChatUtils.checkVideoChat(userInfoModel, userCompleteInfoBean)) {
                  // Set before either branch, so chatStartSuccess can tell which call type to dial
                  // when the presenter answers.
                  chatStartType = 2;
                  // URL type "1" dials straight away with no ChatStartInfoBean; any other value
                  // first asks the server through chatStart and dials only from chatStartSuccess.
                  if ("1".equals(Preferences.getUrlType())) {
                    AVChatActivity.outgoingCall(UserDetailsActivity.this, userDetailsId, userCompleteInfoBean.getUser().getNickname(), AVChatType.VIDEO.getValue(), 1, null);
                  } else {
                    mPresenter.chatStart(Preferences.getUserToken(), userCompleteInfoBean.getUser().getUser_id(), "1", "video");
                  }
                }
              }else{
                toast(getResources().getString(R.string.permission_error_video));
              }
            }
          });
        }
        break;
      case R.id.v_voice_chat:
        if (userInfoModel != null && userCompleteInfoBean != null) {
          rxPermissions.request(BASIC_PERMISSIONS).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
              if(aBoolean){
                // Same flow as the video case, but with checkAudioChat, chatStartType 1,
                // AVChatType.AUDIO and the "audio" argument.
                if (wyChatUtils.checkAudioChat(userInfoModel, userCompleteInfoBean)) {
                  chatStartType = 1;
                  if ("1".equals(Preferences.getUrlType())) {
                    AVChatActivity.outgoingCall(UserDetailsActivity.this, userDetailsId, userCompleteInfoBean.getUser().getNickname(), AVChatType.AUDIO.getValue(), 1, null);
                  } else {
                    mPresenter.chatStart(Preferences.getUserToken(), userCompleteInfoBean.getUser().getUser_id(), "1", "audio");
                  }
                }
              }else{
                toast(getResources().getString(R.string.permission_error_audio));
              }

            }
          });
        }
        break;
      case R.id.iv_follow:
        // isFans of 1 means the user is followed, so the button unfollows; any other value
        // follows. The icon changes only in the success callbacks.
        if (isFans == 1) {
          mPresenter.fansDelfollow(Preferences.getUserToken(), userDetailsId);
        } else {
          mPresenter.fansAdd(Preferences.getUserToken(), userDetailsId);
        }
        break;

    }

    // Started from the application context with the bundle that the matching case filled; cases
    // that leave target null start nothing.
    if (target != null) {
      startActivity(new Intent(getApplicationContext(), target).putExtras(bundle));
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Subscriptions are released and the Realm closed after super.onDestroy, so neither the bus
    // handler nor userInfoModel is used past this point.
    unregisterRxBus();
    if (realm != null) {
      realm.close();
    }
  }

  /**
   * Fills every profile view from the loaded bean, then builds the photo, video and gift strips
   * and hides the loading indicator; it assumes getUser() and the three lists are non-null.
   */
  private void initUserDetailsData(final UserCompleteInfoBean userCompleteInfoBean) {

    String nickName = userCompleteInfoBean.getUser().getNickname();
    String userId = userCompleteInfoBean.getUser().getUser_id();
    String signtext = userCompleteInfoBean.getUser().getSigntext();
    String sex = userCompleteInfoBean.getUser().getGender();
    String age = userCompleteInfoBean.getUser().getAge();
    String head = userCompleteInfoBean.getUser().getAvatar();
    String photo = userCompleteInfoBean.getBgpicture();
    String city = userCompleteInfoBean.getUser().getCity();
    String province = userCompleteInfoBean.getUser().getProvince();

    // Runs first so isFans and the follow icon are set before the rest of the screen is filled.
    SelectedFollowState(userCompleteInfoBean);

    tv_nickName.setText(nickName);

    if (!TextUtils.isEmpty(signtext)) {
      tv_signature.setText(signtext);
    } else {
      tv_signature.setText(getResources().getString(R.string.user_detail_signature_text));
    }

    tv_user_id.setText("ID：" + userId);

    // The address is written only when both province and city are non-empty, e.g. a province and a
    // city give "province city"; otherwise the text from the layout stays.
    if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
      tv_address.setText(province + " " + city);
    }

    tv_age.setText(age + getResources().getString(R.string.user_detail_year));

    // Gender "1" gets a VIP badge and no price texts; any other gender gets a star badge, the
    // verify icon and, depending on URL type, the prices.
    if ("1".equals(sex)) {

      final String vipLevel = userCompleteInfoBean.getUser().getVip_level();

      // Any level other than the three listed hides the badge. A null vip_level would make this
      // string switch throw.
      switch (vipLevel) {
        case "810":
          //包月
          iv_badge.setVisibility(View.VISIBLE);
          iv_badge.setImageResource(R.mipmap.icon_vip_month);
          break;
        case "811":
          //终身
          iv_badge.setVisibility(View.VISIBLE);
          iv_badge.setImageResource(R.mipmap.icon_vip_lifelong);
          break;
        case "812":
          //包年
          iv_badge.setVisibility(View.VISIBLE);
          iv_badge.setImageResource(R.mipmap.icon_vip_year);
          break;
        default:
          //普通
          iv_badge.setVisibility(View.GONE);
          break;
      }

      tv_video_price.setVisibility(View.GONE);
      tv_voice_price.setVisibility(View.GONE);

    } else {

      final String starLevel = userCompleteInfoBean.getUser().getStar_level();
      // The mipmap name is built from the level, e.g. star level "3" looks up user_home_level_3;
      // getIdentifier returns 0 when no such mipmap exists.
      int resourceId = getResources().getIdentifier("user_home_level_" + starLevel, "mipmap", getPackageName());
      iv_badge.setImageResource(resourceId);
      iv_badge.setVisibility(View.VISIBLE);

      // Prices are hidden when URL type is "1", matching the call buttons, which then dial
      // directly without the chatStart step.
      if ("1".equals(Preferences.getUrlType())) {
        tv_video_price.setVisibility(View.GONE);
        tv_voice_price.setVisibility(View.GONE);
      } else {
        tv_video_price.setVisibility(View.VISIBLE);
        tv_voice_price.setVisibility(View.VISIBLE);

        String videoPrice = userCompleteInfoBean.getUser().getVideo_coin();
        String voicePrice = userCompleteInfoBean.getUser().getVoice_coin();

        tv_video_price.setText(getString(R.string.home_video_call_video_price, videoPrice));
        tv_voice_price.setText(getString(R.string.home_video_call_voice_price, voicePrice));
      }

      String isVerify = userCompleteInfoBean.getUser().getIs_verify();

      L.e("is_verify : " + isVerify);

      // The verify icon shows only when is_verify is exactly "1"; null or any other value hides
      // it.
      if (!"1".equals(isVerify)) {
        iv_validation.setVisibility(View.GONE);
      } else {
        iv_validation.setImageResource(R.mipmap.home_shipin_list_bigpic_renzheng_icon);
        iv_validation.setVisibility(View.VISIBLE);
      }

    }

    Glide.with(this).load(head).into(rv_head_portrait);
    Glide.with(this).load(photo).into(v_max_portrait);

    // Each builder appends rows to its LinearLayout without clearing it, so a second load would
    // add duplicate rows.
    initPictureList(userCompleteInfoBean);
    initVideoList(userCompleteInfoBean);
    initGiftList(userCompleteInfoBean);

    hideLoading();
  }

  /**
   * Shows at most five gift rows; with seven gifts, rows for the first five are added and the
   * counter runs on to 7 without adding more. The full list remains available through the gift
   * section click.
   */
  private void initGiftList(final UserCompleteInfoBean userCompleteInfoBean) {

    List<UserCompleteInfoBean.GiftBean> giftBeanList = userCompleteInfoBean.getGift();

    // An empty list leaves the gift section with the visibility set by the layout.
    if (giftBeanList.size() != 0) {
      v_gift_context.setVisibility(View.VISIBLE);

      int i = 0;

      for (UserCompleteInfoBean.GiftBean giftBean : giftBeanList) {

        if (i < 5) {
          View view = inflate(R.layout.part_details_gift_item);
          // The tag holds the gift id; nothing in this class reads it back.
          view.setTag(giftBean.getGift_id());
          ImageView iv_gift = view.findViewById(R.id.iv_gift);

          TextView tv_name = view.findViewById(R.id.tv_name);
          tv_name.setText(giftBean.getName());

          TextView tv_sum = view.findViewById(R.id.tv_sum);
          tv_sum.setText("x" + giftBean.getNum());

          GlideUtils.getInstance().load(this, giftBean.getImage(), iv_gift);

          llt_gift_list.addView(view);
        }

        i = i + 1;
      }
    }

  }

  /**
   * Adds one thumbnail per video with no limit; an empty list leaves the section as the layout
   * sets it.
   */
  private void initVideoList(final UserCompleteInfoBean userCompleteInfoBean) {

    List<UserCompleteInfoBean.VideoBean> videoBeanList = userCompleteInfoBean.getVideo();

    if (videoBeanList.size() != 0) {

      v_video_context.setVisibility(View.VISIBLE);

      for (UserCompleteInfoBean.VideoBean videoBean : videoBeanList) {
        View view = inflate(R.layout.part_video_item);
        view.setTag(videoBean.getVideo_id());
        ImageView iv_album = view.findViewById(R.id.iv_album);
        GlideUtils.getInstance().loadBlurTrans(this, videoBean.getImage(), iv_album);
        llt_video_list.addView(view);
      }
    }

  }

  /**
   * Inflates with no parent; each caller attaches the view itself with addView.
   */
  private View inflate(int layoutId) {
    return LayoutInflater.from(getApplicationContext()).inflate(layoutId, null, false);
  }

  /**
   * Adds one thumbnail per photo, with the image loaded through loadBlurTrans; the section becomes
   * visible only when the list is non-empty.
   */
  private void initPictureList(final UserCompleteInfoBean userCompleteInfoBean) {

    List<UserCompleteInfoBean.PhotoBean> photoBeanList = userCompleteInfoBean.getPhoto();

    if (photoBeanList.size() != 0) {
      v_picture_context.setVisibility(View.VISIBLE);

      for (UserCompleteInfoBean.PhotoBean photoBean : photoBeanList) {
        View view = inflate(R.layout.part_picture_item);
        view.setTag(photoBean.getPhoto_id());
        ImageView iv_album = view.findViewById(R.id.iv_album);
        GlideUtils.getInstance().loadBlurTrans(this, photoBean.getSrc(), iv_album);
        llt_picture_list.addView(view);
      }
    }

  }

  /**
   * Copies is_follow into isFans and picks the icon: 1 shows the followed icon, any other value
   * shows the add-follow icon. It also rewrites is_follow on the bean to the other value.
   */
  private void SelectedFollowState(final UserCompleteInfoBean userCompleteInfoBean) {

    isFans = userCompleteInfoBean.getUser().getIs_follow();

    if (isFans == 1) {
      iv_follow.setImageResource(R.mipmap.icon_user_home_follow);
      userCompleteInfoBean.getUser().setIs_follow(0);
    } else {
      iv_follow.setImageResource(R.mipmap.icon_user_home_add_follow);
      userCompleteInfoBean.getUser().setIs_follow(1);
    }

  }

  @Override
  public void userInfoSuccess(UserCompleteInfoBean userCompleteInfoBean) {
    // Stored before the screen is filled; the click handlers and the dialog callbacks null-check
    // or use this field.
    this.userCompleteInfoBean = userCompleteInfoBean;
    initUserDetailsData(userCompleteInfoBean);
  }

  @Override
  public void userInfoFail(UserCompleteInfoBean userCompleteInfoBean) {
    // Hides the loading indicator started in initData, since initUserDetailsData will not run on
    // this path.
    hideLoading();
    toast(userCompleteInfoBean.getMsg());
  }

  @Override
  public void fansAddSuccess(CommonBean commonBean) {
    // The local flag and icon change only after the server confirms; the two bus events tell other
    // subscribers that a follow (1) happened.
    isFans = 1;
    iv_follow.setImageResource(R.mipmap.icon_user_home_follow);

    rxBus.post(new AttentionEvent(1, ""));

    rxBus.post(new FansDelFollowEvent(1));
  }

  @Override
  public void fansAddFail(CommonBean commonBean) {
    toast(commonBean.getMsg());
  }

  @Override
  public void fansDelfollowSuccess(CommonBean commonBean) {
    // Unfollow success sets isFans to 2, which the follow button treats as not following, and
    // posts the matching type 2 events.
    isFans = 2;
    iv_follow.setImageResource(R.mipmap.icon_user_home_add_follow);

    rxBus.post(new AttentionEvent(2, ""));

    rxBus.post(new FansDelFollowEvent(2));
  }

  @Override
  public void fansDelfollowFail(CommonBean commonBean) {
    toast(commonBean.getMsg());
  }

  @Override
  public void blackAddSuccess(CommonBean commonBean) {

    // Updates the cached bean so the next DetailsMoreDialog gets isBlack true.
    userCompleteInfoBean.getUser().setIs_black(1);

    toast(commonBean.getMsg());
  }

  @Override
  public void blackAddFail(CommonBean commonBean) {
    toast(commonBean.getMsg());
  }

  @Override
  public void blackDelSuccess(CommonBean commonBean) {

    // Resets the cached flag so the next DetailsMoreDialog gets isBlack false.
    userCompleteInfoBean.getUser().setIs_black(0);

    toast(commonBean.getMsg());
  }

  @Override
  public void blackDelFail(CommonBean commonBean) {
    toast(commonBean.getMsg());
  }

  @Override
  public void anchorTipoffSuccess(CommonBean commonBean) {
    toast(commonBean.getMsg());
  }

  @Override
  public void anchorTipoffFail(CommonBean commonBean) {
    toast(commonBean.getMsg());
  }

  @Override
  public void chatStartSuccess(ChatStartBean chatStartBean) {

    // Gold is stored only when the logged-in user's gender is "1"; chat time is stored for every
    // user.
    if ("1".equals(userInfoModel.getGender())) {
      AppUserInfoDao.get().setGold(chatStartBean.getGold());
    }
    AppUserInfoDao.get().setChatTime(chatStartBean.getChattime());

    ChatStartInfoBean chatStartInfoBean = new ChatStartInfoBean();
    chatStartInfoBean.setSign(chatStartBean.getSign());
    chatStartInfoBean.setIsrecord(String.valueOf(chatStartBean.getIsrecord()));

    // Dials the call kind recorded by the button that started the request; chatStartType 0 matches
    // no case, so nothing is dialled.
    switch (chatStartType) {
      case 1:
        AVChatActivity.outgoingCall(UserDetailsActivity.this, userDetailsId, userCompleteInfoBean.getUser().getNickname(), AVChatType.AUDIO.getValue(), 1, chatStartInfoBean);
        break;
      case 2:
        AVChatActivity.outgoingCall(UserDetailsActivity.this, userDetailsId, userCompleteInfoBean.getUser().getNickname(), AVChatType.VIDEO.getValue(), 1, chatStartInfoBean);
        break;
    }

  }

  @Override
  public void chatStartFail(ChatStartBean chatStartBean) {
    toast(chatStartBean.getMsg());
  }

  @Override
  public void lackBalanceInfo() {
    L.e("语币不足");
    // The balance dialog is skipped when URL type is "1", the mode in which calls are dialled
    // without the chatStart step.
    if (!"1".equals(Preferences.getUrlType())) {
      BalanceInsufficientDialog.show(this);
    }
  }

  @Override
  public void illegalFail(String msg) {
    hideLoading();
    toast(msg);
    // Besides the toast, posts an EventMsg of type 2 on the shared bus for any subscriber to
    // handle.
    EventMsg eventMsg = new EventMsg();
    eventMsg.setEnentType(2);
    RxBus.getIntanceBus().post(eventMsg);
  }

  @Override
  public void OnItemClick(int eventType) {

    // Receives choices from both DetailsMoreDialog and ReportDialog, since each is built with this
    // activity as its listener; every branch except the report dialog uses the cached profile
    // bean's user id.
    switch (eventType) {
      case IBuildConfig.DialogState.SELECTED_PULL_BLACK:
        mPresenter.blackAdd(Preferences.getUserToken(), userCompleteInfoBean.getUser().getUser_id());
        break;
      case IBuildConfig.DialogState.SELECTED_REPORT:
        // Opens the second dialog, whose choices come back into this same method.
        ReportDialog reportDialog = new ReportDialog(this, this, R.style.dialog);
        reportDialog.setCanceledOnTouchOutside(true);
        reportDialog.show();
        break;
      // Each of these five choices sends anchorTipoff with its own code from "1" to "5".
      case IBuildConfig.DialogState.SELECTED_SAORAO:
        mPresenter.anchorTipoff(Preferences.getUserToken(), userCompleteInfoBean.getUser().getUser_id(), "1");
        break;
      case IBuildConfig.DialogState.SELECTED_SEQING:
        mPresenter.anchorTipoff(Preferences.getUserToken(), userCompleteInfoBean.getUser().getUser_id(), "2");
        break;
      case IBuildConfig.DialogState.SELECTED_XINBIE:
        mPresenter.anchorTipoff(Preferences.getUserToken(), userCompleteInfoBean.getUser().getUser_id(), "3");
        break;
      case IBuildConfig.DialogState.SELECTED_LAJI:
        mPresenter.anchorTipoff(Preferences.getUserToken(), userCompleteInfoBean.getUser().getUser_id(), "4");
        break;
      case IBuildConfig.DialogState.SELECTED_DAOYONG:
        mPresenter.anchorTipoff(Preferences.getUserToken(), userCompleteInfoBean.getUser().getUser_id(), "5");
        break;
      case IBuildConfig.DialogState.SELECTED_CANCEL_PULL_BLACK:
        mPresenter.blackDel(Preferences.getUserToken(), userCompleteInfoBean.getUser().getUser_id());
        break;
      default:
        break;
    }
  }

  @Override
  public void OnItemClick(String data) {

  }

}
