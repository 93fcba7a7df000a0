/*
 * Prepares photos for sending: getSmallBitmap decodes a file at a reduced power-of-two scale, and
 * bitmapToString compresses a bitmap to JPEG at quality 60 and returns single-line Base64 text.
 */
package com.weldara.fitness.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩与转码
 */
public class PictureUtil {

    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    /**
     * 按采样率缩小读取图片
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        // Doubles the sample size while a further halving would still leave width at least 480 or
        // height at least 800; for example 4000x3000 goes to 2, 4, then 8 and decodes at about
        // 500x375.
        while (options.outWidth / (inSampleSize * 2) >= MAX_WIDTH
                || options.outHeight / (inSampleSize * 2) >= MAX_HEIGHT) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 图片压缩为 JPEG 后转 Base64 文本
     */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        // NO_WRAP keeps the Base64 text free of line breaks.
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }
}
