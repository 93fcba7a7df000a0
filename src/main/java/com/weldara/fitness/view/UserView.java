/*
 * Shows a user's head photo from the user_view layout and lets a tap on it start picture
 * selection. createView must run first, since it sets the uUserHead view that bindView and
 * refreshUserHead draw into.
 */
package com.weldara.fitness.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.model.UserModel;

import zuo.biao.library.base.BaseView;
import zuo.biao.library.ui.SelectPictureActivity;
import zuo.biao.library.util.ImageLoaderUtil;

/**用户View
 */
public class UserView extends BaseView<UserModel> implements View.OnClickListener{

	public UserView(Activity context, Resources resources) {
		super(context, resources);
	}

	@SuppressLint("InflateParams") 
	@Override
	public View createView(LayoutInflater inflater) {
		convertView = inflater.inflate(R.layout.user_view, null);
		userViewRoot = findViewById(R.id.userViewRoot, this);
		uUserHead = findViewById(R.id.uUserHead,this);
		userViewRoot.setOnClickListener(this);
		uUserHead.setOnClickListener(this);
		return convertView;
	}

	private LinearLayout  userViewRoot;
	public ImageView  uUserHead;


	@Override
	public void bindView(UserModel data) {
		// A null model leaves the previous image in place; otherwise the head path is appended to
		// DConfig.F_PHOTO_URL.
		if(data!=null){
			ImageLoaderUtil.display(DConfig.F_PHOTO_URL + data.getHeadUrl(), uUserHead);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userViewRoot:
		// Both ids fall through to one branch, so tapping the row or the photo opens the same
		// picker with request code 101.
		case R.id.uUserHead:
			toActivity(SelectPictureActivity.createIntent(context),101,false);
			break;
		}
	}
	/**
	 * Takes a complete url, with no DConfig.F_PHOTO_URL prefix.
	 */
	public void refreshUserHead(String url){
		ImageLoaderUtil.display(url, uUserHead);
	}

}
