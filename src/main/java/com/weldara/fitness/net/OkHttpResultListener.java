package com.weldara.fitness.net;

/**
 * 网络请求结果回调
 */
public interface OkHttpResultListener {

    /**
     * 服务器返回 status 200 时回调
     * @param requestTag 请求标记（请求的相对地址）
     * @param resultCode 服务器返回的 status
     * @param resultData 服务器返回的 result 内容（JSON 文本；result 为字符串时是该字符串）
     */
    void onHttpSuccess(String requestTag, int resultCode, String resultData);

    /**
     * 请求结束（成功或失败）后回调
     */
    void onHttpFinish(String requestTag);
}
