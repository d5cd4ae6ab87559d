// Stand-in for the NetEase IM UI kit: the message list of a chat screen. It shows the messages of
// one session, one row each: who sent it, what it holds (through the app's registered chat items)
// and, for one's own messages, their status. A tap on the sender tells the session listener.
package com.netease.nim.uikit.business.session.module.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public class MessageListPanelEx {
    private final Context context;
    private final String sessionId;
    private final List<IMMessage> items = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public MessageListPanelEx(Context context, RecyclerView recyclerView, String sessionId) {
        this.context = context;
        this.sessionId = sessionId;
        this.adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                row.addView(new TextView(parent.getContext()));
                row.addView(new TextView(parent.getContext()));
                row.addView(new TextView(parent.getContext()));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final IMMessage message = items.get(position);
                ViewGroup row = (ViewGroup) holder.itemView;
                TextView from = (TextView) row.getChildAt(0);
                // The sender shows as its bare account text in this stub, while the NetEase UI
                // kit's message rows show the sender's avatar and route the avatar tap to the
                // session listener.
                from.setText(message.getFromAccount());
                from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SessionEventListener listener = NimUIKit.getSessionListener();
                        if (listener != null) {
                            listener.onAvatarClicked(v.getContext(), message);
                        }
                    }
                });
                ((TextView) row.getChildAt(1)).setText(contentOf(message));
                TextView status = (TextView) row.getChildAt(2);
                boolean mine = message.getFromAccount() != null && message.getFromAccount().equals(NimUIKit.getAccount());
                status.setVisibility(mine ? View.VISIBLE : View.GONE);
                status.setText(statusOf(message));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /** Shows a message sent from the screen, once. */
    public void onMsgSend(IMMessage message) {
        if (sessionId.equals(message.getSessionId()) && indexOf(message) < 0) {
            items.add(message);
            adapter.notifyItemInserted(items.size() - 1);
        }
    }

    /** A message of the session changed its status: its row shows the new one (and is added if new). */
    public void onMessageStatusChange(IMMessage message) {
        int index = indexOf(message);
        if (index < 0) {
            onMsgSend(message);
        } else {
            items.set(index, message);
            adapter.notifyItemChanged(index);
        }
    }

    public void setMessages(List<IMMessage> messages) {
        items.clear();
        items.addAll(messages);
        adapter.notifyDataSetChanged();
    }

    public void clear() {
        setMessages(new ArrayList<IMMessage>());
    }

    private int indexOf(IMMessage message) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUuid().equals(message.getUuid())) {
                return i;
            }
        }
        return -1;
    }

    private String contentOf(IMMessage message) {
        MsgViewHolderBase viewHolder = NimUIKit.viewHolderOf(message);
        if (viewHolder != null) {
            return viewHolder.getContent(context);
        }
        if (message.getMsgType() == MsgTypeEnum.image) {
            return context.getString(R.string.chat_image_message, ((ImageAttachment) message.getAttachment()).getDisplayName());
        }
        return message.getContent();
    }

    private String statusOf(IMMessage message) {
        switch (message.getStatus()) {
            case success:
                return context.getString(R.string.chat_status_success);
            case fail:
                return context.getString(R.string.chat_status_fail);
            default:
                return context.getString(R.string.chat_status_sending);
        }
    }
}
