/*
 * Lets the web page pick a file. selectFile opens SelectFileActivity with the SELECT action and
 * the calling method's name, and onActivityResult passes the chosen path to the page callback for
 * that method. The method name travels out and back inside the intent, so the returned intent must
 * carry currMethod for the path to reach the right callback.
 */
package com.android.tolin.plugin.manager.js;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.android.tolin.filemanager.FileAction;
import com.android.tolin.filemanager.activity.SelectFileActivity;
import com.android.tolin.frame.web.BaseJsPlugin;
import com.android.tolin.frame.web.PluginActivity;
import com.android.tolin.plugin.manager.js.i.IJsFileManagerApi;

public class JsFileMnager extends BaseJsPlugin implements IJsFileManagerApi {

    public JsFileMnager(PluginActivity activity, Handler handler) {
        super(activity, handler);
    }


    @Override
    public void selectFile() {
        Intent intent = new Intent(getActivity(), SelectFileActivity.class);
        intent.setAction(FileAction.SELECT.name());
        intent.putExtra("currMethod",getCurrMethodName());
        // 1111 is the request code onActivityResult checks; the two must stay equal.
        getActivity().startActivityForResult(intent, 1111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, other request codes and missing data go to the base class, so the page
        // gets no callback from here.
        if (resultCode == Activity.RESULT_OK && requestCode == 1111 && data != null) {
            String url = data.getStringExtra("SELECTFILEPATH");
            String currMethod = data.getStringExtra("currMethod");
            callbackToJsFunctionEnd(currMethod,url);
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
