/*
 * Signed-in state and mobile cookie of the current user, stored in PwrEnvConfigManager and read
 * when pages ask the server for full addresses.
 */
package com.selmelia.android.powersdk.base.bean;

/**
 * description: 登录用户信息
 */
public class PwrUserInfo {

    /**
     * False by default; the test expects no full-address request while it is false.
     */
    private boolean login;
    /**
     * 移动端cookie，请求服务地址时带上
     */
    private String mobileCookie;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getMobileCookie() {
        return mobileCookie;
    }

    public void setMobileCookie(String mobileCookie) {
        this.mobileCookie = mobileCookie;
    }
}
