/*
 * Checks a JSON reply carried in Message.obj: status 200 replaces obj with the result object and
 * returns true, while any other status or a parse failure shows a short toast and returns false.
 */
package com.weldara.fitness.http;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import zuo.biao.library.util.ToastUtil;

public class FHandler extends Handler {

    /**检查返回状态是否正确
     * @param msg
     * @return
     */
    protected boolean checkStatus(Message msg) {
        boolean isSuccess = true;
        try {
            JSONObject json = new JSONObject(String.valueOf(msg.obj));
            // A missing status reads as 0, so it falls to the last branch.
            if (json.optInt("status") == 200) {
                msg.obj = json.optJSONObject("result");
            } else  if (json.optInt("status") == 1) {
                ToastUtil.showShortToast("session失效");
                isSuccess = false;
            } else {
                isSuccess = false;
                ToastUtil.showShortToast(json.optString("message"));
            }
        } catch (Exception e) {
            isSuccess = false;
            ToastUtil.showShortToast(e.getMessage());
        }
        return isSuccess;
    }
}
