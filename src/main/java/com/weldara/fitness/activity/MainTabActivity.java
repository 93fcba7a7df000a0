/*
 * Hosts the app's four bottom tabs and manages the wristband around them. Setup restores the
 * stored login, may submit the push registration ID, checks notification-listener access, starts
 * BraceletService and registers a receiver. Binding starts in onDeviceSelected, which registers
 * the band, stores its name and MAC and calls connetDevice; that attaches MainDataCallback to the
 * WristBandDevice and connects. On connection the callback queues a clock write and, once per
 * bind, a sport-goal frame; getData buffers per-day records in JSON arrays and posts each batch
 * when a record with day 0xFF arrives. The stored name, MAC and sync time, the arrays and
 * myFragment are shared by these steps.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.weldara.fitness.R;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.bracelet.ScannerFragment;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.fragment.AccessFragment;
import com.weldara.fitness.fragment.MyFragment;
import com.weldara.fitness.fragment.NewHomeFragment;
import com.weldara.fitness.fragment.ShoppingFragment;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.BleMessageEvent;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.model.ToBleMessageEvent;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.receiver.BraceletService;
import com.weldara.fitness.receiver.NotificationMonitorService;
import com.weldara.fitness.update.CheckVersionUtil;
import com.weldara.fitness.util.GsonUtil;
import com.weldara.fitness.util.SharedPfAESUtil;
import com.weldara.fitness.util.Utils;
import com.melsavia.android_melsavia_ble.bluetooth.BluetoothDataParseBiz;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;
import com.melsavia.android_melsavia_ble.model.Alerm;
import com.melsavia.android_melsavia_ble.model.CurrData_0x29;
import com.melsavia.android_melsavia_ble.model.DeviceSetting;
import com.melsavia.android_melsavia_ble.model.FMdeviceInfo;
import com.melsavia.android_melsavia_ble.model.HeartRateDetial;
import com.melsavia.android_melsavia_ble.model.HeartRateParams;
import com.melsavia.android_melsavia_ble.model.KeyModel;
import com.melsavia.android_melsavia_ble.model.Power;
import com.melsavia.android_melsavia_ble.model.QuietModeInfo;
import com.melsavia.android_melsavia_ble.model.Result;
import com.melsavia.android_melsavia_ble.model.ScheduleResult;
import com.melsavia.android_melsavia_ble.model.SportType;
import com.melsavia.android_melsavia_ble.model.StoredDataInfoDetail;
import com.melsavia.android_melsavia_ble.model.StoredDataInfoTotal;
import com.melsavia.android_melsavia_ble.model.TB_v3_heartRate_data_hours;
import com.melsavia.android_melsavia_ble.model.TB_v3_sleep_data;
import com.melsavia.android_melsavia_ble.model.TB_v3_sport_data;
import com.melsavia.android_melsavia_ble.model.UserInfo;
import com.melsavia.android_melsavia_ble.model.WristBand;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.base.BaseBottomTabActivity;
import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.interfaces.OnBottomDragListener;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.util.Log;
import zuo.biao.library.util.ToastUtil;

/**
 * The activity is both the bottom-drag listener and the listener that ScannerFragment reports a
 * chosen band to, through onDeviceSelected.
 */
public class MainTabActivity extends BaseBottomTabActivity implements OnBottomDragListener,ScannerFragment.OnDeviceSelectedListener {
    private static final String[] TAB_NAMES = {"首页", "商城", "门禁", "我的"};

    // 四个管理数组
    private JSONArray heartArray = new JSONArray();
    /**
     * Together with heartArray above and sleepArray and dialyCurrArray below, this buffers records
     * from MainDataCallback.getData: records are appended until one whose day field is 0xFF
     * arrives, then the array is serialized, posted by the matching sync method and cleared for
     * the next batch. The arrays live as long as the activity, so records from a transfer that
     * never sent its end record are still held when the next transfer appends to them.
     */
    private JSONArray sportArray = new JSONArray();
    private JSONArray sleepArray = new JSONArray();
    private JSONArray dialyCurrArray = new JSONArray();
    // 数据回调
    private MainDataCallback myCallback;
    /**
     * Created once with the activity and returned by getFragment for tab 3, so the refresh and
     * scan-dialog calls made from this class reach the same instance the tab shows.
     */
    MyFragment myFragment = MyFragment.createInstance();
    /**
     * Set to true only after the server accepts a bind in onDeviceSelected, and flipped back in
     * connectStatue once the sport goal is queued, so the goal frame goes out on the first
     * connection after a bind and not on later reconnections.
     */
    private boolean isFirstBind = false;

    //  实例化一个通知广播
    NotificationReceiver notificationReceiver;
    /**
     * Kept as a field so the click listener created together with it can dismiss it.
     */
    AlertDialog  alertDialog;

    public static Intent createIntent(Context context) {
        return new Intent(context, MainTabActivity.class);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The subscriber is registered before the init steps and unregistered in onDestroy, so
     * ToBleMessageEvent reaches Event for the whole life of the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_activity, this);
        EventBus.getDefault().register(this);
        initView();
        initData();
        initEvent();
    }

    /*
     * 初始化布局
     */
    @Override
    public void initView() {
        super.initView();
        // Assigned after super.initView so this value, not one set there, is the one kept.
        exitAnim = R.anim.bottom_push_out;
    }

    /*
     * 设置tab条目的id
     */
    @Override
    protected int[] getTabClickIds() {
        //4个tab实例化
        return new int[]{R.id.llBottomTabTab0, R.id.llBottomTabTab1,
                R.id.llBottomTabTab2, R.id.llBottomTabTab3,
        };
    }
    /*
     * 设置tab的id
     */
    @Override
    protected int[][] getTabSelectIds() {
        // Outer rows are the icons and then the labels; inner positions are tab indexes 0 to 3,
        // matching the index passed to getFragment.
        return new int[][]{//2层，第1层对应iv[],tv[]; 第2层对应bottom tab的position
                //布局文件中，图片和文字单独位于一个LinearLayout时，第1层包含2个数组；图片和文字位于同一个LinearLayout时，第1层只有1个数组
                {R.id.ivBottomTabTab0, R.id.ivBottomTabTab1,
                        R.id.ivBottomTabTab2, R.id.ivBottomTabTab3},
                {R.id.tvBottomTabTab0, R.id.tvBottomTabTab1,
                        R.id.tvBottomTabTab2, R.id.tvBottomTabTab3},

        };
    }

    /**
     * Fragments returned by getFragment are placed in this container.
     */
    @Override
    public int getFragmentContainerResId() {
        return R.id.flMainTabFragmentContainer;
    }

    /**
     * Index 1 gives the shop, 2 the access tab, 3 the shared myFragment, and 0 or any other value
     * the home fragment. Tabs 0 to 2 get a new instance on every call, while tab 3 always gets the
     * same object.
     */
    @Override
    protected Fragment getFragment(int index) {

        BaseFragment fragment;
        switch (index) {
            case 1:
                fragment =ShoppingFragment.createInstance();
                break;
            case 2:
                fragment = AccessFragment.createInstance();
                break;
            case 3:
                fragment = myFragment;
                break;
            default:
                fragment = NewHomeFragment.createInstance();
                break;
        }

        return fragment;

    }

    @Override
    protected void selectTab(int index) {
    }


    @Override
    public void initData() {
        super.initData();
        // Built before anything can connect, because getWristBand hands this same callback to the
        // device on every call; connection and data events for the band all arrive here.
        myCallback = new MainDataCallback(this);
        CheckVersionUtil.checkUpdate(this,false);
        // Must run before the login check below, since it copies the user stored as JSON into the
        // application's login model that getLoginModel then reads.
        initUserData();
        // The registration ID is submitted only when getLogin() returns false, a stored user
        // exists and the push service has issued a non-empty ID; otherwise nothing is sent.
        if (!FitnessApplication.getInstance().getLogin()) {
            LoginBean loginbean = FitnessApplication.getInstance().getLoginModel();
            String registerid = JPushInterface.getRegistrationID(getActivity());
            if (loginbean != null && loginbean.getUser() != null && !TextUtils.isEmpty(registerid)) {
                commitRegsiterId(loginbean, registerid);
            }
        }
    }

    /**
     * 提交极光注册ID
     */
    private void commitRegsiterId(LoginBean loginbean, String registerid) {
        // Sends the device IMEI, the stored phone (empty if none), an OS tag, the push ID and the
        // user's token and ID. The mobileType value joins platform and release, for example
        // "android|9" on a device whose release string is 9.
        Map<String, String> params = new HashMap<>();
        params.put("imei", Utils.getIMEI(getActivity()));
        params.put("mobilePhone",  SharedPfAESUtil.Instance().getString("user_phone", "YOUQUJIANSHEN", ""));
        params.put("mobileType", "android" + "|" + Build.VERSION.RELEASE);
        params.put("model", "android");
        params.put("registerId", registerid);
        params.put("token", loginbean.getUser().getToken());
        params.put("userId", loginbean.getUser().getUserId());
        Logger.e("MainTabActivity commitRegsiterId registerId=" + registerid);

        // The reply is only logged and onHttpFinish does nothing, so no state changes either way;
        // another submit happens only when initData runs again with the same conditions met.
        HttpRequest.post(DConfig.vert_registe_id, params, new OkHttpResultListener() {
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                Logger.e("MainTabActivity  commitRegsiterId onHttpSuccess requestTag  requestTag" + requestTag +
                        "   resultCode" + resultCode + "   meCenterBean=" + resultData);
            }

            @Override
            public void onHttpFinish(String requestTag) {

            }
        });
    }

    private void initUserData() {
        String userJson = SharedPfAESUtil.Instance().getString("user_json", "YOUQUJIANSHEN", "");
        // An empty stored string leaves the login model untouched, and so does a string the parser
        // turns into null, so any model already set stays in place.
        if (!TextUtils.isEmpty(userJson)) {
            LoginBean loginBean = GsonUtil.parseJsonToBean(userJson, LoginBean.class);
            if (loginBean != null) {
                FitnessApplication.getInstance().setLoginModel(loginBean);
            }
        }
    }



    private void toggleNotificationListenerService() {
        // Disabling and then re-enabling the listener component with DONT_KILL_APP keeps the
        // process alive while the system sees the component change, the usual way to get a
        // NotificationListenerService bound again. It runs only when access is already granted.
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(this, NotificationMonitorService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(new ComponentName(this, NotificationMonitorService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * 是否有通知权限
     *
     */
    private boolean isEnabled() {
        String pkgName = getPackageName();
        // The setting holds flattened component names separated by colons, such as
        // "com.a/.Listener:com.b/.Other". Access counts as granted when any entry's package equals
        // this app's package; entries that do not parse are skipped, and an empty or missing
        // setting gives false.
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Either asks for notification-listener access or, when it is granted, rebinds the listener;
     * in both cases it then starts BraceletService and registers the receiver that onDestroy
     * unregisters, so this has to run before the activity is destroyed.
     */
    @Override
    public void initEvent() {
        super.initEvent();
        // 申请权限
        if (!isEnabled()) {
            // A positive answer opens the system's notification-listener settings screen; a
            // negative one only dismisses the dialog.
            alertDialog = new AlertDialog(this, "手环所需通知权限", "是否允许友趣健身开启通知权限？", true, 1,
                    new AlertDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onDialogButtonClick(int requestCode, boolean isPositive) {
                            alertDialog.dismiss();
                            if (isPositive) {
                                startActivity(new Intent(
                                        "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                            }
                        }
                    });
            alertDialog.show();
        } else {

            toggleNotificationListenerService();
        }
        Intent intent = new Intent(this, BraceletService.class);
        startService(intent);
        // Listens only for the BraceletService.WEEKUPFLAG action; the field keeps the instance so
        // onDestroy can unregister it.
        notificationReceiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BraceletService.WEEKUPFLAG);
        registerReceiver(notificationReceiver,filter);

    }

    // ev_bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ToBleMessageEvent event) {

        Logger.e("MainTabActivity  Event收到课程页面的扫码上课页面消息开始同步数据");
        // false means a disabled adapter is not switched on here; connetDevice instead posts a
        // BleMessageEvent with code 2 asking the user to bind a band, the same event sent when no
        // band is stored.
        connetDevice(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so this relies on initEvent having run from onCreate.
        unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onDragBottom(boolean rightToLeft) {

    }

    /**
     * 物理按键的双击退出
     */
    private long firstTime = 0;
    /**
     * A second back press within 2000 ms sends the task to the background instead of finishing the
     * activity. firstTime starts at 0, so the first press always shows the toast. Example: a press
     * at t=10000 toasts and sets firstTime to 10000; a press at 11500 (gap 1500) moves the task
     * back, while one at 12500 (gap 2500) would have toasted again. Other keys go to the base
     * class.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 监控按键
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 2000) {                                     //如果两次按键时间间隔大于2秒，则不退出
                    showShortToast("再按一次退出");
                    firstTime = secondTime;                                          //更新firstTime
                    return true;
                } else {                                                    //两次按键小于2秒时，退到后台
                    moveTaskToBack(false);
                    return true;
                }
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * 向服务器绑定选中的手环，成功后开始连接
     */
    @Override
    public void onDeviceSelected(final WristBand device,String name) {
        // The dialog stays up during the bind request; onHttpFinish dismisses whichever progress
        // dialog is showing at that point.
        showProgressDialog("手环绑定中...");
        Logger.i("%%%%%%%%%手环绑定中（onDeviceSelected)%%%%%%%%%%%");

        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone",  SharedPfAESUtil.Instance().getString("user_phone", "YOUQUJIANSHEN", ""));
        // The server bind uses the scanned MAC, the name passed by the scanner and a fixed type of
        // "0"; the phone comes from the stored user data.
        params.put("mac", device.getAddress());
        params.put("name",name);
        params.put("type", "0");
        HttpRequest.post(DConfig.vert_connect, params, new OkHttpResultListener() {

            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                // Set before connetDevice below so that connectStatue sends the sport goal on this
                // connection.
                isFirstBind = true;
                JSON.parseObject(resultData);

                Logger.d("手环绑定后返回的数据resultData = " + resultData);

                UmengHelper.trackNative(MainTabActivity.this.context, "click_bracelet_bind");
                // These stored values are what connetDevice, onActivityResult and the sync methods
                // read later. The name kept is device.getName(), not the name argument sent to the
                // server.
                SharedPfAESUtil.Instance().putObj("bracelet_mac", "YOUQUJIANSHEN", device.getAddress());
                SharedPfAESUtil.Instance().putObj("bracelet_name", "YOUQUJIANSHEN", device.getName());

                Logger.d("手环绑定后返回的数据--设备地址 = " + device.getAddress());
                Logger.d("手环绑定后返回的数据--设备地址 = " + device.getAddress());
                Logger.d("手环绑定后返回的数据--设备名称 = " + device.getName());
                Logger.d("手环绑定后返回的数据--配对CODE = " + device.getPairCode());
                Logger.d("手环绑定后返回的数据--配对RSSI = " + device.getRssi());
                showProgressDialog("手环连接中...");
                // true lets connetDevice ask the user to switch Bluetooth on; the answer comes
                // back through onActivityResult, which then connects with the values just stored.
                connetDevice(true);
                // Asks the tab-3 fragment to refresh its bracelet name once the new one has been
                // stored.
                myFragment.refreshBraceletName();
            }

            @Override
            public void onHttpFinish(String requestTag) {
                dismissProgressDialog();
            }

        });
    }

    /**
     * 启动蓝牙连接
     */
    public void connetDevice(boolean needOpen) {
        // Four outcomes: no adapter shows a toast; a disabled adapter either starts the enable
        // request with request code 2 or, when needOpen is false, posts a BleMessageEvent with
        // code 2; an enabled adapter connects to the stored band, or posts the same event when no
        // band name is stored.
        Logger.e("%%%%%%%%%开始连接手环设备（connetDevice)%%%%%%%%%%%");

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            ToastUtil.showShortToast("本机没有找到蓝牙硬件或驱动！");
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                if (needOpen) {
                    Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(mIntent, 2);
                } else {
                    EventBus.getDefault().post(new BleMessageEvent(2, "请先到我的页面绑定手环"));
                }
            } else {

                // 绑定过设备
                String name = SharedPfAESUtil.Instance().getString("bracelet_name", "YOUQUJIANSHEN", "");
                // Only the stored name decides whether a band counts as bound here; the MAC is
                // read as stored, empty if none.
                if (!TextUtils.isEmpty(name)) {
                    // getWristBand attaches MainDataCallback before connect, so the connection
                    // result reaches connectStatue.
                    WristBandDevice dev = getWristBand();
                    WristBand wrist = new WristBand(SharedPfAESUtil.Instance().getString("bracelet_name", "YOUQUJIANSHEN", ""),
                            SharedPfAESUtil.Instance().getString("bracelet_mac", "YOUQUJIANSHEN", ""));

                    dev.connect(wrist);
                } else {
                    EventBus.getDefault().post(new BleMessageEvent(2, "请先到我的页面绑定手环"));
                }

            }
        }


    }

    /**
     * 打开蓝牙后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e("MainTabActivity requestCode=" + requestCode + "  resultCode=" + resultCode);
        // The request code is not checked, so any activity result
        // reported as OK reaches this branch. With both name and MAC stored, the band connects
        // directly; otherwise the scan dialog is shown.
        if (resultCode == Activity.RESULT_OK) {
            Logger.e("MainTabActivity requestCode  getWristBand");

            String braceletNameStr = SharedPfAESUtil.Instance().getString("bracelet_name", "YOUQUJIANSHEN", "");
            String braceletMacStr = SharedPfAESUtil.Instance().getString("bracelet_mac", "YOUQUJIANSHEN", "");
            boolean isBindedDevice = !TextUtils.isEmpty(braceletMacStr) && !TextUtils.isEmpty(braceletNameStr) ? true : false;
            if (isBindedDevice) {
                WristBandDevice dev = getWristBand();
                WristBand wrist = new WristBand(braceletNameStr, braceletMacStr);
                dev.connect(wrist);
            } else {
                // 扫描匹配设备
                myFragment.showDeviceScanningDialog();
            }
        }
    }

    /**
     * BLE相关代码
     */
    private WristBandDevice getWristBand() {

        // The callback is set on every call, so each caller gets the device with MainDataCallback
        // wired in before using it.
        WristBandDevice dev = WristBandDevice.getInstance(this);

        dev.setCallbackHandler(myCallback);

        return dev;
    }

    @Override
    public void onDialogCanceled() {

        // Stops the band scan when the scanning dialog is cancelled, so the scan does not keep
        // running with no dialog left to pick a device.
        WristBandDevice dev = WristBandDevice.getInstance(context);
        dev.stopLeScan();
    }




    /**
     * 同步心跳数据到服务器
     */
    private void syncHeartDataToServer(String data_json) {
        // Called from getData with the serialized heartArray once an hourly record with day 0xFF
        // arrives. The success body only parses the reply; the sync time is stored and myFragment
        // refreshed in onHttpFinish, as in the sleep and sport methods.
        Logger.e("*************开始同步心跳数据 syncHeartDataToServer data_json: " + data_json);
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone",  SharedPfAESUtil.Instance().getString("user_phone", "YOUQUJIANSHEN", ""));
        params.put("mac", SharedPfAESUtil.Instance().getString("bracelet_mac", "YOUQUJIANSHEN", ""));
        params.put("heart_json", data_json);

        Logger.d("syncHeartDataToServer braceletMac地址：" + params.get("mac"));
        HttpRequest.post(DConfig.vert_zheart, params, new OkHttpResultListener() {

            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                JSON.parseObject(resultData);
                Logger.e("MyFragment  vert_zheart 步心跳数据1111");
            }

            @Override
            public void onHttpFinish(String requestTag) {
                // The time is stored as the decimal string of System.currentTimeMillis().
                SharedPfAESUtil.Instance().putObj("bracelet_sync_time", "YOUQUJIANSHEN", String.valueOf(System.currentTimeMillis()));
                myFragment.refreshBraceletSyncTime();
                dismissProgressDialog();
            }
        });
    }


    /**
     * 同步睡眠数据到服务器
     */
    private void syncSleepDataToServer(String data_json) {
        // Receives the serialized sleepArray when a segment record with day 0xFF arrives; it posts
        // under sleep_json and otherwise works like syncHeartDataToServer.
        Logger.e("*************开始同步睡眠数据 syncSleepDataToServer data_json: " + data_json);
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone",  SharedPfAESUtil.Instance().getString("user_phone", "YOUQUJIANSHEN", ""));
        params.put("mac", SharedPfAESUtil.Instance().getString("bracelet_mac", "YOUQUJIANSHEN", ""));
        params.put("sleep_json", data_json);

        Logger.d("syncSleepDataToServer braceletMac地址：" + params.get("mac"));
        HttpRequest.post(DConfig.vert_zsleep, params, new OkHttpResultListener() {

            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                JSON.parseObject(resultData);
                Logger.e("MyFragment  vert_zsleep 睡眠数据成功1111");
            }

            @Override
            public void onHttpFinish(String requestTag) {
                SharedPfAESUtil.Instance().putObj("bracelet_sync_time", "YOUQUJIANSHEN", String.valueOf(System.currentTimeMillis()));
                myFragment.refreshBraceletSyncTime();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 同步运动数据到服务器
     */
    private void syncSportDataToServer(String data_json) {
        // Same for sportArray under sport_json. When an end record arrives with both arrays
        // non-empty, the sleep and sport posts are both started, one after the other, and each
        // finish callback overwrites the sync time and dismisses the dialog.
        Logger.e("*************开始同步运动数据 syncSportDataToServer data_json: " + data_json);
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone",  SharedPfAESUtil.Instance().getString("user_phone", "YOUQUJIANSHEN", ""));
        params.put("mac", SharedPfAESUtil.Instance().getString("bracelet_mac", "YOUQUJIANSHEN", ""));
        params.put("sport_json", data_json);

        Logger.d("syncSportDataToServer braceletMac地址：" + params.get("mac"));
        HttpRequest.post(DConfig.vert_zsport, params, new OkHttpResultListener() {

            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                JSON.parseObject(resultData);
                Logger.e("MyFragment  vert_zsport 运动数据同步成功1111");
            }

            @Override
            public void onHttpFinish(String requestTag) {
                SharedPfAESUtil.Instance().putObj("bracelet_sync_time", "YOUQUJIANSHEN", String.valueOf(System.currentTimeMillis()));
                myFragment.refreshBraceletSyncTime();
                dismissProgressDialog();
            }
        });
    }


    /**
     * 同步每天数据到服务器
     */
    private void syncDialyCurrDataToServer(String data_json) {
        // Unlike the other three sync methods this one uses postJson. Its success posts
        // BleMessageEvent 3 and its finish posts BleMessageEvent 4 after storing the sync time, so
        // subscribers learn when the daily batch has been handled.
        Logger.e("*************开始同步每天数据 syncDialyCurrDataToServer data_json: " + data_json);
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone",  SharedPfAESUtil.Instance().getString("user_phone", "YOUQUJIANSHEN", ""));
        params.put("mac", SharedPfAESUtil.Instance().getString("bracelet_mac", "YOUQUJIANSHEN", ""));
        params.put("dialy_json", data_json);

        Logger.d("syncDialyCurrDataToServer braceletMac地址：" + params.get("mac"));
        HttpRequest.postJson(DConfig.vert_zDialy, params, new OkHttpResultListener() {

            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                Logger.e("MyFragment  vert_zDialy 始同步每天数据 1111");
                EventBus.getDefault().post(new BleMessageEvent(3, "同步数据成功"));
            }

            @Override
            public void onHttpFinish(String requestTag) {
                dismissProgressDialog();
                Logger.d("*************开始同步每天数据 syncDialyCurrDataToServer 同步完每天数据开始刷新界面数据");
                SharedPfAESUtil.Instance().putObj("bracelet_sync_time", "YOUQUJIANSHEN", String.valueOf(System.currentTimeMillis()));
                myFragment.refreshBraceletSyncTime();

                EventBus.getDefault().post(new BleMessageEvent(4, "同步数据成功"));
            }
        });
    }

    /**
     * Receives connection and parsed-data callbacks for the band; each override calls the base
     * implementation, and the ones that only do that change nothing.
     */
    class MainDataCallback extends BluetoothDataParseBiz {
        public MainDataCallback(Context mContext) {
            super(mContext);
        }

        /**
         * On connect it queues the clock write first, then, only right after a bind, the
         * sport-goal frame, then reports the band as connected with refreshBracelet(0). On
         * disconnect it reports refreshBracelet(1) and calls connetDevice(true) to connect again,
         * which may ask the user to enable Bluetooth.
         */
        @Override
        public void connectStatue(boolean isConnect) {
            Logger.i("%%%%%%%%%蓝牙数据回调（connectStatue)%%%%%%%%%%%");

            super.connectStatue(isConnect);
            // Dismisses the binding or connecting progress dialog whichever way the connection
            // went.
            dismissProgressDialog();

            if (isConnect) {
                //第一步校准时间
                WristBandDevice dev = getWristBand();
                byte[] output = dev.writeWristBandDateNew();
                // Writes go through the background task manager, and this one is added before the
                // goal frame below.
                NewAgreementBackgroundThreadManager.getInstance().addTask(new WriteOneDataTask(MainTabActivity.this.context, output));

                //配置运动目标
                if (isFirstBind) {
                    isFirstBind = !isFirstBind;
                    ArrayList<Byte> output0x0A_list = new ArrayList<>();

                    //第一个字节由当天是星期几决定
                    Calendar c = Calendar.getInstance();
                    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Sunday maps to
                    // 0x00, and Monday to Saturday map to 0x06 counting down to 0x01; for example
                    // Wednesday (4) gives 0x04. The list is empty here, so inserting at index 0
                    // just makes this the first byte.
                    int day = c.get(Calendar.DAY_OF_WEEK);

                    if (day == 1) output0x0A_list.add(0, (byte) 0x00);
                    else if (day == 2) output0x0A_list.add(0, (byte) 0x06);
                    else if (day == 3) output0x0A_list.add(0, (byte) 0x05);
                    else if (day == 4) output0x0A_list.add(0, (byte) 0x04);
                    else if (day == 5) output0x0A_list.add(0, (byte) 0x03);
                    else if (day == 6) output0x0A_list.add(0, (byte) 0x02);
                    else if (day == 7) output0x0A_list.add(0, (byte) 0x01);

                    //其余为固定的目标参数
                    output0x0A_list.add((byte) 0x70);
                    // The remaining bytes are fixed and the same for every bind; only the first
                    // byte varies with the day.
                    output0x0A_list.add((byte) 0x17);
                    output0x0A_list.add((byte) 0x01);

                    output0x0A_list.add((byte) 0x70);
                    output0x0A_list.add((byte) 0x00);

                    output0x0A_list.add((byte) 0x88);
                    output0x0A_list.add((byte) 0xB8);
                    output0x0A_list.add((byte) 0x00);

                    output0x0A_list.add((byte) 0x8C);
                    output0x0A_list.add((byte) 0xB8);
                    output0x0A_list.add((byte) 0x00);

                    output0x0A_list.add((byte) 0x8F);
                    output0x0A_list.add((byte) 0xB8);
                    output0x0A_list.add((byte) 0x00);

                    output0x0A_list.add((byte) 0x90);
                    // setSportGole turns the list into the frame to write, and updateDevice runs
                    // before it is queued; the queue then holds the clock write followed by this
                    // frame.
                    byte[] sendByte = dev.setSportGole(output0x0A_list);
                    dev.updateDevice();
                    NewAgreementBackgroundThreadManager.getInstance().addTask(new WriteOneDataTask(MainTabActivity.this.context, sendByte));
                }

                // 0 reports a connected band to the tab-3 fragment, and 1 below reports a dropped
                // one.
                myFragment.refreshBracelet(0);
            } else {
                myFragment.refreshBracelet(1);
                //连接失败重连
                connetDevice(true);
            }
        }

        @Override
        public void discoveredServices(int code) {
            super.discoveredServices(code);
        }

        @Override
        public void onWristBandFindNewAgreement(WristBand dev) {
            super.onWristBandFindNewAgreement(dev);
        }

        @Override
        public void onCharacteristicWriteData() {
            super.onCharacteristicWriteData();
        }

        @Override
        public void getNFCData(int type, byte[] data) {
            super.getNFCData(type, data);
        }

        @Override
        public void getData(int type, Result result) {
            Logger.d("#############注意：getData开始了");
            Logger.d("#############注意：type：" + type);
            Logger.d("#############注意：result：" + result.toJson());
            // Only types 41, 40 and 83 change state here; the other types cast result to the class
            // they expect and log it. A result whose class does not match its type code throws
            // ClassCastException at the cast.
            super.getData(type, result);
            switch (type) {
                case 21:
                    Logger.e("选中了：CMD_alarm_info");
                    Alerm alarm = (Alerm) result;
                    Logger.d("M alarm:", alarm.toJson());
                    break;
                case 80:
                    Logger.e("G 选中了：CMD_SETTING_HEARTRATE_PARAMS");
                    HeartRateParams params = (HeartRateParams) result;
                    break;
                case 0:
                    Logger.e("A 选中了：CMD_DEVICE_MESSAGE");
                    FMdeviceInfo fMdeviceInfo = (FMdeviceInfo) result;
                    Logger.d("A info.toJson()：" + fMdeviceInfo.toJson());
                    break;
                case 1://电量
                    Logger.e("B 选中了：CMD_DEVICE_POWER");
                    Power power = (Power) result;
                    Logger.d("B power.toJson()：" + power.toJson());
                    break;
                case 41:
                    Logger.e("E 选中了：CMD_DIALY_CURR_DATA");
                    // Daily records: every record is buffered, and the one whose day is 0xFF ends
                    // the batch after being stamped with today's date.
                    CurrData_0x29 dailyData = (CurrData_0x29) result;
                    String currData = dailyData.toJson();
                    JSONObject currDataJson = JSON.parseObject(currData);
                    Logger.d("E currDataJson: " + currDataJson.toString());
                    // 0xFF in the day field marks the last record of a transfer. Calendar.MONTH is
                    // zero-based, hence the +1: in March it returns 2, stored as 3.
                    if (currDataJson.getIntValue("day") == 0xFF) {
                        Logger.d("E currDataJson[day]==255");
                        //添加当前日期到currData
                        Calendar c = Calendar.getInstance();
                        currDataJson.put("year", c.get(Calendar.YEAR));
                        currDataJson.put("month", c.get(Calendar.MONTH) + 1);
                        currDataJson.put("day", c.get(Calendar.DATE));
                        //如果标识天结束，开始运传数据
                        dialyCurrArray.add(currDataJson);
                        Logger.d("E glfan-currData", dialyCurrArray.toString());
                        // The saved copy is the original currData string, so it does not carry the
                        // year, month and day just put into currDataJson.
                        SharedPfAESUtil.Instance().putObj("bracelet_dialy_curr", "YOUQUJIANSHEN", currData);
                        //保存每天数据
                        syncDialyCurrDataToServer(dialyCurrArray.toString());
                        //清空数组
                        dialyCurrArray.clear();

                    } else {
                        Logger.d("E currDataJson[day]==" + currDataJson.getIntValue("day"));
                        // Any other day value is buffered as it is until the end record arrives.
                        dialyCurrArray.add(currDataJson);
                    }

                    break;
                case 26:
                    Logger.e("C 选中了：CMD_DEVICE_SURPORT");
                    SportType sportType = (SportType) result;
                    Logger.d("C sportType.toJson()：" + sportType.toJson());
                    break;
                case 8:
                    Logger.e("D 选中了：8");
                    StoredDataInfoTotal storedDataInfoTotal = (StoredDataInfoTotal) result;
                    // Only logs each stored-data entry; an empty list logs nothing.
                    ArrayList<StoredDataInfoDetail> arrDetail = storedDataInfoTotal.getInfoList();
                    for (StoredDataInfoDetail stored : arrDetail
                            ) {
                        Logger.d("D infoList：" + stored.toString());
                    }
                    break;
                case 81:
                    Logger.e("F 选中了：CMD_HEARTRATE_DATA");
                    HeartRateDetial detial = (HeartRateDetial) result;
                    Logger.d("F detial.toJson()：" + detial.toJson());
                    break;
                case 33:
                    Logger.e("K 选中了：CMD_user_info");
                    UserInfo userInfo = (UserInfo) result;
                    Logger.d("K scheduleResult size>0", userInfo.toJson());
                    break;
                case 29:
                // Types 29 and 30 share one handler because both are cast to ScheduleResult.
                case 30:
                    Logger.e("J 选中了：CMD_schedule_info");
                    ScheduleResult scheduleResult = (ScheduleResult) result;
                    Logger.d("J scheduleResult size>0", scheduleResult.toJson());
                    break;
                case 40:
                    Logger.e("H 选中了：CMD_SEGMENT_DATA");
                    // Stays empty when result is neither sleep nor sport data; such a record then
                    // falls to the else branch, matches neither type there, and is dropped.
                    String segmentData = "";
                    if (result instanceof TB_v3_sleep_data) {
                        segmentData = result.toJson();
                        Logger.d("H segmentData展示（TB_v3_sleep_data）： " + segmentData);

                    } else if (result instanceof TB_v3_sport_data) {
                        segmentData = result.toJson();
                        Logger.d("H segmentData展示（TB_v3_sport_data）： " + segmentData);

                    }
                    // 当前为最后一包数据
                    if (!TextUtils.isEmpty(segmentData) && JSON.parseObject(segmentData).getIntValue("day") == 0xFF) {

                        // Unlike the daily case, the end record itself is not added. An end record
                        // of either type flushes both arrays, and an empty array is not posted.
                        Logger.d("H glfan-sleepData", sleepArray.toString());
                        if (sleepArray.size() > 0) {
                            syncSleepDataToServer(sleepArray.toString());
                            Logger.d("H 睡眠数据字符串列： " + sleepArray.toString());
                            sleepArray.clear();
                        }

                        Log.d("H glfan-sportData", sportArray.toString());
                        if (sportArray.size() > 0) {
                            Logger.d("H 运动数据字符串列： " + sportArray.toString());
                            syncSportDataToServer(sportArray.toString());
                            sportArray.clear();
                        }
                    } else {

                        Logger.d("H else的情况下TB_v3_sleep_data.....");
                        if (result instanceof TB_v3_sleep_data) {
                            // Sleep and sport records collect in separate arrays even though both
                            // arrive under type 40.
                            sleepArray.add(JSON.parseObject(segmentData));
                            Logger.d("H 运动数据字符串列TB_v3_sleep_data： " + sleepArray.toString());
                        } else if (result instanceof TB_v3_sport_data) {
                            sportArray.add(JSON.parseObject(segmentData));
                            Logger.d("H 运动数据字符串列not TB_v3_sleep_data： " + sportArray.toString());
                        }
                    }
                    break;
                case 64:
                    Logger.e("F 选中了：CMD_MANUAL_MODE_CONTROL");
                    KeyModel keymode = (KeyModel) result;
                    Logger.d("F keymode：" + keymode.toJson());

                    break;
                case 6:
                    Logger.e("M 选中了：CMD_quiet_mode_info");
                    QuietModeInfo modeInfo = (QuietModeInfo) result;
                    Logger.d("M modeInfo:", modeInfo.toJson());
                    break;
                case 25:
                    Logger.e("L 选中了：CMD_device_settings");
                    DeviceSetting device = (DeviceSetting) result;
                    Logger.d("L device:", device.toJson());
                    break;
                case 83:
                    Logger.e("I 选中了：CMD_HEARTRATE_DATA_HOUR");
                    // Hourly heart-rate records follow the same end-marker rule as type 40:
                    // records are buffered, the 0xFF record is not added, and an empty heartArray
                    // is not posted.
                    TB_v3_heartRate_data_hours heartrate_hour = (TB_v3_heartRate_data_hours) result;
                    String hoursData = heartrate_hour.toJson();
                    // 当前为最后一包数据
                    if (JSON.parseObject(hoursData).getIntValue("day") == 0xFF) {
                        Logger.d("I currDataJson[day]==255");
                        //如果标识天结束，开始运传数据
                        if (heartArray.size() > 0) {
                            Logger.d("I heartArray size>0", heartArray.toString());
                            syncHeartDataToServer(heartArray.toString());
                            heartArray.clear();
                        }

                    } else {
                        Logger.d("I currDataJson[day]<>255 == " + JSON.parseObject(hoursData).getIntValue("day"));
                        heartArray.add(JSON.parseObject(hoursData));
                        Logger.d("I heartArray size>0", heartArray.toString());
                    }

                    break;
                default:
                    Logger.e("Z 都没中");
                    break;
            }
        }
    }
    /**
     * Registered in initEvent for the BraceletService.WEEKUPFLAG action only.
     */
    class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BraceletService.WEEKUPFLAG)) {
            }

        }

    }

}
