/*
 * Lists a user's videos as cards from item_user_details_video, each with a cover, author avatar
 * and nickname, description, praise count and view count. Four sub-views per card (play, author,
 * share and praise) share the adapter as their click listener. Each of them carries the card's
 * position as an Integer tag, and the tapped view is passed on so a caller can tell the four
 * targets apart. Whether the cover is sharp or blurred depends on the video's status and on the
 * vip_level fixed at construction.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.bean.DetailsVideoGetListBean;
import com.lorrarel.hualanguage.http.IHttp;
import com.lorrarel.hualanguage.utils.GlideUtils;
import com.zenmevik.miaomiao.R;

import java.util.List;

public class UserDetailsVideoAdapter extends RecyclerView.Adapter<UserDetailsVideoAdapter.ViewHolder> implements View.OnClickListener {

    Context mContext;
    List<DetailsVideoGetListBean.ListBean> mList;
    /**
     * Set once in the constructor. setDataSource does not touch it, so a different level needs a
     * new adapter.
     */
    private String vip_level;

    public void setDataSource(List<DetailsVideoGetListBean.ListBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public UserDetailsVideoAdapter(Context context, List<DetailsVideoGetListBean.ListBean> datas, String vip_level) {
        mContext = context;
        this.vip_level = vip_level;
        mList = datas;
    }

    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // The listener receives the tapped sub-view itself along with the card position taken from
        // its Integer tag.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClickListener(view, (Integer)
                    view.getTag());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_details_video, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);

        // Only these four views get the listener. Taps elsewhere on the card, including on the
        // root, are not reported.
        vh.v_play.setOnClickListener(this);
        vh.v_to_user_info.setOnClickListener(this);
        vh.v_sharing.setOnClickListener(this);
        vh.v_praise.setOnClickListener(this);
        return vh;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.root.setTag(position);

        holder.v_play.setTag(position);
        holder.v_to_user_info.setTag(position);
        holder.v_sharing.setTag(position);
        holder.v_praise.setTag(position);
        // These are String tags; for position 4 they are "iv4" and "tv4". The views carrying them
        // have no click listener here, so onClick never casts them to Integer.
        holder.iv_praise.setTag("iv" + position);
        holder.tv_like_sum.setTag("tv" + position);
        holder.tv_play_sum.setTag("tv" + position);
        // INVISIBLE rather than GONE keeps the share view's space in the card layout.
        holder.v_sharing.setVisibility(IHttp.CHANGE_BASE_URL ? View.INVISIBLE : View.VISIBLE);//隐藏分享视图
        DetailsVideoGetListBean.ListBean detailsVideoBean = mList.get(position);
        initItemValue(holder, detailsVideoBean);

    }

    private void initItemValue(ViewHolder holder, DetailsVideoGetListBean.ListBean detailsVideoBean) {
        detailsVideoBean.getCreate_time();
        String look_times = detailsVideoBean.getLook_times();
        String describe = detailsVideoBean.getDescription();
        //封面图
        String image = detailsVideoBean.getImage();
        //赞
        String praise = detailsVideoBean.getPraise();
        //用户信息
        DetailsVideoGetListBean.ListBean.UserBean user = detailsVideoBean.getUser();
        // getUser must return non-null, because the nickname and avatar are read without a check.
        String nickname = user.getNickname();
        String avatar = user.getAvatar();

        holder.tv_describe.setText(describe);
        holder.tv_nickName.setText(nickname);
        // A null or empty praise value is shown as an empty string.
        holder.tv_like_sum.setText(TextUtils.isEmpty(praise) ? "" : praise);
        String status = detailsVideoBean.getStatus();
        // If status is "1", or vip_level is "810" or "811", the play count is hidden and the cover
        // loads unblurred. Otherwise the count is shown and the cover goes through the blurring
        // loader. A null status or level simply fails the comparison.
        if ("1".equals(status) || "810".equals(vip_level) || "811".equals(vip_level)) {
            holder.tv_play_sum.setVisibility(View.GONE);
            GlideUtils.getInstance().welfareLoad(mContext, image, holder.iv_album);
        } else {
            holder.tv_play_sum.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadWelfareBlurTrans(mContext, image, holder.iv_album);
        }


        // The view count follows the same rule as praise: null or empty becomes an empty string.
        holder.tv_see_sum.setText(TextUtils.isEmpty(look_times) ? "" : look_times);

        // The avatar always loads through the head loader, whatever the status or level.
        GlideUtils.getInstance().welfareHeadLoad(mContext, avatar, holder.iv_head_album);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private RecyclerViewOnItemClickListener onItemClickListener;

    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View view, int position);


    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private View v_play;
        private View v_to_user_info;
        private View v_sharing;
        private View v_praise;
        private ImageView iv_head_album;
        private ImageView iv_album;
        private ImageView iv_praise;
        private TextView tv_play_sum;
        private TextView tv_nickName;
        private TextView tv_like_sum;
        private TextView tv_see_sum;
        private TextView tv_describe;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            v_play = root.findViewById(R.id.v_play);
            v_praise = root.findViewById(R.id.v_praise);
            v_sharing = root.findViewById(R.id.v_sharing);
            v_to_user_info = root.findViewById(R.id.v_to_user_info);
            iv_album = root.findViewById(R.id.iv_album);
            iv_head_album = root.findViewById(R.id.iv_head_album);
            iv_praise = root.findViewById(R.id.iv_praise);
            tv_nickName = root.findViewById(R.id.tv_nickName);
            tv_see_sum = root.findViewById(R.id.tv_see_sum);
            tv_describe = root.findViewById(R.id.tv_describe);
            tv_play_sum = root.findViewById(R.id.tv_play_sum);
            tv_like_sum = root.findViewById(R.id.tv_like_sum);
        }


    }
}
