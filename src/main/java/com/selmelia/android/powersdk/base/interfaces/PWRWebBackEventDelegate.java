/*
 * Gives back presses to the WebView's history first: it goes one step back when it can, and
 * otherwise reports the press as unhandled so the screen closes.
 */
package com.selmelia.android.powersdk.base.interfaces;

import android.view.View;
import android.webkit.WebView;

/**
 * description: 返回键处理：网页能后退则后退，否则不处理，由界面关闭
 */
public class PWRWebBackEventDelegate {

    private final WebView webView;

    /**
     * @param headerView 调用处为空，这里不使用
     */
    public PWRWebBackEventDelegate(WebView webView, View headerView) {
        this.webView = webView;
    }

    /**
     * @return 是否已处理返回事件
     */
    public boolean onBackPressed() {
        if (!webView.canGoBack()) return false;
        // For example, with history A then B the first press goes back to A and returns true; the
        // second press finds no history and returns false.
        webView.goBack();
        return true;
    }
}
