/*
 * Exposes the device contacts to the web page: getContactsList reads them through ContactsUtils
 * with the plugin's context and returns them as one JSON array string built by Gson.
 */
package com.android.tolin.plugin.manager.js;

import android.os.Handler;

import com.android.tolin.frame.model.ContactsModel;
import com.android.tolin.frame.utils.ContactsUtils;
import com.android.tolin.frame.web.BaseJsPlugin;
import com.android.tolin.frame.web.PluginActivity;
import com.android.tolin.plugin.manager.js.i.IJsContactsApi;
import com.google.gson.Gson;

import java.util.List;

/**
 * 通讯录
 */

public class JsContactsPlugin extends BaseJsPlugin implements IJsContactsApi {

    public JsContactsPlugin(PluginActivity activity, Handler handler) {
        super(activity, handler);
    }

    @Override
    public String getContactsList() {
        List<ContactsModel> contactsModels = ContactsUtils.getContactsList(getContext());
        Gson gson = new Gson();
        // Gson writes an empty list as [] and a null list as the text null.
        return gson.toJson(contactsModels);
    }
}
