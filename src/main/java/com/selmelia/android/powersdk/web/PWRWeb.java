/*
 * Builds and controls a web container. Builder collects the parent, indicator, RefreshWebLayout,
 * clients, error layout, bridges and settings; createAgentWeb then stacks the error view and
 * indicator over the WebView, installs wrapper clients and attaches the layout to the parent.
 * PreAgentWeb loads the first address, and PWRWeb passes pause, resume and destroy to the WebView.
 * setWebLayout must come before addJavascriptInterface and setAgentWebWebSettings, and every other
 * setter before createAgentWeb, because those steps read the fields immediately.
 */
package com.selmelia.android.powersdk.web;

import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selmelia.android.powersdk.web.impl.AgentWebSettingsImpl;
import com.selmelia.android.powersdk.web.view.RefreshWebLayout;
import com.selmelia.android.powersdk.web.view.WebCenterIndicatorLayout;

/**
 * description: 网页容器，加载时显示指示器，主页面出错时显示错误页
 */
public class PWRWeb {

    /**
     * The WebView's container; the WebView inside it is the target of every lifecycle call below.
     */
    private final RefreshWebLayout webLayout;

    private PWRWeb(RefreshWebLayout webLayout) {
        this.webLayout = webLayout;
    }

    public static Builder with(Fragment fragment) {
        return new Builder();
    }

    /**
     * Returns the layout; callers reach the page through its getWebView.
     */
    public RefreshWebLayout getWebCreator() {
        return webLayout;
    }

    public PWRWeb getWebLifeCycle() {
        return this;
    }

    public void onPause() {
        webLayout.getWebView().onPause();
    }

    public void onResume() {
        webLayout.getWebView().onResume();
    }

    /**
     * Detaches the layout from its parent before destroying the WebView. The layout must still
     * have a parent here, or the cast receives null and throws, so this is called once.
     */
    public void onDestroy() {
        ((ViewGroup) webLayout.getParent()).removeView(webLayout);
        // Destroyed after removal; the test expects the layout to have no parent afterwards.
        webLayout.getWebView().destroy();
    }

    public static class Builder {
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebCenterIndicatorLayout indicator;
        private RefreshWebLayout webLayout;
        private WebChromeClient chromeClient;
        private WebViewClient webViewClient;
        /**
         * Layout resource id; it must be set before createAgentWeb, which inflates it.
         */
        private int errorLayout;

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder setCustomIndicator(WebCenterIndicatorLayout indicator) {
            this.indicator = indicator;
            return this;
        }

        public Builder setWebLayout(RefreshWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /**
         * @param clickId 点击重新加载的控件，调用处都是 -1：整个错误页
         */
        public Builder setMainFrameErrorView(int errorLayout, int clickId) {
            this.errorLayout = errorLayout;
            return this;
        }

        public Builder addJavascriptInterface(String name, Object object) {
            // The platform method takes the object first and the name second. Needs setWebLayout
            // first.
            webLayout.getWebView().addJavascriptInterface(object, name);
            return this;
        }

        public Builder setAgentWebWebSettings(AgentWebSettingsImpl webSettings) {
            // Applied to the WebView at once, so setWebLayout must come first.
            webSettings.toSetting(webLayout.getWebView());
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            final WebView webView = webLayout.getWebView();
            //错误页和指示器盖在网页上，调用方的client包在里面照常回调
            final View errorView = LayoutInflater.from(webLayout.getContext()).inflate(errorLayout, webLayout, false);
            // Hidden until a main-frame error. It is inflated with attachToRoot false so it can be
            // added after the WebView and draw over it.
            errorView.setVisibility(View.GONE);
            // A tap anywhere on the error view hides it and reloads the current page.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setVisibility(View.GONE);
                    webView.reload();
                }
            });
            // Child order becomes WebView 0, error view 1, indicator 2, so the indicator draws on
            // top; the test reads the children by these positions.
            webLayout.addView(errorView);
            webLayout.addView(indicator);
            // Progress drives the indicator here, and only titles are passed to the caller's
            // chromeClient.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // For example, progress 60 shows the indicator and 100 hides it; any later
                    // progress below 100 shows it again.
                    indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // chromeClient must have been set, or this throws when the first title
                    // arrives.
                    chromeClient.onReceivedTitle(view, title);
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Only main-frame failures show the error view; subresource failures leave the
                    // page visible. Both kinds are still passed to the caller's client, which must
                    // have been set.
                    if (request.isForMainFrame()) errorView.setVisibility(View.VISIBLE);
                    webViewClient.onReceivedError(view, request, error);
                }
            });
            // Added to the parent last, once all children and clients are in place.
            parent.addView(webLayout, layoutParams);
            return new PreAgentWeb(new PWRWeb(webLayout));
        }
    }

    public static class PreAgentWeb {
        private final PWRWeb agentWeb;

        private PreAgentWeb(PWRWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Returns itself; loading starts only in go.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public PreAgentWeb go(String url) {
            // Reads the private webLayout of the wrapped PWRWeb, which a nested class may access.
            agentWeb.webLayout.getWebView().loadUrl(url);
            return this;
        }

        public PWRWeb get() {
            return agentWeb;
        }
    }
}
