/*
 * Title bar contract; changeHeaderStatus takes a View visibility constant such as View.GONE.
 */
package com.selmelia.android.powersdk.web.interfaces;

/**
 * description: 网页的公共头
 */
public interface IHeaderView {

    void changeHeaderStatus(int visibility);

    void setTitle(String title);
}
