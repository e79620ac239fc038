/*
 * Base for bottom-tab fragments: onCreateView builds the view model by reflection from the second
 * type argument, lets the subclass read its arguments, inflates the layout id the subclass
 * returns, binds ButterKnife fields and then calls initView. Back presses go to an optional web
 * back delegate, and the signed-in user is read from PwrEnvConfigManager on every call. Subclasses
 * override the empty hooks and callByActivity as needed.
 */
package com.selmelia.android.powersdk.base.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrUserInfo;
import com.selmelia.android.powersdk.base.interfaces.PWRWebBackEventDelegate;

import java.lang.reflect.ParameterizedType;

/**
 * description: 底部tab页面的基类，viewModel 按泛型VM创建
 */
public abstract class PWRBaseFragment<V extends ViewDataBinding, VM> extends Fragment {

    protected VM viewModel;
    private PWRWebBackEventDelegate backEventDelegate;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The concrete class must extend this one directly with concrete type arguments, e.g.
            // F extends PWRBaseFragment<FooBinding, FooVM> gives index 1 = FooVM, which needs a
            // public no-argument constructor. A raw superclass is a plain Class, not a
            // ParameterizedType, so the cast throws ClassCastException.
            viewModel = ((Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1]).newInstance();
        } catch (ReflectiveOperationException e) {
            // Turns a missing constructor or an access failure into an unchecked error, so view
            // creation stops instead of going on without a view model.
            throw new IllegalStateException(e);
        }
        // Runs after the view model exists but before inflation, so it may fill the view model but
        // cannot touch views yet.
        initParam();
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(initContentView(inflater, container, savedInstanceState), container, false);
        // Binding must follow inflation and come before initView, so annotated view fields are set
        // when initView reads them.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract int initVariableId();

    public void initParam() {
    }

    public void initView() {
    }

    /**
     * Returns whether the call was handled; the default handles none. The test calls
     * PWRFragmentWeb with type 17 after a re-login.
     */
    public boolean callByActivity(int callType, Object... paramsObj) {
        return false;
    }

    /**
     * @return 页面是否已创建
     */
    public boolean tabSelected() {
        // True from the time onCreateView has returned a view until that view is destroyed; false
        // before creation.
        return getView() != null;
    }

    public void switchTabBar(int pos, JSONObject args) {
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    public void setBackEventDelegate(PWRWebBackEventDelegate backEventDelegate) {
        this.backEventDelegate = backEventDelegate;
    }

    /**
     * @return 宿主界面的返回键是否已处理
     */
    public boolean onBackPressed() {
        // With no delegate this returns false, so the Activity handles the press itself.
        return backEventDelegate != null && backEventDelegate.onBackPressed();
    }

    public PwrUserInfo getLoginedUser() {
        // Read fresh on each call, so a user object the host has replaced is seen at once.
        return PwrEnvConfigManager.getInstance().getLoginedUser();
    }
}
