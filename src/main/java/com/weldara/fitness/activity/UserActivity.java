/*
 * Lets a signed-in user complete a profile (name, gender, store, birth date, height, weight,
 * avatar) and submit it to the server. onCreate runs initView, initData and initEvent in that
 * order. The views and the date picker must exist before initData fills them from the cached login
 * model, or from the copy in encrypted preferences. Pickers write their choices into the text
 * views and into sexType and storeId, which sendFillUserInfo checks and posts. On success the
 * returned user replaces the user in both stored login models, and registerId then either uploads
 * the push registration id or goes straight to the main tab screen.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.orhanobut.logger.Logger;
import com.weldara.fitness.R;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.model.UserModel;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.GsonUtil;
import com.weldara.fitness.util.PictureUtil;
import com.weldara.fitness.util.SharedPfAESUtil;
import com.weldara.fitness.util.Utils;
import com.weldara.fitness.view.UserView;
import com.weldara.fitness.view.rulerview.DecimalScaleRulerView;
import com.weldara.fitness.view.rulerview.DrawUtil;
import com.weldara.fitness.view.rulerview.SlantedTextView;

import java.util.HashMap;
import java.util.Map;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.base.BaseView;
import zuo.biao.library.ui.BottomMenuWindow;
import zuo.biao.library.util.ToastUtil;

/**用户信息的修改提交
 */
public class UserActivity extends BaseActivity implements View.OnClickListener{

    public static final String TAG = "UserActivity";

    //启动<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
    public static Intent createIntent(final Context context) {
        // Carries no extras; initData takes everything from the saved login model instead.
        return new Intent(context, UserActivity.class);
    }
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity);
        intent = getIntent();
        initView();
        initData();
        initEvent();
    }

    //Radio >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    private static final String[] sex = {"男","女"};
    /**
     * Order matters: a picked index i becomes storeId i + 1. initData shows the first label when
     * storeId is 1 and the second label for any other nonzero id, for example 1 shows the first
     * label and 2 or 7 show the second.
     */
    private static final String[] store = {"南京仙林旗舰店","南京珠江路未来城分店"};
    //UI显示区>>>>>>>>>>>>>
    private ViewGroup llUserBusinessCardContainer;
    private UserView userView;

    //资料区>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    //Views
    private EditText uUserName;//昵称
    private TextView uUserGender;//性别
    private ImageView uUserStoreIdIm;
    private TextView uUserStoreId;//店铺
    private TextView uUserBirth;//生日
    private TextView uUserHeight;//身高
    private TextView uUserWeight;//体重
    private TextView uUserPhone;//手机
    //Datas
    private String picStream = "";
    /**
     * 0 until set; a picked position p gives p + 1, so 1 means the first label and 2 the second.
     */
    private int sexType;
    /**
     * 0 means no store chosen, and sendFillUserInfo refuses to submit while it is 0.
     */
    private int storeId;
    /**
     * Set once the store comes from the saved user or the coach's houseId; it then blocks the
     * store picker in onClick and hides the arrow.
     */
    private boolean isSwichStore;

    @Override
    public void initView() {
        tvBaseTitle.setText("完善资料");
        findViewById(R.id.commonRightBtn).setVisibility(View.GONE);
        llUserBusinessCardContainer = findViewById(R.id.llUserBusinessCardContainer);
        // Clearing first leaves the container holding only the one card view added below.
        llUserBusinessCardContainer.removeAllViews();
        // Must exist before initData calls bindView and before onActivityResult calls
        // refreshUserHead.
        userView = new UserView(context,getResources());
        llUserBusinessCardContainer.addView(userView.createView(getLayoutInflater()));
        //资料区
        uUserName = findViewById(R.id.uUserName);
        uUserGender = findViewById(R.id.uUserGender);
        uUserStoreIdIm = findViewById(R.id.uUser_storeId_im);
        uUserStoreId = findViewById(R.id.uUser_storeId);
        uUserBirth = findViewById(R.id.uUserBirth);
        uUserHeight = findViewById(R.id.uUserHeight);
        uUserWeight = findViewById(R.id.uUserWeight);
        uUserPhone = findViewById(R.id.uUserPhone);
        // Built once and reused on every tap. Its callback writes dateDesc straight into the birth
        // field, which is the text sendFillUserInfo sends. It is built here because initData
        // preselects the saved birth date on it.
        timePickerPopWin = new DatePickerPopWin.Builder(UserActivity.this, new DatePickerPopWin.OnDatePickedListener() {

            @Override
            public void onDatePickCompleted(int year, int mouth, int day, String dateDesc) {
                uUserBirth.setText(dateDesc);
            }
        }).textConfirm("确定") //text of confirm button
                .textCancel("取消") //text of cancel button
                .minYear(1900) //min year in loop
                .btnTextSize(16) // button text size
                .viewTextSize(25) // pick view text size
                .colorCancel(Color.parseColor("#999999")) //color of cancel button
                .colorConfirm(Color.parseColor("#009900"))//color of confirm button
                .build();
    }

    private DatePickerPopWin timePickerPopWin;
    /**初始化
     */
    @Override
    public void initData() {
        // Prefers the in-memory login model and falls back to parsing the JSON kept in encrypted
        // preferences; if neither gives a user, every field stays empty.
        LoginBean localUserModel = FitnessApplication.getInstance().getLoginModel();
        if(localUserModel == null){
            String userJson = SharedPfAESUtil.Instance().getString("user_json","YOUQUJIANSHEN","");
            localUserModel = GsonUtil.parseJsonToBean(userJson,LoginBean.class);
        }
        if(localUserModel != null && localUserModel.getUser() != null){
            String userPhone = localUserModel.getUser().getMobilePhone();
            uUserPhone.setText(TextUtils.isEmpty(userPhone)?"":userPhone);
        }
        if(localUserModel!=null && localUserModel.getUser() != null){
            final UserModel user = localUserModel.getUser();
            userView.bindView(user);
            if(!TextUtils.isEmpty(user.getHeadUrl())){
                //已有头像时保存不再校验图片
                isShowHeadUrl = true;
            }
            if(!TextUtils.isEmpty(user.getRealName())){
                uUserName.setText(user.getPetname());
            }
            if(!TextUtils.isEmpty(user.getGender())){
                // Gender is expected as numeric text, and any other non-empty text makes parseInt
                // throw. A value of 1 shows the first label; every other number shows the second.
                sexType = Integer.parseInt(user.getGender());
                uUserGender.setText(sexType == 1?"男":"女");
            }
            // A store id on the user wins over the coach's houseId. For example, with store_id 0
            // and houseId 2, storeId becomes 2, the second label is shown and the choice is
            // locked.
            if(user.getStore_id() != 0){
                storeId = user.getStore_id();
                uUserStoreId.setText(storeId == 1?"南京仙林旗舰店":"南京珠江路未来城分店");
                isSwichStore = true;
            }else if(localUserModel.getTeach() != null && localUserModel.getTeach().getHouseId() != 0){
                //从教练信息的houseId获取当前的门店
                isSwichStore = true;
                storeId = localUserModel.getTeach().getHouseId();
                uUserStoreId.setText(storeId == 1?"南京仙林旗舰店":"南京珠江路未来城分店");
            }
            //门店已确定时隐藏选择箭头
            uUserStoreIdIm.setVisibility(isSwichStore ? View.INVISIBLE: View.VISIBLE);
            if(!TextUtils.isEmpty(user.getBirth())){
                uUserBirth.setText(user.getBirth());
                timePickerPopWin.setSelectedDate(user.getBirth());
            }
            if(!TextUtils.isEmpty(user.getWeight())){
                uUserWeight.setText(user.getWeight());
            }
            // Shown as stored; showRulerView later reads height with parseInt, so it has to be
            // whole-number text.
            if(!TextUtils.isEmpty(user.getHigh())){
                uUserHeight.setText(user.getHigh());
            }
        }
    }

    /**初始化事件
     */
    @Override
    public void initEvent() {
        // Card changes trigger nothing here; only the submit button reads the form state.
        userView.setOnDataChangedListener(new BaseView.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
            }
        });
    }

    /**点击事件的统一回调
     */
    @Override
    public void onClick(View v) {
        // Gender and store are picked in separate menu activities whose answers come back through
        // onActivityResult under their own request codes, while birth, height and weight are
        // edited in pop-ups on this screen.
        switch (v.getId()){
            case R.id.uUserGender:
                toActivity(BottomMenuWindow.createIntent(context, sex)
                        .putExtra("INTENT_TITLE", "性别"), REQUEST_TO_BOTTOM_MENU,false);
                break;
            case R.id.uUser_storeId:
                //门店已确定时不允许修改
                if(!isSwichStore){
                    toActivity(BottomMenuWindow.createIntent(context, store)
                            .putExtra("INTENT_TITLE", "店铺"), REQUEST_TO_STORE_BOTTOM_MENU,false);
                }
                break;
            case R.id.uUserBirth:
                timePickerPopWin.showPopWin(this);
                break;
            case R.id.uUserHeight:
                // Type 0 selects the height ruler and type 1 the weight ruler.
                showRulerView(0);
                break;
            case R.id.uUserWeight:
                showRulerView(1);
                break;
            case R.id.sureBtn:
                sendFillUserInfo();
                break;
        }
    }

    /**
     * Builds a new dialog with a ruler on each call. Type 1 edits weight as a float in the 20 to
     * 200 range, starting at 60; any other type edits height in the 100 to 220 range, starting at
     * 170. Every change writes both the dialog label and the form field, so there is no confirm
     * step and the last value stays when the dialog closes.
     */
    private void showRulerView(final int type){
        final View rootWeight = View.inflate(this, R.layout.ruler_weight, null);
        DecimalScaleRulerView decimalScaleRulerView = rootWeight.findViewById(R.id.decimalScaleRulerView);
        decimalScaleRulerView.setParam(DrawUtil.dip2px(14), DrawUtil.dip2px(42), DrawUtil.dip2px(34),
                DrawUtil.dip2px(24), DrawUtil.dip2px(11), DrawUtil.dip2px(16));
        final TextView weightTv = rootWeight.findViewById(R.id.showTv);
        SlantedTextView slantedTextView = rootWeight.findViewById(R.id.slantedTextView);
        final TextView unitTx = rootWeight.findViewById(R.id.unitTx);
        if(type == 1){
            slantedTextView.setText("体重");
            unitTx.setText("kg");
            float defaultWeight = 60;
            if(!TextUtils.isEmpty(uUserWeight.getText().toString())){
                // Starts the ruler at the current text, for example "65.5" gives 65.5.
                defaultWeight = Float.parseFloat(uUserWeight.getText().toString());
            }
            weightTv.setText(String.valueOf(defaultWeight));
            decimalScaleRulerView.initViewParam(defaultWeight, 20, 200, 1);
            decimalScaleRulerView.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float v) {
                    weightTv.setText(String.valueOf(v));
                    // Written as String.valueOf(float), so 65.5 becomes "65.5" and 60 becomes
                    // "60.0".
                    uUserWeight.setText(String.valueOf(v));
                }
            });
        }else{
            slantedTextView.setText("身高");
            unitTx.setText("cm");
            int defaulteight = 170;
            if(!TextUtils.isEmpty(uUserHeight.getText().toString())){
                // Height text must parse as an int. Values written by this ruler always do,
                // because they are cut to whole numbers first.
                defaulteight = Integer.parseInt(uUserHeight.getText().toString());
            }
            weightTv.setText(String.valueOf(defaulteight));
            decimalScaleRulerView.initViewParam(defaulteight, 100, 220, 10);
            decimalScaleRulerView.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
                @Override
                public void onValueChange(float v) {
                    weightTv.setText(String.valueOf((int)v));
                    // The cast cuts the fraction off, so 172.6 is written as "172".
                    uUserHeight.setText(String.valueOf((int)v));
                }
            });
        }
        // Not kept in a field; each tap builds and shows a separate dialog.
        Dialog dialogWeight = new Dialog(this, R.style.umeng_socialize_popup_dialog);
        dialogWeight.setContentView(rootWeight);
        dialogWeight.show();
    }
    @Override
    public void finish() {
        super.finish();
    }
    /**
     * True when the saved user already has a head URL; this lets a submit go ahead without a newly
     * picked avatar.
     */
    private boolean isShowHeadUrl = false;
    //事件处理<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
    private static final int REQUEST_TO_BOTTOM_MENU = 102;
    private static final int REQUEST_TO_STORE_BOTTOM_MENU = 103;
    /**
     * The result is handled below and must carry the picture path under RESULT_PICTURE_PATH.
     */
    public static final int REQUEST_TO_SELECT_PICTURE = 101;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {//只在成功时处理数据
            return;
        }
        switch (requestCode) {

            case REQUEST_TO_SELECT_PICTURE:
                //相册数据
                if(data != null){
                    String picturePath = data.getStringExtra("RESULT_PICTURE_PATH");
                    Bitmap bmp = PictureUtil.getSmallBitmap(picturePath);
                    picStream = PictureUtil.bitmapToString(bmp);
                    userView.refreshUserHead("file://"+picturePath);
                }
                break;
            case REQUEST_TO_BOTTOM_MENU:
                if (data != null) {
                    // A missing extra gives -1, which fails the range check, so the gender stays
                    // unchanged.
                    int position = data.getIntExtra("RESULT_ITEM_ID", -1);
                    if (0 <= position && position < sex.length) {//防止数组越界
                        // Position 0 gives sexType 1 and position 1 gives sexType 2, which matches
                        // how initData reads gender.
                        sexType = position+1;
                        uUserGender.setText(sex[position]);
                    }
                }
                break;
            case REQUEST_TO_STORE_BOTTOM_MENU:
                if (data != null) {
                    int position = data.getIntExtra("RESULT_ITEM_ID", -1);
                    if (0 <= position && position < store.length) {//防止数组越界
                        // Same mapping as gender: position 0 gives store 1 and position 1 gives
                        // store 2.
                        storeId = position+1;
                        uUserStoreId.setText(store[position]);
                    }
                }
                break;
            default:
                break;
        }
    }

    //HTTP请求<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
    private void sendFillUserInfo(){
        // Checks run in a fixed order and the first failure shows its toast and returns, so only
        // one message appears per tap. An avatar is needed only when none was picked and no head
        // URL was saved.
        if(TextUtils.isEmpty(picStream) && !isShowHeadUrl){
            ToastUtil.showShortToast("请选择头像");
            return;
        }
        final String realName = uUserName.getEditableText().toString().trim();
        if(TextUtils.isEmpty(realName)){
            ToastUtil.showShortToast("请输入真实姓名");
            return;
        }
        // Checks the shown label, not sexType, and sexType is what gets sent.
        String gender = uUserGender.getText().toString().trim();
        if(TextUtils.isEmpty(gender)){
            ToastUtil.showShortToast("请选择性别");
            return;
        }
        String birth = uUserBirth.getText().toString().trim();
        if(TextUtils.isEmpty(birth)){
            ToastUtil.showShortToast("请选择出生日期");
            return;
        }
        String high = uUserHeight.getText().toString().trim();
        if(TextUtils.isEmpty(high)){
            ToastUtil.showShortToast("请输入身高");
            return;
        }
        String weight = uUserWeight.getText().toString().trim();
        if(TextUtils.isEmpty(weight)){
            ToastUtil.showShortToast("请输入体重");
            return;
        }
        // Checked against the id, because the label may be empty even though storeId is what gets
        // sent.
        if(storeId == 0){
            ToastUtil.showShortToast("请选择店铺");
            return;
        }
        //昵称与真实姓名相同
        Map<String,String> params = new HashMap<>();
        // The phone comes from encrypted preferences, not from the phone text view.
        params.put("mobilePhone", SharedPfAESUtil.Instance().getString("user_phone","YOUQUJIANSHEN",""));
        params.put("realName",realName);
        params.put("petname",realName);
        params.put("gender",String.valueOf(sexType));
        params.put("store_id",String.valueOf(storeId));
        params.put("birth",birth);
        params.put("high",high);
        params.put("weight",weight);
        params.put("upload",picStream);
        // Dismissed in onHttpFinish below.
        showProgressDialog(R.string.loading);
        HttpRequest.post(DConfig.supplementary, params, new OkHttpResultListener() {
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                // Only the user part of the in-memory model is replaced; other parts, such as the
                // coach data read in initData, are kept.
                LoginBean localUserModel = FitnessApplication.getInstance().getLoginModel();
                LoginBean resultBean = GsonUtil.parseJsonToBean(resultData,LoginBean.class);
                if(localUserModel != null){
                    localUserModel.setUser(resultBean.getUser());
                    FitnessApplication.getInstance().setLoginModel(localUserModel);
                }
                // The stored JSON is updated the same way when it exists; otherwise the in-memory
                // model is saved in its place.
                String userJson = SharedPfAESUtil.Instance().getString("user_json","YOUQUJIANSHEN","");
                if(!TextUtils.isEmpty(userJson)){
                    LoginBean storedLoginBean = GsonUtil.parseJsonToBean(userJson,LoginBean.class);
                    storedLoginBean.setUser(resultBean.getUser());
                    SharedPfAESUtil.Instance().putObj("user_json","YOUQUJIANSHEN", GsonUtil.parseBeanToJson(storedLoginBean));
                }else{
                    SharedPfAESUtil.Instance().putObj("user_json","YOUQUJIANSHEN", GsonUtil.parseBeanToJson(localUserModel));
                }
                // Reached only from the success callback, so the user stays on this screen unless
                // the submit succeeds.
                registerId();
            }

            @Override
            public void onHttpFinish(String requestTag) {
                dismissProgressDialog();
            }
        });
    }


    /**
     * 将登录成功后的userId,registerId上传至服务器
     */
    private void registerId(){
        // Reads the login model after the submit callback has updated it. The id is uploaded only
        // when the push registration id is non-empty and the user id is nonzero; otherwise the
        // code navigates at once. Each path ends in exactly one gotoNext call.
        final LoginBean loginBean = FitnessApplication.getInstance().getLoginModel();
        String registerId = JPushInterface.getRegistrationID(getActivity());
        if(loginBean != null && loginBean.getUser()!=null ){
            if(!TextUtils.isEmpty(registerId) && loginBean.getUser().getUserIdInt() != 0){
                commitRegsiterId(loginBean,registerId);
            }else{
                gotoNext();
            }
        }else{
            gotoNext();
        }
    }

    /**
     * 跳转至首页
     */
    private void gotoNext(){
        // Finishing removes the form, so Back from the main screen does not return here.
        toActivity(MainTabActivity.createIntent(context));
        finish();
    }

    /**
     * 提交registerId至服务器
     */
    private void commitRegsiterId(LoginBean loginBean, String registerId) {
        Map<String,String> params = new HashMap<>();
        // mobileType carries the app version name, and model is always "android".
        params.put("imei", Utils.getIMEI(getActivity()));
        params.put("mobilePhone",SharedPfAESUtil.Instance().getString("user_phone","YOUQUJIANSHEN",""));
        params.put("mobileType",Utils.getAppVersionName(getActivity()));
        params.put("model","android");
        params.put("registerId",registerId);
        params.put("token",loginBean.getUser().getToken());
        params.put("userId",loginBean.getUser().getUserId());
        Logger.e("MainTabActivity commitRegsiterId params="+params.toString());
        HttpRequest.post(DConfig.vert_registe_id, params, new OkHttpResultListener() {
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                Logger.e("MainTabActivity  commitRegsiterId onHttpSuccess requestTag" + "  requestTag"+requestTag +
                        "   resultCode"+resultCode+"   meCenterBean="+resultData);
            }

            @Override
            public void onHttpFinish(String requestTag) {
                // Navigation sits in onHttpFinish rather than onHttpSuccess, so moving on does not
                // depend on the success callback running.
                gotoNext();
            }
        });
    }

    //HTTP请求>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    //事件处理>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
}
