/*
 * Builds a plain TextView title bar through chained setters and serves as its own IHeaderView.
 * setParentView must come before buildHeader, which inserts the view as the parent's first child.
 * setUrl shows the address as the title until a received page title replaces it.
 */
package com.selmelia.android.powersdk.web.view;

import android.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmelia.android.powersdk.web.interfaces.IHeaderView;
import com.selmelia.android.powersdk.web.nav.NavStyleEnum;

/**
 * description: 网页的公共头，加在父布局顶部的标题栏
 */
public class AgentWebHeader implements IHeaderView {

    private final TextView titleView;
    private ViewGroup parentView;

    private AgentWebHeader(Fragment fragment) {
        // Uses the fragment's Activity as the Context, so the fragment must be attached when this
        // runs.
        titleView = new TextView(fragment.getActivity());
    }

    public static AgentWebHeader with(Fragment fragment) {
        return new AgentWebHeader(fragment);
    }

    public AgentWebHeader setParentView(ViewGroup parentView) {
        this.parentView = parentView;
        return this;
    }

    public AgentWebHeader setNavStyle(NavStyleEnum navStyle) {
        // Changes only the title view's background.
        titleView.setBackgroundColor(navStyle.getBackgroundColor());
        return this;
    }

    /**
     * @param navType NavTypeOption 的值
     */
    public AgentWebHeader setNavType(int navType) {
        return this;
    }

    public AgentWebHeader setUrl(String url) {
        titleView.setText(url);
        return this;
    }

    public AgentWebHeader buildHeader() {
        // A second call would add a view that already has a parent, which the platform rejects
        // with an exception.
        parentView.addView(titleView, 0);
        return this;
    }

    public IHeaderView getHeaderView() {
        // The header object is itself the IHeaderView.
        return this;
    }

    @Override
    public void changeHeaderStatus(int visibility) {
        titleView.setVisibility(visibility);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
