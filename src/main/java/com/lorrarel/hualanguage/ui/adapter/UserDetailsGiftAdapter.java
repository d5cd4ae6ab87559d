/*
 * Lists the gifts on a user's profile, each row showing a gift image, name and count from
 * item_gift_list. The list starts empty, and setDataSource replaces it wholesale. Full binds and
 * payload binds both fill a row through initItemValue. The adapter is the click listener of every
 * row and maps a tap back to its position through the row's Integer tag.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.bean.user.UserCompleteInfoBean;
import com.lorrarel.hualanguage.utils.GlideUtils;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public class UserDetailsGiftAdapter extends RecyclerView.Adapter<UserDetailsGiftAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<UserCompleteInfoBean.GiftBean> mList;

    public UserDetailsGiftAdapter(Context context) {
        mContext = context;
        // Starting with an empty list lets getItemCount return 0 before any data is set.
        mList = new ArrayList<>();
    }

    public void setDataSource(List<UserCompleteInfoBean.GiftBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // onClick reads this tag. The payload path below does not reset it, so a row keeps the
        // position from its last full bind.
        holder.root.setTag(position);
        UserCompleteInfoBean.GiftBean giftBean = mList.get(position);
        initItemValue(holder, giftBean);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list falls back to the base class, which calls the two-argument
        // onBindViewHolder for a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // A non-empty payload must hold a GiftBean as its first element. That bean is drawn in
            // place of the list entry, and any further payloads are ignored.
            initItemValue(holder, (UserCompleteInfoBean.GiftBean) payloads.get(0));
        }
    }

    private void initItemValue(ViewHolder holder, UserCompleteInfoBean.GiftBean giftBean) {

        String image = giftBean.getImage();
        String name = giftBean.getName();
        holder.tv_gift_hint.setText(name);
        int num = giftBean.getNum();
        // The count is shown as plain digits; for example, num 3 is shown as "3".
        String value = String.valueOf(num);
        holder.tv_gift_sum.setText(value);
        GlideUtils.getInstance().load(mContext, image, holder.iv_gift);
    }

    @Override
    public UserDetailsGiftAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gift_list, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        // v is the holder's root, the same view whose tag onBindViewHolder sets, so the cast in
        // onClick finds the position.
        v.setOnClickListener(this);
        return vh;

    }


    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClickListener(view, (Integer)
                    view.getTag());
        }
    }

    private RecyclerViewOnItemClickListener onItemClickListener;

    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private ImageView iv_gift;
        private TextView tv_gift_hint;
        private TextView tv_gift_sum;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            iv_gift = root.findViewById(R.id.iv_gift);
            tv_gift_hint = root.findViewById(R.id.tv_gift_hint);
            tv_gift_sum = root.findViewById(R.id.tv_gift_sum);
        }
    }

}
