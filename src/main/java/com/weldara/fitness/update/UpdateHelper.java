/*
 * Fetches update information on a background thread and handles it on the main thread, comparing
 * the server version code with the installed one. The outcome is saved under hasNewVersion, and
 * isHintNewVersion together with the force flag decides between a toast, a dialog or nothing.
 * Accepting the dialog opens the package address with a view intent. Instances come only from
 * Builder, and each call to check starts its own thread.
 */
package com.weldara.fitness.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.Logger;
import com.weldara.fitness.util.CommonKeyUtil;
import com.weldara.fitness.util.SharedPfAESUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.util.ToastUtil;

/**
 * 版本更新：后台请求版本信息，与本机版本号比较，记录是否有新版本并提示用户。
 * 下载安装包交给系统浏览器（打开下载地址）。
 */
public class UpdateHelper {

    private static final String TAG = "UpdateHelper";

    private Context context;
    private String checkUrl;
    private boolean isHintNewVersion;
    /**
     * Kept as a field so the button listener, created before the dialog exists, can dismiss it.
     */
    private AlertDialog alertDialog;

    private UpdateHelper(Builder builder) {
        this.context = builder.context;
        this.checkUrl = builder.checkUrl;
        this.isHintNewVersion = builder.isHintNewVersion;
    }

    /**
     * 开始检查更新
     */
    public void check() {
        // Bound to the main looper, so onFinishCheck and every toast or dialog run on the UI
        // thread wherever check is called from.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateInfo info = null;
                try {
                    // A null or malformed checkUrl makes the URL constructor throw; that and any
                    // network or parse error are caught, leave info null and end as a failed
                    // check.
                    HttpURLConnection connection = (HttpURLConnection) new URL(checkUrl).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    info = JSONHandler.toUpdateInfo(in);
                    connection.disconnect();
                } catch (Exception e) {
                    Logger.e(TAG + " check " + e.getMessage());
                }
                final UpdateInfo updateInfo = info;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFinishCheck(updateInfo);
                    }
                });
            }
        }).start();
    }

    private void onFinishCheck(final UpdateInfo info) {
        if (info == null) {
            if (isHintNewVersion) {
                ToastUtil.showShortToast("检查更新失败");
            }
            return;
        }
        int serverVersionCode = 0;
        try {
            // Trimming lets " 12 " parse as 12; blank or non-numeric text leaves 0, which is not
            // above any non-negative installed code, so it counts as no new version.
            serverVersionCode = Integer.parseInt(info.getVersionCode().trim());
        } catch (Exception e) {
            Logger.e(TAG + " versionCode=" + info.getVersionCode());
        }
        boolean hasNewVersion = serverVersionCode > getAppVersionCode();
        // Saved after every successful check, false included, so a true left by an earlier check
        // is overwritten.
        SharedPfAESUtil.Instance().putObj("hasNewVersion", CommonKeyUtil.SHARE_PREF_NAME, hasNewVersion);
        if (!hasNewVersion) {
            if (isHintNewVersion) {
                ToastUtil.showShortToast("已是最新版本");
            }
            return;
        }
        // Silent checks stop here unless forced: hint false with force false returns, hint false
        // with force true still reaches the dialog.
        if (!isHintNewVersion && !info.isForceUpgrade()) {
            return;
        }
        // A dialog needs a live Activity; with any other context, or a finishing Activity, the
        // tips and version name fall back to a toast.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            ToastUtil.showShortToast(info.getUpdateTips() + " " + info.getVersionName());
            return;
        }
        // 强制升级时不显示取消按钮
        alertDialog = new AlertDialog((Activity) context, info.getUpdateTips() + " " + info.getVersionName(), info.getChangeLog(),
                !info.isForceUpgrade(), 0, new AlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                alertDialog.dismiss();
                if (isPositive) {
                    download(info);
                }
            }
        });
        alertDialog.show();
    }

    /**
     * 打开安装包下载地址，由系统下载，下载完成后用户点开安装
     */
    private void download(UpdateInfo info) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getApkUrl()));
        // Allows starting the view from any Context; if no app can open the address, the catch
        // shows a toast instead.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showShortToast("无法打开下载地址");
        }
    }

    private int getAppVersionCode() {
        try {
            // Any lookup failure returns 0, which makes every positive server code count as newer.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static class Builder {
        private Context context;
        private String checkUrl;
        private boolean isAutoInstall = true;
        /**
         * Defaults to true, so an untouched Builder gives the toasts and dialog of a manual check.
         */
        private boolean isHintNewVersion = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder checkUrl(String checkUrl) {
            this.checkUrl = checkUrl;
            return this;
        }

        /**
         * 下载完成后是否自动安装（下载交给系统，下载完成后由系统提示安装）
         */
        public Builder isAutoInstall(boolean isAutoInstall) {
            this.isAutoInstall = isAutoInstall;
            return this;
        }

        /**
         * 是否提示新版本（手动检查时提示，启动时只记录）
         */
        public Builder isHintNewVersion(boolean isHintNewVersion) {
            this.isHintNewVersion = isHintNewVersion;
            return this;
        }

        public UpdateHelper build() {
            return new UpdateHelper(this);
        }
    }
}
