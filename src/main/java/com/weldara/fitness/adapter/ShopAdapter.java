/*
 * Feeds a RecyclerView with class cards from a list of ClazzModel. Each row shows an image from
 * the file host, a name and a teach time. A tap goes to an optional listener together with the
 * row's position, which travels in the item view's tag: it is set on every bind and read in the
 * click handler. setDate replaces the whole list and redraws.
 */
package com.weldara.fitness.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.model.ClazzModel;

import java.util.List;

import zuo.biao.library.util.ImageLoaderUtil;

/**
 * Group class cards of the home page carousel.
 */
public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {

    public interface onRecyclerViewItemClickListener {
        void onItemClick(View view, int postion);
    }

    private List<ClazzModel> data;
    private onRecyclerViewItemClickListener itemClickListener;

    public ShopAdapter(List<ClazzModel> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_home_group, parent, false);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is whatever onBindViewHolder last stored in the tag, so it
                    // matches the row's latest bind.
                    itemClickListener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ClazzModel clazzModel = data.get(position);
        // The tag is set before the null check, so even a row with a null entry reports its
        // position when tapped.
        holder.itemView.setTag(position);
        // A null entry returns early and leaves the reused view's text and image as they were.
        if (clazzModel == null) {
            return;
        }
        if (!TextUtils.isEmpty(clazzModel.getImg())) {
            // The image path is relative and joined to DConfig.F_PHOTO_URL: "a.jpg" becomes HOST +
            // "files/a.jpg". With no image, the reused view keeps its old one.
            ImageLoaderUtil.display(DConfig.F_PHOTO_URL + clazzModel.getImg(), holder.image);
        }
        // A null or empty name becomes "", so a reused row never keeps stale text.
        holder.name.setText(TextUtils.isEmpty(clazzModel.getName()) ? "" : clazzModel.getName());
        holder.time.setText(TextUtils.isEmpty(clazzModel.getTeachTime()) ? "" : clazzModel.getTeachTime());
    }

    public void setOnItemClickListener(onRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The new list must not be null, since getItemCount calls size on it.
     */
    public void setDate(List<ClazzModel> date) {
        data = date;
        notifyDataSetChanged();
    }

    public ClazzModel getItemData(int pation) {
        return data.get(pation);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_new_home_group_img);
            name = (TextView) itemView.findViewById(R.id.item_new_home_group_name);
            time = (TextView) itemView.findViewById(R.id.item_new_home_group_time);
        }
    }
}
