/*
 * Registry of JS plugins keyed first by web view and then by each plugin's getJsApiName. addPlugin
 * creates a web view's inner map on first use, and the getters look up either one plugin or the
 * whole map. removePlugins detaches the map and returns it, so the caller can still reach the
 * plugins.
 */
package com.android.tolin.frame.web;

import com.android.tolin.frame.web.view.TolinPluginWebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the JS plugins of each web view: web view -> plugin name -> plugin.
 */
public class WebPluginManager {

    private final Map<TolinPluginWebView, ConcurrentHashMap<String, BaseJsPlugin>> plugins =
            new ConcurrentHashMap<TolinPluginWebView, ConcurrentHashMap<String, BaseJsPlugin>>();

    public WebPluginManager() {
    }

    public void addPlugin(TolinPluginWebView webView, BaseJsPlugin plugin) {
        if (webView == null || plugin == null || plugin.getJsApiName() == null) {
            return;
        }
        ConcurrentHashMap<String, BaseJsPlugin> map = plugins.get(webView);
        if (map == null) {
            map = new ConcurrentHashMap<String, BaseJsPlugin>();
            plugins.put(webView, map);
        }
        // A second plugin with the same JS API name replaces the first one for that web view.
        map.put(plugin.getJsApiName(), plugin);
    }

    public BaseJsPlugin getPlugin(TolinPluginWebView webView, String jsApiName) {
        if (webView == null || jsApiName == null) {
            return null;
        }
        ConcurrentHashMap<String, BaseJsPlugin> map = plugins.get(webView);
        return map == null ? null : map.get(jsApiName);
    }

    public ConcurrentHashMap<String, BaseJsPlugin> getPlugin(TolinPluginWebView webView) {
        if (webView == null) {
            return null;
        }
        // Returns the live inner map, not a copy, or null if nothing was added for this web view.
        return plugins.get(webView);
    }

    /**
     * Drops every plugin of the web view (after their onDestroy).
     */
    public ConcurrentHashMap<String, BaseJsPlugin> removePlugins(TolinPluginWebView webView) {
        if (webView == null) {
            return null;
        }
        return plugins.remove(webView);
    }
}
