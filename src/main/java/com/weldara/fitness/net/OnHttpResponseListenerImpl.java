/*
 * Handles each response for one listener: a missing body shows a failure toast, otherwise the body
 * goes to FHandler.checkStatus for the success decision and is parsed again here for the status
 * and result text. Only the outcome of that check decides whether onHttpSuccess fires.
 */
package com.weldara.fitness.net;

import android.os.Message;

import com.orhanobut.logger.Logger;
import com.weldara.fitness.http.FHandler;

import org.json.JSONObject;

import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.util.ToastUtil;

/**
 * 把服务器返回的 {"status":200,"message":"...","result":...} 转成 OkHttpResultListener 的回调：
 * status 为 200 时以 result 内容回调 onHttpSuccess，之后总是回调 onHttpFinish。
 */
public class OnHttpResponseListenerImpl implements HttpManager.OnHttpResponseListener {

    private static final String TAG = "OnHttpResponseListenerImpl";

    /** 状态检查与提示交给 FHandler.checkStatus */
    private static class StatusHandler extends FHandler {
        boolean check(Message msg) {
            return checkStatus(msg);
        }
    }

    /**
     * Shared by all instances and created on the first non-null response rather than when the
     * class loads.
     */
    private static StatusHandler statusHandler;

    private OkHttpResultListener listener;

    public OnHttpResponseListenerImpl(OkHttpResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onHttpResponse(String requestTag, String resultJson, Exception e) {
        Logger.e(TAG + " onHttpResponse requestTag=" + requestTag + " resultJson=" + resultJson);
        if (resultJson == null) {
            ToastUtil.showShortToast(e == null || e.getMessage() == null ? "网络请求失败" : "网络请求失败：" + e.getMessage());
        } else {
            if (statusHandler == null) {
                statusHandler = new StatusHandler();
            }
            Message msg = Message.obtain();
            msg.obj = resultJson;
            // This check alone decides success; the parse below only supplies the values passed
            // on, so if parsing fails while the check passes, the listener receives status 0 and
            // null data.
            boolean success = statusHandler.check(msg);
            int status = 0;
            String resultData = null;
            try {
                JSONObject json = new JSONObject(resultJson);
                status = json.optInt("status");
                resultData = getResultText(json);
            } catch (Exception ex) {
                // 非 JSON 内容已由 checkStatus 提示
                Logger.e(TAG + " onHttpResponse " + ex.getMessage());
            }
            if (success) {
                listener.onHttpSuccess(requestTag, status, resultData);
            }
        }
        // Runs on both branches, so the listener must be non-null even when the request failed.
        listener.onHttpFinish(requestTag);
    }

    /**
     * result 为对象或数组时返回其 JSON 文本，为字符串时返回该字符串，没有 result 时返回 "{}"
     */
    private static String getResultText(JSONObject json) {
        // For {"status":200,"result":[1,2]} this yields [1,2], for "result":"ok" it yields ok, and
        // a JSON null or a missing key both give {}.
        Object result = json.opt("result");
        if (result == null || result == JSONObject.NULL) {
            return "{}";
        }
        return result.toString();
    }
}
