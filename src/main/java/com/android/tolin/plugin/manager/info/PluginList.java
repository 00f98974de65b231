/*
 * Holds a list of plugin entries, each a key, value and label string triple, behind plain getters
 * and setters.
 */
package com.android.tolin.plugin.manager.info;

import java.util.ArrayList;

public class PluginList {

    /**
     * Starts as an empty list, so getItems returns non-null unless setItems is given null.
     * setItems replaces the list itself and getItems hands out that same list, so a caller's
     * changes show here.
     */
    private ArrayList<PluginItem> items = new ArrayList<>();

    public ArrayList<PluginItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<PluginItem> items) {
        this.items = items;
    }

    public static class PluginItem {
        private String key;
        private String value;
        private String label;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
