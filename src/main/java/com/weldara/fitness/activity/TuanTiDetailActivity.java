/*
 * Shows the detail screen for one group class, whose id comes in the "id" intent extra, and lets a
 * member sign up for it. onCreate binds the views, then initData picks a loader. A logged-in
 * teacher gets the teacher-scoped request and no sign-up button; everyone else gets the general
 * detail request. Both loaders parse the "clazz" object of the response into a ClazzModel and pass
 * it to refreshView, which fills the banner pager, text fields, button state and enrolled-user
 * list. A successful sign-up reloads the detail through the same path, and the forward button
 * opens a menu whose result starts a share or a phone call.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hejunlin.superindicatorlibray.CircleIndicator;
import com.hejunlin.superindicatorlibray.LoopViewPager;
import com.weldara.fitness.R;
import com.weldara.fitness.adapter.PicAdapter;
import com.weldara.fitness.adapter.TuanProUserAdapter;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.fragment.NewHomeFragment;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.BannerModel;
import com.weldara.fitness.model.ClazzModel;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.model.UserModel;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.SharedPfAESUtil;
import com.weldara.share.Share;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.ui.BottomMenuWindow;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.ScreenUtil;
import zuo.biao.library.util.ToastUtil;

public class TuanTiDetailActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "TuanTiDetailActivity";
	private ListView tuanListView;
	private TextView tuanDTime;
	private TextView tuanDName;
	private TextView tuanDAddr;
	private TextView tuanDTeacher;
	private MaterialRatingBar tuanDRating;
	private TextView tuanDDesc;
	private TextView tuanDOrderNum;
	private Button preOrderBtn;
	CircleIndicator indicator;
    LoopViewPager loopViewPager;
	private PicAdapter picAdapter;
	private TuanProUserAdapter tuanProUserAdapter;

	/**
	 * Stores the class id under "id", the key that every request in this class reads back, so
	 * callers should build the intent here.
	 */
	public static Intent createIntent(Context context, String id) {
		return new Intent(context, TuanTiDetailActivity.class).putExtra("id", id);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView calls findViewById, and initView must run before
		// initData, because initData changes preOrderBtn.
		setContentView(R.layout.detail_tuanti_activity);;
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		tuanListView = (ListView) findViewById(R.id.tuanListView);
		int screenWidth = ScreenUtil.getScreenWidth(context);
		// Banner height is half the screen width, so a 1080-pixel-wide screen gives a 1080×540
		// pager.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth/2);
		loopViewPager = (LoopViewPager) findViewById(R.id.loopViewPager);
		loopViewPager.setLayoutParams(params);
		indicator = (CircleIndicator) findViewById(R.id.indicator);
		tuanDTime = (TextView) findViewById(R.id.tuanDTime);
		tuanDName = (TextView) findViewById(R.id.tuanDName);
		tuanDAddr = (TextView) findViewById(R.id.tuanDAddr);
		tuanDTeacher = (TextView) findViewById(R.id.tuanDTeacher);
		tuanDRating = (MaterialRatingBar) findViewById(R.id.tuanDRating);;
		tuanDDesc = (TextView) findViewById(R.id.tuanDDesc);
		tuanDOrderNum = (TextView) findViewById(R.id.tuanDOrderNum);;
		preOrderBtn = (Button) findViewById(R.id.preOrderBtn);
	}

	@Override
	public void initEvent() {
		UmengHelper.trackNative(context, "enter_group_detail");
		preOrderBtn.setOnClickListener(this);
	}

	@Override
	public void initData() {
	    // The request that initData starts closes this dialog in its onHttpFinish callback.
	    showProgressDialog(R.string.loading);
		LoginBean loginModel = FitnessApplication.getInstance().getLoginModel();
		// The teacher path needs all three conditions. A teacher login with no teach object falls
		// through to the member path, with the button visible.
		if(loginModel != null && loginModel.isIs_teach() && loginModel.getTeach()!=null){
			preOrderBtn.setVisibility(View.GONE);
		    getTeachGroupDetial(loginModel.getTeach().getTeachId());
		}else{
			preOrderBtn.setVisibility(View.VISIBLE);
			sendRequestDetail();
		}
	}

	private void getTeachGroupDetial(int teachId) {
		String id = getIntent().getStringExtra("id");
		// DConfig builds the teacher id and class id into the URL, so no request parameters are
		// passed.
		String url = DConfig.getTeachGroupDetial(teachId, id);
		HttpRequest.get(url, null, new OkHttpResultListener() {
			@Override
			public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
				// The response is parsed twice: first to a generic object to pull out the nested
				// "clazz" string, then that string into ClazzModel.
				JSONObject jsonObj = JSON.parseObject(resultData);
				String contentStr =  jsonObj.getString("clazz");
				ClazzModel clazzModel = JSON.parseObject(contentStr, ClazzModel.class);
				refreshView(clazzModel);
			}
			@Override
			public void onHttpFinish(String requestTag) {
			    // The dialog is closed here rather than in onHttpSuccess.
			    dismissProgressDialog();
			}
		});
	}

	private void sendRequestDetail(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", getIntent().getStringExtra("id"));
		// Unlike the teacher path, the class id goes as a form field in the POST body.
		HttpRequest.post(DConfig.getClazzDetail, map, new OkHttpResultListener() {
			@Override
			public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
				JSONObject jsonObj = JSON.parseObject(resultData);
				String contentStr = jsonObj.getString("clazz");
				ClazzModel clazzModel = JSON.parseObject(contentStr, ClazzModel.class);
				refreshView(clazzModel);
			}
			@Override
			public void onHttpFinish(String requestTag) {
				dismissProgressDialog();
			}
		});
	}

	private void refreshView(ClazzModel clazzModel){
		List<BannerModel> bannerModels= clazzModel.getPics();
		// The pager is set up only when there is at least one picture. With none, the pager is
		// left untouched.
		if(bannerModels!=null &&!bannerModels.isEmpty()){
			picAdapter = new PicAdapter(context, bannerModels, 1);
			loopViewPager.setAdapter(picAdapter);
			indicator.setViewPager(loopViewPager);
			// With one picture, the indicator is hidden and swiping is off. With more, both are
			// on. Looping is off in both cases.
			if (bannerModels.size() == 1) {
				indicator.setVisibility(View.GONE);
				loopViewPager.setLooperPic(false);
				loopViewPager.setScrollable(false);
			} else {
				indicator.setVisibility(View.VISIBLE);
				loopViewPager.setLooperPic(false);
				loopViewPager.setScrollable(true);
			}
		}

		tvBaseTitle.setText(clazzModel.getName());
		tuanDTime.setText(clazzModel.getTeachTime());
		// House and teach are dereferenced without checks, so the response must contain both.
		tuanDName.setText(clazzModel.getHouse().getHouseName());
		tuanDAddr.setText(clazzModel.getHouse().getHouseAddress());
		tuanDTeacher.setText(clazzModel.getTeach().getUsername());
		tuanDDesc.setText(clazzModel.getShortdescs());
		// Shown as min/max, for example "8/10".
		tuanDOrderNum.setText(clazzModel.getMinNumber() + "/" + clazzModel.getMaxNumber());
		tuanDRating.setRating(clazzModel.getStrength());

		// Being enrolled takes precedence. Otherwise the class counts as full when minNumber ≥
		// maxNumber, so "10" and "10" show as full. Both values are strings parsed with
		// Integer.parseInt, which throws on non-numeric text. When neither case matches, the
		// button keeps its current state and is never re-enabled here.
		if(clazzModel.isIs_enrol()){
			preOrderBtn.setBackgroundColor(Color.parseColor("#cacaca"));
			preOrderBtn.setEnabled(false);
			preOrderBtn.setText("您已成功报名");
		}else if(Integer.parseInt(clazzModel.getMinNumber())>=Integer.parseInt(clazzModel.getMaxNumber())){
			preOrderBtn.setBackgroundColor(Color.parseColor("#cacaca"));
			preOrderBtn.setEnabled(false);
			preOrderBtn.setText("报名人数已满");
		}
		setList(clazzModel.getUsers());
	}

	private void setList(List<UserModel> userModelList){
		// The adapter is created once and reused, so reloads after sign-up only refresh its data.
		if(tuanProUserAdapter==null){
			tuanProUserAdapter = new TuanProUserAdapter(context);
			tuanListView.setAdapter(tuanProUserAdapter);
		}
		tuanProUserAdapter.refresh(userModelList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.preOrderBtn:
			//请选择门店
			if(!NewHomeFragment.checkStoreId()){
				ToastUtil.showShortToast(getResources().getString(R.string.no_store));
				break;
			}
			//登录判断
			if (!SharedPfAESUtil.Instance().getBoolean("is_login", "YOUQUJIANSHEN", false)) {
				toActivity(LoginActivity.createIntent(context));
				break;
			}
			//报名
			UmengHelper.trackNative(context, "click_singup");
			showProgressDialog(R.string.loading);
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", getIntent().getStringExtra("id"));
			HttpRequest.post(DConfig.enrol, map, new OkHttpResultListener() {
				@Override
				public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
					ToastUtil.showShortToast("报名成功");
					// Reloads through the member request. refreshView then sees the enrolled flag
					// and disables the button.
					sendRequestDetail();
				}
				@Override
				public void onHttpFinish(String requestTag) {
					dismissProgressDialog();
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void onForwardClick(View v) {
		// Request code 100 here must match the case handled in onActivityResult.
		toActivity(BottomMenuWindow.createIntent(context, RIGNT_MENU), 100, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				if (data != null) {
					// A missing extra gives -1, which matches no branch. Item 0 opens sharing of
					// the app page, and item 1 dials the number stored under "service_400", whose
					// default is an empty string.
					int selectPosition = data.getIntExtra("RESULT_ITEM_ID", -1);
					if (selectPosition == 0) {
						Share share = new Share(context);
						share.openShare(getString(R.string.share_title), getString(R.string.share_content), R.drawable.icon, DConfig.getUrl(DConfig.htmlApp));
					} else if (selectPosition == 1) {
						CommonUtil.call(context, SharedPfAESUtil.Instance().getString("service_400", "YOUQUJIANSHEN", ""));
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
