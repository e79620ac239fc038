/*
 * Header styles, each carrying the ARGB color AgentWebHeader paints behind the title; White is
 * opaque white.
 */
package com.selmelia.android.powersdk.web.nav;

import android.graphics.Color;

/**
 * description: 头部样式
 */
public enum NavStyleEnum {
    White(Color.WHITE);

    private final int backgroundColor;

    NavStyleEnum(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
