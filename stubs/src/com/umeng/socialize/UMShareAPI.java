// Replacement for com.umeng.socialize.UMShareAPI (Umeng share SDK not served): holds a share until WeChat answers.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Keeps the listener of the share that was handed to WeChat; WeChat's answer comes back through
 * {@link com.umeng.socialize.weixin.view.WXCallbackActivity}, which passes it on here.
 */
public class UMShareAPI {

    /** The WeChat app id: the same placeholder the app's own WeChat calls pass. */
    public static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";

    private static UMShareAPI instance;

    private SHARE_MEDIA pendingPlatform;
    private UMShareListener pendingListener;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** WeChat answers through WXCallbackActivity, not through activity results: nothing to do here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Forgets the share that is waiting for an answer (its screen is going away). */
    public void release() {
        pendingPlatform = null;
        pendingListener = null;
    }

    void waitForResult(SHARE_MEDIA platform, UMShareListener listener) {
        pendingPlatform = platform;
        pendingListener = listener;
    }

    /** Reports WeChat's answer to the listener of the waiting share, if any. */
    public void onWeixinResponse(BaseResp resp) {
        UMShareListener listener = pendingListener;
        SHARE_MEDIA platform = pendingPlatform;
        release();
        if (listener == null) {
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                listener.onResult(platform);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                listener.onCancel(platform);
                break;
            default:
                listener.onError(platform, new Throwable(resp.errStr));
                break;
        }
    }
}
