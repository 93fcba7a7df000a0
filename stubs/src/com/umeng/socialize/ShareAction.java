// Replacement for com.umeng.socialize.ShareAction (Umeng share SDK not served): share board and WeChat image share.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Either a share board ({@link #open()}: a dialog listing the display list, whose click goes to the
 * board listener) or one share ({@link #share()}: the image goes to WeChat through its SDK, and
 * the listener hears the outcome).
 */
public class ShareAction {

    /** WeChat takes a thumbnail of at most 32 KB; this side length keeps it below that. */
    private static final int THUMB_SIZE = 150;

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private AlertDialog board;
    private UMImage image;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener boardListener) {
        this.boardListener = boardListener;
        return this;
    }

    /** Shows the share board. */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].toSnsPlatform().mShowWord;
        }
        board = new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA media = displayList[which];
                        // With no board listener set, this click throws here; the SDK's board with
                        // no listener shares to the picked platform itself.
                        boardListener.onclick(media.toSnsPlatform(), media);
                    }
                })
                .create();
        board.show();
    }

    public void close() {
        if (board != null && board.isShowing()) {
            board.dismiss();
        }
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Sends the image, or the web page with its title, description and thumbnail, to a WeChat chat (WEIXIN) or to Moments (WEIXIN_CIRCLE). Without WeChat on
     * the device, or when WeChat refuses the request, the listener hears onError at once;
     * otherwise it hears WeChat's answer later through WXCallbackActivity.
     */
    public void share() {
        callback.onStart(platform);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, UMShareAPI.WEIXIN_APP_ID, true);
        if (!api.isWXAppInstalled()) {
            callback.onError(platform, new Throwable("未安装微信"));
            return;
        }
        api.registerApp(UMShareAPI.WEIXIN_APP_ID);

        WXMediaMessage message;
        UMImage thumb;
        if (web != null) {
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = web.getUrl();
            message = new WXMediaMessage(page);
            message.title = web.getTitle();
            message.description = web.getDescription();
            thumb = web.getThumb();
        } else {
            message = new WXMediaMessage(new WXImageObject(image.asBitmap()));
            thumb = image.getThumb() != null ? image.getThumb() : image;
        }
        message.setThumbImage(scaleDown(thumb.asBitmap()));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = platform == SHARE_MEDIA.WEIXIN_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (api.sendReq(req)) {
            UMShareAPI.get(activity).waitForResult(platform, callback);
        } else {
            callback.onError(platform, new Throwable("微信分享请求未发出"));
        }
    }

    private static Bitmap scaleDown(Bitmap bitmap) {
        float scale = (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
