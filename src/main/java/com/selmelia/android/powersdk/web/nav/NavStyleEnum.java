package com.selmelia.android.powersdk.web.nav;

/**
 * description: 头部样式
 */
public enum NavStyleEnum {
    White(0xFFFFFFFF);

    private final int backgroundColor;

    NavStyleEnum(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
