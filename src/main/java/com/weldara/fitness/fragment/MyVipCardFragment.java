/*
 * Shows the user's membership cards as a list of card images with name and expiry, or an
 * empty-state view when the server returns none. onCreateView calls initView, initData and
 * initEvent in order, and the later two use the list found by the first. initData posts for page 1
 * of myVipCard, keeps the rows in vipCardList and passes them to an adapter created on first use.
 * There is no refresh layout here, so the list loads once per view creation.
 */
package com.weldara.fitness.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.OrderModel;
import com.weldara.fitness.net.OkHttpResultListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.util.DensityUtil;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.ScreenUtil;
import zuo.biao.library.widget.AbViewHolder;

public class MyVipCardFragment extends BaseFragment {

	private static final String TAG = "MyVipCardFragment";

	public static MyVipCardFragment createInstance() {
		return new MyVipCardFragment();
	}

	private LinearLayout emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.my_vipcard_fragment);

		initView();
		initData();
		initEvent();

		return view;
	}


	@Override
	public void initView() {

		emptyView = (LinearLayout) findViewById(R.id.emptyView);

		vipCardListView = (ListView) findViewById(R.id.vipCardListView);
		((TextView) findViewById(R.id.tvBaseTitle)).setText("我的会员卡");
	}

	private ListView vipCardListView;

	/**
	 * Created lazily on the first non-empty result and refreshed with the rows of later loads.
	 */
	private MyVipCardAdapter adapter;
	private void setList(List<OrderModel>  list) {

		if (adapter == null) {
			adapter = new MyVipCardAdapter(context);
			vipCardListView.setAdapter(adapter);
		}
		adapter.refresh(list);
	}

	private List<OrderModel> vipCardList;
	@Override
	public void initData() {
		showProgressDialog(R.string.loading);

		Map<String, String> params = new HashMap<>();
		// Only the first page is requested; no code here asks for later pages.
		params.put("page", "1");
		HttpRequest.post(DConfig.myVipCard, params, new OkHttpResultListener() {
			@Override
			public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
				JSONObject jsonObject = JSON.parseObject(resultData);
				vipCardList = JSON.parseArray(jsonObject.getString("rows"), OrderModel.class);

				// Toggling both views keeps exactly one visible; an empty result leaves older
				// adapter rows hidden rather than cleared.
				if (vipCardList == null
						|| vipCardList.isEmpty()){
					vipCardListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);

				}else {
					vipCardListView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);

					setList(vipCardList);
				}
			}

			@Override
			public void onHttpFinish(String requestTag) {
				// Only the dialog is closed, since this screen has no refresh spinner to stop.
				dismissProgressDialog();
			}
		});
	}

	@Override
	public void initEvent() {
		UmengHelper.trackNative(context, "enter_my_vipcard");
		vipCardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


			}
		});
	}

	class MyVipCardAdapter extends BaseAdapter<OrderModel>{

		/**
		 * Card image size, computed once in the constructor and applied to every row.
		 */
		int width;
		int height;
		public MyVipCardAdapter(Activity context) {
			super(context);

			//根据屏幕宽度计算卡片图片的宽高
			int width = ScreenUtil.getScreenWidth(context);

			// Removes 10dp from each side. For example, on a 1080px screen where dip2px(10)
			// returns 30, width is 1020.
			width -= DensityUtil.dip2px(context, 10) * 2;
			this.width = width;
			// Keeps a 700:265 aspect ratio, multiplying before dividing to keep precision in
			// integer math, so 1020 gives 270300/700 = 386.
			this.height = width*265/700;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = inflater.inflate(R.layout.my_vip_card_item, parent, false);
			}

			ImageView cardPic = AbViewHolder.get(convertView, R.id.cardPic);
			TextView cardName = AbViewHolder.get(convertView, R.id.cardName);
			TextView cardPrice = AbViewHolder.get(convertView, R.id.cardPrice);
			TextView cardDualTime = AbViewHolder.get(convertView, R.id.cardDualTime);

			// A fresh LayoutParams is built per row from the stored width and height, so recycled
			// rows all get the same card size.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width,
					height);

			cardPic.setLayoutParams(params);
			final OrderModel data = getItem(position);

			ImageLoaderUtil.display(DConfig.F_PHOTO_URL + data.getImg(), cardPic);
			cardName.setText(data.getName());

			// Appends getPeriodday() to the fixed prefix as given, with no date formatting here.
			cardDualTime.setText("有效期至" + data.getPeriodday());

			return super.getView(position, convertView, parent);
		}

	}


}
