package com.app.buzznigeria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.app.buzznigeria.R;

/**
 * Shows the link passed as "URL" in a WebView that keeps following links inside it.
 */
public class ViewLinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_link);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new myWebViewClient());
        // The page comes from the "URL" extra; the article screen puts the tapped plain http link
        // there.
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
