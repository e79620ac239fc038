/*
 * Bottom-tab kinds, each with the string code sent in the Intent; the test passes wangye to get
 * the web tab.
 */
package com.selmelia.android.powersdk.base.enums;

/**
 * description: 底部tab的类型
 */
public enum PWRTabCodeEnum {
    /**
     * 网页
     */
    WANG_YE("wangye");

    private final String code;

    PWRTabCodeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
