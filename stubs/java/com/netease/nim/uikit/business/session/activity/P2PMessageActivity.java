// Stand-in for the NetEase IM UI kit's one-to-one chat screen, as the view of the app's
// P2PMessagePresenter: a plain screen with the session's messages, a text box and send button, a
// quick-phrase button (the app's SendMsgDialog), a "more" button (the app's ChatMorePopMenu) and
// one button per input-panel action: those of the common P2P customization, then the app's own
// (calls, album photo, gift), made once the other user's basic data is in.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.UserBasicBean;
import com.lorrarel.hualanguage.bean.UserGetWealthBean;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.IBuildConfig;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.IView;
import com.lorrarel.hualanguage.mvp.contract.P2PMessageContract;
import com.lorrarel.hualanguage.mvp.presenter.P2PMessagePresenter;
import com.lorrarel.hualanguage.session.action.AVChatAction;
import com.lorrarel.hualanguage.ui.activity.details.UserDetailsActivity;
import com.lorrarel.hualanguage.ui.dialog.ChatMorePopMenu;
import com.lorrarel.hualanguage.ui.dialog.DialogOnClickListener;
import com.lorrarel.hualanguage.ui.dialog.ReportDialog;
import com.lorrarel.hualanguage.ui.dialog.SendMsgDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.GiftAction;
import com.netease.nim.uikit.business.session.actions.PersonalImageAction;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * Sets up in onCreate, in this order: it reads the chatted account from the intent, shows the
 * stored P2P messages, starts watching message status and the photo and gift broadcasts, and asks
 * the presenter for the user's basic data and wealth. Only when the basic data arrives does
 * userBasicSuccess set the title to the nickname and build the action buttons, so until then the
 * title is the account and no action button shows. The more menu's item codes lead to presenter
 * calls for blacklisting and reporting, and the blacklist replies update the stored is_black flag
 * that the next menu reads. onDestroy removes the observer, the receiver and the presenter's view.
 */
public class P2PMessageActivity extends AppCompatActivity implements P2PMessageContract.P2PMessageView, IView,
        DialogOnClickListener {
    private static final String EXTRA_ACCOUNT = "account";

    private String sessionId;
    private SessionCustomization customization;
    private P2PMessagePresenter mPresenter;
    private UserInfoModel userInfoModel;

    private TextView titleView;
    private EditText messageEdit;
    private LinearLayout actionsLayout;
    private MessageListPanelEx messageListPanel;
    private final List<BaseAction> actions = new ArrayList<>();

    private UserBasicBean userBasicBean;

    /** Each message sent has its status told here; those of this session show in the list. */
    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            messageListPanel.onMessageStatusChange(message);
        }
    };

    /** SelectPhotoActivity's broadcast of the photo it sent, GiftDialog's of the gift. */
    private final BroadcastReceiver photoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            IMMessage message = (IMMessage) intent.getSerializableExtra(
                    IBuildConfig.Broadcast.SEND_PHOTO.equals(intent.getAction()) ? "photoMessage" : "giftMessage");
            if (message != null) {
                messageListPanel.onMsgSend(message);
            }
        }
    };

    /**
     * Takes only the account, unlike the kit's start, which is also given a session customization
     * and an anchor message; here the customization always comes from NimUIKit's common P2P one,
     * read in onCreate.
     */
    public static void start(Context context, String contactId) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, contactId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        customization = NimUIKit.getCommonP2PSessionCustomization();
        userInfoModel = Realm.getDefaultInstance().where(UserInfoModel.class)
                .equalTo("user_id", Preferences.getUserAccount()).findFirst();
        setContentView(buildLayout());

        messageListPanel.setMessages(NIMClient.getService(MsgService.class).queryMessageList(sessionId, SessionTypeEnum.P2P));
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        IntentFilter filter = new IntentFilter(IBuildConfig.Broadcast.SEND_PHOTO);
        filter.addAction(IBuildConfig.Broadcast.SEND_GIFT);
        registerReceiver(photoReceiver, filter);

        mPresenter = new P2PMessagePresenter();
        mPresenter.attachView(this);
        mPresenter.userBasic(Preferences.getUserToken(), sessionId);
        mPresenter.userGetWealth(Preferences.getUserToken(), sessionId);
    }

    private View buildLayout() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(this);
        titleView = new TextView(this);
        titleView.setText(sessionId);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(button(R.string.chat_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();
            }
        }));
        root.addView(titleBar);

        RecyclerView recyclerView = new RecyclerView(this);
        messageListPanel = new MessageListPanelEx(this, recyclerView, sessionId);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        actionsLayout = new LinearLayout(this);
        root.addView(actionsLayout);

        LinearLayout inputBar = new LinearLayout(this);
        messageEdit = new EditText(this);
        inputBar.addView(messageEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(button(R.string.chat_quick_phrases, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SendMsgDialog(P2PMessageActivity.this, R.style.dialog, sessionId, messageListPanel).show();
            }
        }));
        inputBar.addView(button(R.string.chat_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        }));
        root.addView(inputBar);
        return root;
    }

    private Button button(int titleResId, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(titleResId);
        button.setOnClickListener(listener);
        return button;
    }

    private void sendText() {
        String text = messageEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.P2P, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        messageListPanel.onMsgSend(message);
        messageEdit.setText("");
    }

    /** The common actions, then the app's own for this user; one button each. */
    private void showActions() {
        actions.clear();
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        actions.add(new AVChatAction(this, AVChatType.AUDIO, userBasicBean, userInfoModel));
        actions.add(new AVChatAction(this, AVChatType.VIDEO, userBasicBean, userInfoModel));
        actions.add(new PersonalImageAction(this, userBasicBean, userInfoModel, sessionId));
        actions.add(new GiftAction(this, sessionId));
        actionsLayout.removeAllViews();
        for (final BaseAction action : actions) {
            action.setContainer(this, sessionId);
            actionsLayout.addView(button(action.getTitleId(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            }));
        }
    }

    private void showMoreMenu() {
        ChatMorePopMenu.isDefriend = userBasicBean != null && userBasicBean.getUser().getIs_black() == 1;
        new ChatMorePopMenu(this, this, R.style.album_update_dialog).show();
    }

    @Override
    public void OnItemClick(int eventType) {
        switch (eventType) {
            case 2:
                mPresenter.blackAdd(Preferences.getUserToken(), sessionId);
                break;
            case 3:
                ReportDialog reportDialog = new ReportDialog(this, this, R.style.dialog);
                reportDialog.setCanceledOnTouchOutside(true);
                reportDialog.show();
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // Report reasons "1" to "5", as on the user's details.
                mPresenter.anchorTipoff(Preferences.getUserToken(), sessionId, String.valueOf(eventType - 3));
                break;
            case IBuildConfig.DialogState.MORE_POP_MENU_CHAT_CLICK_MORE_HOMEPAGE:
                startActivity(new Intent(this, UserDetailsActivity.class).putExtra("user_id", sessionId));
                break;
            case IBuildConfig.DialogState.MORE_POP_MENU_CHAT_CLICK_EMPTY_CLEAR_MESSAGE:
                NIMClient.getService(MsgService.class).clearChattingHistory(sessionId, SessionTypeEnum.P2P);
                messageListPanel.clear();
                break;
            case IBuildConfig.DialogState.SELECTED_CANCEL_PULL_BLACK:
                mPresenter.blackDel(Preferences.getUserToken(), sessionId);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnItemClick(String value) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        unregisterReceiver(photoReceiver);
        mPresenter.detachView();
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void illegalFail(String message) {
        toast(message);
    }

    @Override
    public void userBasicSuccess(UserBasicBean bean) {
        userBasicBean = bean;
        titleView.setText(bean.getUser().getNickname());
        showActions();
    }

    @Override
    public void userBasicFail(UserBasicBean bean) {
        toast(bean.getMsg());
    }

    @Override
    public void userGetWealthSuccess(UserGetWealthBean bean) {
    }

    @Override
    public void userGetWealthFail(UserGetWealthBean bean) {
        toast(bean.getMsg());
    }

    @Override
    public void blackAddSuccess(CommonBean bean) {
        userBasicBean.getUser().setIs_black(1);
        toast(bean.getMsg());
    }

    @Override
    public void blackAddFail(CommonBean bean) {
        toast(bean.getMsg());
    }

    @Override
    public void blackDelSuccess(CommonBean bean) {
        userBasicBean.getUser().setIs_black(0);
        toast(bean.getMsg());
    }

    @Override
    public void blackDelFail(CommonBean bean) {
        toast(bean.getMsg());
    }

    @Override
    public void anchorTipoffSuccess(CommonBean bean) {
        toast(bean.getMsg());
    }

    @Override
    public void anchorTipoffFail(CommonBean bean) {
        toast(bean.getMsg());
    }
}
