/*
 * Hosts web content for one bottom-bar tab, in one of two modes chosen in initParam. In single
 * mode one web view first loads the configured URL; once a user is logged in, a user-specific full
 * URL is fetched through the view model a single time and replaces it. In multi-tab mode (a
 * web-type tab whose property carries a JSON tab list) a horizontal sub-tab bar is shown, and each
 * sub-tab gets its own web view and container, created lazily on first selection and loaded from a
 * URL fetched per appId. urlMap caches fetched URLs, requestingUrlMap marks requests in flight,
 * and fullUrlGranted stops repeat fetches in single mode; reLogin resets all three.
 */
package com.selmelia.android.powersdk.page.web;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrTabProperty;
import com.selmelia.android.powersdk.base.enums.PWRTabCodeEnum;
import com.selmelia.android.powersdk.base.fragment.PWRBaseFragment;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.interfaces.PWRWebBackEventDelegate;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.R2;
import com.selmelia.android.powersdk.web.PWRWeb;
import com.selmelia.android.powersdk.web.impl.AgentWebSettingsImpl;
import com.selmelia.android.powersdk.web.interfaces.IHeaderView;
import com.selmelia.android.powersdk.web.nav.NavStyleEnum;
import com.selmelia.android.powersdk.web.nav.NavTypeOption;
import com.selmelia.android.powersdk.web.utils.NewHtmlTemplateUtil;
import com.selmelia.android.powersdk.web.view.AgentWebHeader;
import com.selmelia.android.powersdk.web.view.RefreshWebLayout;
import com.selmelia.android.powersdk.web.view.WebCenterIndicatorLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 网页主界面元素，作为底部的tabBar之一
 */
public class PWRFragmentWeb extends PWRBaseFragment<ViewDataBinding, PWRFragmentWebVM> {

    private static final String TAG = PWRFragmentWeb.class.getSimpleName();

    /**
     * Holds the hidden header and the main web view; it is hidden in multi-tab mode, though the
     * main web view is still created inside it.
     */
    @BindView(R2.id.web_view_container)
    LinearLayout webViewContainer;

    private Context mContext;
    /**
     * Main web view, always built in initWeb even in multi-tab mode; the back-key delegate and
     * switchTabBar act only on it.
     */
    protected PWRWeb.PreAgentWeb mAgentWeb;
    //web页面的js交互类
    protected WebJsInterface mWebJsInterface;
    //老的js交互类
    protected OldWebJsInterface oldJsInterface;
    /**
     * Built and hidden in initHeader; its only other use here is being handed to pwrWebChrome.
     */
    protected IHeaderView iHeaderView;
    /**
     * One chrome client instance shared by the main web view and every sub-tab web view.
     */
    private PwrWebChrome pwrWebChrome;

    /**
     * Argument keys written by newInstance and read back in initParam.
     */
    public static final String INDEX = "index";
    public static final String CODE = "code";
    public static final String PROPERTY = "property";

    /**
     * tab标签的顺序
     */
    private int index = 0;
    /**
     * code
     */
    private String code = PWRTabCodeEnum.WANG_YE.getCode();
    /**
     * 是否首次初始化，onResume中使用
     */
    private boolean isFirst = true;
    /**
     * tab配置属性
     */
    private PwrTabProperty property;
    /**
     * 当前是否是  网页类型的tab
     */
    private boolean isWangYeCode;
    /**
     * 当前是否需要显示 tab
     */
    private boolean tabVisible = false;
    /**
     * 初始化参数时 将list中的String类型解析放到 JSONObject 类型中
     */
    private final List<JSONObject> tabList = new ArrayList<>();
    /**
     * 所有tab web的容器
     */
    @BindView(R2.id.tab_web_view_container)
    LinearLayout tabWebViewContainer;
    /**
     * 每个tab对应的 web容器
     */
    private LinearLayout[] webViewContainers;
    /**
     * Horizontal sub-tab bar, filled by refreshTabRecycleView only in multi-tab mode.
     */
    @BindView(R2.id.recycle_view)
    RecyclerView recyclerView;
    /**
     * Created once in refreshTabRecycleView; until then selected() records the index but loads
     * nothing.
     */
    private PwrTabAdapter tabAdapter;
    /**
     * 所有的tab web
     */
    private PWRWeb.PreAgentWeb[] mAgentWebs;
    /**
     * 选中的标签
     */
    private int selectedTab = -1;
    /**
     * 后台请求serviceFullUrl 进行中
     */
    private Map<String, Boolean> requestingUrlMap = new HashMap<>();
    /**
     * 保存各个标签页的url，包含用户信息等。 key--appId, value--服务url（包含用户信息）
     */
    private Map<String, String> urlMap = new HashMap<>();

    /**
     * webUrl, targetAppId and appId are copied from the tab property in initParam; webUrl is
     * replaced by the full URL when requestFullUrl succeeds.
     */
    private String webUrl;
    private String targetAppId;
    private String appId;
    /**
     * 访问方式
     */
    private String visitMode;
    /**
     * 标记是否已经获取过完整url
     */
    private volatile boolean fullUrlGranted;

    /**
     * 服务跳转时需要先访问指定地址
     */
    private String redirectUrl;

    /**
     * Values travel in the arguments bundle so that initParam can read them; the property is
     * stored with putSerializable.
     */
    public static PWRFragmentWeb newInstance(int index, String code, PwrTabProperty property) {
        PWRFragmentWeb pwrFragmentWeb = new PWRFragmentWeb();
        Bundle args = new Bundle();
        args.putInt(INDEX, index);
        args.putString(CODE, code);
        args.putSerializable(PROPERTY, property);
        pwrFragmentWeb.setArguments(args);
        return pwrFragmentWeb;
    }

    @Override
    public boolean callByActivity(int callType, Object... paramsObj) {
        //重新登录之后，需要重新获取fullUrl
        if (17 == callType) {
            // forceToFirstPage is false when no parameters are passed, otherwise it is the first
            // parameter; the call is still passed on to super afterwards.
            boolean forceToFirstPage = (paramsObj != null && paramsObj.length > 0) && (boolean) paramsObj[0];
            reLogin(forceToFirstPage);
        }
        return super.callByActivity(callType, paramsObj);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.pwr_fm_web;
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    /**
     * Without arguments the method returns early and keeps the defaults: isWangYeCode and
     * tabVisible stay false, so the fragment runs in single mode and never fetches a full URL.
     */
    @Override
    public void initParam() {
        super.initParam();
        this.mContext = getContext();

        Bundle args = getArguments();
        if (null == args) return;
        this.index = args.getInt(INDEX);
        this.code = args.getString(CODE);
        this.isWangYeCode = PWRTabCodeEnum.WANG_YE.getCode().equals(code);
        this.property = (PwrTabProperty) args.getSerializable(PROPERTY);
        // A default property stands in for a missing one so the getter calls below cannot hit
        // null.
        if (null == property) property = new PwrTabProperty();
        this.webUrl = property.getWebViewUrl();
        this.targetAppId = property.getTargetAppId();
        this.appId = property.getAppId();
        this.visitMode = property.getVisitMode();
        this.redirectUrl = property.getRedirectUrl();

        // Order matters: checkTabVisible reads the tabList that analysisTabList has just filled.
        analysisTabList();//解析tab列表
        checkTabVisible();//验证是否需要显示多tab
    }

    @Override
    public void initView() {
        // initHeader must run first because initWeb passes iHeaderView to the chrome client.
        initHeader();
        initWeb();

        // 在点击后退时判断是否能返回到上一级界面，可以则直接执行webView.goBack()方法。不能则关闭整个webView
        setBackEventDelegate(new PWRWebBackEventDelegate(mAgentWeb.get().getWebCreator().getWebView(), null));

        // Multi-tab mode: the single-mode container is swapped for the tab container, and state
        // left from any earlier build is cleared.
        if (tabVisible) {
            webViewContainer.setVisibility(View.GONE);
            tabWebViewContainer.setVisibility(View.VISIBLE);
            urlMap.clear();
            requestingUrlMap.clear();
            //清理所有web视图
            clearAllTabWebView();
            //创建所有tab的容器
            mAgentWebs = new PWRWeb.PreAgentWeb[tabList.size()];
            webViewContainers = new LinearLayout[tabList.size()];
            //显示子tab视图
            viewModel.setSubTabVisible(true);
            // The adapter must exist before selected(0), or selected would only record the index.
            // selectedTab starts at -1, so selecting 0 is never skipped as a repeat.
            refreshTabRecycleView();
            selected(0);
            return;
        }

        // Single mode: the initial URL is already loading from initWeb, and checkFullUrl may
        // replace it with the user-specific one.
        webViewContainer.setVisibility(View.VISIBLE);
        tabWebViewContainer.setVisibility(View.GONE);
        //检查fullUrl
        checkFullUrl("initView");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the selected sub-tab web view is paused; in single mode mAgentWebs is null and
        // nothing is forwarded.
        PWRWeb.PreAgentWeb curAgentWeb = getCurAgentWeb(selectedTab);
        if (null != curAgentWeb) curAgentWeb.get().getWebLifeCycle().onPause();
    }

    @Override
    public void onDestroy() {
        // Destroys every sub-tab web view that was created; the main web view is not touched here.
        super.onDestroy();
        //清理所有web视图
        clearAllTabWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        PWRWeb.PreAgentWeb curAgentWeb = getCurAgentWeb(selectedTab);
        if (null != curAgentWeb) curAgentWeb.get().getWebLifeCycle().onResume();

        // The first resume is skipped because initView has just run the same check or selected the
        // first tab.
        if (isFirst) {
            isFirst = false;
            return;
        }

        //检查fullUrl
        checkFullUrl("onResume");
    }

    /**
     * 当前标签被选中
     */
    @Override
    public boolean tabSelected() {
        // Returns false without doing anything when super rejects the selection; otherwise it
        // resumes the current sub-tab page and rechecks the full URL.
        if (!super.tabSelected()) return false;
        PWRWeb.PreAgentWeb curAgentWeb = getCurAgentWeb(selectedTab);
        if (null != curAgentWeb) curAgentWeb.get().getWebLifeCycle().onResume();

        //检查fullUrl
        checkFullUrl("tabSelected");
        return true;
    }

    /**
     * 重新登录之后，旧用户的服务地址作废，重新获取
     *
     * @param forceToFirstPage 多tab时是否回到第一个标签
     */
    private void reLogin(boolean forceToFirstPage) {
        // Cached URLs belong to the previous user, so they are dropped along with the in-flight
        // flags. In single mode, clearing fullUrlGranted lets checkFullUrl fetch again for a
        // logged-in user.
        fullUrlGranted = false;
        urlMap.clear();
        requestingUrlMap.clear();
        if (!tabVisible) {
            checkFullUrl("reLogin");
            return;
        }
        // Example: tab 2 selected and not forced gives tab = 2. Resetting selectedTab to -1 keeps
        // selected(2) from returning as a repeat, and with urlMap empty it fetches a fresh URL and
        // reloads tab 2's existing web view. If no tab was selected and the call is not forced,
        // tab is -1 and selected returns at once.
        int tab = forceToFirstPage ? 0 : selectedTab;
        //清除选中状态，使 selected 重新请求
        selectedTab = -1;
        selected(tab);
    }

    /**
     * 清除之前已经存在的web视图
     */
    private void clearAllTabWebView() {
        // Only the array of web views is dropped; the per-tab containers stay in webViewContainers
        // and in the view tree.
        if (mAgentWebs != null && mAgentWebs.length > 0) {
            for (PWRWeb.PreAgentWeb agentWeb : mAgentWebs) {
                //未选中过的标签没有创建web
                if (agentWeb != null) {
                    agentWeb.get().getWebLifeCycle().onDestroy();
                }
            }
            this.mAgentWebs = null;
        }
    }

    /**
     * 把list中的String类型解析到 JSONObject 类型
     */
    private void analysisTabList() {
        // Any parse failure leaves tabList empty, and checkTabVisible then picks single mode; null
        // array entries are skipped.
        tabList.clear();
        String webViewTabs = property.getWebViewTabs();
        if (PwrValidateUtil.isBlank(webViewTabs)) return;

        JSONArray jsonArray = null;
        try {
            jsonArray = JSONArray.parseArray(webViewTabs);
        } catch (Exception e) {
            //解析失败时不显示tab
        }

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) tabList.add(jsonObject);
            }
        }
    }

    /**
     * 验证是否需要显示多tab
     */
    private void checkTabVisible() {
        // Both conditions are needed: a tab list on a non-web tab code still gives single mode.
        tabVisible = isWangYeCode && !PwrValidateUtil.isEmpty(tabList);
    }

    /**
     * 构造 adapter--子标签type
     */
    private void refreshTabRecycleView() {
        // The adapter, listener and layout manager are set up once; later calls only move the
        // highlight.
        if (tabAdapter == null) {
            tabAdapter = new PwrTabAdapter(new WeakReference<>(getContext()), tabList, selectedTab);
            recyclerView.setAdapter(tabAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            tabAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // A tap runs the same path as a programmatic selection.
                    selected(position);
                }
            });
        } else tabAdapter.selectedIndex(selectedTab);
    }

    /**
     * 根据下标取出 tab标签
     *
     * @param selectedTab
     */
    private JSONObject getCurItem(int selectedTab) {
        // Out-of-range indexes, including -1, give null rather than an exception.
        if (PwrValidateUtil.isEmpty(tabList)) return null;
        if (selectedTab < 0 || selectedTab >= tabList.size()) return null;
        return tabList.get(selectedTab);
    }

    /**
     * 根据标签下标 获取对应的 PreAgentWeb
     *
     * @param selectedTab
     */
    private PWRWeb.PreAgentWeb getCurAgentWeb(int selectedTab) {
        // Returns null in single mode, after clearAllTabWebView, for -1 and for any index past the
        // end.
        if (mAgentWebs == null || mAgentWebs.length == 0) return null;
        if (selectedTab < 0 || selectedTab > mAgentWebs.length - 1) return null;
        return mAgentWebs[selectedTab];
    }

    /**
     * 根据标签下标 获取对应的装载 PreAgentWeb 容器 LinearLayout
     *
     * @param selectedTab
     */
    private LinearLayout getCurWebContainer(int selectedTab) {
        if (webViewContainers == null || webViewContainers.length == 0) return null;
        if (selectedTab < 0 || selectedTab > webViewContainers.length - 1) return null;
        return webViewContainers[selectedTab];
    }

    /**
     * 当前标签被选中
     *
     * @param index
     */
    private void selected(int index) {
        //如果选中的和当前已经选中的一致，则不做处理
        if (selectedTab == index) return;
        // The index is stored before the adapter check, so an early call still records which tab
        // is current.
        selectedTab = index;
        if (tabAdapter == null) return;

        PWRLogUtil.info(TAG, "选中tab--" + selectedTab, true);
        tabAdapter.selectedIndex(selectedTab);

        JSONObject curItem = getCurItem(selectedTab);
        // Each tab's JSON object supplies appId and optional redirectUrl; with a blank appId the
        // tab is highlighted but no page is loaded.
        String appId = curItem != null ? curItem.getString("appId") : "";
        String redirectUrl = curItem != null ? curItem.getString("redirectUrl") : "";
        if (PwrValidateUtil.isBlank(appId)) return;

        //repeat 重复加载的页面 直接复用之前的页面
        String urlItem = urlMap.get(appId);
        PWRLogUtil.info(TAG, "appId：" + appId + "，urlMap.get(appId)：" + urlItem);

        //如果当前标签已经生成了对应的完整服务地址，说明已经请求过了，直接使用就好
        if (!PwrValidateUtil.isBlank(urlItem)) {
            // A cached URL for this appId means an earlier request finished, so no request is made;
            // the page is reused, or first loaded if the answer came while another tab was shown.
            requestingUrlMap.put(appId, false);
            //加载完整url--页面已有时执行可见回调
            reloadUrlForNewOrExist(selectedTab, urlItem, getCurAgentWeb(selectedTab) == null);
            // The reuse path ends here; the code below runs only when no URL is cached for this
            // appId.
            return;
        }

        //如果当前标签正在请求服务地址 直接返回
        boolean requestingThis = Boolean.TRUE.equals(requestingUrlMap.get(appId));
        PWRLogUtil.info(TAG, "是否正在请求：" + requestingThis);
        if (requestingThis) return;

        //去请求当前服务的服务地址
        requestingUrlMap.put(appId, true);
        // The callback captures the parameter index, which shadows the field, together with this
        // call's appId.
        viewModel.requestFullUrl(appId, redirectUrl, getLoginedUser().getMobileCookie(),
                new PWRBaseApiListener<String>() {
                    @Override
                    public void onSuccess(String url) {
                        if (PwrValidateUtil.isBlank(url)) return;
                        urlMap.put(appId, url);
                        requestingUrlMap.put(appId, false);
                        //加载完整url--取得新的数据，执行初始化回调
                        if (index == selectedTab) reloadUrlForNewOrExist(index, url, true);
                    }

                    @Override
                    public void onFail(String msg) {
                        PWRLogUtil.error(TAG, msg, true);
                        // Clearing the flag lets the next selection of this tab retry the request.
                        requestingUrlMap.put(appId, false);
                    }
                });
    }

    /**
     * @param selectedTab
     * @param url
     * @param firstTimeLoad 是否第一次加载
     */
    private void reloadUrlForNewOrExist(int selectedTab, String url, boolean firstTimeLoad) {
        // Creates the tab's web view on first use and stores it so later selections reuse it.
        PWRWeb.PreAgentWeb curAgentWeb = getCurAgentWeb(selectedTab);
        if (null == curAgentWeb) {
            curAgentWeb = createTabAgentWeb(selectedTab);
            mAgentWebs[selectedTab] = curAgentWeb;
        }

        LinearLayout webViewContainer = getCurWebContainer(selectedTab);
        if (null != webViewContainer) webViewContainer.setVisibility(View.VISIBLE);
        //除当前需要 其他的View隐藏
        setWebContainerGone(selectedTab);
        // The two JS interface objects are shared by all web views, so they are rebound to
        // whichever page is now visible.
        mWebJsInterface.setWebView(curAgentWeb.get().getWebCreator().getWebView());
        oldJsInterface.setWebView(curAgentWeb.get().getWebCreator().getWebView());
        //第一次加载时打开url，否则说明之前加载过，执行可见回调
        if (firstTimeLoad) curAgentWeb.go(url);
        else curAgentWeb.get().getWebLifeCycle().onResume();
    }

    /**
     * 除当前需要 其他的View隐藏
     */
    private void setWebContainerGone(int selectedTab) {
        // i mirrors the array index; null slots belong to tabs never shown and are skipped.
        if (webViewContainers == null || webViewContainers.length == 0) return;
        int i = -1;
        for (LinearLayout item : webViewContainers) {
            i++;
            if (i == selectedTab) continue;
            if (null != item) item.setVisibility(View.GONE);
        }
    }

    /**
     * 根据给定的标签创建新的 PreAgentWeb
     *
     * @param selectedTab
     */
    private PWRWeb.PreAgentWeb createTabAgentWeb(int selectedTab) {
        // The container is made on first use and appended to the tab container in order of first
        // selection, not tab order; only one is visible at a time, so this order does not matter.
        LinearLayout webViewContainer = getCurWebContainer(selectedTab);
        if (null == webViewContainer) {
            webViewContainer = new LinearLayout(getContext());
            webViewContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            webViewContainers[selectedTab] = webViewContainer;
            tabWebViewContainer.addView(webViewContainer, layoutParams);
        }

        // Same configuration as the main web view in initWeb, except for the parent container.
        PWRWeb.PreAgentWeb agentWeb = PWRWeb.with(this)
                .setAgentWebParent(webViewContainer, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .setCustomIndicator(new WebCenterIndicatorLayout(mContext).setGif(PwrEnvConfigManager.getInstance().isWebLoadingBookGif()))
                .setWebLayout(new RefreshWebLayout(mContext, false))
                .setWebChromeClient(pwrWebChrome)
                .setWebViewClient(new PwrWebClient())
                .setMainFrameErrorView(R.layout.pwr_web_error_page, -1)
                .addJavascriptInterface("JsBridge", mWebJsInterface)
                .addJavascriptInterface("androidInterface", oldJsInterface)//老接口 用来兼容老的接口回调
                .setAgentWebWebSettings(new AgentWebSettingsImpl())
                .createAgentWeb().ready();
        return agentWeb;
    }

    /**
     * 根据业务需求随时检查 fullUrl，并更新。
     *
     * @param fromWhere
     */
    private void checkFullUrl(String fromWhere) {
        PWRLogUtil.info(TAG, "checkFullUrl--fromWhere ：" + fromWhere + "，tabVisible：" + tabVisible, true);
        // Sub-tabs fetch their own URLs in selected, so this check applies to single mode only.
        if (tabVisible) return;
        //需要是网页类型 需要应用的id 需要用户已经登录 fullUrl没有被取得  缺一不可
        if (!isWangYeCode || PwrValidateUtil.isBlank(appId) || !getLoginedUser().isLogin() || fullUrlGranted) return;
        requestFullUrl();
    }

    /**
     * 获取资源的完整url--强依赖appId
     */
    private void requestFullUrl() {
        // Uses the tab property's appId and redirectUrl, not a sub-tab's.
        viewModel.requestFullUrl(appId, redirectUrl, getLoginedUser().getMobileCookie(), new PWRBaseApiListener<String>() {
            @Override
            public void onSuccess(String object) {
                // Set even when the reply is blank, so a blank answer is not fetched again until
                // reLogin clears the flag.
                fullUrlGranted = true;
                if (PwrValidateUtil.isBlank(object)) return;
                //如果返回了数据，进行更新使用
                webUrl = object;
                if (null != mAgentWeb) {
                    // History is cleared before loading so that back navigation does not return to
                    // the page shown before the full URL.
                    mAgentWeb.get().getWebCreator().getWebView().clearHistory();
                    mAgentWeb.go(webUrl);
                }
            }

            @Override
            public void onFail(String msg) {
                // Leaving the flag false lets the next resume or tab selection try again.
                fullUrlGranted = false;
                PWRLogUtil.error(TAG, msg, true);
            }
        });
    }

    /**
     * 初始化公共头布局
     */
    private void initHeader() {
        // The header is attached to the single-mode container with the no-header option and hidden
        // at once; the chrome client receives it.
        iHeaderView = AgentWebHeader.with(this)
                .setParentView(webViewContainer)
                .setNavStyle(NavStyleEnum.White)
                .setNavType(NavTypeOption.Phone_NoHeader.getValue())
                .setUrl(webUrl)
                .buildHeader()
                .getHeaderView();
        //隐藏头部
        iHeaderView.changeHeaderStatus(View.GONE);
    }

    private void initWeb() {
        // The local HTML template check runs before the web view is built, and only when a target
        // app id is set.
        if (targetAppId != null) {//打开网页前 先检查本地模板资源
            NewHtmlTemplateUtil.checkHtmlData(targetAppId, null);
        }
        // The interfaces start with no web view and are bound below, once createAgentWeb().ready()
        // has produced it.
        this.mWebJsInterface = new WebJsInterface(null);
        this.oldJsInterface = new OldWebJsInterface(null);
        pwrWebChrome = new PwrWebChrome(iHeaderView, null, getActivity(), null);
        mAgentWeb = PWRWeb.with(this)
                .setAgentWebParent(this.webViewContainer, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .setCustomIndicator(new WebCenterIndicatorLayout(mContext).setGif(PwrEnvConfigManager.getInstance().isWebLoadingBookGif()))
                .setWebLayout(new RefreshWebLayout(mContext, false))
                .setWebChromeClient(pwrWebChrome)
                .setWebViewClient(new PwrWebClient())
                .setMainFrameErrorView(R.layout.pwr_web_error_page, -1)
                .addJavascriptInterface("JsBridge", this.mWebJsInterface)
                .addJavascriptInterface("androidInterface", this.oldJsInterface)//老接口 用来兼容老的接口回调
                .setAgentWebWebSettings(new AgentWebSettingsImpl())
                .createAgentWeb()
                .ready();
        this.mWebJsInterface.setWebView(mAgentWeb.get().getWebCreator().getWebView());
        this.oldJsInterface.setWebView(mAgentWeb.get().getWebCreator().getWebView());
        // Loads the configured URL at once; in single mode checkFullUrl may later replace it with
        // the user-specific one.
        mAgentWeb.go(webUrl);
    }

    @Override
    public void switchTabBar(int pos, JSONObject args){
        PWRLogUtil.debug(TAG, "switchTabBar--pos："+pos+"，"+JSONObject.toJSONString(args)+"，当前index："+index, true);
        // Only the fragment whose tab index matches pos acts; the others log and return.
        if(index != pos) {
            PWRLogUtil.error(TAG, "不是当前tab，不做处理", true);
            return;
        }
        String url = args != null ? args.getString("url") : "";
        if (PwrValidateUtil.isBlank(url)) {
            PWRLogUtil.error(TAG, "跳转的url地址为空，不做处理", true);
            return;
        }

        if(mAgentWeb != null){
            // Setting fullUrlGranted stops a later checkFullUrl from replacing this navigation
            // with the fetched full URL. Only the main web view navigates, even in multi-tab mode.
            fullUrlGranted = true;
            mAgentWeb.get().getWebCreator().getWebView().clearHistory();
            mAgentWeb.go(url);
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Returning false turns off immersion-bar handling for this fragment.
        return false;
    }
}
