/*
 * Renders text as a QR code bitmap sized to an ImageView and shows it there, encoding as UTF-8
 * with a one-module margin; an encoding failure is only printed and leaves the view unchanged.
 */
package com.weldara.fitness.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class RxQRCode {

    private static final int DEFAULT_SIZE = 800;

    /**
     * 生成 content 的二维码并显示到 imageView，大小取控件宽高（未测量时用默认大小）
     */
    public static void createQRCode(String content, ImageView imageView) {
        // A view that has not been laid out reports 0, so the 800 default is used, and the bitmap
        // may then differ from the view's final size.
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : DEFAULT_SIZE;
        int height = imageView.getHeight() > 0 ? imageView.getHeight() : DEFAULT_SIZE;
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Copies the bit matrix row by row into ARGB pixels at index y*width+x, with set bits
            // black and all others white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
