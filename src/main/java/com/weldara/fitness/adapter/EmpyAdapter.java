/*
 * Drives a RecyclerView of course-list rows. Binding reads each item but writes nothing from it
 * into the row; it only tags the row with its position. A tap on a row reports that tagged
 * position to the registered click listener. The backing list is kept by reference and replaced
 * through setDate, which rebinds every row.
 */
package com.weldara.fitness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.weldara.fitness.R;

import java.util.ArrayList;

public class EmpyAdapter extends RecyclerView.Adapter<EmpyAdapter.MyViewHolder> {
    private onRecyclerViewItemClickListener itemClickListener = null;
    private Context context;
    /**
     * Kept by reference; getItemCount reads it directly, so it must not be null.
     */
    private ArrayList<Object> dataList;

    public EmpyAdapter(Context context,ArrayList<Object> dataList) {
        this.context = context;
        this.dataList=dataList;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_list_courses,parent,false);

        // the item's position is carried in the view's tag
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null)
                {
                    // This unboxing assumes onBindViewHolder has already run for this view. A row
                    // with no tag would have a null Integer here.
                    itemClickListener.onItemClick(view, (Integer)view.getTag());
                }
            }
        });

        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The result is discarded; the call only checks the position against the list bounds.
        dataList.get(position);
        holder.itemView.setTag(position);
    }
    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no click can fire.
        return dataList.size();
    }

    public void setOnItemClickListener(EmpyAdapter.onRecyclerViewItemClickListener listener){
            this.itemClickListener=listener;
    }

    public void setDate(ArrayList<Object> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    //提供一个接口，用于处理itemView中的onClick事件
    public interface onRecyclerViewItemClickListener{
        void onItemClick(View view,int position);
    }
    static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
