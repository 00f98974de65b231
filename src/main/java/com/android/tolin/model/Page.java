/*
 * Wraps one page object and parcels it inside a Bundle under the key "page". A subclass such as
 * FlowerRankingMo adds its own fields after the Bundle and supplies the CREATOR.
 */
package com.android.tolin.model;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;

@SuppressLint("ParcelCreator")
public class Page<T extends PageMo<? extends IData>> implements IData {
    private T page;

    public Page() {
    }

    /**
     * @return 获取页面数据类
     */
    public T getPage() {
        return page;
    }

    public void setPage(T page) {
        this.page = page;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("page", page);
        dest.writeBundle(bundle);
    }

    @SuppressWarnings("unchecked")
    protected Page(Parcel in) {
        // Uses the runtime class's loader so the Bundle can rebuild the concrete page type when it
        // is unpacked.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.page = bundle.getParcelable("page");
    }
}
