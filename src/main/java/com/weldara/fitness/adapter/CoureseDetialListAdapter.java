/*
 * Shows a list of course appointments in a RecyclerView, one row per bean. Each row shows a real
 * name, a creation time, a lesson counter with a progress bar, a venue name and a coloured status
 * label. onCreateViewHolder inflates a row and wires its click to the item listener, which reads
 * the position from a tag. onBindViewHolder fills the row, stores the position in a tag and hooks
 * the confirm-cancel panel to onConfirmCancel with the bound position and bean. The list given to
 * the constructor or to setDate is held by reference and read on every bind and every count.
 */
package com.weldara.fitness.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldara.fitness.R;
import com.weldara.fitness.model.CoursesDetialListModel;
import com.weldara.fitness.view.MyHoriztalProgressBar2;

import java.util.List;

public class CoureseDetialListAdapter extends RecyclerView.Adapter<CoureseDetialListAdapter.MyViewHolder>
{
    /**
     * This list is read directly by getItemCount and onBindViewHolder, so it must be non-null;
     * setDate replaces it as a whole.
     */
    private List<CoursesDetialListModel.ResultBean.AppointmentsBean> dataList;
    private Context context;
    //点击监听
    private onRecyclerViewItemClickListener itemClickListener = null;

    public CoureseDetialListAdapter(Context context ,List<CoursesDetialListModel.ResultBean.AppointmentsBean> datas)
    {
        this.context = context;
        this.dataList = datas;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row gets its layout params.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_list_detial_courses,parent,false);

        // There is one listener per created view. It reads the position from the tag at click time
        // instead of capturing it, because the same view is later reused for other positions.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener stays null until setOnItemClickListener is called, and clicks
                // before that are ignored.
                if (itemClickListener!=null)
                {
                    itemClickListener.onItemClick(view, (int) view.getTag());
                }
            }
        });

        return new MyViewHolder(view);
    }
    static class MyViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.item_list_detial_img)
        ImageView itemListDetialImg;
        @BindView(R.id.item_list_detial_name)
        TextView itemListDetialName;
        @BindView(R.id.item_list_detial_state)
        TextView itemListDetialState;
        @BindView(R.id.item_list_detial_time)
        TextView itemListDetialTime;
        @BindView(R.id.item_list_detial_tv_progress)
        TextView itemListDetialTvProgress;
        @BindView(R.id.item_list_detial_progress)
        MyHoriztalProgressBar2 itemListDetialProgress;
        @BindView(R.id.item_list_detial_adress)
        TextView itemListDetialAdress;
        @BindView(R.id.item_list_detial_confirm_cancel)
        RelativeLayout itemListDetialConfirmCancel;
        @BindView(R.id.item_list_detial_rl)
        RelativeLayout itemListDetialRl;
        public MyViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {
        // Null entries are allowed. Their row keeps its earlier contents, and only the tag set at
        // the end of this method changes.
        final CoursesDetialListModel.ResultBean.AppointmentsBean appointmentsBean = dataList.get(position);
        if (appointmentsBean!=null)
        {
            holder.itemListDetialProgress.setProgress(0);
            // An empty or null name shows as empty text instead of the word null.
            holder.itemListDetialName.setText(TextUtils.isEmpty(appointmentsBean.getRealName())?"":appointmentsBean.getRealName());
            holder.itemListDetialTime.setText(TextUtils.isEmpty(appointmentsBean.getCreateTime())?"":appointmentsBean.getCreateTime());
            // This is plain concatenation, so a null count appears as the text null. For example,
            // teachnum "3" and num "10" give 课程进度 3/10.
            holder.itemListDetialTvProgress.setText("课程进度 "+ appointmentsBean.getTeachnum()+"/"+appointmentsBean.getNum());
            holder.itemListDetialTime.setText(TextUtils.isEmpty(appointmentsBean.getCreateTime())?"":appointmentsBean.getCreateTime());
            if (appointmentsBean.getTeachnum()!=null&&appointmentsBean.getNum()!=null)
            {
                // The cast applies to the numerator, so the division is done in float: "3"/"10"
                // gives 0.3, and the bar is set to 30. Both strings must hold integers, or
                // parseInt throws NumberFormatException.
                float progressRatio = (float) Integer.parseInt(appointmentsBean.getTeachnum())/ Integer.parseInt(appointmentsBean.getNum());
                holder.itemListDetialProgress.setProgress((int) (progressRatio*100));
            }else holder.itemListDetialProgress.setProgress(0);
            if (appointmentsBean.getStatus()!=null)//课程状态：0已预约 1已上课 2已下课 3取消待确认 4取消确认
            {
                // Each case sets the label text, background, text colour and the visibility of the
                // confirm-cancel panel, so a recycled row gets all four overwritten.
                switch (Integer.parseInt(appointmentsBean.getStatus()))
                {
                    case 0:
                        holder.itemListDetialConfirmCancel.setVisibility(View.GONE);
                        holder.itemListDetialState.setText("已预约");
                        holder.itemListDetialState.setBackgroundResource(R.drawable.shape_text_bg_orange_green);
                        holder.itemListDetialState.setTextColor(ContextCompat.getColor(context,R.color.green_deep));
                        break;
                    case 1:
                        holder.itemListDetialConfirmCancel.setVisibility(View.GONE);
                        holder.itemListDetialState.setText("已上课");
                        holder.itemListDetialState.setBackgroundResource(R.drawable.shape_text_bg_orange_gray);
                        holder.itemListDetialState.setTextColor(ContextCompat.getColor(context,R.color.gray));
                        break;
                    case 2:
                        holder.itemListDetialConfirmCancel.setVisibility(View.GONE);
                        holder.itemListDetialState.setText("已下课");
                        holder.itemListDetialState.setBackgroundResource(R.drawable.shape_text_bg_orange_gray);
                        holder.itemListDetialState.setTextColor(ContextCompat.getColor(context,R.color.gray));
                        break;
                    case 3:
                        // Only state 3, cancel pending, shows the confirm-cancel panel.
                        holder.itemListDetialConfirmCancel.setVisibility(View.VISIBLE);
                        holder.itemListDetialState.setText("取消待确认");
                        holder.itemListDetialState.setBackgroundResource(R.drawable.shape_text_bg_orange_red);
                        holder.itemListDetialState.setTextColor(ContextCompat.getColor(context,R.color.pink));
                        break;
                    case 4:
                        holder.itemListDetialConfirmCancel.setVisibility(View.GONE);
                        holder.itemListDetialState.setText("取消确认");
                        holder.itemListDetialState.setBackgroundResource(R.drawable.shape_text_bg_orange_gray);
                        holder.itemListDetialState.setTextColor(ContextCompat.getColor(context,R.color.gray));
                        break;
                    default:break;
                }
            }
            // The listener is rebuilt on every bind so the callback receives this bind's position
            // and bean rather than those of a recycled row.
            holder.itemListDetialConfirmCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (itemClickListener!=null)
                    {
                        itemClickListener.onConfirmCancel(position,appointmentsBean);
                    }
                }
            });
            holder.itemListDetialAdress.setText(TextUtils.isEmpty(appointmentsBean.getHouseName())?"":appointmentsBean.getHouseName());
        }
        // itemListDetialRl is the row root, whose tag the item click listener reads.
        holder.itemListDetialRl.setTag(position);
    }

    @Override
    public int getItemCount()
    {
        return dataList.size();
    }
    /**
     * Implemented by the host screen. onItemClick receives the row view and its position;
     * onConfirmCancel receives the position and bean of a row whose panel was tapped.
     */
    public interface onRecyclerViewItemClickListener
    {
        void onItemClick(View view,int position);
        void onConfirmCancel(int position,CoursesDetialListModel.ResultBean.AppointmentsBean appointmentsBean);
    }
    public  void setOnItemClickListener(onRecyclerViewItemClickListener listener)
    {
        this.itemClickListener = listener;
    }
    /**
     * Swaps the list reference and redraws every row without computing which rows changed.
     */
    public void setDate(List<CoursesDetialListModel.ResultBean.AppointmentsBean> dataList)
    {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }
}
