package com.selmelia.android.powersdk.page.web;

import android.webkit.WebViewClient;

/**
 * description: 网页的请求回调；默认的 shouldOverrideUrlLoading 返回 false，链接留在当前WebView中打开
 */
public class PwrWebClient extends WebViewClient {
}
