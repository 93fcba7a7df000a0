/*
 * Lists the user's personal-training courses with a progress bar per course and a button to book a
 * session, and reloads them on pull-to-refresh. onCreateView calls initView, initData and
 * initEvent in order, and the last two rely on views found by the first. initData posts to
 * myTeachClazz, stores the rows in vipCardList and hands them to a lazily created adapter, or
 * shows the empty view when there are none. Row taps open the course detail, and each row's
 * booking button opens CoursePreOrderActivity for that row's teacher and code.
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
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.weldara.fitness.R;
import com.weldara.fitness.activity.CoursePreDetailActivity;
import com.weldara.fitness.activity.CoursePreOrderActivity;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.OrderModel;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.view.MyHoriztalProgressBar2;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.widget.AbViewHolder;

public class MyPersonTeachFragment extends BaseFragment {

	private static final String TAG = "MyPersonTeachFragment";

	/**
	 * Each createInstance call overwrites this static reference with the newest instance, so it
	 * points at the last one made.
	 */
	public static MyPersonTeachFragment fragment;
	public static MyPersonTeachFragment createInstance(){
		fragment = new MyPersonTeachFragment();
		return fragment;
	}

	private LinearLayout emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.my_personteach_fragment);

		initView();
		initData();
		initEvent();

		return view;
	}


	@Override
	public void initView() {

		emptyView = (LinearLayout) findViewById(R.id.emptyView);

		((TextView) findViewById(R.id.tvBaseTitle)).setText("我的私教课");

		vipCardListView = (ListView) findViewById(R.id.vipCardListView);

		refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
		SinaRefreshView headerView = new SinaRefreshView(context);
		headerView.setArrowResource(R.drawable.arrow);
		headerView.setTextColor(0xff745D5C);
		refreshLayout.setHeaderView(headerView);
		refreshLayout.setEnableLoadmore(false);
	}

	private ListView vipCardListView;
	private TwinklingRefreshLayout refreshLayout;

	/**
	 * Built on the first non-empty result, then only refreshed with new rows.
	 */
	private MyPersonTeachAdapter adapter;
	private void setList(List<OrderModel>  list) {

		if (adapter == null) {
			adapter = new MyPersonTeachAdapter(context);
			vipCardListView.setAdapter(adapter);
		}
		adapter.refresh(list);
	}

	/**
	 * Holds the rows from the last successful load; the click handler reads both the id and the
	 * whole item from here by position.
	 */
	private List<OrderModel> vipCardList;
	@Override
	public void initData() {
		// Pull-to-refresh calls this again, and onHttpFinish closes the dialog and stops the
		// refresh spinner.
		showProgressDialog(R.string.loading);

		HttpRequest.post(DConfig.myTeachClazz, null, new OkHttpResultListener() {
			@Override
			public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
				JSONObject jsonObject = JSON.parseObject(resultData);
				vipCardList = JSON.parseArray(jsonObject.getString("rows"), OrderModel.class);

				// An empty or null result hides the list but leaves the adapter's previous rows in
				// place until the next non-empty load.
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
		UmengHelper.trackNative(context, "enter_my_personteach");
		vipCardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes both the row id and the OrderModel itself to the detail screen.
				toActivity(CoursePreDetailActivity.createIntent(context, vipCardList.get(position).getId(), vipCardList.get(position)));
			}
		});
		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
				initData();
			}
		});
	}

	class MyPersonTeachAdapter extends BaseAdapter<OrderModel>{

		public MyPersonTeachAdapter(Activity context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = inflater.inflate(R.layout.my_teach_course_item, parent, false);
			}

			ImageView courseBg = AbViewHolder.get(convertView, R.id.courseBg);

			TextView courseName = AbViewHolder.get(convertView, R.id.courseName);
			TextView courseNum = AbViewHolder.get(convertView, R.id.courseNum);
			TextView teachName = AbViewHolder.get(convertView, R.id.teachName);
			TextView coursePreOrder = AbViewHolder.get(convertView, R.id.coursePreOrder);

			MyHoriztalProgressBar2 progressBar = AbViewHolder.get(convertView, R.id.progressBar);

			final OrderModel data = getItem(position);

			ImageLoaderUtil.display(DConfig.F_PHOTO_URL + data.getImg(), courseBg);
			courseName.setText(data.getName());

			// Requires getTeach() to be non-null for every row, as the booking click below does
			// too.
			teachName.setText(data.getTeach().getRealName());

			// 课时进度。已上节数/累计总时
			courseNum.setText("课时进度" + data.getTeachnum() + "/" + data.getNum());

			if (data.getNum() != 0){
				// Integer percentage of sessions taken. For example, 3 of 8 gives 300/8 = 37, and
				// the zero check avoids dividing by zero when getNum() is 0.
				progressBar.setProgress(data.getTeachnum() * 100 / data.getNum());
			} else {
				progressBar.setProgress(0);
			}

			// The booking button is hidden once the taken count equals the total, including the
			// 0/0 case, and is shown otherwise. Both branches are needed because rows are
			// recycled.
			if (data.getTeachnum() == data.getNum()){
				coursePreOrder.setVisibility(View.GONE);
			}else {
				coursePreOrder.setVisibility(View.VISIBLE);
			}

			// A new listener is set on every bind, so a recycled row books for its current item,
			// captured in the final data.
			coursePreOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 预约代码
					startActivity(CoursePreOrderActivity.createIntent(
							context, data.getTeach().getTeachId(), data.getCode()));
				}
			});
			return super.getView(position, convertView, parent);
		}

	}


}
