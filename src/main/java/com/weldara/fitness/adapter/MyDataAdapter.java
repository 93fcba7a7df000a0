/*
 * Shows MyDataProgressDetialModel records in a RecyclerView as item_mydata_buttom rows. Each
 * record's type picks the icon and which of the time and consumption texts are visible. An
 * optional listener receives the clicked row and the position stored in its tag. setDate swaps in
 * a new list and redraws every row.
 */
package com.weldara.fitness.adapter;

import android.content.Context;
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
import com.weldara.fitness.model.MyDataProgressDetialModel;

import java.util.List;

public class MyDataAdapter extends RecyclerView.Adapter<MyDataAdapter.MyViewHolder> {

    private Context context;
    private List<MyDataProgressDetialModel> dataList;
    /**
     * Stays null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private onRecyclerViewItemClickListener itemClickListener = null;

    public MyDataAdapter(Context context, List<MyDataProgressDetialModel> productsBeans) {
        this.context = context;
        this.dataList = productsBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mydata_buttom,
                parent, false);
        // The listener is attached once per created view. The position is read from the view's tag
        // when it is clicked, not captured here, because the same view is later bound to other
        // positions.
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

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MyDataProgressDetialModel productsBean = dataList.get(position);
        // Type 0 shows only the consumption text, 1 shows both texts, 2 shows only the time. Any
        // other type changes neither icon nor visibility, so a recycled holder keeps its previous
        // look.
        switch (productsBean.getType()) {
            case 0:
                holder.mydataButtomTime.setVisibility(View.GONE);
                holder.mydataButtomKll.setVisibility(View.VISIBLE);
                holder.mydataButtomIcon.setImageResource(R.drawable.icon_wark);
                break;
            case 1:
                holder.mydataButtomTime.setVisibility(View.VISIBLE);
                holder.mydataButtomKll.setVisibility(View.VISIBLE);
                holder.mydataButtomIcon.setImageResource(R.drawable.icon_private);
                break;
            case 2:
                holder.mydataButtomTime.setVisibility(View.VISIBLE);
                holder.mydataButtomKll.setVisibility(View.GONE);
                holder.mydataButtomIcon.setImageResource(R.drawable.icon_heart);
                break;

        }
        // Null or empty text is replaced by an empty string.
        holder.mydataButtomTitle.setText(TextUtils.isEmpty(productsBean.getTitle()) ? "" : productsBean.getTitle());
        holder.mydataButtomTime.setText(TextUtils.isEmpty(productsBean.getTime()) ? "" : productsBean.getTime());
        holder.mydataButtomKll.setText(TextUtils.isEmpty(productsBean.getConsume()) ? "" : productsBean.getConsume());
        // The position is stored on the inner layout's tag so a click can find it later.
        holder.mydataButtomLl.setTag(position);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor or setDate must not be null, since its size is read
        // here.
        return dataList.size();
    }

    public void setOnItemClickListener(onRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * The list reference is stored as given, and notifyDataSetChanged makes the RecyclerView
     * rebind every visible row.
     */
    public void setDate(List<MyDataProgressDetialModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    public interface onRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }



    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor, through the matching
     * _ViewBinding class.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mydata_buttom_icon)
        ImageView mydataButtomIcon;
        @BindView(R.id.mydata_buttom_title)
        TextView mydataButtomTitle;
        @BindView(R.id.mydata_buttom_time)
        TextView mydataButtomTime;
        @BindView(R.id.mydata_buttom_kll)
        TextView mydataButtomKll;
        @BindView(R.id.mydata_buttom_ll)
        LinearLayout mydataButtomLl;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
