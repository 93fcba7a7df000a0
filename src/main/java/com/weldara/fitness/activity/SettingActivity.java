/*
 * Settings screen that shows the app version, a new-version badge and a service phone number read
 * from SharedPfAESUtil, and handles taps on its rows. onCreate runs initView, initData and
 * initEvent in that order, so the TextView fields are found before initData writes to them. Each
 * row tap records an analytics event before acting. Calling, the about page and the update check
 * run at once, while clearing the cache and logging out first ask for confirmation through the
 * shared alertDialog field.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.update.CheckVersionUtil;
import com.weldara.fitness.util.SharedPfAESUtil;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.ImageLoaderUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Badge that initData makes visible only when the stored flag is true; otherwise it keeps its
     * layout visibility.
     */
    TextView versionNewTv;
    TextView versionName;

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        tvBaseTitle.setText("更多");
        versionNewTv = (TextView) findViewById(R.id.versionNewTv);
        versionName = (TextView) findViewById(R.id.versionName);
        findViewById(R.id.commonRightBtn).setVisibility(View.GONE);
        TextView tv = (TextView) findViewById(R.id.service400);
        // Falls back to an empty string when nothing is stored under "service_400"; onClick reads
        // the key again rather than taking the text from this view.
        tv.setText(SharedPfAESUtil.Instance().getString("service_400", "YOUQUJIANSHEN", ""));

    }

    @Override
    public void initEvent() {
        UmengHelper.trackNative(context, "enter_more");//"进入设置"埋点
    }

    @Override
    public void initData() {
        // versionName comes from this app's own PackageInfo, looked up by getPackageInfo.
        versionName.setText("版本号:" + getPackageInfo().versionName);
        // A missing key counts as false, and nothing on this screen hides the badge again once
        // shown.
        boolean hasNewVersion = SharedPfAESUtil.Instance().getBoolean("hasNewVersion", "YOUQUJIANSHEN", false);
        if (hasNewVersion) {
            versionNewTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up this app's own package with flags 0; on NameNotFoundException it prints the trace
     * and returns null.
     */
    private PackageInfo getPackageInfo() {
        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pinfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cusPhoneLinear: // 客服电话
                UmengHelper.trackNative(context, "click_service_phone");//"客服电话"埋点
                CommonUtil.call(this, SharedPfAESUtil.Instance().getString("service_400", "YOUQUJIANSHEN", ""));
                break;
            case R.id.aboutLinear: // 关于我们
                UmengHelper.trackNative(context, "click_about_us");//"关于我们点击"埋点
                toActivity(WebViewActivity.createIntent(this, "关于",
                  DConfig.getUrl(DConfig.htmlAbout)));
                break;
            case R.id.versionLinear: // 版本更新
                UmengHelper.trackNative(context, "click_version_update");//"点击版本更新"埋点
                CheckVersionUtil.checkUpdate(this, true);
                break;
            case R.id.clearLinear: // 清除缓存
                UmengHelper.trackNative(context, "click_clear_cache");//"点击清除缓存"埋点
                clearCache();
                break;
            case R.id.logoutLinear: // 注销
                UmengHelper.trackNative(context, "click_logout");//"点击退出登录"埋点
                // Request code 1; the listener dismisses through the alertDialog field first and
                // acts only on the positive button.
                alertDialog = new AlertDialog(this, "", "是否退出登录", true, 1, new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        alertDialog.dismiss();
                        if (isPositive) {
                            // Removes every key in the "YOUQUJIANSHEN" store, including
                            // service_400 and hasNewVersion that this screen reads.
                            SharedPfAESUtil.Instance().clear("YOUQUJIANSHEN");
                            Intent intent = LoginActivity.createIntent(context);
                            // NEW_TASK with CLEAR_TASK drops every activity in the current task,
                            // so Back from the login screen cannot return to earlier screens;
                            // finish() also closes this one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                              |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            toActivity(intent);
                            finish();
                        }
                    }
                });
                alertDialog.show();
                break;
        }
    }

    /**
     * Shared by the logout and clear-cache dialogs; each new dialog replaces the reference, and
     * both listeners dismiss whatever this field holds at that moment.
     */
    AlertDialog alertDialog;

    /**
     * Asks before clearing; on confirm only the image loader cache is cleared, and preferences are
     * left untouched.
     */
    private void clearCache() {
        alertDialog = new AlertDialog(this, "", "是否清除缓存", true, 1, new AlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                alertDialog.dismiss();
                if (isPositive) {
                    ImageLoaderUtil.clearCache();
                }
            }
        });
        alertDialog.show();
    }


}
