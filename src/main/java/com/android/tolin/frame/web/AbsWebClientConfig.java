/*
 * Supplies the JavaScript a plugin web view loads. It reads the bundled frame script from assets,
 * and the text of every plugin script at the file paths a subclass returns from setJsPluginPath.
 * Subclasses also describe asset scripts through addAssetsJsFile. The web view is used only for
 * its application context.
 */
package com.android.tolin.frame.web;

import com.android.tolin.frame.model.H5JsBean;
import com.android.tolin.frame.utils.FileUtils;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.frame.web.utils.JsUtils;
import com.android.tolin.frame.web.view.TolinPluginWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AbsWebClientConfig
 * @Description: web client 配置
 */
public abstract class AbsWebClientConfig {

    private final TolinPluginWebView webView;


    public AbsWebClientConfig(TolinPluginWebView webView) {
        this.webView = webView;
    }

    /**
     * 获取 frameJS文件
     */
    public StringBuffer getFrameJs() {
        StringBuffer stringBuffer = new StringBuffer();
        // The asset is read again on each call; nothing is cached.
        stringBuffer.append(JsUtils.assetFile2Str(webView.getContext().getApplicationContext(), "AndroidFrameJavascript.js"));
        return stringBuffer;
    }

    /**
     * @Description: 读取插件路径下的Js插件内容
     */
    public List<String> readJsPlugins() {

        List<String> result = new ArrayList<>();
        // Each returned path may be a script file or a directory of scripts.
        ArrayList<File> files = setJsPluginPath();

        if (ListUtils.isEmpty(files)) {
            return result;
        }

        // Directories are read one level deep: readJsPlugin rejects their subdirectories because
        // they are not files.
        for (File file : files) {
            if (file.isDirectory()) {
                File[] fileArray = file.listFiles();
                for (File file1 : fileArray) {
                    if (file1 != null) {
                        String data = readJsPlugin(file1);
                        // Scripts that fail to read or are empty are left out, so the list holds
                        // only non-empty contents in path order.
                        if (!StringUtils.isEmpty(data)) {
                            result.add(data);
                        }
                    }
                }
            } else {
                String data = readJsPlugin(file);
                if (!StringUtils.isEmpty(data)) {
                    result.add(data);
                }
            }
        }

        return result;

    }

    private String readJsPlugin(File file) {
        // Directories and missing paths give null, which readJsPlugins drops.
        if (!file.isFile()) {
            return null;
        }

        // The file is read as UTF-8; a null result means the read failed.
        StringBuffer result = FileUtils.readCodeFile(file, "UTF-8");
        if (result == null) {
            return null;
        }

        return result.toString();
    }


    /**
     * @Description: 解析assets文件
     */
    public abstract List<H5JsBean> addAssetsJsFile();

    /**
     * @Description: 解析本地文件夹的Js文件
     */
    public abstract ArrayList<File> setJsPluginPath();


}
