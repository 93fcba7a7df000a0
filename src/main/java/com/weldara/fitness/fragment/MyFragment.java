/*
 * Builds the "me" tab of a fitness app. It shows the signed-in user's name and avatar, server
 * totals for minutes, days and heat, the bracelet binding label, and links to course, card, body
 * and settings screens. onCreateView binds the views and then runs initView (pull-to-sync header
 * and header image size), initData (login model, bracelet label, stats request) and initEvent
 * (page tracking). Pulling down asks the hosting MainTabActivity to connect the bracelet. The
 * public methods refreshBracelet and refreshBraceletSyncTime let other code report sync results,
 * which queue BLE commands and cache sleep and heart values. The bracelet name, MAC and cached
 * readings live in SharedPfAESUtil under one shared key group; they are read here and cleared on
 * unbind.
 */
package com.weldara.fitness.fragment;

import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMShareAPI;
import com.weldara.fitness.R;
import com.weldara.fitness.activity.BodySideActivity;
import com.weldara.fitness.activity.CommonActivity;
import com.weldara.fitness.activity.ListOfCoursesActivity;
import com.weldara.fitness.activity.LoginActivity;
import com.weldara.fitness.activity.MainTabActivity;
import com.weldara.fitness.activity.MyDataActivity;
import com.weldara.fitness.activity.SettingActivity;
import com.weldara.fitness.activity.UserActivity;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.bracelet.ScannerFragment;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.model.MeCenterBean;
import com.weldara.fitness.model.UserModel;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.GsonUtil;
import com.weldara.fitness.util.SharedPfAESUtil;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.ScreenUtil;
import zuo.biao.library.util.TimeUtil;
import zuo.biao.library.util.ToastUtil;

/**
 * Also serves as the listener for its own AlertDialogs, routing each button press by requestCode
 * in onDialogButtonClick.
 */
public class MyFragment extends BaseFragment implements AlertDialog.OnDialogButtonClickListener{

	@BindView(R.id.my_data)
	LinearLayout myData;
	@BindView(R.id.myUserHead)
	CircleImageView myUserHead;
	@BindView(R.id.myUserName)
	TextView myUserName;
	@BindView(R.id.myGroupClass)//团体课
	LinearLayout myGroupClass;
	@BindView(R.id.myPersonTeach)
	LinearLayout myPersonTeach;
	@BindView(R.id.myVipVard)
	LinearLayout myVipVard;
	@BindView(R.id.myMore)
	TextView myMore;
	@BindView(R.id.my_all_minute) //总分钟数
	TextView myAllMinute;
	@BindView(R.id.my_all_data)// 总天数
	TextView myAllData;
	@BindView(R.id.my_all_hot) // 总热量
	TextView myAllHot;
	/**
	 * Its text doubles as binding state. refreshBraceletName writes the literal "未绑定手环，点击绑定" when
	 * no bracelet name is stored, and onViewClicked compares against that same literal, so the two
	 * strings must change together.
	 */
	@BindView(R.id.fragment_my_bind_statue)
	TextView fragmentMyBindtatue;

	/**
	 * Null means signed out. It is set in initData and then read by onResume and the click
	 * handler, so a login made elsewhere shows up here only after initData runs again.
	 */
	private LoginBean loginModel;
	@BindView(R.id.my_head_bg_iv)
	ImageView myHeadBgIv;
	@BindView(R.id.my_refresh)
	TwinklingRefreshLayout refresh;
	public static MyFragment createInstance() {
		return new MyFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// setContentView must come first because it produces the view that ButterKnife binds.
		// Binding in turn must precede initView, which uses refresh and myHeadBgIv.
		setContentView(R.layout.my_fragment);
		unbinder = ButterKnife.bind(this, view);
		initView();
		initData();
		initEvent();
		return view;
	}
	/**
	 * Kept so onDestroyView can release the bindings; after that the bound fields are null, which
	 * the delayed and network callbacks check for.
	 */
	Unbinder unbinder;
	@Override
	public void initView() {
		SinaRefreshView headerView = new SinaRefreshView(context);
		headerView.setArrowResource(R.drawable.arrow);
		// Fully opaque ARGB colour, because the alpha byte is ff.
		headerView.setTextColor(0xff745D5C);
		headerView.setPullDownStr("下拉同步");
		headerView.setReleaseRefreshStr("释放同步");
		headerView.setRefreshingStr("手环同步中");
		refresh.setHeaderView(headerView);
		// Only pull-down is used; it triggers a bracelet sync rather than a page reload.
		refresh.setEnableLoadmore(false);
		refresh.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				//调用mainTabActivity连接手环并同步
				String braceletNameStr = SharedPfAESUtil.Instance().getString("bracelet_name","YOUQUJIANSHEN", "");
				// An empty stored bracelet name means nothing is bound, so no connection is
				// attempted.
				if (!TextUtils.isEmpty(braceletNameStr)){
					((MainTabActivity)getActivity()).connetDevice(true);
					//20秒后取消显示
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (refresh!=null){
								refresh.onFinishRefresh();
							}
						}
					}, 20000);
				}else {
					ToastUtil.showShortToast("请先绑定手环");
					// Finishes at once so the spinner does not stay up when there is no bracelet.
					refresh.onFinishRefresh();
				}
				
			}
		});
		int screenWidth = ScreenUtil.getScreenWidth(getActivity());
		// Height is half the screen width, for example 1080 * 2.5 / 5 = 540 px, applied as
		// RelativeLayout params.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth*2.5/5));
		myHeadBgIv.setLayoutParams(params);
		
	}
	
	@Override
	public void initData() {
		Logger.e("MyFragment  initData()");
		loginModel = FitnessApplication.getInstance().getLoginModel();
		//手环名字显示
		refreshBraceletName();
		// The connection state is only logged and does not change what is shown.
		boolean connected = WristBandDevice.getInstance(context).isConnected();
		Logger.e("MyFragment  initData()  connected="+connected);
		// The stats request needs a user id, so it runs only when signed in.
		if (loginModel!=null){
			loadData();
		}
	}

	private void loadData() {
		String userId = loginModel.getUser().getUserId();
		// An empty user id skips the request, leaving the counters as they are.
		if ( !(TextUtils.isEmpty(userId))){
			HttpRequest.get(DConfig.getMyCenter(userId), null, new OkHttpResultListener() {
				@Override
				public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
					MeCenterBean.ResultBean meCenterBean = GsonUtil.parseJsonToBean(resultData, MeCenterBean.ResultBean.class);
					Logger.e("MyFragment getMyCenter onHttpSuccess requestTag  requestTag" + requestTag + "   resultCode" + resultCode + "   meCenterBean=" + meCenterBean.toString());
					MeCenterBean.ResultBean.StatisticsBean statistics = meCenterBean.getStatistics();
					// After onDestroyView the bound counters are null and the late reply is dropped.
					if (statistics!=null && myAllMinute!=null){
						myAllMinute.setText(TextUtils.isEmpty(statistics.getTotal_minuts())?"":statistics.getTotal_minuts());
						myAllData.setText(TextUtils.isEmpty(statistics.getTotal_days())?"":statistics.getTotal_days());
						// The heat value is cast to int, which drops the fraction: 123.9 is shown
						// as "123".
						myAllHot.setText(String.valueOf((int)statistics.getTotal_heat()));
					}
				}

				@Override
				public void onHttpFinish(String requestTag) {
					Logger.e("MyFragment getMyCenter onHttpFinish requestTag=" + requestTag);
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Name and avatar are re-applied on every resume from the model captured in initData.
		if (loginModel!=null){
			UserModel user = loginModel.getUser();
			myUserName.setText(TextUtils.isEmpty(user.getRealName()) ?"":user.getRealName());
			// The avatar URL is the photo prefix joined directly to the user's relative head path.
			ImageLoaderUtil.display(DConfig.F_PHOTO_URL+user.getHeadUrl(),myUserHead);
			Logger.e("MyFragment ImageLoaderUtil  DConfig.F_PHOTO_URL + user.getHeadUrl()="+DConfig.F_PHOTO_URL+ user.getHeadUrl());
		}else{
			// 默认图片
			ImageLoaderUtil.display("drawable://" + R.drawable.me_touxiang,myUserHead);
		}

		
	}
	
	
	private void logout() {
		// Signing out here only finishes the host context; it is reached through dialog
		// requestCode 0.
		context.finish();
	}

	@Override
	public void initEvent() {
		UmengHelper.trackNative(context, "enter_my");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}
    
    @OnClick({R.id.my_all_time, R.id.my_all_day, R.id.my_frament_allhot, R.id.fragment_my_bind,
				R.id.myPersonTeach, R.id.myGroupClass, R.id.myVipVard, R.id.my_bodyside,
			R.id.myMore, R.id.myUserHead})
	public void onViewClicked(View view) {
	    switch (view.getId()) {
			// The three stats tiles share one branch through fall-through cases.
			case R.id.my_all_time:
			case R.id.my_all_day:
			case R.id.my_frament_allhot:
				// Signed out (no login model), these entries open the login screen.
				if (loginModel==null){
					toActivity(LoginActivity.createIntent(context));
				}else {
					toActivity(MyDataActivity.createIntent(context));
				}
				break;
			case R.id.fragment_my_bind: //绑定手环
				// The binding state is judged from the label text: the unbound label opens the
				// scanner, and any bracelet name asks to confirm unbinding.
				if (fragmentMyBindtatue.getText().equals("未绑定手环，点击绑定")){
					showDeviceScanningDialog();
				}else {
					// onDialogButtonClick treats requestCode 1 as the unbind confirmation.
					new AlertDialog(context, "解除绑定",
									"确定解除与手环的绑定？", true, 1, MyFragment.this).show();
				}
				break;
			case R.id.myPersonTeach:  //私教课程
				 //根据当前用户的权限标示，查看是否获取到了私教的权限
				if (loginModel==null){
					toActivity(LoginActivity.createIntent(context));
					return;
				}else {
					if (loginModel!=null){
						// Coaches go to the course list, and everyone else goes to their
						// personal-training page.
						if (loginModel.isIs_teach()){ //是教练
							//跳转到课程列表页
							toActivity(ListOfCoursesActivity.createIntent(context));
						}else {
							toActivity(CommonActivity.createIntent(context, CommonActivity.MY_PERSON_TEACH));
						}
					}
				}
				break;
			case R.id.myGroupClass: // 团体课
				if (loginModel==null){
					toActivity(LoginActivity.createIntent(context));
				}else {
					//进入我的团体课列表
					toActivity(CommonActivity.createIntent(context, CommonActivity.MY_GROUP_CLASS));
				}
				break;
			case R.id.myVipVard:
				if (loginModel==null){
					toActivity(LoginActivity.createIntent(context));
				}else {
					toActivity(CommonActivity.createIntent(context, CommonActivity.MY_VIP_CLASS));
				}
				break;
			case R.id.my_bodyside:
				if (loginModel==null){
					toActivity(LoginActivity.createIntent(context));
				}else {
					toActivity(BodySideActivity.createIntent(context));
				}
				break;
			case R.id.myMore: // 更多
				// Settings are reachable whether or not the user is signed in.
				toActivity(SettingActivity.createIntent(context));
				break;
			case R.id.myUserHead: //头像
				if (loginModel!=null){
					toActivity(UserActivity.createIntent(context));
				}else {
					toActivity(LoginActivity.createIntent(context));
				}
				break;
	    default:
		    break;
	    }
	}

	/**
	 * 发送读取当前睡眠，心率 记步信息蓝牙指令
	 * @param status
	 *  0--同步成功  1----同步失败
	 */
	public void refreshBracelet(int status) {
		Logger.d("*************refreshBracelet刷新手环 status = "+status);
		switch (status) {
			case 0:
				Logger.d("*************refreshBracelet刷新成功");
				break;
			case 1:
				Logger.d("*************refreshBracelet刷新失败");
				break;
		}
		// Only status 0 with a live view continues; a failure is just logged and leaves the
		// spinner as it is.
		if (view == null || status != 0) {
			return;
		}
		// Shows the spinner programmatically; refreshBraceletSyncTime or the 20 s fallback
		// finishes it.
		refresh.startRefresh();
		//读取当天睡眠和心率信息
		byte[] rateHoursData = WristBandDevice.getInstance(context).syncHeartRateHoursData(1);
		WriteOneDataTask task = new WriteOneDataTask(context, rateHoursData);
		NewAgreementBackgroundThreadManager.getInstance().addTask(task);
		//读取指令 记步
		byte[] rateSportData = WristBandDevice.getInstance(context).setWristBand_3BVersion_Dialydata(1, true, 0);
		WriteOneDataTask taskSport = new WriteOneDataTask(context, rateSportData);
		NewAgreementBackgroundThreadManager.getInstance().addTask(taskSport);
		//获取手环 实时数据 指令
		byte[] dialydataCurr = WristBandDevice.getInstance(context).setWristBand_3BVersion_DialydataCurr(1);
		WriteOneDataTask taskdialydataCurr = new WriteOneDataTask(context, dialydataCurr);
		NewAgreementBackgroundThreadManager.getInstance().addTask(taskdialydataCurr);

	}
	/**
	 * 从服务端获取当天睡眠时间和平均心跳并保存到本地
	 */
	private void sendRefreshSleepAndHeart() {
		Logger.d("*************sendRefreshSleepAndHeart");
		// Today's date is formatted as yyyy-MM-dd and used as the query day.
		final String todayDate = TimeUtil.getTimeFormat(new Date(),
				"yyyy-MM-dd");
		// One parameter map, holding phone, MAC, day and "day" type, is shared by both requests.
		Map<String, String> params = new HashMap<>();
		params.put("mobilePhone",
				SharedPfAESUtil.Instance().getString("user_phone","YOUQUJIANSHEN",""));
		params.put("mac",SharedPfAESUtil.Instance().getString("bracelet_mac","YOUQUJIANSHEN",""));
		params.put("queryday",todayDate);
		params.put("type","day");
		Logger.d("获取睡眠数据");
		HttpRequest.get(DConfig.vert_getsleep,params, new OkHttpResultListener() {
			@Override
			public void onHttpSuccess(String requestTag, int resultCode,
									  String resultData) {
				// fastjson's getIntValue yields 0 for a missing key, so 0 is cached when the reply
				// lacks totalSleeps.
				int totalSleeps = JSON.parseObject(resultData)
						.getIntValue("totalSleeps");
				Logger.d("总睡眠数据totalSleeps = "+totalSleeps);
				SharedPfAESUtil.Instance().putObj("bracelet_sleep","YOUQUJIANSHEN", totalSleeps);
			}

			@Override
			public void onHttpFinish(String requestTag) {
			}

		});
		Logger.d("获取心跳数据");
		// Sent independently of the sleep request; the two replies may arrive in either order.
		HttpRequest.get(DConfig.vert_getheart,params, new OkHttpResultListener() {
			@Override
			public void onHttpSuccess(String requestTag, int resultCode,
									  String resultData) {
				int avgHeart = JSON.parseObject(resultData).getIntValue(
						"avgHeart");
				Logger.d("平均心跳avgHeart = "+avgHeart);
				SharedPfAESUtil.Instance().putObj("bracelet_heart","YOUQUJIANSHEN", avgHeart);
			}

			@Override
			public void onHttpFinish(String requestTag) {
			}

		});

	}

	public void showDeviceScanningDialog() {
		final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		// A null default adapter means the device has no Bluetooth.
		if (mBluetoothAdapter == null) {
			ToastUtil.showShortToast("本机没有找到蓝牙硬件或驱动！");
			return;
		}
		// 如果蓝牙未启用，则启用设备;
		if (!mBluetoothAdapter.isEnabled()) {
			Intent mIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// Request code 1 only reaches onActivityResult, which does not reopen the scanner, so
			// the user taps bind again after enabling Bluetooth.
			startActivityForResult(mIntent, 1);
		} else {
			FragmentManager fm = getActivity().getFragmentManager();
			// Shown through the activity's FragmentManager under the tag "scan_fragment".
			ScannerFragment dialog = ScannerFragment.getInstance(context);
			dialog.show(fm, "scan_fragment");
		}
	}
	
	//解除合作设备绑定
	private void unBindDevice() {
		Logger.e("MyFragment  unBindDevice 开始解除手环绑定");
		UmengHelper.trackNative(context, "click_bracelet_unbind");
		Map<String, String> params = new HashMap<>();
		params.put("mobilePhone",SharedPfAESUtil.Instance().getString("user_phone","YOUQUJIANSHEN",""));
		params.put("mac",SharedPfAESUtil.Instance().getString("bracelet_mac","YOUQUJIANSHEN",""));
		params.put("name",SharedPfAESUtil.Instance().getString("bracelet_name","YOUQUJIANSHEN",""));
		params.put("type","1");  //1表示断开
		// Local cleanup happens only in onHttpSuccess, so a failed request leaves the bracelet
		// bound on the phone.
		HttpRequest.postJson(DConfig.vert_connect,params, new OkHttpResultListener() {
			@Override
			public void onHttpSuccess(String requestTag, int resultCode,
									  String resultData) {
				Logger.e("MyFragment  unBindDevice onHttpSuccess resultCode="+resultCode+"  resultData="+resultData);
				//断开设备的连接
				WristBandDevice.getInstance(context).disconnect();
				//移除已连接手环name mac time
				SharedPfAESUtil.Instance().remove("YOUQUJIANSHEN", "bracelet_name");
				SharedPfAESUtil.Instance().remove("YOUQUJIANSHEN", "bracelet_mac");
				SharedPfAESUtil.Instance().remove("YOUQUJIANSHEN", "bracelet_sync_time");
				//移除运动和睡眠、心跳
				SharedPfAESUtil.Instance().remove("YOUQUJIANSHEN", "bracelet_heart");
				SharedPfAESUtil.Instance().remove("YOUQUJIANSHEN", "bracelet_sport");
				SharedPfAESUtil.Instance().remove("YOUQUJIANSHEN", "bracelet_sleep");
				SharedPfAESUtil.Instance().remove("YOUQUJIANSHEN", "bracelet_dialy_curr");
				// Rerunning initData makes refreshBraceletName show the unbound label and reloads
				// the stats.
				initData();
			}

			@Override
			public void onHttpFinish(String requestTag) {
				// Runs whether or not the request succeeded, so the progress dialog always closes.
				dismissProgressDialog();
			}

		});

	}
	/**
	 * 刷新手环绑定的名字
	 */
	public void refreshBraceletName(){
		//判断是否已经绑定
		String braceletNameStr = SharedPfAESUtil.Instance().getString("bracelet_name", "YOUQUJIANSHEN", "");
		Logger.e("MyFragment  refreshBraceletName()  braceletNameStr="+braceletNameStr);
		if (TextUtils.isEmpty(braceletNameStr)){
			// This exact text is what onViewClicked checks to choose scanning over unbinding.
			fragmentMyBindtatue.setText("未绑定手环，点击绑定");
		}else {
			fragmentMyBindtatue.setText(braceletNameStr);
		}
	}

	/**
	 * 更新手环同步时间
	 */
	public void refreshBraceletSyncTime() {
		Logger.d("*************更新手环同步时间 refreshBraceletSyncTime" );
		// Ends the spinner before any checks, even when no bracelet is bound.
		refresh.onFinishRefresh();
		String braceletNameStr = SharedPfAESUtil.Instance().getString("bracelet_name", "YOUQUJIANSHEN", "");
		if (!TextUtils.isEmpty(braceletNameStr)){
			String dialyCurr = SharedPfAESUtil.Instance().getString("bracelet_dialy_curr","YOUQUJIANSHEN", "");
			if (!TextUtils.isEmpty(dialyCurr)){
			}

			//从服务端获取睡眠和心跳数据
			sendRefreshSleepAndHeart();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.e("MyFragment requestCode="+requestCode+"  resultCode="+resultCode);
		// Passes every result on to the share SDK, including the Bluetooth enable request.
		UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the share SDK when the fragment is destroyed.
		UMShareAPI.get(getActivity()).release();
	}

	// alertDialog 的回调结果
	@Override
	public void onDialogButtonClick(int requestCode, boolean isPositive) {
			//解除绑定 推出 等操作
		switch (requestCode) {
			// Code 0 signs out; no dialog created in this class uses it.
			case 0:
				if (isPositive) {
					logout();
				}
				break;
			case 1:
				// Unbinding starts only on the positive button; a negative press does nothing.
				if(isPositive){
					unBindDevice();
				}
				break;
		}
	}
}
