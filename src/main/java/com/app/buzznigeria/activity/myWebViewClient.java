/*
 * WebViewClient that defers every URL to the default handling, so links load inside the WebView
 * itself.
 */
package com.app.buzznigeria.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class myWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}
}
