/*
 * Lists ClazzModel entries as cards through the library BaseAdapter, each with a picture, a name
 * and a formatted price. The picture size is computed once in the constructor from the screen
 * width and applied to every row. Rows are inflated only when no convertView is offered, and child
 * views come from AbViewHolder.
 */
package com.weldara.fitness.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.model.ClazzModel;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.util.DensityUtil;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.ScreenUtil;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.widget.AbViewHolder;

public class VipCardAdapter extends BaseAdapter<ClazzModel> {
    /**
     * The picture is the screen width minus 10 dp on each side, and its height keeps a 700:265
     * ratio. For a 1080 px screen where 10 dp is 30 px, the width is 1020 and the height is 1020 *
     * 265 / 700 = 386 with integer division.
     */
    int width;
    int height;

    public VipCardAdapter(Activity context) {
        super(context);
        width =ScreenUtil.getScreenWidth(context) -DensityUtil.dip2px(context, 10)*2;
        height =width*265/700;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vip_card_item, parent, false);
        }
        ImageView cardPic = (ImageView) AbViewHolder.get(convertView, R.id.cardPic);
        TextView cardName = (TextView) AbViewHolder.get(convertView, R.id.cardName);
        TextView cardPrice = (TextView) AbViewHolder.get(convertView, R.id.cardPrice);

        // Fresh LinearLayout params are applied on every bind, so the picture's parent must be a
        // LinearLayout for the size to apply as given.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        cardPic.setLayoutParams(params);

        ClazzModel data = getItem(position);

        ImageLoaderUtil.display(DConfig.F_PHOTO_URL + data.getImg(), cardPic);
        cardName.setText(data.getName());
        cardPrice.setText(StringUtil.getPrice(data.getPrice(), StringUtil.PRICE_FORMAT_MARK));
        return super.getView(position, convertView, parent);
    }


}
