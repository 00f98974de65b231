/*
 * Mutable record for one file-system entry shown in a file list: its name, path, category, sort
 * key, byte size and a selection flag. Fields start at Java defaults, so name, path and type are
 * null until set.
 */
package com.android.tolin.filemanager.bean;

public class FileBean {

    private String name;
    private String path;
    private FileType type;
    private int sortOrder;
    private long size;
    /**
     * Selection state for the entry; starts false and changes only through setChecked.
     */
    private boolean checked;


    public FileBean() {
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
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

    public FileType getType() {
        return type;
    }

    public void setType(FileType type) {
        this.type = type;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }


    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Category assigned to an entry; directory is listed alongside the content kinds, and other is
     * the remaining bucket.
     */
    public enum FileType {
        directory,
        txt,
        zip,
        video,
        music,
        image,
        apk,
        other

    }
}
