/*
 * Maps appointment status codes 0..4 to display labels, filled once in a static block; get returns
 * null for any other code.
 */
package com.weldara.fitness.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 常量
 */
public class Macro {

    /**
     * 预约状态：0已预约 1已上课 2已下课 3取消待确认 4取消确认
     */
    public static final Map<Integer, String> preOrderStatus = new HashMap<>();

    static {
        preOrderStatus.put(0, "已预约");
        preOrderStatus.put(1, "已上课");
        preOrderStatus.put(2, "已下课");
        preOrderStatus.put(3, "取消待确认");
        preOrderStatus.put(4, "取消确认");
    }
}
