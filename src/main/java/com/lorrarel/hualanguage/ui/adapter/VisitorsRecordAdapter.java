/*
 * Fills each recent-visitor row with the visit time, nickname, signature, gender icon, a badge
 * that depends on gender, and the avatar. BaseQuickAdapter calls convert for each row, and convert
 * hands all binding to initData.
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
import com.lorrarel.hualanguage.bean.VisitGetListBean;
import com.lorrarel.hualanguage.utils.Utils;
import com.zenmevik.miaomiao.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 最近访客adapter
 */
public class VisitorsRecordAdapter extends BaseQuickAdapter<VisitGetListBean.ListBean, BaseViewHolder> {


    public VisitorsRecordAdapter(Context context, List<VisitGetListBean.ListBean> data) {
        super(R.layout.item_visitors_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitGetListBean.ListBean item) {

        initData(helper, item);

    }


    /**
     * 赋值
     */
    private void initData(BaseViewHolder helper, VisitGetListBean.ListBean item) {
        TextView tv_nickName = helper.getView(R.id.tv_nickName);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_hint = helper.getView(R.id.tv_hint);
        ImageView iv_badge = helper.getView(R.id.iv_badge);
        ImageView iv_renzeng = helper.getView(R.id.iv_renzeng);
        ImageView iv_gender = helper.getView(R.id.iv_gender);
        CircleImageView iv_album = helper.getView(R.id.iv_album);

        //设置显示值
        if (!TextUtils.isEmpty(item.getVisit_time())) {
            tv_time.setText(Utils.OnlineTime.getTimeExpend(item.getVisit_time()));
        } else {
            tv_time.setText("");
        }
        if (!TextUtils.isEmpty(item.getNickname())) {
            tv_nickName.setText(item.getNickname());
        } else {
            tv_nickName.setText("");
        }
        // When the signature is empty, its line is removed from the layout and its space is freed.
        if (!TextUtils.isEmpty(item.getSigntext())) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(item.getSigntext());
        } else {
            tv_hint.setVisibility(View.GONE);
        }
        // Gender "1" gets the man icon, and the verification mark is hidden. Every other gender
        // value, including null, goes to the else branch.
        if ("1".equals(item.getGender())) {//男生
            iv_badge.setVisibility(View.GONE);
            iv_renzeng.setVisibility(View.GONE);
            iv_gender.setImageResource(R.mipmap.dynamic_man);
            // VIP level "810", "811" and "812" each pick their own badge icon; any other level
            // hides the badge.
            switch (item.getVip_level()) {
                case "810"://月VIP
                    iv_badge.setVisibility(View.VISIBLE);
                    iv_badge.setImageResource(R.mipmap.icon_vip_month);
                    break;
                case "811"://终身VIP
                    iv_badge.setVisibility(View.VISIBLE);
                    iv_badge.setImageResource(R.mipmap.icon_vip_lifelong);
                    break;
                case "812"://年VIP
                    iv_badge.setVisibility(View.VISIBLE);
                    iv_badge.setImageResource(R.mipmap.icon_vip_year);
                    break;
                default:
                    iv_badge.setVisibility(View.GONE);
                    break;
            }
        } else {//女生
            // In this branch the VIP badge is always hidden, and only the verification mark
            // varies: it shows when is_verify equals "1".
            iv_badge.setVisibility(View.GONE);
            iv_gender.setImageResource(R.mipmap.dynamic_woman);
            if ("1".equals(item.getIs_verify())) {//认证通过
                iv_renzeng.setVisibility(View.VISIBLE);
                iv_renzeng.setImageResource(R.mipmap.icon_renzheng);
            } else {//未认证
                iv_renzeng.setVisibility(View.GONE);
            }
        }
        // Glide ties the request to mContext and loads the avatar straight into the circular view.
        Glide.with(mContext).load(item.getAvatar()).into(iv_album);
    }
}
