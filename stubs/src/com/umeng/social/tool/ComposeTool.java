// Replacement for com.umeng.social.tool.ComposeTool (Umeng share SDK not served): its text colour.
package com.umeng.social.tool;

public class ComposeTool {

    /** Colour of text drawn with the share tools' defaults. */
    public static int textColor = 0xff333333;
}
