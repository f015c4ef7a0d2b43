package com.EvmeNex.Plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmenex.plugins.utils.Common;
import com.evmenex.plugins.utils.Utils;

/**
 * Shows a page in a WebView. When the page goes to a URL carrying "call_java=...", the decoded
 * value is returned to the caller and the page closes.
 */
public class WebViewActivity extends Activity {

	public static final String EXTRA_URL = "url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Every URL the page navigates to is checked for the callback key. URLs without it load
		// normally.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String result = Utils.decodeResult(url, Common.CALLBACK_PRAM_NAME);
				// No value in this URL, so the WebView loads it itself.
				if (result == null) {
					return false;
				}
				// Stored under the same key that PGPluginsController reads back.
				setResult(RESULT_OK, new Intent().putExtra(Common.CALLBACK_PRAM_NAME, result));
				finish();
				return true;
			}
		});
		// Leaving with the back key finishes with no result, so the caller gets null data.
		webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}
}
