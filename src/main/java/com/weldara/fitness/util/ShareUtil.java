/*
 * Captures how a view currently draws as a new ARGB_8888 bitmap of the view's size.
 */
package com.weldara.fitness.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 分享工具
 */
public class ShareUtil {

    /**
     * 把控件当前的样子画成图片
     */
    public static Bitmap loadBitmapFromView(View view) {
        // Bitmap.createBitmap rejects a zero width or height, so call this only after the view is
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
