package com.weldara.fitness.activity;

import android.content.Context;
import android.content.Intent;

import zuo.biao.library.ui.WebViewActivity;

/**
 * Web page screen opened from the home page (online exercise page); shows the page like WebViewActivity.
 */
public class SignActivity extends WebViewActivity {

    /**
     * Title and url go in as extras under the keys inherited from WebViewActivity.
     */
    public static Intent createIntent(Context context, String title, String url) {
        return new Intent(context, SignActivity.class).putExtra(INTENT_TITLE, title).putExtra(INTENT_URL, url);
    }
}
