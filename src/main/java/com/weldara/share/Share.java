/*
 * Wraps a share board that lists WeChat and WeChat Moments. Each open call first registers a board
 * click callback and then shows the board. The click builds a fresh ShareAction for the chosen
 * platform, and its outcome comes back to this object's listener methods as short toasts.
 */
package com.weldara.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

@SuppressWarnings("ALL")
public class Share implements UMShareListener {
    private Activity activity;
    /**
     * Board action built once in the constructor; every open call replaces its click callback, so
     * the most recent open call decides what a later board click shares.
     */
    private ShareAction mShareAction;

    public Share(Activity activity) {
        this.activity = activity;
        initShare();
    }

    private void initShare() {
        if (mShareAction == null) {
            // Only these two platforms appear on the board.
            mShareAction = new ShareAction(activity)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    }

    public void openShare(String title, String content, String imageUrl, String targetUrl) {

    }

    public void open(final Bitmap bitmap) {
        mShareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                UMImage image = new UMImage(activity, bitmap);
                // The same bitmap serves as both the shared image and its thumbnail.
                image.setThumb(new UMImage(activity, bitmap));

                // A separate ShareAction performs the actual share for the clicked platform, with
                // this object as the result listener.
                new ShareAction(activity).withMedia(image)
                        .setPlatform(share_media)//传入平台
                        .setCallback(Share.this)//设置回调
                        .share();
            }
        });
        mShareAction.open();
    }

    public void openShare(String title, String content, int shareLocal, String targetUrl) {
        // The board offers the platforms; the picked one gets the page link with the local picture as thumbnail.
        final UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);
        web.setDescription(content);
        // shareLocal is a drawable resource id; it is decoded when openShare is called, before the
        // board is shown.
        web.setThumb(new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), shareLocal)));
        mShareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                new ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(Share.this).share();
            }
        });
        mShareAction.open();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onCancel(SHARE_MEDIA shareMedia) {
        Toast.makeText(activity, "分享取消了", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
        Toast.makeText(activity, "分享失败啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(SHARE_MEDIA shareMedia) {
        Toast.makeText(activity, "分享成功啦", Toast.LENGTH_SHORT).show();
    }

    /**
     * Exposes the board action so callers can adjust it, though later open calls still overwrite
     * its click callback.
     */
    public ShareAction getAction() {
        return mShareAction;
    }
}
