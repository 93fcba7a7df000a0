/*
 * Feeds a RecyclerView with one bar per entry: each row shows a period label, colored by the
 * entry's checked flag, and a SingleView bar whose height is the entry's total heat as a percent
 * of a shared scale. getMaxProgress computes that scale when the list arrives through the
 * constructor or setDate, and onBindViewHolder divides by it. setDate also chooses whether bars
 * animate and row widths fit the screen, then refreshes. setDateChange only swaps the list. Row
 * clicks reach the optional listener with the Integer tag of the inflated view.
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

public class ShareMyDataProgressAdapter extends RecyclerView.Adapter<ShareMyDataProgressAdapter.MyViewHolder> {
    private Context context;
    private List<MyDataModel.DatalistBean> dataList;
    /**
     * Value that maps to a full bar; only the constructor and setDate recompute it.
     */
    private float max;
    /**
     * Starts false. When true, bars animate and setViewWeight resizes rows; setDate sets it and
     * setDateChange clears it.
     */
    private boolean isSetViewWeight;

    public ShareMyDataProgressAdapter(Context context, List<MyDataModel.DatalistBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        max = getMaxProgress(dataList);
    }

    private onRecyclerViewItemClickListener itemClickListener = null;     //定义接口变量


    @Override
    public ShareMyDataProgressAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_mydata_progress, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, (Integer) view.getTag());
                }
            }
        });
        return new MyViewHolder(view);
    }

    /**
     * Rows share the screen width equally when they all fit at 80 dp each; otherwise each row gets
     * 80 dp. With a 1080 px screen at density 2 (80 dp = 160 px), 5 rows need 800 px, so each gets
     * 216 px; 8 rows need 1280 px, so each gets 160 px.
     */
    private void setViewWeight(final View view) {
        if (isSetViewWeight) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int screenWidth = ScreenUtil.getScreenWidth(context);
            int textWidth = dp2px(context, 80);
            if (dataList.size() * textWidth < screenWidth)
                layoutParams.width = screenWidth / dataList.size();
            else
                layoutParams.width = textWidth;
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        MyDataModel.DatalistBean productsBean = dataList.get(i);

        // Both branches set a color, so a recycled holder never keeps the previous row's label
        // color.
        if (productsBean.isChecked()) {
            holder.itemMydataTv.setTextColor(ContextCompat.getColor(context, R.color.yellow));
        } else {
            holder.itemMydataTv.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        String str = productsBean.getPeriod_type_nickname();
        holder.itemMydataTv.setText(TextUtils.isEmpty(str) ? "" : str);

        // With max at 0 (a null list given to the constructor or setDate) this divides by zero.
        float progress = productsBean.getTotal_heat();

        // style 2 for the checked item, 1 otherwise
        if (isSetViewWeight) {
            // Animates when setDate asked for fitted widths and draws at once otherwise. The
            // percent is heat / max * 100, so heat 150 with max 200 gives 75.
            holder.itemMydataProgress.animProgress(dataList.get(i).isChecked() ? SingleView.IS_Yellow_TRUE : SingleView.IS_Yellow_FALSE
                    , (progress / max) * 100, holder.itemMydataProgress.getMeasuredHeight());
        } else {
            holder.itemMydataProgress.setProgress(dataList.get(i).isChecked() ? SingleView.IS_Yellow_TRUE : SingleView.IS_Yellow_FALSE
                    , (progress / max) * 100, holder.itemMydataProgress.getMeasuredHeight());
        }
        holder.itemMydataProgressRl.invalidate();

        setViewWeight(holder.itemMydataProgressRl);

        holder.itemMydataProgressRl.setTag(i);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    // 对外提供点击事件监听
    public void setOnItemClickListener(onRecyclerViewItemClickListener listener) {
        itemClickListener = listener;
    }

    // 定义点击事件接口
    public interface onRecyclerViewItemClickListener {
        void onItemClick(View view, int id);
    }

    /**
     * max is computed from the new list before the list is replaced, so the rebinds triggered by
     * notifyDataSetChanged already use the new scale.
     */
    public void setDate(List<MyDataModel.DatalistBean> dateList, boolean isSetViewWeight) {
        this.isSetViewWeight = isSetViewWeight;
        max = getMaxProgress(dateList);
        this.dataList = dateList;
        this.notifyDataSetChanged();
    }

    /**
     * Finds the largest total heat and returns a scale that puts it at 95 percent of a bar: a
     * largest value of 190 gives 190 / 0.95 = 200. Below 95 the scale stays 100, so heats read as
     * raw percents. An empty list gives 100 and a null list gives 0.
     */
    public float getMaxProgress(List<MyDataModel.DatalistBean> mProgressList) {
        float maxNum = 0;
        if (mProgressList != null) {
            for (MyDataModel.DatalistBean datalistBean : mProgressList) {
                float num = datalistBean.getTotal_heat();
                if (maxNum <= num) {
                    maxNum = num;
                }
            }
            if (maxNum < 95) {
                return 100;
            } else {
                return (float) (maxNum / 0.95);
            }
        } else {
            return 0;
        }
    }

    /**
     * Keeps the old max and sends no notification, so rows redraw only when the caller refreshes
     * the adapter. It also turns off animation and width fitting.
     */
    public void setDateChange(List<MyDataModel.DatalistBean> dateList) {
        this.isSetViewWeight = false;
        this.dataList = dateList;
    }


    private int dp2px(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 25 dp at density 1.5 is 37.5,
     * which gives 38.
     */
    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_share_mydata_progress)
        SingleView itemMydataProgress;

        @BindView(R.id.item_share_mydata_progress_rl)
        LinearLayout itemMydataProgressRl;

        @BindView(R.id.item_share_mydata_tv)
        TextView itemMydataTv;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
