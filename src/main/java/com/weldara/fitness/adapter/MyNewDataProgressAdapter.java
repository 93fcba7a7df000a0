/*
 * Shows one bar item per DatalistBean. Each row's SingleView is filled to the item's total_heat as
 * a percentage of a shared max. Each row's label shows the period nickname, in yellow when the
 * item is checked and in black otherwise. The constructor and setDate recompute max through
 * getMaxProgress. setDate also decides whether bars animate and whether each row's width is set
 * from the screen width. Row clicks are passed to the registered listener when one is set.
 */
package com.weldara.fitness.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldara.fitness.R;
import com.weldara.fitness.model.MyDataModel;
import com.weldara.fitness.view.rulerview.SingleView;

import java.util.List;

import zuo.biao.library.util.ScreenUtil;

/**
 *  图表的进度
 */

public class MyNewDataProgressAdapter  extends RecyclerView.Adapter<MyNewDataProgressAdapter.MyViewHolder>{

    /**
     * Stays null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private onRecyclerViewItemClickListener itemClickListener = null;
    private Context context;
    private List<MyDataModel.DatalistBean> dataList;
    /**
     * Only setDate can make this true, and setDateChange resets it. When true, bars animate and
     * row widths are adjusted.
     */
    private boolean isSetViewWeight;
    /**
     * Heat value that fills a whole bar.
     */
    private float max;


    public MyNewDataProgressAdapter(Context context, List<MyDataModel.DatalistBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        // isSetViewWeight is still false here, so the first binds set bars without animation and
        // leave row widths alone.
        max = getMaxProgress(dataList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params, and the RecyclerView attaches it later.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_mydata_progress, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    //注意这里使用getTag方法获取position
                    itemClickListener.onItemClick(view, (Integer) view.getTag());
                }
            }
        });
        return new MyViewHolder(view);
    }


    private void setViewWeight(View progressRl){
        if (isSetViewWeight){
            ViewGroup.LayoutParams layoutParams = progressRl.getLayoutParams();
            // Example: screen 1080 px and density 3 give itemWidth 240. Four items need 960 <
            // 1080, so each row gets 270. Five items need 1200, so each keeps 240. The list size
            // is never zero here because a row is being bound.
            int screenWidth = ScreenUtil.getScreenWidth(context);
            int itemWidth = dp2px(context,80f);
            if (dataList.size() * itemWidth < screenWidth){
                layoutParams.width = screenWidth / dataList.size();
            }else {
                layoutParams.width = itemWidth;
            }
            progressRl.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MyDataModel.DatalistBean productsBean = dataList.get(position);
        if (productsBean.isChecked()){
            holder.itemMydataTv.setTextColor(ContextCompat.getColor(context, R.color.yellow));
        }else {
            holder.itemMydataTv.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        holder.itemMydataTv.setText(TextUtils.isEmpty(productsBean.getPeriod_type_nickname()) ? "" :productsBean.getPeriod_type_nickname());
        float total_heat = productsBean.getTotal_heat();
        // 40dp converted to pixels, passed to the bar as padding.
        int padding = dp2px(context,40f);
        if (isSetViewWeight){
            // The bar value is a percentage of max, which the constructor and setDate set. The
            // first argument chooses 2 for the checked item and 1 otherwise.
            holder.itemMydataProgress.animProgress(dataList.get(position).isChecked() ? SingleView.IS_Yellow_TRUE : SingleView.IS_Yellow_FALSE,total_heat / max * 100,holder.itemMydataProgress.getMeasuredHeight(),padding);
        }else {
            // Same values as the animated branch, applied at once.
            holder.itemMydataProgress.setProgress(dataList.get(position).isChecked() ? SingleView.IS_Yellow_TRUE : SingleView.IS_Yellow_FALSE,total_heat / max * 100,holder.itemMydataProgress.getMeasuredHeight(),padding);
        }
        holder.itemMydataProgressRl.invalidate();
        // Runs after the bar is set, so the width change applies to the row that was just filled.
        setViewWeight(holder.itemMydataProgressRl);
        holder.itemMydataProgressRl.setTag(position);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    //提供set方法
    public void setOnItemClickListener(onRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface onRecyclerViewItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * max is computed from the new list before the list is stored. notifyDataSetChanged then
     * rebinds every row with the new max and the new mode.
     */
    public void setDate(List<MyDataModel.DatalistBean> dataList,boolean setViewWeight){
        isSetViewWeight = setViewWeight;
        max = getMaxProgress(dataList);
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Finds the largest total_heat. Below 95, the max is 100, so values show as plain percentages.
     * Otherwise the max is the largest value divided by 0.95, so the tallest bar reaches 95%.
     * Example: a largest value of 190 gives a max of 200, and that bar shows 95%. A largest value
     * of 50 gives 100, and that bar shows 50%. An empty list gives 100, and a null list gives 0.
     */
    public float getMaxProgress(List<MyDataModel.DatalistBean> mProgressList){
        float otherMax = 0,heat = 0;
        if (mProgressList != null) {
            for (MyDataModel.DatalistBean newMyDataModel:mProgressList) {
                heat = newMyDataModel.getTotal_heat();
                if (otherMax >heat){
                    continue;
                }else {
                    otherMax = heat;
                }
            }
            if (otherMax < 95){
                otherMax = 100;
            }else {
                otherMax = (float) (otherMax / 0.95);
            }
        }
        return otherMax;
    }

    /**
     * Swaps the list and turns off animation and width sizing, but keeps the old max and does not
     * notify. Rows change only when the caller triggers a rebind.
     */
    public void setDateChange(List<MyDataModel.DatalistBean> dataList){
        isSetViewWeight = false;
        this.dataList = dataList;
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_mydata_progress)
        SingleView itemMydataProgress;
        @BindView(R.id.item_mydata_tv)
        TextView itemMydataTv;
        @BindView(R.id.item_mydata_progress_rl)
        LinearLayout itemMydataProgressRl;
        public MyViewHolder(View view) {
            super(view);
            // Fills the three @BindView fields from view by their ids.
            ButterKnife.bind(this, view);

        }
    }

    private int dp2px(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 40dp at density 1.33 gives 53.2 +
     * 0.5, which truncates to 53.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
