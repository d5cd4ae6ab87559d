package com.lorrarel.hualanguage.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.Config;
import com.lorrarel.hualanguage.bean.SystemConfigBean;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.IBuildConfig;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.GiftDialogContract;
import com.lorrarel.hualanguage.mvp.presenter.GiftDialogPresenter;
import com.lorrarel.hualanguage.ui.fragment.GiftPublicViewPageFragment;
import com.lorrarel.hualanguage.ui.wallet.dialog.BalanceInsufficientDialog;
import com.lorrarel.hualanguage.utils.L;
import com.netease.nim.uikit.api.model.extension.GiftAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenmevik.miaomiao.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物面板, an activity shown as a bottom panel (started with the "userId" extra, the receiver,
 * from the chat's gift action and the video player). The gifts come from the stored system
 * config; GiftPublicViewPageFragment lays them out 8 a page and reports the one tapped; the count
 * field says how many of it are sent.
 */
public class GiftDialog extends BaseActivity<GiftDialogPresenter> implements GiftDialogContract.GiftDialogView {
    /**
     * All gifts of the config, in order; GiftPublicViewPageFragment reads it when it builds its
     * pages and reports a gift by its 1-based index here.
     */
    public static List<SystemConfigBean.GiftBean.ListBean> giftList = new ArrayList<>();

    private View rlContent;
    private TextView tvSend;
    private EditText edtCount;
    private GiftPublicViewPageFragment giftFragment;

    private String userId;
    private SystemConfigBean.GiftBean.ListBean selectedGift;
    /** The gift and count of the request under way, for the gift message once it is sent. */
    private SystemConfigBean.GiftBean.ListBean sentGift;
    private String sentCount;

    @Override
    protected GiftDialogPresenter loadPresenter() {
        return new GiftDialogPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gift;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlContent = findView(R.id.rl_content);
        tvSend = findView(R.id.tv_send);
        edtCount = findView(R.id.edt_gift_count);

        giftList = readGiftList();

        // Added hidden and shown in onStart: the fragment builds its pages in loadData, which
        // BaseFragment runs when a hidden fragment is shown again.
        giftFragment = new GiftPublicViewPageFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_gift, giftFragment)
                .hide(giftFragment)
                .commit();
    }

    private List<SystemConfigBean.GiftBean.ListBean> readGiftList() {
        List<SystemConfigBean.GiftBean.ListBean> list = new ArrayList<>();
        String userConfig = Preferences.getUserConfig();
        if (TextUtils.isEmpty(userConfig)) {
            return list;
        }
        Config config = JSON.parseObject(userConfig, Config.class);
        if (config != null && config.getGift() != null) {
            for (SystemConfigBean.GiftBean giftBean : config.getGift()) {
                if (giftBean.getList() != null) {
                    list.addAll(giftBean.getList());
                }
            }
        }
        return list;
    }

    @Override
    protected void initListener() {
        rlContent.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        giftFragment.initInterfaces(new GiftPublicViewPageFragment.GiftOnClickInterfaces() {
            @Override
            public void onClickGift(String id) {
                selectedGift = giftList.get(Integer.parseInt(id) - 1);
            }
        });
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The add above has to be done (the fragment's view made) before the show is sent.
        getSupportFragmentManager().executePendingTransactions();
        if (giftFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().show(giftFragment).commit();
        }
    }

    @Override
    protected void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_content:
                finish();
                break;
            case R.id.tv_send:
                if (selectedGift == null) {
                    toast(R.string.gift_dialog_select_tip);
                    return;
                }
                String count = edtCount.getText().toString().trim();
                sentGift = selectedGift;
                sentCount = TextUtils.isEmpty(count) ? "1" : count;
                mPresenter.giftSend(Preferences.getUserToken(), userId, selectedGift.getGift_id(), sentCount);
                break;
            default:
                break;
        }
    }

    @Override
    public void lackBalanceFail() {
        L.e("giftSend --- lack balance");
        if (!"1".equals(Preferences.getUrlType())) {
            BalanceInsufficientDialog.show(this);
        }
    }

    @Override
    public void giftSendSuccess(CommonBean o) {
        L.e("giftSendSuccess --- status : " + o.getStatus());
        toast(o.getMsg());
        sendGiftMessage();
        finish();
    }

    /**
     * The gift sent goes to the receiver's chat as a gift message (GiftAttachment), and the chat
     * screen is told by the SEND_GIFT broadcast, as SelectPhotoActivity tells it of a photo.
     */
    private void sendGiftMessage() {
        Realm realm = Realm.getDefaultInstance();
        UserInfoModel me = realm.where(UserInfoModel.class)
                .equalTo("user_id", Preferences.getUserAccount()).findFirst();
        GiftAttachment attachment = new GiftAttachment();
        attachment.setReceiveUserId(userId);
        attachment.setSendUserId(Preferences.getUserAccount());
        attachment.setImgUrl(sentGift.getImage());
        attachment.setGiftName(sentGift.getName());
        attachment.setCount(sentCount);
        attachment.setGold(String.valueOf(Integer.parseInt(sentGift.getPrice()) * Integer.parseInt(sentCount)));
        if (me != null) {
            attachment.setSendGender(me.getGender());
            attachment.setStar_level(me.getStar_level());
        }
        realm.close();
        IMMessage giftMessage = MessageBuilder.createCustomMessage(userId, SessionTypeEnum.P2P, attachment);
        NIMClient.getService(MsgService.class).sendMessage(giftMessage, false);
        Intent intentGift = new Intent(IBuildConfig.Broadcast.SEND_GIFT);
        intentGift.putExtra("giftMessage", giftMessage);
        sendBroadcast(intentGift);
    }

    @Override
    public void giftSendFail(CommonBean o) {
        L.e("giftSendFail --- status : " + o.getStatus() + " , msg : " + o.getMsg());
        toast(o.getMsg());
    }
}
