/*
 * Logs every key=value pair of a string map as one line at error level; a null map logs nothing.
 */
package com.weldara.fitness.util;

import com.orhanobut.logger.Logger;

import java.util.Map;

/**
 * Map 工具
 */
public class MapUtil {

    /**
     * 打印 map 内容
     */
    public static void showMapContent(Map<String, String> map) {
        if (map == null) {
            return;
        }
        StringBuilder builder = new StringBuilder("MapUtil showMapContent:");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // For example {a=1, b=2} gives "MapUtil showMapContent: a=1 b=2", in the map's
            // iteration order.
            builder.append(" ").append(entry.getKey()).append("=").append(entry.getValue());
        }
        Logger.e(builder.toString());
    }
}
