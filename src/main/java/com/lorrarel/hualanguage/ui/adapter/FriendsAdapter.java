/*
 * Binds friend entries into the shared contact row layout: nickname, avatar, a date from the visit
 * timestamp, and extras that depend on gender. For gender "1" the signature and verification icon
 * are hidden, and a VIP badge comes from vip_level. Other genders hide the badge and show the
 * verification icon and the signature, which falls back to the app_nothing_2 text when empty.
 * stampToDate produces the date text from the visit timestamp.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrarel.hualanguage.bean.FriendListBean;
import com.zenmevik.miaomiao.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FriendsAdapter extends BaseQuickAdapter<FriendListBean.ListBean, BaseViewHolder> {
    public FriendsAdapter(Context context, List datas) {
        super(R.layout.item_common_contact,datas );
    }
    @Override
    protected void convert(BaseViewHolder vh, FriendListBean.ListBean item) {
        initData(vh, item);
    }
    private void initData(BaseViewHolder vh, FriendListBean.ListBean item) {
        CircleImageView ivAlbum = vh.getView(R.id.iv_album);
        String nickname = item.getNickname();
        String avatar = item.getAvatar();

        String visitTime = item.getVisit_time();
        String time;
        // A null or empty visit time gives a blank date without calling stampToDate.
        if(TextUtils.isEmpty(item.getVisit_time())){
            time = "";
        }else{
            time = stampToDate(visitTime);
        }

        String starLevel = item.getStar_level();

        String signText;

        // The fallback resource text is used whenever the signature is null or empty.
        if (TextUtils.isEmpty(item.getSigntext())) {
            signText = mContext.getString(R.string.app_nothing_2);
        }else{
            signText = item.getSigntext();
        }

        String gender = item.getGender();
        TextView tv_signtext = vh.getView(R.id.tv_signtext);
        ImageView iv_badge = vh.getView(R.id.iv_badge);
        ImageView iv_gender = vh.getView(R.id.iv_gender);
        ImageView iv_renzeng = vh.getView(R.id.iv_renzeng);

        // Only the exact string "1" reaches this branch; null, "0" and other values go to the else
        // branch.
        if ("1".equals(gender)) //0：女 1：男
        {
            tv_signtext.setVisibility(View.GONE);
            iv_renzeng.setVisibility(View.GONE);
            iv_gender.setImageResource(R.mipmap.dynamic_man);
            // vip_level must be non-null because switching on a String dereferences it. Any code
            // without a case hides the badge.
            String vipLevel = item.getVip_level();
            //User vip_level 810月 811永久 812年
            switch (vipLevel) {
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

        }else{
            iv_badge.setVisibility(View.GONE);
            iv_renzeng.setVisibility(View.VISIBLE);
            tv_signtext.setVisibility(View.VISIBLE);
            iv_gender.setImageResource(R.mipmap.dynamic_woman);
            tv_signtext.setText(signText);
        }

        vh.setText(R.id.tv_time, time).setText(R.id.tv_nickName,nickname);
        Glide.with(mContext)
                .load(avatar)
                .into(ivAlbum);

    }
    /**
     * Parses the string as epoch seconds, converts it to milliseconds, and formats yyyy-MM-dd in
     * the device's default time zone. For example, "86400" gives 86400000 ms, shown as 1970-01-02
     * in a UTC+8 zone. A non-numeric string throws NumberFormatException.
     */
    public String stampToDate(String timestamp){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Long time = Long.valueOf(timestamp).longValue();

        int intTime = Integer.parseInt(timestamp);

        long lt = new Long(intTime);
        Date date = new Date(lt * 1000);

        return format.format(date);
    }
}
