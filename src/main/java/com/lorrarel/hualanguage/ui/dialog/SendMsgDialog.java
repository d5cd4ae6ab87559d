/*
 * Shows a full-screen list of preset text lines fetched from the server and sends the tapped line
 * as a one-to-one text message. onCreate sizes the content to the screen minus the status bar. It
 * binds an adapter to mList and asks the presenter for the list using the stored user token. The
 * presenter answers through systemMsgListSuccess, systemMsgListFail or illegalFail. A tapped line
 * is built into a text message for sessionId, sent, and handed to the message list panel, and then
 * the dialog closes.
 */
package com.lorrarel.hualanguage.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lorrarel.hualanguage.base.BaseDialog;
import com.lorrarel.hualanguage.bean.SystemMsgListItemBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.SendMsgDialogContract;
import com.lorrarel.hualanguage.mvp.presenter.SendMsgDialogPresenter;
import com.lorrarel.hualanguage.ui.adapter.DialogSendMsgItemAdapter;
import com.lorrarel.hualanguage.ui.widget.MyDecoration;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public class SendMsgDialog extends BaseDialog<SendMsgDialogPresenter> implements SendMsgDialogContract.SendMsgDialogView,
        View.OnClickListener{

    /**
     * onCreate reads this for resources and the adapter, and only the four-argument constructor
     * assigns it.
     */
    Activity mContext;
    private LinearLayout v_dialog_miss;
    private RecyclerView mRecyclerView;
    private DialogSendMsgItemAdapter adapter;
    /**
     * The adapter holds this same list, and item clicks index it by position, so rows and entries
     * line up.
     */
    private List<String> mList;
    private String sessionId;
    private final String TAG = "SendMsgDialog";
    private LinearLayout llt_content;
    private int heightPixels;
    private int widthPixels;
    private MessageListPanelEx messageListPanel;

    /**
     * sessionId is the P2P partner who receives a tapped line, and messageListPanel is told of
     * each sent message so it appears in the open chat.
     */
    public SendMsgDialog(Activity context,int theme, String sessionId, MessageListPanelEx messageListPanel) {
        super(context,theme);
        mContext = context;
        this.sessionId = sessionId;
        this.messageListPanel = messageListPanel;
    }

    protected SendMsgDialog(Context context) {
        super(context);
    }

    @Override
    protected SendMsgDialogPresenter loadPresenter() {
        return new SendMsgDialogPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_msg);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Looks up the platform dimension status_bar_height by name; getIdentifier returns 0 when
        // it is absent, which gives -1 below.
        int statusBarHeightId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = statusBarHeightId > 0 ? mContext.getResources().getDimensionPixelSize(statusBarHeightId) : -1;
        widthPixels = dm.widthPixels;
        // Example: a 1920-pixel-tall display with a 72-pixel status bar gives a content height of
        // 1848.
        heightPixels = dm.heightPixels - statusBarHeight;
        llt_content = (LinearLayout) findViewById(R.id.llt_content);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthPixels,heightPixels);
        llt_content.setLayoutParams(params);
        // Drawable alpha runs from 0 to 255, so 50 leaves the background about one fifth opaque.
        llt_content.getBackground().setAlpha(50);
        mList = new ArrayList<>();
        v_dialog_miss = (LinearLayout) findViewById(R.id.v_dialog_miss);
        mRecyclerView = (RecyclerView) findViewById(R.id.v_recyclerView);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DialogSendMsgItemAdapter(mContext,mList);
        mRecyclerView.setAdapter(adapter);
        //添加自定义分割线
        MyDecoration divider = new MyDecoration(mContext, 0);
        mRecyclerView.addItemDecoration(divider);

        v_dialog_miss.setOnClickListener(this);

        adapter.setRecyclerViewOnItemClickListener(new DialogSendMsgItemAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Covers taps that arrive before any list data; the dialog closes either way.
                if(null != mList && mList.size()>0) {
                    IMMessage message = MessageBuilder.createTextMessage(sessionId,
                            SessionTypeEnum.P2P, mList.get(position));
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                    // Hands the panel the same message object, so the chat list shows it right
                    // after sending.
                    messageListPanel.onMsgSend(message);
                }
                dismiss();
            }
        });

        // Results arrive in the three callbacks below, and until then the list stays empty.
        mPresenter.systemMsgList(Preferences.getUserToken());
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.v_dialog_miss){
            dismiss();
        }
    }

    @Override
    public void systemMsgListSuccess(SystemMsgListItemBean bean) {
        // Appends rather than replaces, so a repeated request would add its rows after the
        // existing ones.
        mList.addAll(bean.getList());
        adapter.setDataSource(mList);
    }

    @Override
    public void systemMsgListFail(SystemMsgListItemBean bean) {
        toast(bean.getMsg());
    }

    @Override
    public void illegalFail(String msg) {
        toast(msg);
        EventMsg eventMsg = new EventMsg();
        // Other RxBus subscribers receive event type 2; this method shows the toast but does not
        // dismiss the dialog.
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }
}
