/*
 * Shows body measurement records as an expandable list in which each record is both a group and
 * that group's only child. The group row shows the creation date and health score, with an arrow
 * for the expanded state. The child row shows weight, BMI, body fat, body-fat percentage and four
 * metrics with colored description badges. getGroup and getChild read the same list entry, so
 * groupPosition alone picks the record. Row views are recycled through holders kept in the view
 * tag and filled by ButterKnife on first inflation.
 */
package com.weldara.fitness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldara.fitness.R;
import com.weldara.fitness.model.HistoryBodySideGroupBean;

import java.util.List;

public class HistoryBoddySideEAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * One entry per group; the same entry also feeds that group's single child row.
     */
    private List<HistoryBodySideGroupBean.HistoryBodySideChildBean> mList;

    public HistoryBoddySideEAdapter(Context mContext, List<HistoryBodySideGroupBean.HistoryBodySideChildBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    // 获取组的个数
    @Override
    public int getGroupCount() {
        // The group count equals the list size, so an empty list shows no rows.
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every record has exactly one child row, which shows the details of that same record.
        return 1;
    }

    @Override
    public HistoryBodySideGroupBean.HistoryBodySideChildBean getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }


    @Override
    public HistoryBodySideGroupBean.HistoryBodySideChildBean getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because the only child is the group's own record.
        return mList.get(groupPosition);
    }


    @Override
    public long getGroupId(int groupPosition) {
        // The record's id, so an expanded group stays with its record when records are added.
        return (long) mList.get(groupPosition).getId();
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0 because each group has a single child, so this id is unique only within its
        // group.
        return (long) childPosition;
    }


    @Override
    public boolean hasStableIds() {
        // Returning true tells the list that the ids from getGroupId and getChildId stay attached
        // to their items when the data changes.
        return true;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        HistoryBodySideGroupBean.HistoryBodySideChildBean historyBodySideGroupBean= mList.get(groupPosition);

        // The first use inflates the row and stores its holder in the tag. Recycled rows take the
        // holder back from the tag, so the tag must hold a GroupViewHolder for this layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_history_bidyside_expand_group, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        if(historyBodySideGroupBean!=null){
            // A null or empty date shows the placeholder string instead. The health score goes
            // through String.valueOf before display.
            groupViewHolder.itemHistoryBidysideGroupData.setText(TextUtils.isEmpty(historyBodySideGroupBean.getCreate_date())?"0000-00-00" : historyBodySideGroupBean.getCreate_date());
            groupViewHolder.itemHistoryBidysideGroupNum.setText(String.valueOf(historyBodySideGroupBean.getHealthScore()));
        }

        // Set outside the null check, so the arrow follows the expanded state whatever the record
        // holds.
        groupViewHolder.itemHistoryBidysideGroupDown.setImageResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);
        return convertView;
    }


    /**
     * ButterKnife fills the three annotated fields from the group layout; a missing id fails
     * inside the constructor.
     */
    static class GroupViewHolder {
        @BindView(R.id.item_history_bidyside_group_data)
        TextView itemHistoryBidysideGroupData;
        @BindView(R.id.item_history_bidyside_group_num)
        TextView itemHistoryBidysideGroupNum;
        @BindView(R.id.item_history_bidyside_group_down)
        ImageView itemHistoryBidysideGroupDown;

        GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // Reads the same entry as the group row, so the child always shows its own group's record.
        HistoryBodySideGroupBean.HistoryBodySideChildBean bean = mList.get(groupPosition);

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_history_bidyside_expand_child, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        if(bean!=null){
            // The first four values are converted with String.valueOf. The four metric values
            // below are passed straight to setText.
            childViewHolder.itemBodysideChildWeightNum.setText(String.valueOf(bean.getBodyWeight()));
            childViewHolder.itemBodysideChildBim.setText(String.valueOf(bean.getBmi()));
            childViewHolder.itemBodysideChildBodyfat.setText(String.valueOf(bean.getBodyFat()));
            childViewHolder.itemBodysideChildPercentageBodyfat.setText(String.valueOf(bean.getBodyFatPer()));

            childViewHolder.bodysideSkeletalMuscleTv.setText(bean.getSkeletalMuscle());
            // Each metric pairs a value view with a type view whose badge text and background come
            // from the matching description.
            setViewBgType(childViewHolder.bodysideSkeletalMuscleTvType, bean.getSkeletalMuscleDesc());
            childViewHolder.bodysideVisceralFatgradeTv.setText(bean.getVisceralFatGrade());
            setViewBgType(childViewHolder.bodysideVisceralFatgradeTvType,bean.getVisceralFatGradeDesc());
            childViewHolder.bodysideWaistHipRatioTv.setText(bean.getWaistArmRatio());
            setViewBgType( childViewHolder.bodysideWaistHipRatioTvType, bean.getWaistArmRatioDesc());
            childViewHolder.bodysideBasalMetabolismTv.setText(bean.getBasalMetabolism());
            setViewBgType(childViewHolder.bodysideBasalMetabolismTvType, bean.getBasalMetabolismDesc());


        }

        return convertView;
    }

    /**
     * Starts from the grass background and then overwrites it on a match. One known description
     * maps to blue and two others map to green. The checks run in sequence without else, but the
     * strings are distinct, so at most one matches. A null or empty desc shows the default label
     * on grass. An unrecognized desc keeps grass and is shown unchanged.
     */
    private void setViewBgType(TextView view, String desc){
        int bgId=R.drawable.shape_bg_grass_5;


        if(TextUtils.equals(desc,"偏低")){
            bgId=R.drawable.shape_bg_blue_5;
        }
        if(TextUtils.equals(desc,"标准")){
            bgId=R.drawable.shape_bg_grass_5;
        }
        if(TextUtils.equals(desc,"健康")){
            bgId=R.drawable.shape_bg_green_5;
        }
        //标准：grass_5   健康：green_5   优：green_5   偏低：blue_5

        if(TextUtils.equals(desc,"优")){
            bgId=R.drawable.shape_bg_green_5;
        }
        view.setText(TextUtils.isEmpty(desc)?"标准":desc);
        view.setBackgroundResource(bgId);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returns true so taps on the detail row reach the list's child click handling.
        return true;
    }

    /**
     * ButterKnife fills all fifteen fields from the child layout; a missing id or a wrong view
     * type fails in the constructor.
     */
    static class ChildViewHolder {
        @BindView(R.id.item_bodyside_child_weight_num)
        TextView itemBodysideChildWeightNum;
        @BindView(R.id.textView6)
        TextView textView6;
        @BindView(R.id.item_bodyside_child_bim)
        TextView itemBodysideChildBim;
        @BindView(R.id.textView9)
        TextView textView9;
        @BindView(R.id.item_bodyside_child_bodyfat)
        TextView itemBodysideChildBodyfat;
        @BindView(R.id.textView8)
        TextView textView8;
        @BindView(R.id.item_bodyside_child_percentage_bodyfat)
        TextView itemBodysideChildPercentageBodyfat;
        @BindView(R.id.bodyside_skeletal_muscle_tv)
        TextView bodysideSkeletalMuscleTv;
        @BindView(R.id.bodyside_skeletal_muscle_tv_type)
        TextView bodysideSkeletalMuscleTvType;
        @BindView(R.id.bodyside_visceral_fatgrade_tv)
        TextView bodysideVisceralFatgradeTv;
        @BindView(R.id.bodyside_visceral_fatgrade_tv_type)
        TextView bodysideVisceralFatgradeTvType;
        @BindView(R.id.bodyside_waist_hip_ratio_tv)
        TextView bodysideWaistHipRatioTv;
        @BindView(R.id.bodyside_waist_hip_ratio_tv_type)
        TextView bodysideWaistHipRatioTvType;
        @BindView(R.id.bodyside_basal_metabolism_tv)
        TextView bodysideBasalMetabolismTv;
        @BindView(R.id.bodyside_basal_metabolism_tv_type)
        TextView bodysideBasalMetabolismTvType;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
