/*
 * Lists UserModel entries as cards that show a photo, a name, a short description and a tag text.
 * The list comes from the constructor or from setDate, and getItemData reads one entry by
 * position. Each inflated row forwards clicks to the registered listener when one is set.
 */
package com.weldara.fitness.adapter;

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
import com.weldara.fitness.model.UserModel;

import java.util.List;

import zuo.biao.library.util.ImageLoaderUtil;

public class NewHomeTeachAdapter extends RecyclerView.Adapter<NewHomeTeachAdapter.ViewHolder> {
 public NewHomeTeachAdapter(List<UserModel> data) {
   this.data = data;
 }

    public interface onRecyclerViewItemClickListener {
        void onItemClick(View view, int postion);
    }
    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private onRecyclerViewItemClickListener itemClickListener;

 @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context and layout params; the RecyclerView attaches the row itself.
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_home_teach, parent, false);
     v.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             if (itemClickListener != null){
                 itemClickListener.onItemClick(v, (Integer) v.getTag());
             }
         }
     });
    return new ViewHolder(v);
 }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
   UserModel userModel;
        // A null entry skips all binding, so a recycled holder keeps the views of the row it
        // showed before.
        if (data.get(position) != null){
            userModel = data.get(position);
            // The photo URL is DConfig.F_PHOTO_URL followed by the head URL. When the head URL is
            // empty, the loader clears the ImageView, so a recycled row drops the last user's photo.
            if (userModel != null && !TextUtils.isEmpty(userModel.getHeadUrl())) {
                ImageLoaderUtil.display(DConfig.F_PHOTO_URL + userModel.getHeadUrl(), holder.image);
            } else {
                ImageLoaderUtil.display(null, holder.image);
            }
            // Stores the position on the card layout.
            holder.itemShopCardCv.setTag(position);
            // Empty or null strings are shown as an empty text, which also clears text left from a
            // recycled row.
            holder.itemHomeTeachName.setText(TextUtils.isEmpty(userModel.getRealName()) ? "" : userModel.getRealName());
            holder.itemHomeTeachDescribe.setText(TextUtils.isEmpty(userModel.getShortdescs()) ? "" : userModel.getShortdescs());
            holder.itemHomeTeachContent.setText(TextUtils.isEmpty(userModel.getTag()) ? "" : userModel.getTag());
        }
  }

    public void setOnItemClickListener(onRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the whole list and rebinds every row.
     */
    public void setDate(List<UserModel> date) {
        data = date;
        notifyDataSetChanged();
    }

    /**
     * May return null, since the list can hold null entries.
     */
    public UserModel getItemData(int pation){
        return data.get(pation);
    }

    @Override
  public int getItemCount() {
    return data.size();
  }

  /**
   * Read on every bind and count; set only by the constructor and setDate.
   */
  private List<UserModel> data;

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_new_home_teach) ImageView image;
    @BindView(R.id.item_new_home_teach_cv) LinearLayout itemShopCardCv;

    @BindView(R.id.item_home_teach_describe) TextView itemHomeTeachDescribe;
    @BindView(R.id.item_home_teach_name) TextView itemHomeTeachName;
    @BindView(R.id.item_home_teach_content) TextView itemHomeTeachContent;

    public ViewHolder(View itemView) {
      super(itemView);
      // Fills the five @BindView fields from itemView by their ids.
      ButterKnife.bind(this, itemView);
    }
  }
}
