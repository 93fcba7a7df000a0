/*
 * Shows one course order with its lesson progress and its list of appointments, and lets the user
 * cancel an appointment or check in and out of a class by scanning a QR code. initData fills the
 * header from the OrderModel extra and calls myAppointment, whose reply builds or refreshes the
 * CoursePlanAdapter; the adapter then calls back into onCancelClick and onSignClick. Sign-in goes
 * through the camera permission check to the scan screen (request 111). Its result either goes
 * straight to classBeginOrOver, or first requests a Bluetooth sync over EventBus and waits for a
 * BleMessageEvent with state 3. The fields currentOperateP, scanResultCode, isStartBle, isSuccess,
 * lastGrCode and isStartContentClassOver carry state between these asynchronous steps.
 */
package com.weldara.fitness.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.weldara.fitness.R;
import com.weldara.fitness.adapter.CoursePlanAdapter;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.BleMessageEvent;
import com.weldara.fitness.model.CoursePreRecordsModel;
import com.weldara.fitness.model.OrderModel;
import com.weldara.fitness.model.ToBleMessageEvent;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.BundleUtil;
import com.weldara.fitness.util.SharedPfAESUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.ToastUtil;

/**
 * 课程预约详情页面
 */

@RuntimePermissions
public class CoursePreDetailActivity extends BaseActivity implements View.OnClickListener,CoursePlanAdapter.OnBtnClickListener {


    /**
     * Extra key under which the selected appointment's status is passed to the scan screen.
     */
    public static String SCAN_STATUS="SCAN_STATUS";

    /**
     * The order travels as a Serializable extra and is read back in initData. productId and the
     * order's code become the parameters of the appointment request.
     */
    public static Intent createIntent(Context context, String productID,OrderModel orderModel) {
        Intent intent = new Intent(context, CoursePreDetailActivity.class);
        intent.putExtra("productId", productID);
        intent.putExtra("orderModel",orderModel);
        return intent;
    }

    //Activity方法<<<<<<<<<<<<<<<<<<<<<


    private boolean isSuccess;

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detail_my_course_activity);

        // Registered before the views and data are set up, so the BleMessageEvent subscriber is
        // live for the activity's whole life; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();//必须在onCreate方法内调用
        initData();//必须在onCreate方法内调用
        initEvent();//必须在onCreate方法内调用
    }


    //Activity方法>>>>>>>>>>>>>>>>>>>>>>>>>


    private ImageView courseBg;
    private TextView courseName,courseDesc,teachName,courseNum,coursePreOrder;
    private ProgressBar progressBar;

    //UI显示区(操作UI标记防止手误)<<<<<<<<<<<<<<<<<<<<<
    @Override
    public void initView() {//必须调用

        tvBaseTitle.setText("详情");
        findViewById(R.id.commonRightBtn).setVisibility(View.GONE);

        courseBg= (ImageView) findViewById(R.id.courseBg);
        courseName=(TextView)findViewById(R.id.courseName);
        courseDesc=(TextView)findViewById(R.id.courseDesc);
        teachName= (TextView) findViewById(R.id.teachName);
        progressBar= (ProgressBar) findViewById(R.id.progressBar);
        courseNum= (TextView) findViewById(R.id.courseNum);
        coursePreOrder=(TextView)findViewById(R.id.coursePreOrder);

        mRecyclerView = (XRecyclerView) findViewById(R.id.cplanRecView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With pull-to-refresh and load-more both off, the list changes only through a
        // myAppointment reply and the local status updates after cancel and check-in requests.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);


    }






    @Override
    public void initEvent() {//必须调用
        coursePreOrder.setOnClickListener(this);
    }
    //UI显示区(操作UI标记防止手误)>>>>>>>>>>>>>>>>>>>>>



    /**
     * 请求数据所需参数
     */
    private String productId;
    private OrderModel orderModel;

    @Override
    public void initData() {//必须调用

        productId = getIntent().getStringExtra("productId");
        orderModel= (OrderModel) getIntent().getSerializableExtra("orderModel");

        if(orderModel!=null){
            ImageLoaderUtil.display(DConfig.F_PHOTO_URL + orderModel.getImg(), courseBg);

            courseName.setText(orderModel.getName());
            courseDesc.setText(orderModel.getShortdescs());
            courseNum.setText("课时进度"+orderModel.getTeachnum()+"/"+orderModel.getNum());
            if(orderModel.getNum()!=0){
                // Progress is the percentage of lessons taught, using integer division: 3 of 10
                // taught gives 3*100/10 = 30. The else branch keeps a zero lesson count from
                // dividing by zero.
                progressBar.setProgress(orderModel.getTeachnum()*100/orderModel.getNum());
            }else{
                progressBar.setProgress(0);
            }
            teachName.setText(orderModel.getTeach().getRealName());

            // The booking button is hidden once the taught count equals the total, for example 10
            // of 10.
            coursePreOrder.setVisibility(orderModel.getTeachnum()==orderModel.getNum()?View.GONE:View.VISIBLE);
        }

        // Requests the appointment list after the header is filled; the list appears when the
        // reply arrives.
        myAppointment();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    //CallBack在下面<<<<<<<<<<<<<<<<<<<<<

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.coursePreOrder:
                // Opens the booking screen with this order's teacher id and order code.
                startActivity(CoursePreOrderActivity.createIntent(context,orderModel.getTeach().getTeachId(),orderModel.getCode()));
                break;
        }
    }

    /**
     * The adapter's button action depends on the record status. Status 0 asks for confirmation and
     * then cancels; status 2 opens ShareDataActivity with the record under Coures_Detial_Data; any
     * other status does nothing here.
     */
    @Override
    public void onCancelClick(int postion) {
        if(coursePlanAdapter!=null){
            CoursePreRecordsModel coursePreRecordsModel=coursePlanAdapter.getItem(postion);
            if(coursePreRecordsModel!=null){
                if(coursePreRecordsModel.getStatus()==0){
                    alertDialog=new AlertDialog(this, "", "确定取消预约？", true, 1,new AlertDialog.OnDialogButtonClickListener(){
                        @Override
                        public void onDialogButtonClick(int requestCode, boolean isPositive) {
                            // The dialog closes for either button, but only the positive answer
                            // sends the cancel request.
                            alertDialog.dismiss();
                            if(isPositive){
                                cancelAppointment(postion);
                            }
                        }
                    });
                    alertDialog.show();
                }

                if(coursePreRecordsModel.getStatus()==2){
                    Intent intent = ShareDataActivity.createIntent(this, false);
                    intent.putExtra(BundleUtil.Coures_Detial_Data,coursePreRecordsModel);
                    startActivity(intent);

                }

            }


        }
    }

    private int currentOperateP;
    @Override
    public void onSignClick(final int postion) {

        // The position is kept in a field because needsPmSuccess takes no argument and may run
        // later, after the system permission dialog has been answered.
        currentOperateP=postion;
        CoursePreDetailActivityPermissionsDispatcher.needsPmSuccessWithCheck(CoursePreDetailActivity.this);

    }



    /**
     * Bluetooth sync status. State 2 is an error shown as a toast. State 3 is a successful sync,
     * and it continues the check-in with the stored scan code only if this screen started the
     * sync. State 4 is a stop-sync error: it is shown only if no success was recorded, and
     * otherwise isSuccess is simply cleared. Other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BleMessageEvent messageEvent){
        Logger.e("CoursePreDetailActivity  收到蓝牙同步的数据");
        switch (messageEvent.getState()){
            case 2:
                Logger.e("CoursePreDetailActivity  收到蓝牙同步的数据   STARTBU_ERROE");
                dismissProgressDialog();
                //开始操作数据发生错误
                ToastUtil.showShortToast(TextUtils.isEmpty(messageEvent.getMessage())?"":messageEvent.getMessage());
                break;
            case 3:
                Logger.e("CoursePreDetailActivity  收到蓝牙同步的数据   STARTBU_SUCCESS"+"  isStartBle="+isStartBle);
                if(isStartBle){
                    isSuccess=true;
                    classBeginOrOver(scanResultCode);
                }
                break;
            case 4:
                //停止同步数据发生错误
                if(!isSuccess){
                    ToastUtil.showShortToast("同步数据错误");
                }else{
                    isSuccess=false;
                }
                break;
            default:
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private XRecyclerView mRecyclerView;
    private CoursePlanAdapter coursePlanAdapter=null;
    AlertDialog alertDialog;

    /**
     * Posts the stored phone, productId and order code. The "appointments" array in the reply is
     * parsed into records; the first reply creates the adapter and sets this activity as its
     * button listener, and later replies replace the adapter's data.
     */
    private void myAppointment(){
        Map<String,String> params=new HashMap<>();
        params.put("mobilePhone", SharedPfAESUtil.Instance().getString("user_phone","YOUQUJIANSHEN",""));
        params.put("productId",productId);
        params.put("code",orderModel.getCode());

        showProgressDialog(R.string.loading);
        HttpRequest.post(DConfig.myAppointment, params, new OkHttpResultListener() {
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                JSONObject jsonObject=JSON.parseObject(resultData);
                List<CoursePreRecordsModel> appointments=JSON.parseArray(jsonObject.getString("appointments"),CoursePreRecordsModel.class);

                if(coursePlanAdapter==null){
                    coursePlanAdapter=new CoursePlanAdapter(CoursePreDetailActivity.this,appointments);
                    mRecyclerView.setAdapter(coursePlanAdapter);
                    coursePlanAdapter.setOnBtnClickListener(CoursePreDetailActivity.this);
                }else{
                    coursePlanAdapter.refreshAdapter(appointments);
                }

            }

            @Override
            public void onHttpFinish(String requestTag) {
                // Closes the loading dialog that was shown before the post.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Sends the record's id and code. On success the record is marked status 3 in the local list
     * and redrawn, without reloading the list from the server.
     */
    private void cancelAppointment(final int postion){
        CoursePreRecordsModel coursePreRecordsModel=coursePlanAdapter.getAppointments().get(postion);

        Map<String,String> params=new HashMap<>();
        params.put("mobilePhone",SharedPfAESUtil.Instance().getString("user_phone","YOUQUJIANSHEN",""));
        params.put("id",coursePreRecordsModel.getId());
        params.put("code",coursePreRecordsModel.getCode());
        showProgressDialog(R.string.loading);
        HttpRequest.post(DConfig.classcancel, params, new OkHttpResultListener() {
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
               showShortToast("取消预约已申请，请耐心等待教练确认");
               // onCancelClick acts only on status 0 and 2, so a record set to 3 here offers no
               // further action through that callback.
               coursePlanAdapter.getAppointments().get(postion).setStatus(3);
               coursePlanAdapter.notifyDataSetChanged();
            }

            @Override
            public void onHttpFinish(String requestTag) {
                dismissProgressDialog();
            }
        });

    }

    /**
     * Runs once camera permission is held. It passes the selected record's status to the scan
     * screen under SCAN_STATUS and waits for the result under request code 111.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void  needsPmSuccess(){

        CoursePreRecordsModel item= coursePlanAdapter.getItem(currentOperateP);

        Intent intent= QcodeScanActivity.createIntent(this,false);
        intent.putExtra(SCAN_STATUS,item.getStatus());
        startActivityForResult(intent,111);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results have to be passed to the dispatcher, which then calls needsPmSuccess,
        // cameraDenied or cameraNeverAsk.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        CoursePreDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @OnPermissionDenied(Manifest.permission.CAMERA)
    void cameraDenied() {
        ToastUtil.showShortToast("打开扫码失败,需要打开相机权限。");
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void cameraNeverAsk() {
        ToastUtil.showShortToast("打开扫码失败,因为您设置不再询问,请到设置页面打开友趣健身相机权限。");
    }

    /**
     * Holds the scanned code across a Bluetooth sync until Event state 3 uses it. isStartBle marks
     * that this screen asked for the sync.
     */
    private String scanResultCode;
    private boolean isStartBle;
    String lastGrCode="";
    boolean isStartContentClassOver;
    //开始上下课操作
    private void classBeginOrOver(String qrcode){

        // A call is dropped while a request is still running, or when it carries the same code as
        // the running request. onHttpFinish clears both guards, so the same code can be sent again
        // after that.
        if(isStartContentClassOver||TextUtils.equals(lastGrCode,qrcode)){
            return;
        }
        isStartContentClassOver=true;
        lastGrCode=qrcode;
        String url= DConfig.classbegins;

        final CoursePreRecordsModel coursePreRecordsModel= coursePlanAdapter.getAppointments().get(currentOperateP);
        // A record already checked in (status 1) is checked out through classover; any other
        // status checks in through classbegins.
        if(coursePreRecordsModel.getStatus()==1){
            url=DConfig.classover;
        }

        Map<String,String> params=new HashMap<>();
        params.put("mobilePhone",SharedPfAESUtil.Instance().getString("user_phone","YOUQUJIANSHEN",""));
        params.put("qrcode",qrcode);
        params.put("id",coursePreRecordsModel.getId());
        showProgressDialog(R.string.loading);

        HttpRequest.post(url, params, new OkHttpResultListener() {
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {

                // The status captured before the request decides the result: 1 becomes 2 with a
                // check-out toast, and anything else becomes 1 with a check-in toast.
                if(coursePreRecordsModel.getStatus()==1){
                    showShortToast("下课签退成功");
                    coursePlanAdapter.getAppointments().get(currentOperateP).setStatus(2);
                }else{
                    showShortToast("上课签到成功");
                    coursePlanAdapter.getAppointments().get(currentOperateP).setStatus(1);
                }

                coursePlanAdapter.notifyDataSetChanged();
            }

            @Override
            public void onHttpFinish(String requestTag) {
                dismissProgressDialog();
                // Clearing these after every request lets the next scan or sync start fresh.
                isStartBle=false;
                isStartContentClassOver=false;
                lastGrCode="";
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("CoursePreDetailActivity  onActivityResult  requestCode="+requestCode+"    resultCode="+resultCode);

        if(RESULT_OK==resultCode){
            switch (requestCode){
                case 111:
                    //开始蓝牙同步数据
                    boolean bindBlue= data.getBooleanExtra(QcodeScanActivity.BIND_BLUE,false);
                    scanResultCode=data.getStringExtra("result");

                    // When the scan result asks for a Bluetooth bind, a stored bracelet name is
                    // needed. Without one the user is sent to MainTabActivity. Otherwise a sync is
                    // requested over EventBus, and the check-in waits for state 3 in Event.
                    if(bindBlue){
                        String braceletNameStr=SharedPfAESUtil.Instance().getString("bracelet_name","YOUQUJIANSHEN","");
                        if(TextUtils.isEmpty(braceletNameStr)){
                            toActivity(MainTabActivity.createIntent(context));
                        }else {
                            isStartBle =true;

                            showProgressDialog("正在同步蓝牙数据...");
                            EventBus.getDefault().post(new ToBleMessageEvent("开始同步数据"));
                            // The sync dialog closes after 15 * 1000 ms = 15 seconds even if no
                            // BleMessageEvent arrives.
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    dismissProgressDialog();
                                }
                            }, 15 * 1000);
                        }
                    }else {
                       // Without Bluetooth, isSuccess is set so that a later state 4 event is not
                       // shown as an error, and the check-in request is sent at once.
                       isSuccess=true;
                       classBeginOrOver(scanResultCode);
                    }
                    break;
            }
        }
    }


    //CallBack在上面>>>>>>>>>>>>>>>>>>>>>

}
