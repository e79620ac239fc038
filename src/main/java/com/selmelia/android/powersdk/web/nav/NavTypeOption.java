/*
 * Header kinds with the int value passed to AgentWebHeader.setNavType; Phone_NoHeader is 1.
 */
package com.selmelia.android.powersdk.web.nav;

/**
 * description: 头部类型
 */
public enum NavTypeOption {
    /**
     * 手机，不显示头部
     */
    Phone_NoHeader(1);

    private final int value;

    NavTypeOption(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
