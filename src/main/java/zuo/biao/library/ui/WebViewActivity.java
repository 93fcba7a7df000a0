/*
 * Shows the URL from the intent in a WebView, with the intent's title in the base title bar, and
 * with JavaScript and DOM storage turned on. A WebViewClient keeps link navigation inside the
 * view, and a WebChromeClient drives a progress bar that hides at 100. Back steps through the page
 * history before it closes the activity, and the WebView is destroyed together with the activity.
 */
package zuo.biao.library.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import zuo.biao.library.R;
import zuo.biao.library.base.BaseActivity;

/**
 * Shows a web page under a title bar; links open in the same view, back goes back in its history.
 */
public class WebViewActivity extends BaseActivity {

	public static final String INTENT_TITLE = "INTENT_TITLE";
	public static final String INTENT_URL = "INTENT_URL";

	public static Intent createIntent(Context context, String title, String url) {
		return new Intent(context, WebViewActivity.class).putExtra(INTENT_TITLE, title).putExtra(INTENT_URL, url);
	}

	private WebView wvWebView;
	private ProgressBar pbWebView;

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zb_web_view_activity);
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		wvWebView = findViewById(R.id.zb_web_view);
		pbWebView = findViewById(R.id.zb_web_progress);
		// Without a WebViewClient, the WebView hands link clicks to an outside browser.
		wvWebView.setWebViewClient(new WebViewClient());
		wvWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				pbWebView.setProgress(newProgress);
				// The bar shows while a page loads and hides once progress reaches 100.
				pbWebView.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initData() {
		// tvBaseTitle comes from BaseActivity; a missing title extra shows empty text.
		tvBaseTitle.setText(getIntent().getStringExtra(INTENT_TITLE));
		wvWebView.getSettings().setJavaScriptEnabled(true);
		wvWebView.getSettings().setDomStorageEnabled(true);
		wvWebView.loadUrl(getIntent().getStringExtra(INTENT_URL));
	}

	@Override
	public void initEvent() {
	}

	@Override
	public void onBackPressed() {
		// Goes back in the page history first, and runs the activity's usual back handling only
		// when there is no page to go back to.
		if (wvWebView.canGoBack()) {
			wvWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Destroying the WebView before super.onDestroy releases its resources while the activity
		// still exists.
		wvWebView.destroy();
		super.onDestroy();
	}
}
