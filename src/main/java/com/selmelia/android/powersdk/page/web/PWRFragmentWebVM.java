/*
 * Page data for the web fragment: a sub-tab visibility flag, and a request that asks the server
 * for a page's full address. requestFullUrl builds the query on the caller's thread, fetches and
 * parses JSON on a new background thread, then posts the outcome to the main looper, so the
 * listener always runs on the main thread.
 */
package com.selmelia.android.powersdk.page.web;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * description: 网页页面的数据
 */
public class PWRFragmentWebVM {

    //是否显示子标签，数据绑定布局使用
    private boolean subTabVisible;

    public void setSubTabVisible(boolean subTabVisible) {
        this.subTabVisible = subTabVisible;
    }

    /**
     * 在后台向服务端请求服务的完整url（包含用户信息），在主线程回调
     */
    public void requestFullUrl(String appId, String redirectUrl, String mobileCookie, final PWRBaseApiListener<String> listener) {
        // A null redirectUrl or cookie becomes an empty parameter rather than the text null, and
        // appendQueryParameter percent-encodes each value. For example, base S, appId news and
        // cookie c1 give S/service/fullUrl?appId=news&redirectUrl=&mobileCookie=c1.
        final String address = Uri.parse(PwrEnvConfigManager.getInstance().getServerUrl() + "/service/fullUrl").buildUpon()
                .appendQueryParameter("appId", appId)
                .appendQueryParameter("redirectUrl", redirectUrl == null ? "" : redirectUrl)
                .appendQueryParameter("mobileCookie", mobileCookie == null ? "" : mobileCookie)
                .toString();
        // One new thread per call, because network I/O may not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null unless the server answers with code 0, which is the only success
                // signal.
                String url = null;
                String msg;
                //错误状态、连接失败时抛出异常
                try (InputStream in = new URL(address).openStream()) {
                    // The \A delimiter makes next() return the whole body as one token. An empty
                    // or non-JSON body throws somewhere in this block and ends in the catch.
                    JSONObject answer = JSONObject.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    // For example, {code:0,url:U} succeeds with U and {code:1,msg:M} fails with M.
                    // A missing code reads as 0, but code 0 without a url still fails.
                    if (answer.getIntValue("code") == 0) url = answer.getString("url");
                    msg = answer.getString("msg");
                } catch (Exception e) {
                    // toString keeps the exception's class name in the failure message.
                    msg = e.toString();
                }
                // Copied into final locals because the anonymous Runnable can only capture
                // effectively final values, and url is reassigned above.
                final String fullUrl = url;
                final String failMsg = msg;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The Chinese failure prefix comes before failMsg, so a null msg shows as
                        // the word null after it.
                        if (fullUrl != null) listener.onSuccess(fullUrl);
                        else listener.onFail("请求服务地址失败：" + failMsg);
                    }
                });
            }
        }).start();
    }
}
