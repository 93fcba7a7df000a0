/*
 * Fills list rows for class models in an AdapterView and reuses a convertView when one is offered.
 * Each row shows the class image, name and formatted price. A selected class gets an orange
 * background, and every other class gets a transparent one. Items come from the base adapter
 * through getItem, and the filled view is passed on to the base getView, whose result is returned.
 */
package com.weldara.fitness.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.model.ClazzModel;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.widget.AbViewHolder;

public class CourseAdapter extends BaseAdapter<ClazzModel> {

    public CourseAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered; otherwise the old row is
        // refilled in place.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.detail_teach_item, parent, false);
        }
        LinearLayout tecPriceLinear = (LinearLayout) AbViewHolder.get(convertView, R.id.tecPriceLinear);
        RelativeLayout bgRelativeLayout = (RelativeLayout) AbViewHolder.get(convertView, R.id.bgRelativeLayout);
        ImageView tecBg = (ImageView) AbViewHolder.get(convertView, R.id.tecBg);
        ImageView tecAlphaBg = (ImageView) AbViewHolder.get(convertView, R.id.tecAlphaBg);
        TextView tecItemName = (TextView) AbViewHolder.get(convertView, R.id.tecItemName);
        TextView tecItemPrice = (TextView) AbViewHolder.get(convertView, R.id.tecItemPrice);
        // The item must be non-null, because its fields are read without a check.
        ClazzModel clazzModel = getItem(position);
        tecPriceLinear.setVisibility(View.VISIBLE);
        ImageLoaderUtil.display(DConfig.F_PHOTO_URL+clazzModel.getImg(), tecBg);
        tecItemName.setText(clazzModel.getName());
        tecItemPrice.setText(StringUtil.getPrice(clazzModel.getPrice(), StringUtil.PRICE_FORMAT_MARK));
        // Both branches set the background, so a recycled row does not keep another item's
        // highlight.
        if (clazzModel.isSelected()) {
            bgRelativeLayout.setBackgroundColor(context.getResources().getColor(R.color.colorfd8f36));
        } else {
            bgRelativeLayout.setBackgroundColor(Color.TRANSPARENT);

        }
        return super.getView(position, convertView, parent);
    }
}
