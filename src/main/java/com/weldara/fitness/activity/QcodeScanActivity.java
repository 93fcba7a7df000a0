/*
 * Runs a camera code scanner and hands the first decoded text onward. When the launching intent's
 * isShop extra is true, the text goes to ShoppingCartActivity and this screen closes. Otherwise
 * the text returns to the caller as the result extra with a BIND_BLUE flag. If no bracelet name is
 * stored, a dialog asks first, worded for sign-in when scanStatus is 0 and sign-out otherwise. The
 * camera runs from onStart to onStop.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.weldara.fitness.R;
import com.weldara.fitness.util.SharedPfAESUtil;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.AlertDialog3;

/**
 * 条码扫描页面
 */
public class QcodeScanActivity extends BaseActivity implements QRCodeView.Delegate{

    private static final String TAG = QcodeScanActivity.class.getSimpleName();

    private QRCodeView mQRCodeView;
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    public static Intent createIntent(Context context,boolean isShop) {
        return new Intent(context, QcodeScanActivity.class).putExtra("isShop",isShop);
    }

    /**
     * Result extra key: false only when the user chose to continue without a bracelet in the
     * unbound-bracelet dialog (the caller then signs in at once), true in every other path.
     */
    public static String BIND_BLUE = "BIND_BLUE";
    /**
     * Read from the launching intent; only chooses the dialog wording.
     */
    private int scanStatus;
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qcode_scan);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        tvBaseTitle.setText("扫描");
        findViewById(R.id.commonRightBtn).setVisibility(View.GONE);

        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // A missing extra gives 0 and so the sign-in wording.
        scanStatus = getIntent().getIntExtra(CoursePreDetailActivity.SCAN_STATUS,0);
    }

    public void onClick(View v) {
        switch (v.getId()) {

        }
    }



    @Override
    protected void onStart() {
        // Each return to the foreground restarts the preview and decoding, because onStop shuts
        // both down.
        super.onStart();
        // 打开后置摄像头开始预览，但是并未开始识别
        mQRCodeView.startCamera();

        mQRCodeView.showScanRect();

        mQRCodeView.startSpot(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopSpot();
        mQRCodeView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }



    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(final String result) {
        Log.i(TAG, "result:" + result);
        vibrate();
        // Decoding stays stopped while the result is handled; only a cancelled dialog restarts it.

        //如果为扫描商品条形码，直接跳转到购物车
        if (getIntent().getBooleanExtra("isShop",false)){
            getScanShopping(result);
            return;
        }


        // An empty or missing stored name counts as no bracelet bound.
        String braceletNameStr = SharedPfAESUtil.Instance().getString("bracelet_name","YOUQUJIANSHEN","");
        if (TextUtils.isEmpty(braceletNameStr)){  //如果还没绑定手环，弹窗让用户选择
            // Either button returns the result and finishes; only the flag differs.
            AlertDialog3 alertDialog3 = new AlertDialog3(this, "提示", "未绑定手环,是否继续"+(scanStatus == 0 ? "签到" : "签退")+"? (绑定手环可以准确采集您的上课数据)", "继续"+(scanStatus == 0 ? "签到" : "签退"), true, 1, new AlertDialog3.OnDialogButtonClickListener() {
                @Override
                public void onDialogButtonClick(int requestCode, boolean isPositive) {
                    Intent intent = new Intent();
                    intent.putExtra("result", result);
                    intent.putExtra(BIND_BLUE,!isPositive);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            // Cancelling, for example with back, keeps the screen open and resumes decoding so the
            // user can scan again.
            alertDialog3.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mQRCodeView.startSpot(); // 显示扫描框，并开始识别
                }
            });
            alertDialog3.show();
        }else{  //否则，返回给上一界面调用方法进行签到
            Intent intent = new Intent();
            intent.putExtra("result", result);
            intent.putExtra(BIND_BLUE,true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void getScanShopping(String result) {
        // Finishing here removes the scanner from the back stack after opening the cart.
        toActivity(ShoppingCartActivity.createIntent(context,result));
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the scan frame again after any returning activity.
        mQRCodeView.showScanRect();
    }
}
