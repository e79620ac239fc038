package com.selmelia.android.powersdk.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Properties;

/**
 * Stand-in for the SDK's server, which is not here. GET /service/fullUrl?appId=&redirectUrl=&mobileCookie= answers
 * {"code":0,"url":...}: the app's entry address from apps.properties beside this class, with the cookie and, when
 * given, the redirect address added to its query; an unknown app or a missing cookie gets an error status and msg.
 * It listens on the given port, or a free one for 0.
 */
public class PwrServerStub implements HttpHandler {

    private final Properties apps = new Properties();
    private final HttpServer server;

    public PwrServerStub(int port) throws IOException {
        apps.load(PwrServerStub.class.getResourceAsStream("apps.properties"));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/service/fullUrl", this);
        server.start();
    }

    public String getAddress() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Properties query = new Properties();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) query.setProperty(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
        }
        String entry = apps.getProperty(query.getProperty("appId", ""));
        String cookie = query.getProperty("mobileCookie", "");
        String redirectUrl = query.getProperty("redirectUrl", "");
        JSONObject answer = new JSONObject();
        answer.put("code", entry == null ? 404 : cookie.isEmpty() ? 401 : 0);
        if (entry == null) answer.put("msg", "unknown app");
        else if (cookie.isEmpty()) answer.put("msg", "no mobile cookie");
        else answer.put("url", entry + (entry.contains("?") ? "&" : "?") + "mobileCookie=" + URLEncoder.encode(cookie, "UTF-8")
                + (redirectUrl.isEmpty() ? "" : "&redirectUrl=" + URLEncoder.encode(redirectUrl, "UTF-8")));
        byte[] body = answer.toJSONString().getBytes("UTF-8");
        exchange.sendResponseHeaders(answer.getIntValue("code") == 0 ? 200 : answer.getIntValue("code"), body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
