/*
 * Adds nothing; all WeChat callback handling comes from the inherited Umeng activity.
 */
package com.weldara.share.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
