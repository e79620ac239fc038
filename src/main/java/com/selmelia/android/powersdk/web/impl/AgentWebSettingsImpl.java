/*
 * Turns on JavaScript and DOM storage for a WebView; JavaScript must be on for the added JS
 * bridges to be called.
 */
package com.selmelia.android.powersdk.web.impl;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * description: 网页设置
 */
public class AgentWebSettingsImpl {

    public void toSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
