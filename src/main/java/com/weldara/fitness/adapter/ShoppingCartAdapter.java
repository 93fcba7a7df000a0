/*
 * Shows basket items in a RecyclerView, one row per item with picture, name, price and unit. The
 * list is held by reference from the constructor and replaced wholesale by setDate, which redraws
 * every row. getItemCount and onBindViewHolder both read whichever list is current.
 */
package com.weldara.fitness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.model.ShoppingCarListModel;

import java.util.List;

import zuo.biao.library.util.ImageLoaderUtil;

public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.MyViewHolder> {
    private onRecyclerViewItemClickListener itemClickListener = null;     //定义接口变量
    private Context context;
    private List<ShoppingCarListModel.DataBean.BasketItemsBean> dataList;

    public ShoppingCartAdapter(Context context, List<ShoppingCarListModel.DataBean.BasketItemsBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ShoppingCartAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_cart, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        ShoppingCarListModel.DataBean.BasketItemsBean productsBean = dataList.get(position);
        // For a null entry nothing is set, so the holder keeps the content of the row it last
        // showed.
        if (productsBean != null) {
            // The image address is DConfig.F_PHOTO_URL with the item's picture path appended.
            ImageLoaderUtil.display(DConfig.F_PHOTO_URL + productsBean.getGoods_pic(), holder.itemShopCartIv);
            holder.itemShopCartName.setText(TextUtils.isEmpty(productsBean.getGoods_name()) ? "" : productsBean.getGoods_name());
            // Price and unit are concatenated without formatting: price 12.5 and unit kg show as
            // the currency sign followed by 12.5, and as "/kg".
            holder.itemShopCartNum.setText("/" + productsBean.getUnit());
            holder.itemShopCartMoney.setText("￥" + productsBean.getPrice());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    // 对外提供点击事件监听
    public void setOnItemClickListener(onRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    // 定义点击事件接口
    public interface onRecyclerViewItemClickListener {
        void onItemClick(View view, int id);
    }

    /**
     * Replaces the list reference and redraws all rows; later size and item lookups use the new
     * list.
     */
    public void setDate(List<ShoppingCarListModel.DataBean.BasketItemsBean> dateList) {
        this.dataList = dateList;
        this.notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_shop_cart_iv)
        ImageView itemShopCartIv;

        @BindView(R.id.item_shop_cart_name)
        TextView itemShopCartName;

        @BindView(R.id.item_shop_cart_money)
        TextView itemShopCartMoney;

        @BindView(R.id.item_shop_cart_num)
        TextView itemShopCartNum;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
