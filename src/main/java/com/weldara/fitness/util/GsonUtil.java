/*
 * Wraps one shared Gson instance to turn JSON text into an object of a given class and to turn
 * objects back into JSON text.
 */
package com.weldara.fitness.util;

import com.google.gson.Gson;

/**
 * Gson 解析工具
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    /**
     * json 转对象，内容为空或解析失败返回 null
     */
    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        try {
            // A parse failure is printed and returned as null, so callers check for null instead
            // of catching exceptions.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 对象转 json
     */
    public static String parseBeanToJson(Object object) {
        return gson.toJson(object);
    }
}
