package com.android.tolin.frame.web.bean;

import java.util.List;

/**
 * Gson model of asset config/LoadPluginConfig.js: {"plugins":[{"pluginPack":"a.b.JsX","pluginName":"x"}]}.
 */
public class PluginConfigModel {

    /**
     * Gson leaves this null when the config has no "plugins" array, so code that reads it has to
     * handle null.
     */
    private List<Plugin> plugins;

    public List<Plugin> getPlugins() {
        return plugins;
    }

    public void setPlugins(List<Plugin> plugins) {
        this.plugins = plugins;
    }

    /**
     * Static nested so Gson can create it without an outer PluginConfigModel.
     */
    public static class Plugin {
        /** full class name of the BaseJsPlugin subclass */
        private String pluginPack;
        /** name the page uses as p_name */
        private String pluginName;

        public String getPluginPack() {
            return pluginPack;
        }

        public void setPluginPack(String pluginPack) {
            this.pluginPack = pluginPack;
        }

        public String getPluginName() {
            return pluginName;
        }

        public void setPluginName(String pluginName) {
            this.pluginName = pluginName;
        }
    }
}
