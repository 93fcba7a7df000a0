/*
 * Fills a list with meal rows built from ClazzModel items: picture, name, short description,
 * formatted price and teach time. The constructor sizes the picture once, to the full screen width
 * and half that height. getView applies those same LayoutParams to every row before it loads the
 * image from DConfig.F_PHOTO_URL followed by the item's image path.
 */
package com.weldara.fitness.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.model.ClazzModel;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.ScreenUtil;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.widget.AbViewHolder;

public class HeathMealAdapter extends BaseAdapter<ClazzModel> {
    /**
     * Shared by every row's picture and built once. A screen width W gives W by W/2 through
     * integer division, so 1081 gives 1081 by 540.
     */
    RelativeLayout.LayoutParams params;
    public HeathMealAdapter(Activity context) {
        super(context);
        int width = ScreenUtil.getScreenWidth(context);
        params = new RelativeLayout.LayoutParams(width, width / 2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.health_meal_item, parent, false);
        }
        ImageView mealPic=(ImageView) AbViewHolder.get(convertView, R.id.mealPic);
        TextView mealName=(TextView) AbViewHolder.get(convertView, R.id.mealName);
        TextView mealValue=(TextView) AbViewHolder.get(convertView, R.id.mealValue);
        TextView mealPrice=(TextView) AbViewHolder.get(convertView, R.id.mealPrice);
        TextView mealTime=(TextView) AbViewHolder.get(convertView, R.id.mealTime);

        mealPic.setLayoutParams(params);

        ClazzModel data= getItem(position);

        ImageLoaderUtil.display(DConfig.F_PHOTO_URL+ data.getImg(), mealPic);
        mealName.setText(data.getName());
        mealValue.setText(data.getShortdescs());
        mealPrice.setText(StringUtil.getPrice(data.getPrice(),StringUtil.PRICE_FORMAT_MARK));
        mealTime.setText(data.getTeachTime());

        // The filled row is passed to the base adapter's getView, and whatever that returns is
        // what the list shows.
        return super.getView(position, convertView, parent);
    }
}
