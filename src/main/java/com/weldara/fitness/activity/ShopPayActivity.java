/*
 * Checkout screen that takes a shopping-cart order and pays for it through WeChat or Alipay.
 * onCreate inflates the layout, binds the views, registers the WeChat API and reads the cart model
 * passed by createIntent, closing the screen if that model is absent. The two payment rows set
 * paymethod, and the order button sends a pre-order request whose reply goes either to payForWx,
 * which sends a PayReq through the WeChat API, or to payForAl, whose result comes back as a
 * message on mHandler. An Alipay success posts a CatShopMessageEevent on the EventBus and finishes
 * the activity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weldara.fitness.R;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.CatShopMessageEevent;
import com.weldara.fitness.model.ClazzModel;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.model.ShopCatPayInfoAlModel;
import com.weldara.fitness.model.ShopCatPayInfoModel;
import com.weldara.fitness.model.ShoppingCarListModel;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.GsonUtil;
import com.weldara.fitness.util.SharedPfAESUtil;

import org.greenrobot.eventbus.EventBus;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.pay.AliPayUtil;
import zuo.biao.library.pay.PayResult;
import zuo.biao.library.ui.BottomMenuWindow;
import zuo.biao.library.util.ToastUtil;

public class ShopPayActivity extends BaseActivity {
    @BindView(R.id.commonRightBtn)
    ImageView commonRightBtn;
    @BindView(R.id.commonRightTv)
    TextView commonRightTv;
    @BindView(R.id.titleRoot)
    RelativeLayout titleRoot;
    @BindView(R.id.vipCardPrice)
    TextView vipCardPrice;
    @BindView(R.id.payWeixinSelect)
    ImageView payWeixinSelect;
    @BindView(R.id.payAliPaySelect)
    ImageView payAliPaySelect;
    @BindView(R.id.preOrderLinear)
    LinearLayout preOrderLinear;

    private IWXAPI api;

    private ClazzModel vipCard;
    private ShoppingCarListModel shopModel;

    /**
     * Selected payment method: 1 is Alipay and 2 is WeChat, matching the rows in onViewClicked; it
     * starts at 2, so WeChat is used unless the user taps the Alipay row.
     */
    private int paymethod = 2;
    private static final String TAG = "ShopPayActivity";

    /**
     * The cart model travels as a Serializable extra under the key "payModel", which initData
     * reads back.
     */
    public static Intent createIntent(Context context, ShoppingCarListModel shopModel) {
        return new Intent(context, ShopPayActivity.class)
                .putExtra("payModel", shopModel)
                ;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_pay);
        ButterKnife.bind(this);
        // initView runs first so that api exists before any payment click can reach payForWx.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        //初始化微信支付
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void initEvent() {
        commonRightBtn.setVisibility(View.GONE);
        commonRightTv.setText("支付");
    }

    /**
     * 数据初始化
     */
    @Override
    public void initData() {
        // A missing extra or a model without data shows an error toast and closes the screen;
        // later methods assume shopModel.getData() is non-null.
        shopModel = (ShoppingCarListModel) getIntent().getSerializableExtra("payModel");
        if (shopModel != null && shopModel.getData() != null) {
            vipCardPrice.setText(TextUtils.isEmpty(shopModel.getData().getPrice() + "") ? "￥0.00" : "￥" + shopModel.getData().getPrice());
        } else {
            ToastUtil.showShortToast("信息错误,无法支付");
            finish();
        }
    }

    /**
     * 支付预创建订单请求
     */
    private void postPayInfo() {
        // Login state is read from preferences; when it is false the user is sent to LoginActivity
        // and no order is created, so the button has to be tapped again after logging in.
        boolean is_login = SharedPfAESUtil.Instance().getBoolean("is_login", "YOUQUJIANSHEN", false);
        if (!is_login) {
            toActivity(LoginActivity.createIntent(context));
        } else {
            LoginBean loginModel = FitnessApplication.getInstance().getLoginModel();
            String goodsId = "";
            // Only the first basket item's goods_id is sent; an empty basket leaves goodsId empty,
            // and the check below then rejects the order.
            if (shopModel.getData().getBasketItems().size() > 0) {
                goodsId = shopModel.getData().getBasketItems().get(0).getGoods_id();
            }
            // All three conditions must hold: a login model, a price above zero and a goods id.
            // For example, a price of 0 shows the error toast and the server is never called.
            if (loginModel != null && shopModel.getData().getPrice() > 0 && !TextUtils.isEmpty(goodsId)) {
                Logger.e(TAG + "  " + "postPayInfo  请求数据 userId=" + loginModel.getUser().getUserId() + "  paymethod=" + paymethod + "  商品id=" + goodsId);
                // The reply is read with the method the order was created for, even if the user
                // switches method while the request runs.
                final int method = paymethod;
                HttpRequest.post(DConfig.postPayInfo(loginModel.getUser().getUserId(), paymethod, goodsId), null, new OkHttpResultListener() {
                    @Override
                    public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                        Logger.e(TAG + "  " + "postPayInfo onHttpSuccess requestTag  requestTag" + requestTag + "   resultCode" + resultCode + "   meCenterBean=" + resultData);

                        // An Alipay reply needs both a non-empty sign and a non-empty order
                        // string; otherwise nothing is launched and no message is shown.
                        if (method == 1) {
                            ShopCatPayInfoAlModel zfbModel = GsonUtil.parseJsonToBean(resultData, ShopCatPayInfoAlModel.class);
                            if (zfbModel != null && zfbModel.getData() != null && zfbModel.getData().getPayinfo() != null) {
                                ShopCatPayInfoAlModel.DataBean.PayinfoBean payinfo = zfbModel.getData().getPayinfo();
                                if (!TextUtils.isEmpty(payinfo.getSign()) && !TextUtils.isEmpty(payinfo.getOrderinfo()))
                                    payForAl(payinfo.getSign(), payinfo.getOrderinfo());
                            }
                        } else if (method == 2) {
                            // A WeChat reply carries the order info whose fields are copied one to
                            // one into the PayReq.
                            ShopCatPayInfoModel wxModel = GsonUtil.parseJsonToBean(resultData, ShopCatPayInfoModel.class);
                            if (wxModel != null && wxModel.getData() != null && wxModel.getData().getPayinfo() != null) {
                                ShopCatPayInfoModel.DataBean.PayinfoBean.OrderinfoBean orderinfo = wxModel.getData().getPayinfo().getOrderinfo();
                                payForWx(orderinfo);
                            }
                        }
                    }

                    @Override
                    public void onHttpFinish(String requestTag) {
                        dismissProgressDialog();
                    }
                });
            } else {
                ToastUtil.showShortToast("信息错误,无法支付");
            }
        }
    }

    /**
     * 微信支付
     *
     * @param orderinfo 微信服务器请求创建订单的回调数据
     */
    private void payForWx(ShopCatPayInfoModel.DataBean.PayinfoBean.OrderinfoBean orderinfo) {
        PayReq req = new PayReq();
        req.appId = orderinfo.getAppid();
        req.partnerId = orderinfo.getPartnerid();
        req.prepayId = orderinfo.getPrepayid();
        req.nonceStr = orderinfo.getNoncestr();
        // PayReq.timeStamp is a String, so the value is converted with String.valueOf.
        req.timeStamp = String.valueOf(orderinfo.getTimestamp());
        req.packageValue = orderinfo.getPackageX();
        req.sign = orderinfo.getSign();
        // MY_SHOP_CLASS travels as the text "612".
        req.extData = String.valueOf(MY_SHOP_CLASS);// optional  这里个值  用来返回时区分
        // sendReq hands the request to the WeChat app; its outcome does not come back through
        // mHandler.
        api.sendReq(req);
    }

    /**
     * 支付宝支付
     *
     * @param sign
     * @param orderInfo
     */
    private void payForAl(String sign, String orderInfo) {
        // The outcome returns on mHandler, which expects what to be AliPayUtil.SDK_PAY_FLAG and
        // obj to be the raw result string.
        AliPayUtil aliPayUtil = new AliPayUtil(this);
        aliPayUtil.pay(sign, orderInfo, mHandler);
    }

    /**
     * Tag that marks WeChat orders from this screen, placed in PayReq.extData.
     */
    public static final int MY_SHOP_CLASS = 612;

    @Override
    public void onForwardClick(View v) {
        // Opens BottomMenuWindow with RIGNT_MENU and asks for a result under request code 100.
        toActivity(BottomMenuWindow.createIntent(context, RIGNT_MENU), 100, false);

    }

    /**
     * 获取跳转Activity后,跳转到本页面,本方法回执
     *
     * @param requestCode 启动时的请求码
     * @param resultCode  结果码
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the toasts and finish below run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AliPayUtil.SDK_PAY_FLAG:
                    Logger.e("支付  ShopPayActivity  支付宝返回收到消息");
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShortToast("支付成功");
                        orderSuccessMethod();
                    } else {
                        // Status "8000" means only that the result is still being confirmed, so
                        // the screen stays open; any other status, including null, is treated as a
                        // failure.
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

    public void orderSuccessMethod() {
        Logger.e("支付  ShopPayActivity orderSuccessMethod222  支付宝返回收到消息");
        // Notifies every subscriber on the default EventBus before the screen closes; only the
        // Alipay success path reaches this method.
        EventBus.getDefault().post(new CatShopMessageEevent());
        finish();
    }


    /**
     * Each case maps a bound view id to an action. The two selection rows update paymethod and
     * swap the select and un_select icons so that exactly one method shows as chosen.
     */
    @OnClick({R.id.preOrderBtn, R.id.payWeixinSelect_ll, R.id.payAliPaySelect_ll, R.id.returnImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returnImg:
                finish();
                break;
            case R.id.preOrderBtn:
                postPayInfo();
                break;
            case R.id.payWeixinSelect_ll:
                paymethod = 2;
                payAliPaySelect.setImageResource(R.drawable.un_select);
                payWeixinSelect.setImageResource(R.drawable.select);
                break;
            case R.id.payAliPaySelect_ll:
                paymethod = 1;
                payAliPaySelect.setImageResource(R.drawable.select);
                payWeixinSelect.setImageResource(R.drawable.un_select);
                break;
        }
    }
}
