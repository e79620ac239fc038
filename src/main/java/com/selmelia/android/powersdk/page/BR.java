/*
 * Holds one int constant per layout variable name; vm is 1.
 */
package com.selmelia.android.powersdk.page;

/**
 * description: 布局变量的id，数据绑定编译器在此不运行，手写
 */
public class BR {

    public static final int vm = 1;
}
