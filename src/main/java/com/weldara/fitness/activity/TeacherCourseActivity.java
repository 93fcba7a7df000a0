/*
 * Lets the user pick one of a teacher's courses, set a session count between the course's minimum
 * and maximum, choose Alipay or WeChat and submit an order. The teacher and course list arrive as
 * Intent extras, and refreshView selects the first course. Item clicks replace clazzModel, which
 * initCouse then renders into the price, title, time and count views. The order button posts the
 * course id, the channel and the displayed count. The reply goes either to the Alipay helper,
 * whose result comes back through mHandler, or to WeChat as a PayReq. An Alipay "9000" status
 * leads to orderSuccessMethod, which resets the task to the main tabs and opens the
 * personal-training page.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weldara.fitness.R;
import com.weldara.fitness.adapter.CourseAdapter;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.fragment.NewHomeFragment;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.ClazzModel;
import com.weldara.fitness.model.UserModel;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.SharedPfAESUtil;
import com.weldara.share.Share;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.pay.AliPayUtil;
import zuo.biao.library.pay.PayResult;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.ui.BottomMenuWindow;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.ToastUtil;
import zuo.biao.library.widget.HorizontalListView;

/**
 * 预约课程
 */
public class TeacherCourseActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "TeacherCourseActivity";

    private HorizontalListView horizontaListView;
    private CourseAdapter courseAdapter;
    private TextView courseAddr;
    private TextView courseTime;
    private TextView coursePrice;
    private TextView courseCount;
    private TextView courseCountDesc;
    private ImageView courseAdd;
    private ImageView courseJian;
    private ImageView payAliPaySelect;
    private ImageView payWeixinSelect;
    /**
     * Payment channel sent to the server as "paymethod"; its value when the order is sent picks
     * which branch handles the order response. Only the two selector buttons change it, so it
     * stays 1 or 2.
     */
    private int paymethod = 2;//1：支付宝；2：微信
    /**
     * Currently selected course; it stays null until refreshView receives a non-empty list. The
     * order and +/- handlers check it before use.
     */
    ClazzModel clazzModel;
    /**
     * 用于展示支付宝支付结果的Handler
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that built this activity, so
        // the payment result is handled there and the toasts and navigation below run on that
        // thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AliPayUtil.SDK_PAY_FLAG: {
                    Logger.e( "支付  "+TAG+"  支付宝返回收到消息" );
                    // msg.obj is the raw result string the Alipay call hands back through this
                    // Handler; SDK_PAY_FLAG is the only message handled, all others are dropped.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult(); // 同步返回需要验证的信息
                    // TextUtils.equals is null-safe, so a missing status matches neither code and
                    // falls through to the "支付失败" toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        orderSuccessMethod();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showShortToast( "支付结果确认中");
                        } else {
                            ToastUtil.showShortToast( "支付失败");
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * The list is cast to Serializable to fit putExtra; this throws ClassCastException unless the
     * runtime list type is Serializable. A null list passes through and later leaves the screen
     * without a course.
     */
    public static Intent createIntent(Context context, UserModel userModel, List<ClazzModel> clazzModelList) {
        Intent intent = new Intent(context, TeacherCourseActivity.class);
        intent.putExtra("userModel", userModel);
        intent.putExtra("clazzModelList", (Serializable) clazzModelList);
        return intent;
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_teacher_course_activity);

        // Order matters: initData writes into the views that initView looks up, and initEvent
        // attaches listeners to those same views.
        initView();
        initData();
        initEvent();
    }

    /**
     * 注册微信
     */
    private IWXAPI api;

    @Override
    public void initView() {//必须调用
        // The WeChat API object is created and registered here once per screen; the channel-2
        // branch of the order reply sends its PayReq through it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        horizontaListView = findViewById(R.id.horizontaListView);
        courseAddr = findViewById(R.id.courseAddr);
        courseTime = findViewById(R.id.courseTime);
        coursePrice = findViewById(R.id.coursePrice);
        courseCount = findViewById(R.id.courseCount);
        courseCountDesc = findViewById(R.id.courseCountDesc);
        courseAdd = findViewById(R.id.courseAdd);
        courseJian = findViewById(R.id.courseJian);
        payAliPaySelect = findViewById(R.id.payAliPaySelect);
        payWeixinSelect = findViewById(R.id.payWeixinSelect);
    }

    @Override
    public void initEvent() {//必须调用
        UmengHelper.trackNative(context, "enter_teach_course_detail");
        findViewById(R.id.preOrderBtn).setOnClickListener(this);
        payAliPaySelect.setOnClickListener(this);
        payWeixinSelect.setOnClickListener(this);
        courseAdd.setOnClickListener(this);
        courseJian.setOnClickListener(this);
    }

    @Override
    public void initData() {//必须调用

        // A null or empty list leaves clazzModel unset, and the order and +/- buttons then do
        // nothing.
        List<ClazzModel> clazzModelList = (List<ClazzModel>) getIntent().getSerializableExtra("clazzModelList");
        refreshView(clazzModelList);
        UserModel userModel = (UserModel) getIntent().getSerializableExtra("userModel");
        // The userModel extra must be present; when getHouse is null the address is shown as empty
        // text.
        courseAddr.setText(userModel.getHouse() != null ? userModel.getHouse().getHouseAddress() : "");

    }

    /**
     * The item listener closes over the same list instance it mutates, so selection flags live on
     * the list's ClazzModel objects and the adapter re-reads them on each refresh.
     */
    private void refreshView(final List<ClazzModel> clazzModelList) {
        if (clazzModelList != null && !clazzModelList.isEmpty()) {
            clazzModel = clazzModelList.get(0);

            initCouse();

            // Flagged before the first adapter refresh so the first item is drawn as selected,
            // matching clazzModel.
            clazzModelList.get(0).setSelected(true);

            if (courseAdapter == null) {
                courseAdapter = new CourseAdapter(context);
                horizontaListView.setAdapter(courseAdapter);
            }
            courseAdapter.refresh(clazzModelList);

            horizontaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clears every other flag, so exactly one course is selected after a click.
                    for (int i = 0; i < clazzModelList.size(); i++) {
                        if (i == position) {
                            clazzModelList.get(i).setSelected(true);
                        } else {
                            clazzModelList.get(i).setSelected(false);
                        }
                    }
                    courseAdapter.refresh(clazzModelList);
                    clazzModel = clazzModelList.get(position);
                    initCouse();
                }
            });
        }
    }

    /**
     * The count is reset to the course's minimum, and the price is unit price times that minimum.
     * For example, price "150" and minNumber "4" give 600, formatted by StringUtil.getPrice. Both
     * values are parsed from strings, so a non-numeric value throws NumberFormatException.
     */
    private void initCouse() {
        coursePrice.setText(StringUtil.getPrice(Float.parseFloat(clazzModel.getPrice()) * Float.parseFloat(clazzModel.getMinNumber()), StringUtil.PRICE_FORMAT_MARK));
        tvBaseTitle.setText(clazzModel.getName());
        courseTime.setText(clazzModel.getTeachTime());
        courseCount.setText(clazzModel.getMinNumber());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preOrderBtn:
                // Without a course (an empty course list) nothing can be ordered.
                if (clazzModel == null) {
                    break;
                }
                if (!NewHomeFragment.checkStoreId()) {
                    ToastUtil.showShortToast(getResources().getString(R.string.no_store));
                    break;
                }
                UmengHelper.trackNative(context, "click_buy_personteach");

                showProgressDialog(R.string.loading);
                Map<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(clazzModel.getId()));
                params.put("paymethod", String.valueOf(paymethod));
                // The quantity sent is read back from the count TextView, which is the only place
                // the chosen count is kept.
                params.put("num", courseCount.getText().toString());
                // Copied into a final local so the anonymous listener can read it; the reply is
                // then handled for the channel in effect when the request was sent.
                final int method = paymethod;
                HttpRequest.post(DConfig.submitOrder, params, new OkHttpResultListener() {
                    @Override
                    public void onHttpSuccess(String url, int type, String data) {
                        // Alipay expects top-level "sign" and "orderinfo" strings, while WeChat
                        // expects "orderinfo" as a nested object carrying the PayReq fields.
                        JSONObject jsonObject = JSON.parseObject(data);
                        if (method == 1) {
                            String sign = jsonObject.getString("sign");
                            String orderInfo = jsonObject.getString("orderinfo");
                            AliPayUtil aliPayUtil = new AliPayUtil(TeacherCourseActivity.this);
                            // mHandler is passed so the result can come back as the SDK_PAY_FLAG
                            // message handled above.
                            aliPayUtil.pay(sign, orderInfo, mHandler);
                        } else if (method == 2) {
                            JSONObject orderinfoJson = jsonObject.getJSONObject("orderinfo");
                            PayReq request = new PayReq();
                            request.appId = orderinfoJson.getString("appid");
                            request.partnerId = orderinfoJson.getString("partnerid");
                            request.prepayId = orderinfoJson.getString("prepayid");
                            request.nonceStr = orderinfoJson.getString("noncestr");
                            request.timeStamp = orderinfoJson.getString("timestamp");
                            request.packageValue = orderinfoJson.getString("package");
                            request.sign = orderinfoJson.getString("sign");
                            request.extData = String.valueOf(1);
                            // Only the Alipay branch in this class reaches orderSuccessMethod;
                            // nothing here waits for a WeChat result.
                            api.sendReq(request);
                        }
                    }

                    @Override
                    public void onHttpFinish(String url) {
                        // Closes the dialog opened before the post.
                        dismissProgressDialog();
                    }
                });
                break;
            case R.id.payWeixinSelect:
                // The two buttons act as a radio pair: each sets paymethod and swaps both selector
                // images.
                paymethod = 2;
                payAliPaySelect.setImageResource(R.drawable.un_select);
                payWeixinSelect.setImageResource(R.drawable.select);
                break;
            case R.id.payAliPaySelect:
                paymethod = 1;
                payAliPaySelect.setImageResource(R.drawable.select);
                payWeixinSelect.setImageResource(R.drawable.un_select);
                break;
            case R.id.courseJian:
                if (clazzModel == null) {
                    break;
                }
                // Decrements down to the course minimum and reprices. For example, with min 4, a
                // count of 5 becomes 4 and the price becomes unit times 4; at 4 only the toast is
                // shown.
                int numMin = Integer.parseInt(courseCount.getText().toString());
                if (numMin > Integer.parseInt(clazzModel.getMinNumber())) {
                    numMin = numMin - 1;
                    courseCount.setText(String.valueOf(numMin));
                    coursePrice.setText(StringUtil.getPrice(Float.parseFloat(clazzModel.getPrice()) * numMin, StringUtil.PRICE_FORMAT_MARK));
                } else {
                    ToastUtil.showShortToast("不得小于最小次数");
                }
                break;
            case R.id.courseAdd:
                if (clazzModel == null) {
                    break;
                }
                // Mirror of the minus case, capped at getMaxNumber. For example, with max 10 and
                // count 9, the count becomes 10 and the price unit times 10; a further tap shows
                // the toast.
                int numMax = Integer.parseInt(courseCount.getText().toString());
                if (numMax < Integer.parseInt(clazzModel.getMaxNumber())) {
                    numMax = numMax + 1;
                    courseCount.setText(String.valueOf(numMax));
                    coursePrice.setText(StringUtil.getPrice(Float.parseFloat(clazzModel.getPrice()) * numMax, StringUtil.PRICE_FORMAT_MARK));
                } else {
                    ToastUtil.showShortToast("不得大于最大次数");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onForwardClick(View v) {
        // Opens the bottom menu with request code 100, which onActivityResult handles.
        toActivity(BottomMenuWindow.createIntent(context, RIGNT_MENU), 100, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        int position = data.getIntExtra("RESULT_ITEM_ID"
                                , -1);
                        // Menu item 0 opens the app share sheet. Item 1 dials the service number
                        // stored in encrypted prefs, which defaults to an empty string.
                        if (position == 0) {
                            Share share = new Share(context);
                            share.openShare(getString(R.string.share_title), getString(R.string.share_content),R.drawable.icon,DConfig.getUrl(DConfig.htmlApp));
                        } else if (position == 1) {
                            CommonUtil.call(context, SharedPfAESUtil.Instance().getString("service_400", "YOUQUJIANSHEN",""));
                        }
                    }
                    break;
            }
        }
    }
    /**
     * 支付成功回到首页
     */
    public void orderSuccessMethod() {
        // NEW_TASK with CLEAR_TASK empties the back stack so the main tabs become its root. The
        // personal-training page is then started on top, and this screen finishes.
        Logger.e("支付  "+TAG+" orderSuccessMethod222  支付宝返回收到消息");
        Intent intent = MainTabActivity.createIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        toActivity(CommonActivity.createIntent(context, CommonActivity.MY_PERSON_TEACH));
        finish();
    }
}
