/*
 * Draws one bar per MyDataModel.DatalistBean in a RecyclerView. Each row's SingleView is scaled
 * against a shared maximum taken from getMaxProgress, and its label turns yellow when the item is
 * checked. setDate recomputes that maximum, sets whether later binds animate and resize their
 * rows, and redraws. setDateChange swaps the list without recomputing the maximum or redrawing.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.weldara.fitness.R;
import com.weldara.fitness.model.MyDataModel;
import com.weldara.fitness.view.rulerview.SingleView;

import java.util.List;

import zuo.biao.library.util.ScreenUtil;

public class MyDataProgressAdapter extends RecyclerView.Adapter<MyDataProgressAdapter.MyViewHolder> {


    private Context context;
    private List<MyDataModel.DatalistBean> dataList;
    private onRecyclerViewItemClickListener itemClickListener = null;

    public MyDataProgressAdapter(Context context, List<MyDataModel.DatalistBean> productsBeans) {
        this.context = context;
        this.dataList = productsBeans;

        // Computed from the first list; isSetViewWeight starts false, so the first binds draw bars
        // without animation and leave row widths alone.
        max = getMaxProgress(productsBeans);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mydata_progress,
                parent, false);
        // As in the other list, the position comes from the view's tag at click time, because
        // views are reused.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, (int) view.getTag());
                }
            }
        });
        return new MyViewHolder(view);
    }

    private boolean isSetViewWeight;

    /**
     * Used only after setDate has turned width fitting on. With a 1080px screen and 100dp at
     * 300px, three items need 900px, so each gets 360px and they fill the screen; four need
     * 1200px, so each keeps 300px.
     */
    private void setViewWeight(View view) {
        if (isSetViewWeight) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int sreenWidth = ScreenUtil.getScreenWidth(context);
            int itemWidth = dp2px(context,100);
            if (dataList.size() * itemWidth < sreenWidth) {
                params.width = sreenWidth / dataList.size();
            } else {
                params.width = itemWidth;
            }
            view.setLayoutParams(params);
        }

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MyDataModel.DatalistBean productsBean = dataList.get(position);
        Logger.e("SingleView onBindViewHolder   productsBean=" + productsBean.toString());
        // Checked items get a yellow label, all others black, set on every bind because views are
        // recycled.
        if (productsBean.isChecked()) {
            holder.itemMydataTv.setTextColor(ContextCompat.getColor(context, R.color.yellow));
        } else {
            holder.itemMydataTv.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        holder.itemMydataTv.setText(TextUtils.isEmpty(productsBean.getPeriod_type_nickname()) ? "" : productsBean.getPeriod_type_nickname());

        // The bar percentage is totalHeat / max * 100; with max 200 a total of 150 draws at 75.
        float totalHeat = productsBean.getTotal_heat();
        int rightMargin = dp2px(context, 40);
        // Both calls take the same arguments (colour flag, percentage, the bar's measured height
        // and a 40dp right margin); only the animated one is used once setDate has turned
        // isSetViewWeight on.
        if (isSetViewWeight) {
            holder.itemMydataProgress.animProgress(dataList.get(position).isChecked() ? SingleView.IS_Yellow_TRUE : SingleView.IS_Yellow_FALSE, totalHeat / max * 100, holder.itemMydataProgress.getMeasuredHeight(),rightMargin);
        } else {
            holder.itemMydataProgress.setProgress(dataList.get(position).isChecked() ? SingleView.IS_Yellow_TRUE : SingleView.IS_Yellow_FALSE, totalHeat / max * 100, holder.itemMydataProgress.getMeasuredHeight(),rightMargin);
        }
        // The row width is adjusted after the bar is set, and only while isSetViewWeight is true.
        setViewWeight(holder.itemMydataProgressRl);
        holder.itemMydataProgressRl.setTag(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(onRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface onRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Shared by every row as the 100% value; it is recomputed only in the constructor and in
     * setDate.
     */
    private float max;

    /**
     * The maximum is computed before the list is replaced and the rows redrawn, so every rebound
     * row uses the new scale.
     */
    public void setDate(List<MyDataModel.DatalistBean> dataList, boolean setViewWeight) {
        this.isSetViewWeight = setViewWeight;
        this.max = getMaxProgress(dataList);
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Finds the largest total_heat. A largest value under 95 gives a scale of 100, so 50 draws at
     * 50%. Otherwise the largest is divided by 0.95, so 190 gives 200 and the tallest bar stops at
     * 95%. An empty list gives 100, and a null list gives 0.
     */
    public float getMaxProgress(List<MyDataModel.DatalistBean> mProgressList) {
        float max = 0;
        if (mProgressList != null) {
            for (int i = 0; i < mProgressList.size(); i++) {
                float current = mProgressList.get(i).getTotal_heat();
                if (max <= current) {
                    max = current;
                }
            }
            if (max < 95) {
                max = 100;
            } else {
                max = (float) (max / 0.95);
            }
        }
        return max;
    }

    /**
     * Turns off animation and width fitting for later binds but keeps the old maximum and does not
     * notify, so rows change only when the caller notifies or they are rebound.
     */
    public void setDateChange(List<MyDataModel.DatalistBean> dataList) {
        this.isSetViewWeight = false;
        this.dataList = dataList;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_mydata_progress)
        SingleView itemMydataProgress;
        @BindView(R.id.item_mydata_tv)
        TextView itemMydataTv;
        @BindView(R.id.item_mydata_progress_rl)
        RelativeLayout itemMydataProgressRl;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Truncates the result toward zero, while the two-argument version rounds.
     */
    private int dp2px(int dp) {
        /**
         * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
         */
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    /**
     * Multiplies by the screen density and adds 0.5 before truncating, so 25dp at density 1.5
     * gives 37.5 + 0.5 = 38px.
     */
    private int dp2px(Context context, float dpValue) {

        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);

    }
}
