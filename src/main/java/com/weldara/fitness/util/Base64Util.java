/*
 * Decodes Base64 text to a UTF-8 string; the DEFAULT flag accepts input containing line breaks.
 */
package com.weldara.fitness.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 工具
 */
public class Base64Util {

    /**
     * Base64 文本解码为 UTF-8 字符串
     */
    public static String decodeStr(String str) {
        return new String(Base64.decode(str, Base64.DEFAULT), Charset.forName("UTF-8"));
    }
}
