/*
 * Holds the host's SDK settings in one process-wide instance: the server base address, the
 * book-image loading flag, the signed-in user and the local template directory. Other classes read
 * these through getInstance each time they need them, so a setter call is seen by their next read.
 */
package com.selmelia.android.powersdk.base;

import com.selmelia.android.powersdk.base.bean.PwrUserInfo;

import java.io.File;

/**
 * description: SDK的环境配置，由宿主设置
 */
public class PwrEnvConfigManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and its first use
     * needs no locking.
     */
    private static final PwrEnvConfigManager INSTANCE = new PwrEnvConfigManager();

    private boolean webLoadingBookGif;
    /**
     * Base address only; PWRFragmentWebVM appends /service/fullUrl to it when asking for a page's
     * full address.
     */
    private String serverUrl;
    /**
     * Starts as a fresh user with login false and a null cookie, so reads made before the host
     * signs in still get an object.
     */
    private PwrUserInfo loginedUser = new PwrUserInfo();
    /**
     * Parent directory for per-app templates; NewHtmlTemplateUtil looks for appId/index.html
     * beneath it.
     */
    private File templateDir;

    public static PwrEnvConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isWebLoadingBookGif() {
        return webLoadingBookGif;
    }

    public void setWebLoadingBookGif(boolean webLoadingBookGif) {
        this.webLoadingBookGif = webLoadingBookGif;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public PwrUserInfo getLoginedUser() {
        return loginedUser;
    }

    public void setLoginedUser(PwrUserInfo loginedUser) {
        this.loginedUser = loginedUser;
    }

    public File getTemplateDir() {
        return templateDir;
    }

    public void setTemplateDir(File templateDir) {
        this.templateDir = templateDir;
    }
}
