/*
 * FrameLayout that creates its own WebView as child 0 and hands it out through getWebView; PWRWeb
 * then stacks its error view and indicator above it.
 */
package com.selmelia.android.powersdk.web.view;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * description: 装载WebView的布局
 */
public class RefreshWebLayout extends FrameLayout {

    private final WebView webView;

    /**
     * @param refreshEnabled 下拉刷新，调用处都关闭
     */
    public RefreshWebLayout(Context context, boolean refreshEnabled) {
        super(context);
        webView = new WebView(context);
        addView(webView);
    }

    public WebView getWebView() {
        return webView;
    }
}
