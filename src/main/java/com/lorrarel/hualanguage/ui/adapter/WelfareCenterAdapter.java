/*
 * Binds welfare-center videos to RecyclerView rows. Each row shows a cover, a description, the
 * uploader's nickname and avatar, and like and view counts. The vip_level given to the
 * constructor, together with each item's status, decides whether the cover loads plainly or
 * blurred. Four clickable areas in each row share this adapter as their click listener.
 * onBindViewHolder tags each area with the adapter position, and onClick passes that position to
 * the listener set through setRecyclerViewOnItemClickListener.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.bean.WelfareCenterGetListBean;
import com.lorrarel.hualanguage.http.IHttp;
import com.lorrarel.hualanguage.utils.GlideUtils;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

import java.util.List;

public class WelfareCenterAdapter extends RecyclerView.Adapter<WelfareCenterAdapter.ViewHolder> implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The tag is the Integer position set in onBindViewHolder. All four areas carry the same
        // position, so the listener has to tell them apart by the view it is passed.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClickListener(v, (int) v.getTag());
        }
    }

    /**
     * 自定义点击监听
     */
    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    private RecyclerViewOnItemClickListener onItemClickListener;

    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Keeps the given list reference and rebinds every row.
     */
    public void setDataSource(List<WelfareCenterGetListBean.ListBean> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    List<WelfareCenterGetListBean.ListBean> mList;
    Context mContext;
    private final String TAG = "WelfareCenterAdapter";
    /**
     * Only the constructor sets this value, so a change in membership level needs a new adapter.
     */
    private String vip_level;

    public WelfareCenterAdapter(Context context, String vip_level, List<WelfareCenterGetListBean.ListBean> list) {
        this.mContext = context;
        this.mList = list;
        this.vip_level = vip_level;
        L.e("vip1:" + this.vip_level);

    }

    @Override
    public WelfareCenterAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_welfare_video, viewGroup, false);
        WelfareCenterAdapter.ViewHolder vHolder = new WelfareCenterAdapter.ViewHolder(view);
        // Listeners are attached once, when the holder is created. The position they report comes
        // from tags that are refreshed on every bind.
        vHolder.v_play.setOnClickListener(this);
        vHolder.v_to_user_info.setOnClickListener(this);
        vHolder.v_sharing.setOnClickListener(this);
        vHolder.v_praise.setOnClickListener(this);
        return vHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every bind rewrites the tags, because a recycled holder may now sit at a different
        // position.
        holder.root.setTag(position);
        holder.v_play.setTag(position);
        holder.v_to_user_info.setTag(position);
        holder.v_sharing.setTag(position);
        holder.v_praise.setTag(position);

        // These String tags are separate from the Integer tags on the click areas. For position 4,
        // the like icon gets "iv4" and both count labels get "tv4".
        holder.iv_praise.setTag("iv" + position);
        holder.tv_like_sum.setTag("tv" + position);
        holder.tv_play_sum.setTag("tv" + position);

        // INVISIBLE hides the share area but keeps its space, so the row layout does not shift
        // when IHttp.CHANGE_BASE_URL is set.
        holder.v_sharing.setVisibility(IHttp.CHANGE_BASE_URL ? View.INVISIBLE : View.VISIBLE);

        //设置显示值
        initItemValue(holder, mList.get(position));

    }

    /**
     * 赋值
     */
    private void initItemValue(ViewHolder holder, WelfareCenterGetListBean.ListBean item) {
        item.getCreate_time();
        String look_times = item.getLook_times();//观看数量
        String description = item.getDescription();//描述
        String image = item.getImage();//封面
        String praise = item.getPraise();//点赞数
        // The item must carry a user object, because its nickname and avatar are read without a
        // null check.
        WelfareCenterGetListBean.ListBean.VideoUserInfoModel user = item.getUser();
        String nickname = user.getNickname();//用户昵称
        String avatar = user.getAvatar();//用户头像

        holder.tv_describe.setText(description);
        holder.tv_nickName.setText(nickname);
        // A missing like count is shown as empty text.
        holder.tv_like_sum.setText(TextUtils.isEmpty(praise) ? "" : praise);

        // The cover loads plainly, and the play-count label is hidden, when the item status is "1"
        // or vip_level is "810" or "811". Otherwise the cover is blurred and the label is shown.
        // For example, status "0" with vip "812" is blurred, while status "0" with vip "811" is
        // not.
        if ("1".equals(item.getStatus()) || "810".equals(vip_level) || "811".equals(vip_level)) {

            holder.tv_play_sum.setVisibility(View.GONE);

            GlideUtils.getInstance().welfareLoad(mContext, image, holder.iv_album);

        } else {

            holder.tv_play_sum.setVisibility(View.VISIBLE);

            GlideUtils.getInstance().loadWelfareBlurTrans(mContext, image, holder.iv_album);

        }
        // A missing view count is shown as empty text. The avatar loads for every row, whichever
        // cover branch was taken.
        holder.tv_see_sum.setText(TextUtils.isEmpty(look_times) ? "" : look_times);
        GlideUtils.getInstance().welfareHeadLoad(mContext, avatar, holder.iv_head_album);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private ImageView iv_album;
        private ImageView iv_head_album;
        private ImageView iv_praise;
        private TextView tv_nickName;
        private TextView tv_see_sum;
        private TextView tv_describe;
        private TextView tv_play_sum;
        private TextView tv_like_sum;
        private View v_sharing;
        private View v_praise;
        private View v_to_user_info;
        private View v_play;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            v_play = root.findViewById(R.id.v_play);
            v_praise = root.findViewById(R.id.v_praise);
            v_sharing = root.findViewById(R.id.v_sharing);
            v_to_user_info = root.findViewById(R.id.v_to_user_info);

            iv_album = (ImageView) root.findViewById(R.id.iv_album);
            iv_head_album = (ImageView) root.findViewById(R.id.iv_head_album);
            iv_praise = (ImageView) root.findViewById(R.id.iv_praise);

            tv_nickName = (TextView) root.findViewById(R.id.tv_nickName);
            tv_see_sum = (TextView) root.findViewById(R.id.tv_see_sum);
            tv_describe = (TextView) root.findViewById(R.id.tv_describe);
            tv_play_sum = (TextView) root.findViewById(R.id.tv_play_sum);
            tv_like_sum = (TextView) root.findViewById(R.id.tv_like_sum);

        }
    }
}
