package com.android.tolin.plugin.manager;

/**
 * 插件管理器
 */

public class PluginManager {
}
