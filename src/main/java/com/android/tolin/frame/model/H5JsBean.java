package com.android.tolin.frame.model;

/**
 * One JavaScript file the web view serves from assets: name is the tail of the requested URL
 * (e.g. "tolin.js"), path the asset path. Read with Gson from native_config/*.json.
 */
public class H5JsBean {
    private String name;
    private String path;

    /**
     * Gson fills the fields by their names, so the JSON keys must be "name" and "path".
     */
    public H5JsBean() {
    }

    public H5JsBean(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
