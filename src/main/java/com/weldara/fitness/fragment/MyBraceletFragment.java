/*
 * Shows the user's profile header and a summary of the paired wristband: steps, calories, sleep,
 * and heart rate. Most state lives in SharePUtil preferences. initData and the refresh methods
 * read cached values into the views. Network and device callbacks write new values back and then
 * redraw. The pull-down gesture and initData both ask the hosting MainTabActivity to reconnect the
 * band. refreshBracelet queues write tasks to the band, and refreshBraceletSyncTime redraws cached
 * daily data and fetches sleep and heart rate from the server. Unbinding posts to the server, then
 * removes every bracelet key and reruns initData so the views fall back to their unbound
 * placeholders.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.weldara.fitness.R;
import com.weldara.fitness.activity.CommonActivity;
import com.weldara.fitness.activity.LoginActivity;
import com.weldara.fitness.activity.MainTabActivity;
import com.weldara.fitness.activity.SettingActivity;
import com.weldara.fitness.activity.UserActivity;
import com.weldara.fitness.bracelet.ScannerFragment;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.UserModel;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.SharePUtil;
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
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.ScreenUtil;
import zuo.biao.library.util.TimeUtil;
import zuo.biao.library.util.ToastUtil;

/**
 * Acts as the single click listener for every tappable view it wires up, and as the callback for
 * its own confirmation dialogs; both handlers branch on the view id or request code.
 */
public class MyBraceletFragment extends BaseFragment implements View.OnClickListener, AlertDialog.OnDialogButtonClickListener
{
    /**
     * The order matters: the layout must be set before initView looks views up, and initData and
     * initEvent both touch the fields initView fills. The returned view is the one held by
     * BaseFragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.nnn_fragment);

        initView();
        initData();
        initEvent();

        return view;
    }

    /**
     * Takes no arguments, so no Bundle is attached; all state comes from preferences at runtime.
     */
    public static MyBraceletFragment createInstance()
    {
        return new MyBraceletFragment();
    }

    /**头像*/
    private CircleImageView myUserHead;
    /**昵称*/
    private TextView myUserName;
    /**电话号码*/
    private TextView myUserPhone;
    /**尚未登录*/
    private TextView myNotLogin;
    /**更多*/
    private TextView myMore;

    /**
     * Header background; initView resizes it to a width-dependent height.
     */
    private ImageView my_head_bg_iv;

    private RelativeLayout braceletStepRel;
    private RelativeLayout braceletSportRel;
    private RelativeLayout braceletSleepRel;
    private RelativeLayout braceletHeartRel;
    private TextView braceletStepTv;
    private TextView braceletSportTv;
    /**
     * Sleep is stored as total minutes and split across this hours view and the minutes view
     * below.
     */
    private TextView braceletSleepHourTv;
    private TextView braceletSleepMinTv;
    private TextView braceletHeartTv;

    /**
     * Shows the saved band name, or a prompt when none is saved; tapping it starts binding only in
     * the second case.
     */
    private TextView braceletName;
    /**最新同步时间*/
    private TextView braceletSyncTime;
    /**
     * Shared by the pull callback, refreshBracelet (which starts the animation) and
     * refreshBraceletSyncTime (which stops it).
     */
    private TwinklingRefreshLayout refreshLayout;

    @Override
    public void initView()
    {
        myUserHead = (CircleImageView) findViewById(R.id.myUserHead);
        myUserName = (TextView) findViewById(R.id.myUserName);
        myUserPhone = (TextView) findViewById(R.id.myUserPhone);
        myNotLogin = (TextView) findViewById(R.id.myNotLogin);
        myMore = (TextView) findViewById(R.id.myMore);
        my_head_bg_iv = (ImageView) findViewById(R.id.my_head_bg_iv);

        braceletStepRel = (RelativeLayout) findViewById(R.id.braceletStepRel);
        braceletSportRel = (RelativeLayout) findViewById(R.id.braceletSportRel);
        braceletSleepRel = (RelativeLayout) findViewById(R.id.braceletSleepRel);
        braceletHeartRel = (RelativeLayout) findViewById(R.id.braceletHeartRel);
        braceletStepTv = (TextView) findViewById(R.id.braceletStepTv);
        braceletSportTv = (TextView) findViewById(R.id.braceletSportTv);
        braceletSleepHourTv = (TextView) findViewById(R.id.braceletSleepHourTv);
        braceletSleepMinTv = (TextView) findViewById(R.id.braceletSleepMinTv);
        braceletHeartTv = (TextView) findViewById(R.id.braceletHeartTv);
        braceletName = (TextView) findViewById(R.id.braceletName);
        braceletSyncTime = (TextView) findViewById(R.id.braceletSyncTime);

        braceletName.setOnClickListener(this);

        braceletStepRel.setOnClickListener(this);
        braceletSportRel.setOnClickListener(this);
        braceletSleepRel.setOnClickListener(this);
        braceletHeartRel.setOnClickListener(this);

        // The header strings read "pull down to sync", "release to sync" and "band syncing", so
        // the pull gesture means a device sync, not a list reload.
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        SinaRefreshView headerView = new SinaRefreshView(context);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        headerView.setPullDownStr("下拉同步");
        headerView.setReleaseRefreshStr("释放同步");
        headerView.setRefreshingStr("手环同步中");
        refreshLayout.setHeaderView(headerView);
        // Only pull-down is used; there is nothing to page in.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter()
        {
            // Casts the host to MainTabActivity, so this fragment must be hosted there or the pull
            // throws ClassCastException.
            @Override
            public void onRefresh(TwinklingRefreshLayout twinklingRefreshLayout)
            {
                ((MainTabActivity) getActivity()).connetDevice(true);

                /**重连手环后，20秒后结束刷新动画*/

                new Handler().postDelayed(new Runnable()
                {
                    // Fallback stop after 20000 ms, so the spinner ends even if no sync result
                    // ever arrives; refreshBraceletSyncTime can end it sooner.
                    @Override
                    public void run()
                    {
                        refreshLayout.onFinishRefresh();
                    }
                }, 20000);
            }
        });

        // The height is 4/5 of the screen width by integer division, so a 1080 px wide screen
        // gives 1080 * 4 / 5 = 864 px.
        int wndWidth = ScreenUtil.getScreenWidth(getActivity());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wndWidth, wndWidth * 4 / 5);

        my_head_bg_iv.setLayoutParams(params);
    }

    /**
     * Branches on whether a band name is saved: without one every value shows "--" and the sync
     * time is hidden; with one the cached values are shown and a reconnect is requested.
     */
    @Override
    public void initData()
    {
        Logger.d("调用初始化数据方法");
        String braceletNameStr = SharePUtil.get("bracelet_name", "");

        if (TextUtils.isEmpty(braceletNameStr))
        {
            braceletName.setText("未绑定手环，点击绑定");
            braceletSyncTime.setVisibility(View.GONE);
            braceletStepTv.setText("--");
            braceletSportTv.setText("--");
            braceletSleepHourTv.setText("--");
            braceletSleepMinTv.setText("--");
            braceletHeartTv.setText("--");
        } else
        {
            braceletSyncTime.setVisibility(View.VISIBLE);

            braceletName.setText(braceletNameStr);
            // If no sync time was ever saved, the current time is passed instead, so a bound band
            // with no record shows "now".
            braceletSyncTime.setText("最近同步:" + TimeUtil.getTimeMMddHHmm(SharePUtil.get("bracelet_sync_time", String.valueOf(System.currentTimeMillis()))));

            String dialyCurr = SharePUtil.get("bracelet_dialy_curr", "");

            if (!TextUtils.isEmpty(dialyCurr))
            {
                // Both values come from the cached daily JSON written elsewhere; each field is
                // parsed separately from the same string.
                String stepTvstring = JSON.parseObject(dialyCurr).getString("sportSteps");
                String sportCaloriesTvstring = JSON.parseObject(dialyCurr).getString("sportCalories");
                Logger.d("NOT EMPTY DIALY");
                Logger.d("每天数据不为空的情况下 = " + dialyCurr);
                Logger.d("步数数据 = " + stepTvstring);
                Logger.d("运动卡路里数据 = " + sportCaloriesTvstring);
                braceletStepTv.setText(stepTvstring);
                braceletSportTv.setText(sportCaloriesTvstring);
            }

            // Stored in minutes; 0 doubles as "no data" and shows "--". For example, 450 gives 450
            // / 60 = 7 hours and 450 % 60 = 30 minutes.
            int totalSleeps = SharePUtil.get("bracelet_sleep", 0);

            braceletSleepHourTv.setText(totalSleeps == 0 ? "--" : totalSleeps / 60 + "");
            braceletSleepMinTv.setText(totalSleeps == 0 ? "--" : totalSleeps % 60 + "");

            int avgHeart = SharePUtil.get("bracelet_heart", 0);

            // A stored 0 means no reading, so it shows "--" rather than a zero heart rate.
            braceletHeartTv.setText(avgHeart == 0 ? "--" : avgHeart + "");

            Logger.d("init totalSleeps = " + totalSleeps);
            Logger.d("init avgHeart = " + avgHeart);

            /**已绑定手环时开始重连手环*/
            ((MainTabActivity) getActivity()).connetDevice(true);
        }

        /*******************长按同步时间一行解绑手环********************/

        initNewUnbindLongClick();

        /************************************************/

        Logger.d("###初始化完成后开始判断是否是教练###");

        // Runs whether or not a band is bound, because coach status depends only on the user's
        // phone number.
        sendIsTeachRequest();
    }

    /**
     * Login state is re-read on every resume, so changes made in the login or user screens appear
     * when the user returns here.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        boolean isLogin = SharePUtil.get("is_login", false);

        if (isLogin)
        {
            String userJson = SharePUtil.get("user_json", "");
            if (!TextUtils.isEmpty(userJson))
            {
                // If the name or phone field is empty, the view keeps whatever text it had before.
                UserModel user = JSON.parseObject(userJson, UserModel.class);
                if (!TextUtils.isEmpty(user.getRealname()))
                {
                    myUserName.setText(user.getRealname());
                }
                if (!TextUtils.isEmpty(user.getMobilePhone()))
                {
                    myUserPhone.setText(user.getMobilePhone());
                }
                // The stored head path is relative and is appended to the configured photo base
                // URL.
                ImageLoaderUtil.display(DConfig.F_PHOTO_URL + user.getHeadUrl(), myUserHead);
            }
            myUserName.setVisibility(View.VISIBLE);
            myNotLogin.setVisibility(View.GONE);

        } else
        {
            ImageLoaderUtil.display("drawable://" + R.drawable.me_touxiang, myUserHead);
            myUserName.setVisibility(View.GONE);
            myNotLogin.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Only finishes the host activity; it removes no saved login keys itself.
     */
    private void logout()
    {
        context.finish();
    }

    @Override
    public void initEvent()
    {
        // Records an "enter_my" event each time the view is created.
        UmengHelper.trackNative(context, "enter_my");

        myUserHead.setOnClickListener(this);
        myNotLogin.setOnClickListener(this);
        myMore.setOnClickListener(this);
        findViewById(R.id.myGroupClass).setOnClickListener(this);
        findViewById(R.id.myVipVard).setOnClickListener(this);
        findViewById(R.id.myPersonTeach).setOnClickListener(this);
    }

    /**
     * Only confirmed dialogs act: request code 0 logs out and 1 unbinds; a negative answer does
     * nothing.
     */
    @Override
    public void onDialogButtonClick(int requestCode, boolean isPositive)
    {
        if (isPositive)
        {
            switch (requestCode)
            {
                case 0:
                    logout();
                    break;
                case 1:
                    unBindDevice();
                default:
                    break;
            }
        }

    }

    /**
     * A long press on the sync-time row unbinds at once, with no confirmation; the row is only
     * visible while a band is saved.
     */
    private void initNewUnbindLongClick()
    {
        braceletSyncTime.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                unBindDevice();

                return true;
            }
        });
    }

    /**
     * The band name is read at every click, so each tap reflects the latest binding rather than
     * the state when the view was built.
     */
    @Override
    public void onClick(View v)
    {
        String braceletNameStr = SharePUtil.get("bracelet_name", "");
        switch (v.getId())
        {
            // The title-bar button and the "more" label both open settings.
            case R.id.commonRightBtn:
            case R.id.myMore:
                toActivity(SettingActivity.createIntent(context));
                break;
            case R.id.braceletName:
                // The label reads "未绑定手环，点击绑定" while no band is saved: the tap starts binding.
                if (TextUtils.isEmpty(braceletNameStr))
                {
                    showDeviceScanningDialog();
                }
                break;
            // The four data tiles share one pattern: with no band saved they only show a toast;
            // otherwise they log a tracking event and open the matching HTML page with a title.
            case R.id.braceletStepRel:
                if (TextUtils.isEmpty(braceletNameStr))
                {
                    ToastUtil.showShortToast("未绑定手环，点击绑定");
                } else
                {
                    UmengHelper.trackNative(context, "click_bracelet_step");
                    startActivity(WebViewActivity.createIntent(context, "步数", DConfig.getHtmlUrl(DConfig.htmlStep)));
                }
                break;
            case R.id.braceletSportRel:
                if (TextUtils.isEmpty(braceletNameStr))
                {
                    ToastUtil.showShortToast("未绑定手环，点击绑定");
                } else
                {
                    UmengHelper.trackNative(context, "click_bracelet_sport");
                    startActivity(WebViewActivity.createIntent(context, "运动", DConfig.getHtmlUrl(DConfig.htmlSport)));
                }
                break;
            case R.id.braceletSleepRel:
                if (TextUtils.isEmpty(braceletNameStr))
                {
                    ToastUtil.showShortToast("未绑定手环，点击绑定");
                } else
                {
                    UmengHelper.trackNative(context, "click_bracelet_sleep");
                    startActivity(WebViewActivity.createIntent(context, "睡眠", DConfig.getHtmlUrl(DConfig.htmlSleep)));
                }
                break;
            case R.id.braceletHeartRel:
                if (TextUtils.isEmpty(braceletNameStr))
                {
                    ToastUtil.showShortToast("未绑定手环，点击绑定");
                } else
                {
                    UmengHelper.trackNative(context, "click_bracelet_heart");
                    startActivity(WebViewActivity.createIntent(context, "心率", DConfig.getHtmlUrl(DConfig.htmlRate)));
                }
                break;
            // A saved teach_id (set by sendIsTeachRequest) marks the user as a coach, who gets the
            // appointment page; other users get the personal-teaching page.
            case R.id.myPersonTeach:
                if (!SharePUtil.get("is_login", false))
                {
                    toActivity(LoginActivity.createIntent(context));
                } else
                {
                    if (TextUtils.isEmpty(SharePUtil.get("teach_id", "")))
                        toActivity(CommonActivity.createIntent(context, CommonActivity.MY_PERSON_TEACH));
                    else
                        toActivity(CommonActivity.createIntent(context, CommonActivity.MY_APPOINTMENT));
                }
                break;
            // This entry and the card entry below send logged-out users to login first.
            case R.id.myGroupClass:
                if (!SharePUtil.get("is_login", false))
                {
                    toActivity(LoginActivity.createIntent(context));
                } else
                {
                    toActivity(CommonActivity.createIntent(context, CommonActivity.MY_GROUP_CLASS));
                }
                break;
            case R.id.myVipVard:
                if (!SharePUtil.get("is_login", false))
                {
                    toActivity(LoginActivity.createIntent(context));
                } else
                {
                    toActivity(CommonActivity.createIntent(context, CommonActivity.MY_VIP_CLASS));
                }
                break;
            case R.id.myUserHead:
                if (SharePUtil.get("is_login", false))
                {
                    toActivity(UserActivity.createIntent(context));
                } else
                {
                    toActivity(LoginActivity.createIntent(context));
                }
                break;
            // Opens a confirmation whose request code 0 routes the positive answer to logout in
            // onDialogButtonClick.
            case R.id.llSettingLogout:
                new AlertDialog(context, "退出登录", "确定退出登录？", true, 0, this).show();
                break;
            default:
                break;
        }
    }

    /**
     * There are three outcomes: no adapter shows a toast; a disabled adapter starts the system
     * enable request; an enabled one opens the scanner.
     */
    private void showDeviceScanningDialog()
    {
        //设备扫描
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 本机没有找到蓝牙硬件或驱动
        if (mBluetoothAdapter == null)
        {
            ToastUtil.showShortToast("本机没有找到蓝牙硬件或驱动！");
            return;
        }
        if (!mBluetoothAdapter.isEnabled())
        {
            /* 若未打开蓝牙，则请求开启蓝牙 */
            Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The system request only turns Bluetooth on; this path does not open the scanner.
            startActivityForResult(mIntent, 1);
        } else
        {
            FragmentManager fm = getActivity().getFragmentManager();
            // The scanner is shown on the activity's fragment manager under the tag
            // "scan_fragment".
            ScannerFragment.getInstance(context).show(fm, "scan_fragment");
        }
    }

    /**
     * Sends the saved phone, MAC and name with type "1". Local band data is cleared only in the
     * success callback, so a failed request leaves the band bound on this device.
     */
    private void unBindDevice()
    {
        UmengHelper.trackNative(context, "click_bracelet_unbind");

        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", SharePUtil.get("user_phone", ""));
        params.put("mac", SharePUtil.get("bracelet_mac", ""));
        params.put("name", SharePUtil.get("bracelet_name", ""));
        params.put("type", "1");

        //解绑成功后断开手环连接，清除本地保存的手环信息
        HttpRequest.postJson(DConfig.vert_connect, params, new OkHttpResultListener()
        {
            /**请求成功*/
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData)
            {
                // Disconnects before the keys are removed, while the device object is still in
                // use.
                WristBandDevice.getInstance(context).disconnect();// 断开手环连接
                SharePUtil.remove("bracelet_name");
                SharePUtil.remove("bracelet_mac");
                SharePUtil.remove("bracelet_sync_time");
                SharePUtil.remove("bracelet_heart");
                SharePUtil.remove("bracelet_sport");
                SharePUtil.remove("bracelet_sleep");
                SharePUtil.remove("bracelet_dialy_curr");

                // Rerunning initData redraws the unbound placeholders, and without a name it makes
                // no reconnect call; it also reruns the coach check.
                initData();

            }

            /**请求结束*/
            @Override
            public void onHttpFinish(String requestTag)
            {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 刷新手环名称
     */
    public void refreshBraceletName()
    {
        String braceletNameStr = SharePUtil.get("bracelet_name", "");

        if (TextUtils.isEmpty(braceletNameStr))
        {
            braceletName.setText("未绑定手环，点击绑定");
            braceletSyncTime.setVisibility(View.GONE);
        } else
        {
            braceletName.setText(braceletNameStr);
            braceletSyncTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新手环同步时间和每日数据，并从服务器获取睡眠和心率
     */
    public void refreshBraceletSyncTime()
    {
        Logger.d("*************更新手环同步时间 refreshBraceletSyncTime");
        refreshLayout.onFinishRefresh();

        String braceletNameStr = SharePUtil.get("bracelet_name", "");

        if (TextUtils.isEmpty(braceletNameStr))
        {
            braceletSyncTime.setVisibility(View.GONE);
        } else
        {
            braceletSyncTime.setVisibility(View.VISIBLE);

            // The same current-time default as in initData applies when no sync time is stored.
            braceletSyncTime.setText("最近同步:" + TimeUtil.getTimeMMddHHmm(SharePUtil.get("bracelet_sync_time", String.valueOf(System.currentTimeMillis()))));

            String dialyCurr = SharePUtil.get("bracelet_dialy_curr", "");

            if (!TextUtils.isEmpty(dialyCurr))
            {
                Logger.d("*************更新手环同步时间 更新每日数据到界面");
                braceletStepTv.setText(JSON.parseObject(dialyCurr).getString("sportSteps"));
                braceletSportTv.setText(JSON.parseObject(dialyCurr).getString("sportCalories"));
            }

            sendRefreshSleepAndHeart();
        }
    }

    /**
     * 刷新手环信息，status为0时向手环请求数据
     */
    public void refreshBracelet(int status)
    {
        Logger.d("*************refreshBracelet刷新手环 status = " + status);
        switch (status)
        {
            case 0:
                Logger.d("*************refreshBracelet刷新成功");
                break;
            case 1:
                Logger.d("*************refreshBracelet刷新失败");
                break;
            default:
                break;
        }
        // The view check keeps this from touching refreshLayout before onCreateView has run.
        if (view != null && status == 0)
        {
            refreshLayout.startRefresh();

            //向手环发送数据
            byte[] rateHoursData = WristBandDevice.getInstance(context).syncHeartRateHoursData(1);

            WriteOneDataTask task = new WriteOneDataTask(context, rateHoursData);
            NewAgreementBackgroundThreadManager.getInstance().addTask(task);

            /* WB_Version_DialydataDay 设备协议 */
            byte[] rateSportData = WristBandDevice.getInstance(context).setWristBand_3BVersion_Dialydata(1, true, 0);
            WriteOneDataTask taskSport = new WriteOneDataTask(context, rateSportData);
            NewAgreementBackgroundThreadManager.getInstance().addTask(taskSport);

            /* WB_Version_DialydataCurr 设备协议 */
            byte[] dialydataCurr = WristBandDevice.getInstance(context).setWristBand_3BVersion_DialydataCurr(1);
            WriteOneDataTask taskdialydataCurr = new WriteOneDataTask(context, dialydataCurr);
            NewAgreementBackgroundThreadManager.getInstance().addTask(taskdialydataCurr);
        }
    }

    /** 刷新睡眠，心率数据使用*/
    private void sendRefreshSleepAndHeart()
    {
        /* 从服务器取当天睡眠和平均心率作展示*/
        Logger.d("*************sendRefreshSleepAndHeart");
        // The date is formatted as yyyy-MM-dd and sent as "queryday" together with type "day", so
        // each request asks for one day's figures.
        String todayDate = TimeUtil.getTimeFormat(new Date(), "yyyy-MM-dd");

        // The same map is passed to both requests below and is not changed after they are sent.
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", SharePUtil.get("user_phone", ""));
        params.put("mac", SharePUtil.get("bracelet_mac", ""));
        params.put("queryday", todayDate);
        Logger.d("*************sendRefreshSleepAndHeart todayDate = " + todayDate);
        params.put("type", "day");


        Logger.d("获取睡眠数据");
        HttpRequest.post(DConfig.vert_getsleep, params, new OkHttpResultListener()
        {
            /**请求成功*/
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData)
            {
                // A missing field gives 0 here, which the views show as "--".
                int totalSleeps = JSON.parseObject(resultData).getIntValue("totalSleeps");
                Logger.d("总睡眠数据totalSleeps = " + totalSleeps);

                // Cached so initData can show the last value before the next server reply.
                SharePUtil.put("bracelet_sleep", totalSleeps);

                braceletSleepHourTv.setText(totalSleeps == 0 ? "--" : totalSleeps / 60 + "");
                braceletSleepMinTv.setText(totalSleeps == 0 ? "--" : totalSleeps % 60 + "");
            }

            /**请求结束*/
            @Override
            public void onHttpFinish(String requestTag)
            {
            }
        });

        Logger.d("获取心跳数据");
        HttpRequest.post(DConfig.vert_getheart, params, new OkHttpResultListener()
        {
            /**请求成功*/
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData)
            {
                // As with sleep, 0 shows "--", and the value is cached for initData.
                int avgHeart = JSON.parseObject(resultData).getIntValue("avgHeart");
                Logger.d("平均心跳avgHeart = " + avgHeart);

                SharePUtil.put("bracelet_heart", avgHeart);
                braceletHeartTv.setText(avgHeart == 0 ? "--" : avgHeart + "");
            }

            /**请求结束*/
            @Override
            public void onHttpFinish(String requestTag)
            {
            }
        });
    }

    /**是否是教练*/
    private void sendIsTeachRequest()
    {
        Logger.d("###判断当前用户是否为教练sendIsTeachRequest###");

        // Once a teach_id is saved, the server is not asked again until that key is cleared.
        if (!TextUtils.isEmpty(SharePUtil.get("teach_id", "")))
            return;

        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", SharePUtil.get("user_phone", ""));

        HttpRequest.post(DConfig.isTeach, params, new OkHttpResultListener()
        {
            /**请求成功*/
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData)
            {
                JSONObject jsonObject = JSON.parseObject(resultData);
                boolean is_teach = jsonObject.getBoolean("is_teach");

                // The id is reset first, so a user who is not a coach ends up with an empty
                // teach_id.
                SharePUtil.put("teach_id", "");

                if (is_teach)
                {
                    //如果是教练则将teachId保存起来
                    String teachId = jsonObject.getJSONObject("teach").getString("teachId");

                    SharePUtil.put("teach_id", teachId);
                }
            }

            /**请求结束*/
            @Override
            public void onHttpFinish(String requestTag)
            {
                // Runs after the request ends, whatever its result, and closes any progress dialog
                // still showing.
                dismissProgressDialog();
            }
        });
    }

}
