/*
 * Shows a membership card's gym, address, tag, price, expiry and optional short description from
 * the ClazzModel passed in the intent, lets the user pick Alipay or WeChat, and submits an order.
 * onCreate runs initView, initData and initEvent in that order, so the views and the WeChat API
 * exist before data is bound or listeners are attached. The submitOrder response is handled by the
 * chosen method: Alipay results come back through mHandler, which on success opens the VIP class
 * list and finishes, while WeChat requests are handed to api. The forward button opens a bottom
 * menu whose choice (share or call service) comes back through onActivityResult.
 */
package com.weldara.fitness.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.fragment.NewHomeFragment;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.ClazzModel;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.SharedPfAESUtil;
import com.weldara.share.Share;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.pay.AliPayUtil;
import zuo.biao.library.pay.PayResult;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.ui.BottomMenuWindow;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.TimeUtil;
import zuo.biao.library.util.ToastUtil;

public class VipCardDetailActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "VipCardDetailActivity";
	private Button preOrderBtn;
	private ImageView payAliPaySelect;
	private ImageView payWeixinSelect;

	private TextView vipCardAddr;
	private TextView vipCardName;
	private TextView vipCardDateTime;
	private TextView vipCardPrice;
	private TextView vipCardTag;
	/**
	 * Read from the "vipCard" extra in initData, and every later step (title, order id) depends on
	 * it, so the activity must be started with an intent carrying that extra, as createIntent
	 * builds.
	 */
	private ClazzModel vipCard;
	/**
	 * Payment method sent to submitOrder, 1 for Alipay and 2 for WeChat; WeChat stays chosen until
	 * the user taps payAliPaySelect.
	 */
	private int paymethod = 2;
	private LinearLayout shortDescLinear;
	private TextView shortDesc;
	View shortDescSplit;

	private IWXAPI api; // 微信支付

	/**
	 * Stores the card under the "vipCard" key that initData reads back with getSerializableExtra.
	 */
	public static Intent createIntent(Context context, ClazzModel vipCard) {
		return new Intent(context, VipCardDetailActivity.class).putExtra("vipCard", vipCard);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_vipcard_activity);

		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		//weixin
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		api.registerApp("YOUR_WEIXIN_APP_ID");

		preOrderBtn = (Button) findViewById(R.id.preOrderBtn);
		payAliPaySelect = (ImageView) findViewById(R.id.payAliPaySelect);
		payWeixinSelect = (ImageView) findViewById(R.id.payWeixinSelect);

		vipCardName = (TextView) findViewById(R.id.vipCardName);
		vipCardAddr = (TextView) findViewById(R.id.vipCardAddr);
		vipCardDateTime = (TextView) findViewById(R.id.vipCardDateTime);
		vipCardPrice = (TextView) findViewById(R.id.vipCardPrice);
		vipCardTag = (TextView) findViewById(R.id.vipCardTag);

		shortDescLinear = (LinearLayout) findViewById(R.id.shortDescLinear);
		shortDescSplit = findViewById(R.id.shortDescSplit);
		shortDesc = (TextView) findViewById(R.id.shortDesc);
	}

	@Override
	public void initEvent() {
		UmengHelper.trackNative(context, "enter_vipcard_detail");
		preOrderBtn.setOnClickListener(this);
		payAliPaySelect.setOnClickListener(this);
		payWeixinSelect.setOnClickListener(this);
	}

	@Override
	public void initData() {
		vipCard = (ClazzModel) getIntent().getSerializableExtra("vipCard");
		// The title bar shows the card's own name, while the body shows the house it belongs to.
		tvBaseTitle.setText(vipCard.getName());

		vipCardName.setText(vipCard.getHouse().getHouseName());
		vipCardAddr.setText(vipCard.getHouse().getHouseAddress());
		vipCardTag.setText(vipCard.getTag());
		vipCardPrice.setText(StringUtil.getPrice(vipCard.getPrice(), StringUtil.PRICE_FORMAT_MARK));

		// Expiry is today plus getMaxNumber() days, e.g. "30" shows the date 30 days from now;
		// parseInt throws NumberFormatException if the field is not an integer string.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(vipCard.getMaxNumber()));//有效期天数
		vipCardDateTime.setText("即日起—" + TimeUtil.getBirthday(cal.getTime(), true));

		// The description row and its divider are made visible only when text exists; otherwise
		// they keep their layout visibility.
		if (!TextUtils.isEmpty(vipCard.getShortdescs())) {
			shortDescSplit.setVisibility(View.VISIBLE);
			shortDescLinear.setVisibility(View.VISIBLE);
			shortDesc.setText(vipCard.getShortdescs());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.preOrderBtn://立即预约
				// An order needs, in this order, a selected store and a logged-in user; if either
				// is missing, no request is sent.
				if (!NewHomeFragment.checkStoreId()) {
					ToastUtil.showShortToast(getResources().getString(R.string.no_store));
					return;
				}
				if (!SharedPfAESUtil.Instance().getBoolean("is_login", "YOUQUJIANSHEN", false)) {
					toActivity(LoginActivity.createIntent(context));
					return;
				}
				UmengHelper.trackNative(context, "click_buy_vipcard");
				showProgressDialog(R.string.loading);
				Map<String, String> params = new HashMap<>();
				params.put("id", String.valueOf(vipCard.getId()));
				params.put("paymethod", String.valueOf(paymethod));//支付方式1支付宝 2微信
				// Copied into a final local so the response is parsed for the method used in the
				// request, even if the user taps the other option while it is in flight.
				final int method = paymethod;
				HttpRequest.post(DConfig.submitOrder, params, new OkHttpResultListener() {
					@Override
					public void onHttpSuccess(String requestTag,int resultCode, String resultData) {
						// The response shape differs by method: for Alipay, "sign" and "orderinfo"
						// are strings; for WeChat, "orderinfo" is an object holding the PayReq
						// fields.
						JSONObject jsonObject = JSON.parseObject(resultData);
						if(method == 1){//支付宝
							String sign = jsonObject.getString("sign");
							String orderInfo = jsonObject.getString("orderinfo");
							AliPayUtil aliPayUtil = new AliPayUtil(VipCardDetailActivity.this);
							// AliPayUtil reports back through mHandler with what set to
							// SDK_PAY_FLAG, handled below.
							aliPayUtil.pay(sign, orderInfo, mHandler);
						}else if(method == 2){//微信
							JSONObject orderinfoJson = jsonObject.getJSONObject("orderinfo");
							PayReq payReq = new PayReq();
							payReq.appId = orderinfoJson.getString("appid");//微信开放平台审核通过的应用APPID
							payReq.partnerId = orderinfoJson.getString("partnerid");//微信支付分配的商户号
							payReq.prepayId = orderinfoJson.getString("prepayid"); //预支付订单 id
							payReq.nonceStr = orderinfoJson.getString("noncestr");;//随机数字符串，防重发
							payReq.timeStamp = orderinfoJson.getString("timestamp");//时间戳
							payReq.packageValue = orderinfoJson.getString("package");;//商家根据财付通文档填写的数据和签名
							payReq.sign = orderinfoJson.getString("sign");;//商家根据微信开放平台文档对数据做的签名
							payReq.extData  = String.valueOf(3);//商家根据需求自行添加参数，建议加参数类标识
							api.sendReq(payReq);
						}
					}

					@Override
					public void onHttpFinish(String requestTag) {
						// Closes the progress dialog opened just before the post.
						dismissProgressDialog();
					}
				});
				break;
			// Each option sets paymethod and swaps the select and un_select icons, so exactly one
			// shows as chosen.
			case R.id.payWeixinSelect:
				paymethod = 2;
				payAliPaySelect.setImageResource(R.drawable.un_select);
				payWeixinSelect.setImageResource(R.drawable.select);
				break;
			case R.id.payAliPaySelect:
				paymethod = 1;
				payAliPaySelect.setImageResource(R.drawable.select);
				payWeixinSelect.setImageResource(R.drawable.un_select);
				break;
			default:
				break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case AliPayUtil.SDK_PAY_FLAG://支付宝支付结果
					Logger.e("支付  VipCardDetailActivity  支付宝返回收到消息");
					// msg.obj must be the raw result string from the Alipay SDK, since it is cast
					// to String for PayResult.
					PayResult payResult = new PayResult((String) msg.obj);
					payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// Only a confirmed payment leaves this page; pending and failed results
						// just show a toast and keep the user here to retry.
						orderSuccessMethod();
					} else {
						// “8000”代表支付结果还在等待确认
						if (TextUtils.equals(resultStatus, "8000")) {
							ToastUtil.showShortToast("支付结果确认中");

						} else {
							ToastUtil.showShortToast("支付失败");
						}
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onForwardClick(View v) {
		// Request code 100 ties the menu's result to the case handled in onActivityResult.
		toActivity(BottomMenuWindow.createIntent(context, RIGNT_MENU), 100, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 100://弹出对话框 item选择回调
					if (data != null) {
						// Item 0 shares the app link and item 1 dials the stored service number; a
						// missing id (-1) or any other position does nothing.
						int selectedPosition = data.getIntExtra("RESULT_ITEM_ID", -1);
						if (selectedPosition == 0) {
							new Share(context).openShare(
									getString(R.string.share_title),
									getString(R.string.share_content),
									R.drawable.icon,
									DConfig.getUrl(DConfig.htmlApp));
						} else if (selectedPosition == 1) {
							String servPhone = SharedPfAESUtil.Instance().getString("service_400", "YOUQUJIANSHEN", "");
							CommonUtil.call(context, servPhone);
						}
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Opens the user's VIP class list and finishes this activity, so Back does not return to the
	 * card that was just paid for.
	 */
	public void orderSuccessMethod() {
		Logger.e("支付  VipCardDetailActivity orderSuccessMethod222  支付宝返回收到消息");
		toActivity(CommonActivity.createIntent(context, CommonActivity.MY_VIP_CLASS));
		finish();


	}
}
