/*
 * Emptiness checks for strings and collections that treat null as empty.
 */
package com.selmelia.android.powersdk.component.util;

import java.util.Collection;

/**
 * description: 校验工具
 */
public class PwrValidateUtil {

    public static boolean isBlank(String str) {
        // trim strips characters up to and including space, so a string of only spaces or tabs
        // counts as blank.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
