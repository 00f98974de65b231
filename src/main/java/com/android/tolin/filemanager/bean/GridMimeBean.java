package com.android.tolin.filemanager.bean;

import java.io.Serializable;

/**
 * One cell of the category grid: its label, the file extensions it covers, its icon-font glyph
 * entity and its background colour. Passed to GridFileListActivity as the "item" extra.
 */
public class GridMimeBean implements Serializable {

    /**
     * Keep this fixed: the bean travels serialized in the "item" extra. Any new field must also be
     * Serializable.
     */
    private static final long serialVersionUID = 1L;

    private String gridName;
    private String[] types;
    private String icon;
    private int backColor;

    public String getGridName() {
        return gridName;
    }

    public void setGridName(String gridName) {
        this.gridName = gridName;
    }

    /**
     * This returns the array itself, so changing it changes the bean.
     */
    public String[] getTypes() {
        return types;
    }

    public void setTypes(String[] types) {
        this.types = types;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getBackColor() {
        return backColor;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }
}
