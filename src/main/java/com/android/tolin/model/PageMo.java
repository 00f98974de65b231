/*
 * Holds one page of a paged result, made of four nullable Integer counters and that page's items,
 * and moves it across a Parcel. writeToParcel and the Parcel constructor must keep the same order:
 * first the four counters through writeValue and readValue, then the items inside a Bundle under
 * the key "list".
 */
package com.android.tolin.model;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;

public class PageMo<T extends IData> implements IData{
    private Integer pageNo;
    private Integer totalPage;
    private Integer totalRecord;
    private Integer pageSize;
    /**
     * Empty at start, so getList on a fresh object is not null. setList or the Parcel constructor
     * can replace it.
     */
    private ArrayList<T> list = new ArrayList<>(0);
    public PageMo(){}
    protected PageMo(Parcel in) {
        // readValue reads back the type tag that writeValue stored, so a null counter stays null
        // instead of becoming 0.
        pageNo = (Integer) in.readValue(Integer.class.getClassLoader());
        totalPage = (Integer) in.readValue(Integer.class.getClassLoader());
        totalRecord = (Integer) in.readValue(Integer.class.getClassLoader());
        pageSize = (Integer) in.readValue(Integer.class.getClassLoader());
        // The Bundle is read with this class's loader so it can rebuild its Parcelable items.
        Bundle bundle=in.readBundle(getClass().getClassLoader());
        list=bundle.getParcelableArrayList("list");
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public Integer getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The item list is left out, so only the paging counters are printed.
        return "PageMo{" +
                "pageNo=" + pageNo +
                ", totalPage=" + totalPage +
                ", totalRecord=" + totalRecord +
                ", pageSize=" + pageSize +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared with the raw type, so the element type of the rebuilt PageMo is not checked.
     */
    public static final Creator<PageMo> CREATOR = new Creator<PageMo>() {
        @Override
        public PageMo createFromParcel(Parcel in) {
            return new PageMo<>(in);
        }

        @Override
        public PageMo[] newArray(int size) {
            return new PageMo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pageNo);
        dest.writeValue(totalPage);
        dest.writeValue(totalRecord);
        dest.writeValue(pageSize);
        Bundle bundle=new Bundle();
        bundle.putParcelableArrayList("list",list);
        dest.writeBundle(bundle);
    }
}
