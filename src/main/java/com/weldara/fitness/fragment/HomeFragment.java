/*
 * Home screen that loads one server payload and fills a banner carousel and either a group-class
 * list or a teacher list. The reply's house.column1 decides the layout: "Y" shows the banner area
 * and lists, and any other value shows only the pre-sale view. The type field remembers which list
 * tab is chosen, so a reload or a tab tap redraws that list from the cached groupsList or
 * teachList. A pull-down re-runs initData, and the finish callback closes both the progress dialog
 * and the refresh animation.
 */
package com.weldara.fitness.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hejunlin.superindicatorlibray.CircleIndicator;
import com.hejunlin.superindicatorlibray.LoopViewPager;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.weldara.fitness.R;
import com.weldara.fitness.activity.SignActivity;
import com.weldara.fitness.activity.TeacherDetailActivity;
import com.weldara.fitness.activity.TuanTiDetailActivity;
import com.weldara.fitness.adapter.HomeAdapter;
import com.weldara.fitness.adapter.HomeTeachAdapter;
import com.weldara.fitness.adapter.PicAdapter;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.BannerModel;
import com.weldara.fitness.model.ClazzModel;
import com.weldara.fitness.model.HouseModel;
import com.weldara.fitness.model.UserModel;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.SharedPfAESUtil;

import java.util.List;

import zuo.biao.library.base.BaseBottomTabActivity;
import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.util.ScreenUtil;

/**首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Delegates with user id 1 and a null name.
	 */
	public static HomeFragment createInstance() {
		return createInstance(1, null);
	}

	public static HomeFragment createInstance(long userId, String userName) {
		HomeFragment fragment = new HomeFragment();
		Bundle bundle = new Bundle();
		bundle.putLong(ARGUMENT_USER_ID, userId);
		bundle.putString(ARGUMENT_USER_NAME, userName);
		fragment.setArguments(bundle);
		return fragment;
	}

	private static final String TAG = "HomeFragment";
	public static final String ARGUMENT_USER_ID = "ARGUMENT_USER_ID";
	public static final String ARGUMENT_USER_NAME = "ARGUMENT_USER_NAME";

	// 头部广告轮播图
	LoopViewPager loopViewPager;
	// 自定义广告轮播的小圆点
	CircleIndicator indicator;
	private PicAdapter picAdapter;
	private HomeAdapter tuantiAdapter;
	private HomeTeachAdapter teachAdapter;

	private ListView homeTuanTiListView;
	private ListView homeTeachListView;
	private TwinklingRefreshLayout refreshLayout;
	private LinearLayout homeBannerView;
	private LinearLayout homeProSaleView;
	private ImageView ivGroup;
	private ImageView ivTeach;
	private ImageView ivExercise;
	/**
	 * 1 selects the teacher list, and any other value (0 by default) selects the group list; it
	 * survives reloads.
	 */
	private int type;
	/**
	 * Both lists come from the last reply and are null before it; the item click handlers index
	 * into them by position.
	 */
	private List<UserModel> teachList;
	private List<ClazzModel> groupsList;


	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		setContentView(R.layout.home_fragment);

		initView();
		initData();
		initEvent();
		return view;
	}

	@Override
	public void initView() {//必须调用
		findViewById(R.id.homeRightBtn).setVisibility(View.GONE);
		homeTuanTiListView = (ListView)findViewById(R.id.homeTuanTiListView);
		homeTeachListView = (ListView)findViewById(R.id.homeTeachListView);
		homeBannerView = (LinearLayout)findViewById(R.id.homeBannerView);
		homeProSaleView = (LinearLayout)findViewById(R.id.homeProSaleView);
		ivGroup = (ImageView)findViewById(R.id.ivGroup);
		ivTeach = (ImageView)findViewById(R.id.ivTeach);
		ivExercise = (ImageView)findViewById(R.id.ivExercise);
		Button buyCardBtn = (Button)findViewById(R.id.buyCardBtn);
		buyCardBtn.setOnClickListener(this);

		// The banner is full screen width and half as tall, for example 1080 px wide gives 1080 by
		// 540.
		int screenSize = ScreenUtil.getScreenWidth(context);
		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(screenSize, screenSize / 2);
		loopViewPager = (LoopViewPager)findViewById(R.id.loopViewPager);
		loopViewPager.setLayoutParams(layoutparams);
		indicator = (CircleIndicator)findViewById(R.id.indicator);

		refreshLayout = (TwinklingRefreshLayout)findViewById(R.id.refresh);
		SinaRefreshView headerView = new SinaRefreshView(context);
		headerView.setArrowResource(R.drawable.arrow);
		headerView.setTextColor(0xff745D5C);
		refreshLayout.setHeaderView(headerView);
		refreshLayout.setEnableLoadmore(false);
	}

	/**
	 * 初始化轮播图
	 */
	private void initBanner(List<BannerModel> list) {
		// A null or empty list leaves the current banner untouched.
		if (list == null || list.isEmpty()) return;
		picAdapter = new PicAdapter(context,list,0);
		loopViewPager.setAdapter(picAdapter);
		indicator.setViewPager(loopViewPager);
		// With one picture the dots are hidden and looping and swiping are off; with more than one
		// they are switched on again.
		if (list.size() == 1){
			indicator.setVisibility(View.GONE);
			loopViewPager.setLooperPic(false);
			loopViewPager.setScrollable(false);
		}else {
			indicator.setVisibility(View.VISIBLE);
			loopViewPager.setLooperPic(true);
			loopViewPager.setScrollable(true);
		}
	}

	/**
	 *
	 * @param type 显示哪个列表
	 */
	private void setList(List<ClazzModel> groupsList, List<UserModel> teachs, int type) {
		// Each adapter is created once on first use and reused afterwards, and only the visible
		// list's adapter gets new data.
		if (type == 1) {
			homeTuanTiListView.setVisibility(View.GONE);
			homeTeachListView.setVisibility(View.VISIBLE);
			if (teachAdapter == null) {
				teachAdapter = new HomeTeachAdapter(context);
				homeTeachListView.setAdapter(teachAdapter);
			}
			teachAdapter.refresh(teachs);
		}else{
			homeTuanTiListView.setVisibility(View.VISIBLE);
			homeTeachListView.setVisibility(View.GONE);
			if (tuantiAdapter == null) {
				tuantiAdapter = new HomeAdapter(context);
				homeTuanTiListView.setAdapter(tuantiAdapter);
			}
			tuantiAdapter.refresh(groupsList);
		}
	}

	@Override
	public void initData() {//必须调用
		// The dialog is closed in onHttpFinish, and a pull-down shows it again.
		showProgressDialog(R.string.loading);
		HttpRequest.get(DConfig.vert_gethome, null, new OkHttpResultListener() {
			@Override
			public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
				JSONObject jsonObject = JSON.parseObject(resultData);
				// The help phone number is saved through SharedPfAESUtil under the key
				// service_400.
				SharedPfAESUtil.Instance().putObj("service_400", "YOUQUJIANSHEN",jsonObject.getString("helpphone"));
				List<BannerModel> homepic = JSON.parseArray(jsonObject.getString("homepic"), BannerModel.class);
				initBanner(homepic);
				HouseModel houseModel = JSON.parseObject(jsonObject.getString("house"), HouseModel.class);
				// Putting the constant first means a null column1 falls into the pre-sale branch.
				if("Y".equals(houseModel.getColumn1())){
					homeProSaleView.setVisibility(View.GONE);
					homeBannerView.setVisibility(View.VISIBLE);
					// Both lists are cached so the tab buttons can switch between them without
					// another request.
					groupsList = JSON.parseArray(jsonObject.getString("groups"), ClazzModel.class);
					teachList = JSON.parseArray(jsonObject.getString("teachs"), UserModel.class);
					if (type == 1){
						setList(null, teachList, type);
					}else{
						setList(groupsList, null, type);
					}
				}else{
					// Without "Y" the banner area and both lists are hidden.
					homeProSaleView.setVisibility(View.VISIBLE);
					homeBannerView.setVisibility(View.GONE);
					homeTuanTiListView.setVisibility(View.GONE);
					homeTeachListView.setVisibility(View.GONE);
				}
			}
			@Override
			public void onHttpFinish(String requestTag) {
				// Runs when the request finishes, and ends both the dialog and the pull-down
				// animation.
				dismissProgressDialog();
				refreshLayout.onFinishRefresh();
			}
		});
		// Runs as soon as the request is queued, not after its reply.
		loadNotice();
	}

	private void loadNotice() {
		FitnessApplication.getInstance().getLoginModel();
	}


	@Override
	public void initEvent() {//必须调用
		// Reports an enter_home event each time the view is built.
		UmengHelper.trackNative(context, "enter_home");
		//item点击事件
		homeTuanTiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The position maps into groupsList, which is the list the group adapter was last
			// refreshed with; its id is passed as a string.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//跳转详情
				toActivity(TuanTiDetailActivity
						.createIntent(context, String.valueOf(groupsList.get(position).getId())));
			}
		});
		homeTeachListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The whole teacher model is passed to the detail screen.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//跳转详情
				toActivity(TeacherDetailActivity
						.createIntent(context, teachList.get(position)));
			}
		});
		//按钮点击事件
		ivGroup.setOnClickListener(this);
		ivTeach.setOnClickListener(this);
		ivExercise.setOnClickListener(this);

		/**
		 * 下拉刷新
		 */
		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			// The pull-down reloads everything through initData.
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				initData();

			}
		});
	}

	/**
	 * 事件监听
	 */
	@Override
	public void onClick(View v) {
		// The group and teacher taps only change type and redraw from the cached lists; before the
		// first load those lists are null.
		switch (v.getId()) {
			case R.id.ivGroup:
				type = 0;
				setList(groupsList, null, type);
				UmengHelper.trackNative(context, "click_groupclass");
				break;
			case R.id.ivTeach:
				type = 1;
				setList(null, teachList, type);
				UmengHelper.trackNative(context, "click_personteach");
				break;
			// Opens SignActivity with an empty string and a page URL built by DConfig.getHtmlUrl.
			case R.id.ivExercise://在线运动课
				UmengHelper.trackNative(context, "click_online_person");
				toActivity(SignActivity.createIntent(
						context, "", DConfig.getHtmlUrl(DConfig.htmlEcharts)));
				break;
			// Switches the host's bottom tab to index 2; the host activity must be a
			// BaseBottomTabActivity for the cast to succeed.
			case R.id.buyCardBtn:
				((BaseBottomTabActivity) getActivity()).selectFragment(2);
				break;
			default:
				break;
		}
	}
}
