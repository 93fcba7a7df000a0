/*
 * Runs a phone-and-SMS-code login screen. onCreate calls initView, initData and initEvent in that
 * order, and initData must create myCount before any send-code success can start it. A successful
 * login fills gaps in the user part of the response from its teach part. It then stores the
 * result, phone, token, user id and store id through SharedPfAESUtil and marks the application as
 * logged in. After that, registerId may post the JPush registration id before gotoNext chooses
 * between profile setup and the main tabs and closes this screen.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;
import com.weldara.fitness.R;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.model.UserModel;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.GsonUtil;
import com.weldara.fitness.util.MyCount;
import com.weldara.fitness.util.SPKey;
import com.weldara.fitness.util.SharedPfAESUtil;
import com.weldara.fitness.util.Utils;

import java.util.HashMap;
import java.util.Map;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.util.ToastUtil;
import zuo.biao.library.widget.VerificationCodeInput;

/**
 * 登录/注册界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "LoginActivity";

	/**获取启动当前Activity的Intent
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, LoginActivity.class);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	private EditText phoneEdit;
	private VerificationCodeInput verificationCodeInput;
	private TextView sendCOde;
	private Button loginBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		initView();
		initData();
		initEvent();
	}



	@Override
	public void initView() {
		phoneEdit = findViewById(R.id.phoneEdit);
		// Prefills the phone that a previous login saved under "user_phone" with this same second
		// argument, so a returning user does not retype it.
		String rPhone = SharedPfAESUtil.Instance().getString("user_phone", "YOUQUJIANSHENNJS", "");
		phoneEdit.setText(TextUtils.isEmpty(rPhone) ? "" : rPhone);
		// The cursor moves to the end only when the saved number has at least two characters: for
		// "5", 1-1>0 is false.
		if(rPhone.length()-1>0){
			phoneEdit.setSelection(rPhone.length());
		}
		verificationCodeInput =findViewById(R.id.verificationCodeInput);
		sendCOde =findViewById(R.id.sendCOde);
		loginBtn =findViewById(R.id.loginBtn);

		// onComplete stores the whole entered code in rCode, which sendRegisterOne checks.
		// onChange makes the login button clickable, with the pressed look, as soon as any digit
		// is present, and reverts it when the input is emptied.
		verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
			@Override
			public void onComplete(String content) {
				rCode = content;
			}

			@Override
			public void onChange(String content) {
				if (TextUtils.isEmpty(content)) {
					loginBtn.setClickable(false);
					loginBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_login_nomal));
					loginBtn.setTextColor(Color.parseColor("#d3c78d"));
				}else {
					loginBtn.setClickable(true);
					loginBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_login_press));
					loginBtn.setTextColor(Color.parseColor("#4a3804"));
				}
			}
		});

		// The send-code text is clickable, and shown in the active colour, only while the phone
		// field is non-empty.
		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString())) {
					sendCOde.setTextColor(getResources().getColor(R.color.colorc7c7cd));
					sendCOde.setClickable(false);
				}else {
					sendCOde.setTextColor(getResources().getColor(R.color.colorfd8f36));
					sendCOde.setClickable(true);
				}
			}
		});
	}
	@Override
	public void initEvent() {
		sendCOde.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
        UmengHelper.trackNative(context,"enter_login");
	}

	@Override
	public void initData() {
		// myCount is created with 60000, 1000 and the send-code view. It is started only after a
		// code request succeeds and cancelled in onPause when the activity is finishing.
		myCount = new MyCount(60000, 1000,sendCOde,this,false);
	}
	private MyCount myCount;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.sendCOde:     //发送验证码
				sendGetSMSCode();
				break;
			case R.id.loginBtn: //登录
				sendRegisterOne();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Trims the phone and rejects an empty one with a toast. Otherwise it posts mobilePhone to
	 * DConfig.getCode and keeps a progress dialog up until onHttpFinish.
	 */
	private void sendGetSMSCode() {
		String regMobileStr = phoneEdit.getEditableText().toString().trim();
		if (TextUtils.isEmpty(regMobileStr)) {
			ToastUtil.showShortToast("请输入手机号");
			return;
		}
		Map<String, String> requestMap = new HashMap<>();
		requestMap.put("mobilePhone", regMobileStr);

		showProgressDialog(R.string.loading);
		HttpRequest.post(DConfig.getCode, requestMap, new OkHttpResultListener() {
			@Override
			public void onHttpSuccess(String requestTag,int resultCode,String resultData) {
				// On success the countdown starts and the send view is blocked. The finish
				// listener then restores its clickability, colour and label so another code can be
				// requested.
				myCount.start();
				sendCOde.setClickable(false);
			    myCount.setIsFinishListener(new MyCount.IsFinishListener() {
					@Override
					public void FinishChange() {
						sendCOde.setClickable(true);
						sendCOde.setTextColor(getResources().getColor(R.color.colorfd8f36));
						sendCOde.setText("获取验证码");
					}
				});
			}

			@Override
			public void onHttpFinish(String requestTag) {
				dismissProgressDialog();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling only when the activity is finishing lets the countdown continue across an
		// ordinary pause, such as switching apps.
		if (isFinishing()){
			myCount.cancel();
		}
	}


	/**
	 * Holds the last complete code reported by the input's onComplete. It stays null until then,
	 * which makes sendRegisterOne refuse to log in.
	 */
	private String rCode;
	/**
	 * Needs both a non-empty trimmed phone and rCode, then posts them as mobilePhone and code to
	 * DConfig.vert_login.
	 */
	private void sendRegisterOne(){
		String rPhone = phoneEdit.getEditableText().toString().trim();
		if (TextUtils.isEmpty(rPhone)) {
			ToastUtil.showShortToast("请输入手机号");
			return;
		}
		if (TextUtils.isEmpty(rCode)) {
			ToastUtil.showShortToast("请输入验证码");
			return;
		}
		Map<String, String> requestMap = new HashMap<>();
		requestMap.put("mobilePhone", rPhone);
		requestMap.put("code",rCode);
		showProgressDialog(R.string.loading);
		Logger.e("LoginActivity 登陆  mobilePhone="+rPhone);
		HttpRequest.postJson(DConfig.vert_login, requestMap,new OkHttpResultListener() {
			@Override
			public void onHttpSuccess(String requestTag,int resultCode,String resultData) {
				Logger.e("LoginActivity 登陆  resultCode="+resultCode);
				LoginBean loginBean = GsonUtil.parseJsonToBean(resultData,LoginBean.class);
				// The merge runs only when both teach and user are present. Store_id 0, gender int
				// 0, and empty bmi, high, weight or realName on user are taken from teach, while
				// headUrl is always taken from teach. For example, user store_id 0 with teach
				// houseId 12 yields store_id 12.
				if(loginBean.getTeach()!=null&&loginBean.getUser()!=null){
					UserModel user = loginBean.getUser();
					LoginBean.TeachBean teach = loginBean.getTeach();
					if(user.getStore_id()==0){
						user.setStore_id(loginBean.getTeach().getHouseId());
					}
					Logger.e("LoginActivity   user.getGender()="+user.getGender()+"   teach.getGender()="+teach.getGender());
					if(user.getGenderInt()==0){
						user.setGender(teach.getGender());
					}
					if(TextUtils.isEmpty(user.getBmi())){
						user.setBmi(teach.getBmi());
					}
					if(TextUtils.isEmpty(user.getHigh())){
						user.setHigh(teach.getHigh());
					}
					if(TextUtils.isEmpty(user.getWeight())){
						user.setWeight(teach.getWeight());
					}
					if(TextUtils.isEmpty(user.getRealName())){
						user.setRealName(teach.getRealName());
					}
					user.setHeadUrl(teach.getHeadUrl());
					// Re-serialising makes the stored JSON carry the merged values instead of the
					// raw response.
					resultData = GsonUtil.parseBeanToJson(loginBean);
				}
                SharedPfAESUtil.Instance().putObj("user_json", "YOUQUJIANSHEN", resultData);
				if (loginBean!=null) {
					FitnessApplication.getInstance().setLoginModel(loginBean);
				}
				UserModel userModel = loginBean.getUser();
				// The phone is written under both second arguments: initView reads the first back
				// to prefill the field, and commitRegsiterId reads the second.
				SharedPfAESUtil.Instance().putObj("user_phone", "YOUQUJIANSHENNJS", userModel.getMobilePhone());
				SharedPfAESUtil.Instance().putObj("user_phone", "YOUQUJIANSHEN", userModel.getMobilePhone());
				SharedPfAESUtil.Instance().putObj("token", "YOUQUJIANSHEN", userModel.getToken());
				SharedPfAESUtil.Instance().putObj("is_login", "YOUQUJIANSHEN", true);
				SharedPfAESUtil.Instance().putObj("userid", "YOUQUJIANSHEN", userModel.getUserId());
				SharedPfAESUtil.Instance().putObj(SPKey.STORE_ID, "YOUQUJIANSHEN", userModel.getStore_id());
				FitnessApplication.getInstance().setLogin(true);
                // Navigation starts from registerId, so login state is fully stored before the
                // next screen reads it.
                registerId();
			}

			@Override
			public void onHttpFinish(String requestTag) {
				dismissProgressDialog();
			}
		});
	}


	/**
	 * The registration id is posted only when there is a user with a non-zero id and JPush
	 * returned a non-empty id. Otherwise the flow goes straight to gotoNext.
	 */
	private void registerId(){
		LoginBean loginModel = FitnessApplication.getInstance().getLoginModel();
		String registrationID = JPushInterface.getRegistrationID(getActivity());
		if(loginModel!=null&&loginModel.getUser()!=null&&!TextUtils.isEmpty(registrationID)&& loginModel.getUser().getUserIdInt() != 0){
			commitRegsiterId(loginModel,registrationID);
		}else{
			gotoNext(loginModel);
		}
	}

	/**
	 * Sends the user to UserActivity if gender, high or weight is empty, and otherwise to
	 * MainTabActivity. finish follows in both cases, so back does not return to login.
	 */
	private void gotoNext(LoginBean loginModel){
		if(TextUtils.isEmpty(loginModel.getUser().getGender())||
				TextUtils.isEmpty(loginModel.getUser().getHigh())||
				TextUtils.isEmpty(loginModel.getUser().getWeight())){
			toActivity(UserActivity.createIntent(context));
		}else{
			toActivity(MainTabActivity.createIntent(context));
		}

		finish();
	}

	/**
	 * mobileType is filled with the app version name and model with the fixed "android".
	 */
	private void commitRegsiterId(final LoginBean loginModel, final String registrationID){
		Map<String, String> params = new HashMap<>();
		params.put("imei", Utils.getIMEI(getActivity()));
		params.put("mobilePhone", SharedPfAESUtil.Instance().getString("user_phone", "YOUQUJIANSHEN", ""));
		params.put("mobileType", Utils.getAppVersionName(getActivity()));
		params.put("model", "android");
		params.put("registerId", registrationID);
		params.put("token", loginModel.getUser().getToken());
		params.put("userId", loginModel.getUser().getUserId());
		Logger.e("MainTabActivity commitRegsiterId userId="+ loginModel.getUser().getUserId());
		HttpRequest.post(DConfig.vert_registe_id, params, new OkHttpResultListener() {
			@Override
			public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
				Logger.e("MainTabActivity  commitRegsiterId onHttpSuccess requestTag  requestTag"+requestTag+"   resultCode"+resultCode+"   meCenterBean="+resultData);
			}

			@Override
			public void onHttpFinish(String requestTag) {
				// Navigation waits for onHttpFinish rather than onHttpSuccess, so the outcome of
				// this request does not decide whether the user moves on.
				gotoNext(loginModel);
			}
		});
	}
}
