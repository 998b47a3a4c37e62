/*
 * Everything is built in onCreate with no layout resource, and the address is logged under
 * Constants.LOG_TAG before it loads.
 */
package com.live.owl_tv.player.web;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the extra "url" in a WebView with JavaScript on.
 */
public class Webplayer extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        Log.d(Constants.LOG_TAG, "Loading " + url);
        webView.loadUrl(url);
    }
}
