/*
 * Robolectric tests start PWRWebActivity with an Intent carrying a PwrTabProperty and check
 * PWRFragmentWeb through its fields and the WebView shadows. A local PwrServerStub answers
 * full-address requests on a background thread, so tests poll the main looper with waitFor until
 * the expected address appears, or use settle to show that no request was made. setUp points
 * PwrEnvConfigManager at the stub and signs in with cookie c1, because the singleton's state
 * carries over from one test to the next.
 */
package com.selmelia.android.powersdk.page.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrTabProperty;
import com.selmelia.android.powersdk.base.bean.PwrUserInfo;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.server.PwrServerStub;
import com.selmelia.android.powersdk.web.view.RefreshWebLayout;
import com.selmelia.android.powersdk.web.view.WebCenterIndicatorLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PWRFragmentWebTest {

    /**
     * Base address that every started page gets first, before any server answer.
     */
    private static final String START = "https://start.example.com/";
    /**
     * Address the stub returns for appId news; the current cookie is appended to it.
     */
    private static final String NEWS = "https://news.example.com/index.html?mobileCookie=";
    /**
     * Two sub-tabs, the second with a redirectUrl, written in the single-quoted JSON that fastjson
     * accepts.
     */
    private static final String TABS = "[{'appId':'news','title':'N'},{'appId':'mall','title':'M','redirectUrl':'r'}]";
    /**
     * Static so a single stub serves every test.
     */
    private static PwrServerStub server;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks the system for any free port.
        if (server == null) server = new PwrServerStub(0);
        PwrEnvConfigManager.getInstance().setServerUrl(server.getAddress());
        signIn("c1", true);
    }

    @Test
    public void startLoadsWebViewUrl() {
        PWRWebActivity activity = start(null, null).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_view_container).getVisibility());
        assertEquals(START, url(mainWeb(fragment(activity))));
    }

    @Test
    public void fullUrlIsAskedUntilGrantedAndOnlyForSignedInWebTab() throws Exception {
        // An empty cookie with login true still counts as not ready.
        signIn("", true);
        ActivityController<PWRWebActivity> controller = start("news", null);
        WebView web = mainWeb(fragment(controller.get()));
        signIn("c1", false);
        WebView signedOut = mainWeb(fragment(start("news", null).get()));
        signIn("c1", true);
        WebView blankAppId = mainWeb(fragment(start(" ", null).get()));
        WebView otherCode = mainWeb(fragment(start(intent("news", null).putExtra(PWRFragmentWeb.CODE, "other")).get()));
        // Waits long enough for the answer to any wrong request to arrive before asserting.
        settle(300);
        for (WebView notAsked : new WebView[]{web, signedOut, blankAppId, otherCode}) assertEquals(START, url(notAsked));

        // The resume retries the request now that the user has cookie c1.
        controller.pause().resume();
        waitFor(() -> (NEWS + "c1").equals(url(web)));
        // Loading the granted address clears history, so back no longer returns to the start page.
        assertTrue(shadowOf(web).wasClearHistoryCalled());
        // Once an address is granted, a new cookie and another resume leave the page unchanged.
        signIn("c2", true);
        controller.pause().resume();
        settle(300);
        assertEquals(NEWS + "c1", url(web));
    }

    @Test
    public void subTabsLoadOwnPagesAndReuseThem() throws Exception {
        PWRFragmentWeb fragment = fragment(start(null, TABS).get());
        waitFor(() -> (NEWS + "c1").equals(url(tabWeb(fragment, 1))));
        assertEquals("M", ((TextView) fragment.recyclerView.getChildAt(1)).getText().toString());
        assertMarked(fragment, 0);

        click(fragment, 1);
        // The mall address carries the tab's redirectUrl r and the cookie.
        waitFor(() -> "https://mall.example.com/home?from=sdk&mobileCookie=c1&redirectUrl=r".equals(url(tabWeb(fragment, 2))));
        assertMarked(fragment, 1);
        assertEquals(View.GONE, fragment.tabWebViewContainer.getChildAt(1).getVisibility());
        assertSame(tabWeb(fragment, 2), fragment.mWebJsInterface.webView);

        signIn("c2", true);
        click(fragment, 0);
        settle(300);
        assertMarked(fragment, 0);
        assertEquals(View.GONE, fragment.tabWebViewContainer.getChildAt(2).getVisibility());
        assertEquals(View.VISIBLE, fragment.tabWebViewContainer.getChildAt(1).getVisibility());
        assertEquals(NEWS + "c1", url(tabWeb(fragment, 1)));

        // This Activity is only created, never started, so the pages do not exist yet when the
        // tabs are chosen.
        PWRFragmentWeb early = fragment(Robolectric.buildActivity(PWRWebActivity.class, intent(null, TABS)).create().get());
        PwrTabAdapter adapter = (PwrTabAdapter) early.recyclerView.getAdapter();
        // Calls the listener directly because no rows have been laid out to click.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        waitFor(() -> tabWeb(early, 1) != null);
        settle(300);
        // Pages are built in click order here: tab 1 became child 1, so tab 0 becomes child 2 and
        // gets the current cookie c2.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        waitFor(() -> (NEWS + "c2").equals(url(tabWeb(early, 2))));
    }

    @Test
    public void malformedTabsGiveSinglePageAndTabWithoutAppIdLoadsNothing() throws Exception {
        assertEquals(View.GONE, fragment(start(null, "[{").get()).tabWebViewContainer.getVisibility());
        PWRFragmentWeb fragment = fragment(start(null, "[{'appId':'news'},{'title':'E'}]").get());
        waitFor(() -> tabWeb(fragment, 1) != null);
        click(fragment, 1);
        settle(300);
        assertMarked(fragment, 1);
        // Two children: the tab row and the first tab's page.
        assertEquals(2, fragment.tabWebViewContainer.getChildCount());
    }

    @Test
    public void reLoginFetchesAddressesForNewUser() throws Exception {
        PWRFragmentWeb single = fragment(start("news", null).get());
        waitFor(() -> (NEWS + "c1").equals(url(mainWeb(single))));
        PWRFragmentWeb tabs = fragment(start(null, TABS).get());
        waitFor(() -> tabWeb(tabs, 1) != null);
        click(tabs, 1);
        waitFor(() -> tabWeb(tabs, 2) != null);

        signIn("c2", true);
        // The boolean is false for the single page and true for the tab page, as this test passes
        // them.
        single.callByActivity(17, false);
        tabs.callByActivity(17, true);
        waitFor(() -> (NEWS + "c2").equals(url(mainWeb(single))) && (NEWS + "c2").equals(url(tabWeb(tabs, 1))));
        assertMarked(tabs, 0);
    }

    @Test
    public void switchTabBarLoadsUrlOnlyInMatchingTab() throws Exception {
        signIn("c1", false);
        ActivityController<PWRWebActivity> controller = start("news", null);
        PWRFragmentWeb fragment = fragment(controller.get());
        WebView web = mainWeb(fragment);
        fragment.switchTabBar(1, JSONObject.parseObject("{'url':'https://jump/'}"));
        fragment.switchTabBar(0, JSONObject.parseObject("{'url':' '}"));
        assertEquals(START, url(web));

        fragment.switchTabBar(0, JSONObject.parseObject("{'url':'https://jump/'}"));
        assertTrue(shadowOf(web).wasClearHistoryCalled());
        signIn("c1", true);
        controller.pause().resume();
        settle(300);
        assertEquals("https://jump/", url(web));
    }

    @Test
    public void backGoesBackInHistoryThenClosesActivity() {
        PWRWebActivity activity = start(null, null).get();
        WebView web = mainWeb(fragment(activity));
        shadowOf(web).pushEntryToHistory(START);
        shadowOf(web).pushEntryToHistory(START + "next");
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifeCycleReachesShownTabWeb() throws Exception {
        ActivityController<PWRWebActivity> controller = start(null, TABS);
        PWRFragmentWeb fragment = fragment(controller.get());
        waitFor(() -> tabWeb(fragment, 1) != null);
        WebView first = tabWeb(fragment, 1);
        controller.pause().resume();
        assertTrue(shadowOf(first).wasOnPauseCalled() && shadowOf(first).wasOnResumeCalled());

        click(fragment, 1);
        waitFor(() -> tabWeb(fragment, 2) != null);
        WebView second = tabWeb(fragment, 2);
        assertFalse(shadowOf(second).wasOnResumeCalled());
        fragment.tabSelected();
        assertTrue(shadowOf(second).wasOnResumeCalled());

        controller.pause().stop().destroy();
        assertTrue(shadowOf(first).wasDestroyCalled() && shadowOf(second).wasDestroyCalled());
        // The page's layout has been removed from its tab holder.
        assertNull(second.getParent().getParent());
    }

    @Test
    public void webContainerAppliesEachOption() {
        PwrEnvConfigManager.getInstance().setWebLoadingBookGif(true);
        PWRFragmentWeb fragment = fragment(start(null, null).get());
        WebView web = mainWeb(fragment);
        ViewGroup layout = (ViewGroup) web.getParent();
        assertSame(layout, fragment.webViewContainer.getChildAt(1));
        View error = layout.getChildAt(1);
        WebCenterIndicatorLayout indicator = (WebCenterIndicatorLayout) layout.getChildAt(2);
        assertTrue(indicator.getChildAt(0) instanceof ImageView);

        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onProgressChanged(web, 60);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, indicator.getVisibility());
        chrome.onReceivedTitle(web, "T");
        assertEquals("T", ((TextView) fragment.webViewContainer.getChildAt(0)).getText().toString());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A subframe error leaves the error view hidden.
        client.onReceivedError(web, request(false), null);
        assertEquals(View.GONE, error.getVisibility());
        client.onReceivedError(web, request(true), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }

            public CharSequence getDescription() { return "offline"; }
        });
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // JsBridge and androidInterface are the names the page script sees.
        assertSame(fragment.mWebJsInterface, shadowOf(web).getJavascriptInterface("JsBridge"));
        assertSame(fragment.oldJsInterface, shadowOf(web).getJavascriptInterface("androidInterface"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void targetAppTemplateIsChecked() throws Exception {
        File dir = Files.createTempDirectory("tpl").toFile();
        assertTrue(new File(dir, "news").mkdir() && new File(dir, "news/index.html").createNewFile());
        PwrEnvConfigManager.getInstance().setTemplateDir(dir);
        for (String targetAppId : new String[]{"news", "mall"}) {
            Intent intent = intent(null, null);
            ((PwrTabProperty) intent.getSerializableExtra(PWRFragmentWeb.PROPERTY)).setTargetAppId(targetAppId);
            Robolectric.buildActivity(PWRWebActivity.class, intent).setup();
        }
        String logs = ShadowLog.getLogsForTag("NewHtmlTemplateUtil").toString();
        assertTrue(logs, logs.contains("本地模板：" + dir + "/news/index.html"));
        assertTrue(logs, logs.contains("本地模板缺失：" + dir + "/mall/index.html"));
    }

    /**
     * Replaces the whole user object rather than editing the current one.
     */
    private static void signIn(String cookie, boolean login) {
        PwrUserInfo user = new PwrUserInfo();
        user.setLogin(login);
        user.setMobileCookie(cookie);
        PwrEnvConfigManager.getInstance().setLoginedUser(user);
    }

    /**
     * Every page starts at START with code wangye; appId and tabs vary per test.
     */
    private static Intent intent(String appId, String webViewTabs) {
        PwrTabProperty property = new PwrTabProperty();
        property.setWebViewUrl(START);
        property.setAppId(appId);
        property.setWebViewTabs(webViewTabs);
        return new Intent(RuntimeEnvironment.getApplication(), PWRWebActivity.class)
                .putExtra(PWRFragmentWeb.CODE, "wangye").putExtra(PWRFragmentWeb.PROPERTY, property);
    }

    private static ActivityController<PWRWebActivity> start(String appId, String webViewTabs) {
        return start(intent(appId, webViewTabs));
    }

    private static ActivityController<PWRWebActivity> start(Intent intent) {
        // setup runs create, start, resume and visible, so views are laid out afterwards.
        return Robolectric.buildActivity(PWRWebActivity.class, intent).setup();
    }

    private static PWRFragmentWeb fragment(PWRWebActivity activity) {
        // PWRWebActivity places its fragment in android.R.id.content.
        return (PWRFragmentWeb) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static WebView mainWeb(PWRFragmentWeb fragment) {
        // Main page of the single-page container.
        return fragment.mAgentWeb.get().getWebCreator().getWebView();
    }

    // child: the place in tab_web_view_container, after the tab row at 0
    private static WebView tabWeb(PWRFragmentWeb fragment, int child) {
        ViewGroup container = (ViewGroup) fragment.tabWebViewContainer.getChildAt(child);
        // Each tab holder's child 0 is the RefreshWebLayout; returns null when no holder exists at
        // that position.
        return container == null ? null : ((RefreshWebLayout) container.getChildAt(0)).getWebView();
    }

    private static String url(WebView web) {
        // Last address passed to loadUrl, as the shadow records it.
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    private static void click(PWRFragmentWeb fragment, int tab) {
        // Needs laid-out row views, so the Activity must have been started.
        fragment.recyclerView.getChildAt(tab).performClick();
    }

    private static void assertMarked(PWRFragmentWeb fragment, int tab) {
        // Lets the adapter rebind before the colors are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        int selected = fragment.getContext().getColor(R.color.pwr_tab_selected);
        for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
            // For example, with tab 1 of two rows, row 0 must not have the selected color and row
            // 1 must.
            assertEquals(i == tab, ((TextView) fragment.recyclerView.getChildAt(i)).getCurrentTextColor() == selected);
        }
    }

    private static WebResourceRequest request(boolean mainFrame) {
        // The proxy answers getUrl with the start address and every other method, isForMainFrame
        // included, with mainFrame.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(START) : mainFrame);
    }

    // the server's answers come from another thread to the main looper
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 250 times at about 20 ms each, roughly five seconds plus idle time, before
        // the final assertion.
        for (int i = 0; i < 250 && !condition.call(); i++) settle(20);
        assertTrue(condition.call());
    }

    // leaves time for an answer to an ask that should not have been made
    private static void settle(long millis) throws Exception {
        // A real sleep lets the stub's background thread answer; idling then runs whatever it
        // posted to the main looper.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
