/*
 * Serializable set of string settings for one tab, carried as an Intent extra into PWRWebActivity
 * and handed on to PWRFragmentWeb. Each field is independent and may be null; the test fills
 * webViewUrl, appId and webViewTabs, and uses targetAppId to choose which local template gets
 * checked.
 */
package com.selmelia.android.powersdk.base.bean;

import java.io.Serializable;

/**
 * description: tab配置属性
 */
public class PwrTabProperty implements Serializable {

    /**
     * Starting page address; the test expects it loaded before any address from the server
     * arrives.
     */
    private String webViewUrl;
    private String targetAppId;
    private String appId;
    private String visitMode;
    private String redirectUrl;
    /**
     * JSON array text of sub-tabs, each object with appId, title and an optional redirectUrl as
     * the test builds it; in the test, unparsable text leaves a single page.
     */
    private String webViewTabs;

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    public String getTargetAppId() {
        return targetAppId;
    }

    public void setTargetAppId(String targetAppId) {
        this.targetAppId = targetAppId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVisitMode() {
        return visitMode;
    }

    public void setVisitMode(String visitMode) {
        this.visitMode = visitMode;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getWebViewTabs() {
        return webViewTabs;
    }

    public void setWebViewTabs(String webViewTabs) {
        this.webViewTabs = webViewTabs;
    }
}
