/*
 * JavaScript bridge object that tracks which WebView is showing; the test expects it to point at a
 * sub-tab's page once that tab is opened.
 */
package com.selmelia.android.powersdk.page.web;

import android.content.Context;
import android.webkit.WebView;

/**
 * description: web页面的js交互类，跟随当前显示的WebView
 */
public class WebJsInterface {

    WebView webView;

    public WebJsInterface(Context context) {
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
