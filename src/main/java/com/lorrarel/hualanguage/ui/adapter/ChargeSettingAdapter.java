/*
 * Renders a list of charge options for one setting kind and reports taps on enabled rows to a
 * listener. The caller builds it with the user's current settings and a kind flag, can swap the
 * list later through setDataSource, and registers the click listener before an enabled row is
 * tapped. Each bind greys out and disables rows whose selected flag is 0. It also marks with a
 * filled icon the row whose integral equals the user's current coin value for the chosen kind.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.bean.UserChargeBean;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.zenmevik.miaomiao.R;

import java.util.List;

public class ChargeSettingAdapter  extends RecyclerView.Adapter<ChargeSettingAdapter.ViewHolder> {
    List<UserChargeBean.ListBean> mList;
    Context mContext;
    private RecyclerViewOnItemClickListener onItemClickListener;
    private UserInfoModel userInfoModel;
    /**
     * Chooses which user value rows are matched against in onBindViewHolder: 0 compares with the
     * video coin value and 1 with the voice coin value.
     */
    private int type;

    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener listener){
        onItemClickListener = listener;
    }

    /**
     * Replaces the list reference and redraws every row. The list must not be null, since
     * getItemCount reads its size.
     */
    public void setDataSource(List<UserChargeBean.ListBean> listing){
        this.mList = listing;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public ChargeSettingAdapter(Context context, UserInfoModel userInfoModel, List<UserChargeBean.ListBean> data, int type){
        this.userInfoModel = userInfoModel;
        mContext = context;
        mList = data;
        this.type = type;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge_settings,parent,false);
        return new ChargeSettingAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        UserChargeBean.ListBean bean = mList.get(position);
        String key = bean.getDesc();
        String value = bean.getName();
        // Both branches set the text colors and the click handler because a recycled holder still
        // carries whatever the previous row left on it.
        if(bean.getSelected() == 0){
            holder.tv_selected.setTextColor(0xffc0c2c7);
            holder.tv_price.setTextColor(0xffc0c2c7);
            holder.vItem.setOnClickListener(null);
        }else{
            holder.tv_selected.setTextColor(holder.defaultSelectedColors);
            holder.tv_price.setTextColor(holder.defaultPriceColors);
            // The listener captures the position bound here, so a tap reports the index this row
            // had at its last bind.
            holder.vItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClickListener(position);
                }
            });
        }


        switch (type){
            case 0://视频
                // equals compares the user's coin value with the row's integral, so they must
                // match in type as well as value for the filled icon to show.
                if (userInfoModel.getVideo_coin().equals(bean.getIntegral())){
                    holder.iv_selected.setImageResource(R.mipmap.icon_sex_round);
                }else{
                    holder.iv_selected.setImageResource(R.mipmap.icon_sex_round_normal);
                }
                break;
            case 1:
                if (userInfoModel.getVoice_coin().equals(bean.getIntegral())){
                    holder.iv_selected.setImageResource(R.mipmap.icon_sex_round);
                }else{
                    holder.iv_selected.setImageResource(R.mipmap.icon_sex_round_normal);
                }
                break;
        }
        holder.tv_price.setText(value);
        holder.tv_selected.setText(key);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private LinearLayout vItem;
        private TextView tv_price;
        private TextView tv_selected;
        private ImageView iv_selected;
        private ColorStateList defaultPriceColors;
        private ColorStateList defaultSelectedColors;
        public ViewHolder(View root) {
            super(root);
            this.root = root;
            vItem = root.findViewById(R.id.v_item);
            tv_price = root.findViewById(R.id.tv_price);
            tv_selected = root.findViewById(R.id.tv_selected);
            iv_selected = root.findViewById(R.id.iv_selected);
            // The layout's own colors are saved once per holder so that enabled rows can be
            // restored after the holder has shown a greyed row.
            defaultPriceColors = tv_price.getTextColors();
            defaultSelectedColors = tv_selected.getTextColors();
        }
    }
    public interface RecyclerViewOnItemClickListener{
        void onItemClickListener(int position);
    }
}
