package com.weldara.fitness.view.rulerview;

import android.content.res.Resources;

/**
 * Size conversions for the ruler views.
 */
public class DrawUtil {

    public static int dip2px(float dipValue) {
        // Uses system resources, so no Context is needed. +0.5f rounds to nearest: 14dp at density
        // 2.75 is 38.5, giving 39.
        return (int) (dipValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
