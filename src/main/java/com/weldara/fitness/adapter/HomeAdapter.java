/*
 * Binds a list of group-class records (ClazzModel) into rows of the home_tuanti_item layout, each
 * row showing an image, name, tag, reformatted class time and a min/max head count under a fixed
 * green type label. The constructor works out one image size from the screen width, and every
 * row's image view reuses it. The time string is rewritten for each row before it is shown, and
 * the filled row is finally passed to the base adapter's getView.
 */
package com.weldara.fitness.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.model.ClazzModel;
import com.weldara.fitness.util.DateUtils;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.util.DensityUtil;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.ScreenUtil;
import zuo.biao.library.widget.AbViewHolder;

public class HomeAdapter extends BaseAdapter<ClazzModel> {
    /**
     * The image is the screen width minus 20dp wide and half that high, so a 1080px screen where
     * 20dp is 60px gives a 1020 by 510 image.
     */
    public HomeAdapter(Activity context){
        super(context);
        int width = ScreenUtil.getScreenWidth(context);
        width -= DensityUtil.dip2px(context,20);
        params = new RelativeLayout.LayoutParams(width,width / 2);
    }
    /**
     * One LayoutParams object is shared by every row's image view, so changing it resizes all rows
     * at once.
     */
    RelativeLayout.LayoutParams params;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated only when the list has none to recycle; otherwise the old row is
        // refilled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_tuanti_item, parent, false);
        }
        ImageView tuantiIv = AbViewHolder.get(convertView, R.id.tuantiIv);
        TextView tuantiType = AbViewHolder.get(convertView, R.id.tuantiType);
        TextView tuantiName = AbViewHolder.get(convertView, R.id.tuantiName);
        TextView tuantiTag = AbViewHolder.get(convertView, R.id.tuantiTag);
        TextView tuantiTime = AbViewHolder.get(convertView, R.id.tuantiTime);
        TextView tuantiProUser = AbViewHolder.get(convertView, R.id.tuantiProUser);
        tuantiIv.setLayoutParams(params);
        final ClazzModel data = getItem(position);
        // The image address is DConfig.F_PHOTO_URL with the model's image path appended.
        ImageLoaderUtil.display(DConfig.F_PHOTO_URL+data.getImg(), tuantiIv);
        tuantiName.setText(data.getName());
        tuantiTag.setText(data.getTag());
        String teachTime = data.getTeachTime();
        if(!TextUtils.isEmpty(teachTime)){
            // 日期后插入星期
            String[] split = teachTime.split(" ", 2);
            if(split.length>1){
                String week = DateUtils.getCurrentWeekOfMonth(split[0]);
                // A time "D T" becomes "D（W）T", where W is the text DateUtils returns for the date
                // part D.
                teachTime = split[0] +"（"+week+"）"+split[1];
            }
            // Everything up to and including the first dash is then dropped, so "Y-M-D（W）T" shows
            // as "M-D（W）T". A dash at index 0 or as the last character leaves the text unchanged.
            int dashIndex = teachTime.indexOf("-");
            if(dashIndex>0 && dashIndex+1<teachTime.length()){
                teachTime = teachTime.substring(dashIndex+1,teachTime.length());
            }
        }
        tuantiTime.setText(teachTime);
        tuantiType.setText("团体课");
        tuantiType.setBackgroundColor(context.getResources().getColor(R.color.green));
        tuantiProUser.setVisibility(View.VISIBLE);
        // The count is shown as minimum number, slash, maximum number.
        tuantiProUser.setText(data.getMinNumber()+"/"+data.getMaxNumber());
        tuantiProUser.setTextColor(context.getResources().getColor(R.color.green));
        return super.getView(position, convertView, parent);
    }
}
