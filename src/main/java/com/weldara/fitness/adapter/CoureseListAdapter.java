/*
 * Shows course products in a RecyclerView. Each row gets an image loaded from the photo base
 * address plus the product's image path, a name, a short description and a sign-up count. Rows
 * report clicks through a single listener, which reads the position from a tag written during
 * bind. setDate swaps the backing list and redraws.
 */
package com.weldara.fitness.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.model.CoursesListModel;

import java.util.ArrayList;

import zuo.biao.library.util.ImageLoaderUtil;

/**
 * 课程列表
 */

public class CoureseListAdapter extends RecyclerView.Adapter<CoureseListAdapter.MyViewHolder>
{
    /**
     * This list is held by reference and read on every bind and count, so it must be non-null.
     */
    private ArrayList<CoursesListModel.ResultBean.ProductsBean> dataList ;
    private Context context;
    //点击监听
    private onRecyclerViewItemClickListener itemClickListener = null;
    public CoureseListAdapter(Context context , ArrayList<CoursesListModel.ResultBean.ProductsBean> datas)
    {
        this.context = context;
        this.dataList = datas;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_list_courses,parent,false);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (itemClickListener!=null)
                {
                    // The position is read from the tag at click time because row views are reused
                    // across positions.
                    itemClickListener.onItemClick(view, (int) view.getTag());
                }
            }
        });
        return new MyViewHolder(view);
    }
    static class MyViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.item_list_courses_ll)
        LinearLayout itemListCoursesLl;
        @BindView(R.id.item_list_courses_card)
        CardView itemListCoursesCard;
        @BindView(R.id.item_list_courses_img)
        ImageView itemListCoursesImg;
        @BindView(R.id.item_list_courses_title)
        TextView itemListCoursesTitle;
        @BindView(R.id.item_list_courses_content)
        TextView itemListCoursesContent;
        @BindView(R.id.item_list_courses_long)
        TextView itemListCoursesLong;
        public MyViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        // A null product leaves the row's views as they were, and only the tag is updated.
        CoursesListModel.ResultBean.ProductsBean productsBean = dataList.get(position);
        if (productsBean!=null)
        {
            // The full image address is DConfig.F_PHOTO_URL followed by the product's img value.
            ImageLoaderUtil.display(DConfig.F_PHOTO_URL+productsBean.getImg(),holder.itemListCoursesImg);
            // An empty or null name or description shows as empty text.
            holder.itemListCoursesTitle.setText(TextUtils.isEmpty(productsBean.getName())? "" :productsBean.getName());
            holder.itemListCoursesContent.setText(TextUtils.isEmpty(productsBean. getShortdescs())? "" :productsBean. getShortdescs());
            // For example, maxNumber 20 shows 20人报名 (20 signed up).
            holder.itemListCoursesLong.setText(productsBean.getMaxNumber()+"人报名");
        }
        // The tag is written outside the null check, so every bound row carries its position.
        holder.itemListCoursesLl.setTag(position);
    }

    @Override
    public int getItemCount()
    {
        return dataList.size();
    }
    public interface onRecyclerViewItemClickListener
    {
        void onItemClick(View view,int position);
    }
    public  void setOnItemClickListener(onRecyclerViewItemClickListener listener)
    {
        this.itemClickListener = listener;
    }
    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setDate(ArrayList<CoursesListModel.ResultBean.ProductsBean> dataList)
    {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }
}
