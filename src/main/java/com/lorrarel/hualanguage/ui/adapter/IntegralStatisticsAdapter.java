/*
 * Feeds an ExpandableListView with reward records grouped by day. Each group is one ListBean from
 * the data passed at construction, and its children are that group's userdata entries.
 * getGroupView adds up the children's pricecount values for the group header, while getChildView
 * maps each child's reward_type to a label and shows that child's own pricecount. The group list
 * is read once in the constructor and is not replaced afterwards.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.lorrarel.hualanguage.bean.IntegralStatisticsBean;
import com.zenmevik.miaomiao.R;

import java.util.List;

public class IntegralStatisticsAdapter implements ExpandableListAdapter {
    private Context context;
    /**
     * Group list taken from data.getList() in the constructor; every count and lookup indexes into
     * it by group and child position.
     */
    private List<IntegralStatisticsBean.DataBean.ListBean> groundList;

    public IntegralStatisticsAdapter(Context context, IntegralStatisticsBean.DataBean data) {
        this.context = context;
        groundList = data.getList();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return groundList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groundList.get(groupPosition).getUserdata().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groundList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groundList.get(groupPosition).getUserdata().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A row is inflated only when no view is offered for reuse; its text is rewritten on every
        // call, so a reused row shows the current group.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ground_exlist, parent, false);
        }
        IntegralStatisticsBean.DataBean.ListBean listBean = groundList.get(groupPosition);
        TextView tvDay = convertView.findViewById(R.id.tv_ground_day);
        TextView tvDayCount = convertView.findViewById(R.id.tv_ground_day_count);
        double total = 0;
        // Each pricecount string is parsed as a double and summed, and the int cast below drops
        // the fraction: "1.5" and "2.7" give 4.2 and the header shows "+4". A value that is not a
        // number makes Double.valueOf throw NumberFormatException, and a null value throws
        // NullPointerException.
        for (int i = 0; i < groundList.get(groupPosition).getUserdata().size(); i++) {
            total += Double.valueOf(groundList.get(groupPosition).getUserdata().get(i).getPricecount());
        }
        tvDay.setText(listBean.getTime());
        tvDayCount.setText("+" + (int) total);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exlist, parent, false);
        }
        TextView dayTime = convertView.findViewById(R.id.tv_children_day);
        TextView dayTimeCount = convertView.findViewById(R.id.tv_children_day_count);
        String childTime = groundList.get(groupPosition).getUserdata().get(childPosition).getReward_type();
        // reward_type codes 1, 5 and 6 each have their own label, 10, 14 and 15 share the
        // invitation label, and any other code, including an empty string, falls to the default; a
        // null code throws NullPointerException in the switch.
        switch (childTime) {
            case "1":
                dayTime.setText(R.string.app_gift_gain);
                break;
            case "5":
                dayTime.setText(R.string.app_chat_via_video);
                break;
            case "6":
                dayTime.setText(R.string.app_chat_via_voice);
                break;
            case "10"://邀请注册奖励
            case "14":
            case "15":
                dayTime.setText(R.string.app_invitation_reward);
                break;
            default:
                dayTime.setText(R.string.app_other_reward);
                break;
        }
        // The child row shows pricecount as given, without parsing, so "2.7" appears as "+2.7"
        // while the group header rounds the total down.
        dayTimeCount.setText("+" + groundList.get(groupPosition).getUserdata().get(childPosition).getPricecount());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }
}
