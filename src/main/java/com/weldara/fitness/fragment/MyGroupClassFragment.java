/*
 * Shows the signed-in user's group classes in a pull-to-refresh list, and switches to an
 * empty-state view when the server returns no rows. onCreateView runs initView, initData and
 * initEvent in that order. initView looks up the list, the empty view and the refresh layout that
 * the other two use. initData starts the request, and initEvent wires item clicks and the refresh
 * gesture back into initData. Each response replaces vipCardList, which both feeds the adapter and
 * is read by the click handler. The endpoint called depends on whether the login is a teacher.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.weldara.fitness.R;
import com.weldara.fitness.activity.TuanTiDetailActivity;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.model.OrderModel;
import com.weldara.fitness.net.OkHttpResultListener;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.util.DensityUtil;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.ScreenUtil;
import zuo.biao.library.widget.AbViewHolder;

public class MyGroupClassFragment extends BaseFragment {

	private static final String TAG = "MyGroupClassFragment";

	public static MyGroupClassFragment createInstance(){
		return new MyGroupClassFragment();
	}

	private LinearLayout emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The layout must be set before initView, since every findViewById there reads from it.
		setContentView(R.layout.my_groupclass_fragment);

		initView();
		initData();
		initEvent();

		return view;
	}

	@Override
	public void initView() {

		emptyView = (LinearLayout) findViewById(R.id.emptyView);

		((TextView) findViewById(R.id.tvBaseTitle)).setText("我的团体课");

		vipCardListView = (ListView) findViewById(R.id.vipCardListView);

		refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
		SinaRefreshView headerView = new SinaRefreshView(context);
		headerView.setArrowResource(R.drawable.arrow);
		headerView.setTextColor(0xff745D5C);
		refreshLayout.setHeaderView(headerView);
		// Only pull-down refresh is enabled, with no paging, so each refresh reloads the list from
		// the server.
		refreshLayout.setEnableLoadmore(false);
	}

	private ListView vipCardListView;
	private TwinklingRefreshLayout refreshLayout;

	/**
	 * Created on the first non-empty result and reused afterwards; later loads only hand it the
	 * new rows through refresh.
	 */
	private MyGroupClassAdapter adapter;
	private void setList(List<OrderModel>  list) {

		if (adapter == null) {
			adapter = new MyGroupClassAdapter(context);
			vipCardListView.setAdapter(adapter);
		}
		adapter.refresh(list);
	}

	/**
	 * Holds the rows from the most recent successful response of either request; the item click
	 * handler indexes it by list position.
	 */
	private List<OrderModel> vipCardList;
	@Override
	public void initData() {
		// A pull-to-refresh also comes through here, so the dialog shows on every reload; it is
		// closed in onHttpFinish of whichever request runs.
		showProgressDialog(R.string.loading);

		LoginBean loginBean = FitnessApplication.getInstance().getLoginModel();
		// A teacher login with teach details loads that teacher's group list by teachId with a
		// GET. Any other login, including a teacher whose getTeach() is null, falls back to the
		// POST to myGroupClazz.
		if (loginBean.isIs_teach()
				&& loginBean.getTeach() != null){
			getTeachGroup(loginBean.getTeach().getTeachId());
		}else {
			getGroup();
		}
	}

	private void getTeachGroup(int id) {

		HttpRequest.get(DConfig.getTeachGroupList(id), null, new OkHttpResultListener() {
			@Override
			public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
				JSONObject jsonObject = JSON.parseObject(resultData);
				// The payload's "rows" field is parsed as OrderModel items; a null result is
				// handled the same as an empty list below.
				vipCardList = JSON.parseArray(jsonObject.getString("rows"), OrderModel.class);

				// Both views are toggled in each branch, so a reload that goes from empty to
				// non-empty, or back, leaves only one visible. An empty result hides the list
				// without clearing the adapter, so it keeps the old rows until the next non-empty
				// load.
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
				dismissProgressDialog();
				refreshLayout.finishRefreshing();
			}
		});
	}

	private void getGroup() {

		// Same parsing and view switching as getTeachGroup, but posted with no parameters to
		// myGroupClazz.
		HttpRequest.post(DConfig.myGroupClazz, null, new OkHttpResultListener() {
			@Override
			public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
				JSONObject jsonObject = JSON.parseObject(resultData);
				vipCardList = JSON.parseArray(jsonObject.getString("rows"), OrderModel.class);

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
				dismissProgressDialog();
				refreshLayout.finishRefreshing();
			}
		});
	}

	@Override
	public void initEvent() {
		UmengHelper.trackNative(context, "enter_my_groupclass");
		vipCardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked row's id opens TuanTiDetailActivity. The position indexes
				// vipCardList directly, which lines up with the adapter because both are set from
				// the same non-empty load.
				toActivity(TuanTiDetailActivity.createIntent(context, vipCardList.get(position).getId()));
			}
		});
		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
				// Reuses the initial load path, so the refresh spinner is stopped by onHttpFinish.
				initData();
			}
		});
	}

	class MyGroupClassAdapter extends BaseAdapter<OrderModel>{
		/**
		 * Shared by every row: the image is the screen width less 20dp, at a 2:1 width-to-height
		 * ratio.
		 */
		RelativeLayout.LayoutParams params;
		public MyGroupClassAdapter(Activity context) {
			super(context);

			int width = ScreenUtil.getScreenWidth(context);

			// For example, on a 1080px-wide screen where dip2px(20) returns 60, width becomes 1020
			// and the image is 1020 by 510, since width/2 is integer division.
			width -= DensityUtil.dip2px(context, 20);

			params = new RelativeLayout.LayoutParams(width, width/2);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				// Rows are inflated only when no recycled view is given, and every field below is
				// set on each call so a reused row carries nothing over.
				convertView = inflater.inflate(R.layout.my_groupclass_item, parent, false);
			}

			ImageView tuantiIv = AbViewHolder.get(convertView, R.id.tuantiIv);
			TextView tuantiType = AbViewHolder.get(convertView, R.id.tuantiType);
			TextView tuantiName = AbViewHolder.get(convertView, R.id.tuantiName);
			TextView tuantiTag = AbViewHolder.get(convertView, R.id.tuantiTag);
			TextView tuantiTime = AbViewHolder.get(convertView, R.id.tuantiTime);
			TextView tuantiProUser = AbViewHolder.get(convertView, R.id.tuantiProUser);

			tuantiIv.setLayoutParams(params);

			final OrderModel data = getItem(position);

			ImageLoaderUtil.display(DConfig.F_PHOTO_URL + data.getImg(), tuantiIv);
			tuantiName.setText(data.getName());
			tuantiTag.setText(data.getTag());
			tuantiTime.setText(data.getTeachTime());

			// Both branches set visibility because the view may be recycled from a row that showed
			// the badge.
			if (data.isIs_period()){
				tuantiType.setVisibility(View.VISIBLE);
				tuantiType.setBackgroundResource(R.drawable.signed_up);
			} else {
				tuantiType.setVisibility(View.GONE);
			}

			tuantiProUser.setVisibility(View.VISIBLE);
			// Shows getMinNumber and getMaxNumber as, say, "5/20"; the leading "" makes the + a
			// string concatenation instead of integer addition.
			tuantiProUser.setText("" + data.getMinNumber() + "/" + data.getMaxNumber());

			return super.getView(position, convertView, parent);
		}

	}


}
