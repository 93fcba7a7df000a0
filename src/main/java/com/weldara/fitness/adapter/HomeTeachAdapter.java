/*
 * Fills the same home_tuanti_item row layout as the group-class list, here from coach records
 * (UserModel): head image, real name, tag and short description, under a fixed label in its own
 * colour. The image size is computed once in the constructor and shared by all rows. The
 * head-count view is hidden, since these rows have no count to show.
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
import com.weldara.fitness.model.UserModel;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.util.DensityUtil;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.ScreenUtil;
import zuo.biao.library.widget.AbViewHolder;

public class HomeTeachAdapter extends BaseAdapter<UserModel> {
    /**
     * Same sizing as the group-class list: screen width minus 20dp, with height half of that
     * width.
     */
    public HomeTeachAdapter(Activity context) {
        super(context);
        int width = ScreenUtil.getScreenWidth(context);
        width -= DensityUtil.dip2px(context, 20);
        params = new RelativeLayout.LayoutParams(width, width / 2);
    }

    RelativeLayout.LayoutParams params;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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
        final UserModel data = getItem(position);
        // The head image address is DConfig.F_PHOTO_URL followed by the model's head path.
        ImageLoaderUtil.display(DConfig.F_PHOTO_URL + data.getHeadUrl(), tuantiIv);
        tuantiName.setText(data.getRealName());
        tuantiTag.setText(data.getTag());
        // The short description goes into the view the group-class rows use for the class time.
        tuantiTime.setText(data.getShortdescs() );
        tuantiType.setText("私教课");
        tuantiType.setBackgroundColor(context.getResources().getColor(R.color.colorfd8f36));
        // GONE rather than INVISIBLE, so the hidden view also gives up its space in the row.
        tuantiProUser.setVisibility(View.GONE);
        return super.getView(position, convertView, parent);
    }
}
