{
  "plugins": [
    {"pluginPack": "cn.net.melrevik.frame.js.plugin.JsWebViewApi", "pluginName": "JsWebViewApi"},
    {"pluginPack": "cn.net.melrevik.frame.js.plugin.JsAppApi", "pluginName": "JsAppApi"},
    {"pluginPack": "cn.net.melrevik.frame.js.plugin.JsLoginApi", "pluginName": "JsLoginApi"},
    {"pluginPack": "cn.net.melrevik.frame.js.plugin.JsNetWorkApi", "pluginName": "JsNetWorkApi"},
    {"pluginPack": "cn.net.melrevik.frame.js.plugin.JsZbarApi", "pluginName": "JsZbarApi"},
    {"pluginPack": "cn.net.melrevik.app.deyu.plugin.impl.JsQQApiImpl", "pluginName": "JsQQApi"},
    {"pluginPack": "cn.dormeren.tb_plugin_camera.main.JsCameraApi", "pluginName": "JsCameraApi"},
    {"pluginPack": "com.android.tolin.plugin.manager.js.JsStoragePlugin", "pluginName": "JsStoragePlugin"},
    {"pluginPack": "com.android.tolin.plugin.manager.js.JsRecordPlugin", "pluginName": "JsRecordPlugin"},
    {"pluginPack": "com.android.tolin.plugin.manager.js.JsPhoneSMSPlugin", "pluginName": "JsPhoneSMSPlugin"},
    {"pluginPack": "com.android.tolin.plugin.manager.js.JsContactsPlugin", "pluginName": "JsContactsPlugin"},
    {"pluginPack": "com.android.tolin.plugin.manager.js.JsFileMnager", "pluginName": "JsFileMnager"},
    {"pluginPack": "com.android.tolin.plugin.manager.js.JsSharePlugin", "pluginName": "JsSharePlugin"}
  ]
}
