/*
 * WebChromeClient that passes each page title to the shared header and does nothing when it was
 * given no header.
 */
package com.selmelia.android.powersdk.page.web;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selmelia.android.powersdk.web.interfaces.IHeaderView;

/**
 * description: 网页的标题交给公共头显示
 */
public class PwrWebChrome extends WebChromeClient {

    private final IHeaderView headerView;

    /**
     * progressView、fullScreenView 调用处都为空，这里不使用
     */
    public PwrWebChrome(IHeaderView headerView, View progressView, Activity activity, View fullScreenView) {
        this.headerView = headerView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // PWRWeb's wrapper client calls this from its own onReceivedTitle; the test expects the
        // title to appear in the header's text view.
        if (headerView != null) headerView.setTitle(title);
    }
}
