/*
 * Adds nothing to WebJsInterface; the test expects this object registered on the page as
 * androidInterface.
 */
package com.selmelia.android.powersdk.page.web;

import android.content.Context;

/**
 * description: 老的js交互类，兼容老的接口回调
 */
public class OldWebJsInterface extends WebJsInterface {

    public OldWebJsInterface(Context context) {
        super(context);
    }
}
