/*
 * Lists users in an AdapterView through the library BaseAdapter. Each row shows the user's avatar,
 * a gender icon, name, masked phone number and enrolment time. Rows are inflated only when no
 * convertView is offered and are reused otherwise. Child views come from AbViewHolder.
 */
package com.weldara.fitness.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.model.UserModel;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.widget.AbViewHolder;

public class TuanProUserAdapter extends BaseAdapter<UserModel>{
	public TuanProUserAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.detail_tuanti_item, parent, false);
		}
        ImageView userHead= (ImageView) AbViewHolder.get(convertView, R.id.userHead);
        ImageView userSex = (ImageView) AbViewHolder.get(convertView, R.id.userSex);
        TextView userName= (TextView) AbViewHolder.get(convertView, R.id.userName);
        TextView userPhone = (TextView) AbViewHolder.get(convertView, R.id.userPhone);
        TextView userTime  = (TextView) AbViewHolder.get(convertView, R.id.userTime);
		UserModel data=getItem(position);	
		ImageLoaderUtil.display(DConfig.F_PHOTO_URL+data.getHeadUrl(), userHead);
		// Only gender "1" gets the man icon; any other value, including null, gets the woman icon.
		if("1".equals(data.getGender())){
			ImageLoaderUtil.display("drawable://" + R.drawable.man_s, userSex);
		}else{
			ImageLoaderUtil.display("drawable://" + R.drawable.woman_s, userSex);
		}
		userName.setText(data.getRealName());
		// The number passes through CommonUtil.getSecrectMobile, so the raw value is not shown.
		userPhone.setText(CommonUtil.getSecrectMobile(data.getMobilePhone()));
		userTime.setText(data.getEnrolTime());
		// The filled row goes to BaseAdapter.getView, and its return value is what the list
		// displays.
		return super.getView(position, convertView, parent);
	}

	

}
