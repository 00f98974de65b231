/*
 * Holds one order's key, code, creation date and its list of OrderItemMo lines, and carries the
 * whole tree through Parcel. writeToParcel writes the three strings and then the item list. The
 * Parcel constructor reads them in that order and rebuilds each line through OrderItemMo.CREATOR.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderMo implements IData {
    public OrderMo() {
    }

    private String orderKey;
    private String orderCode;
    private String createDate;
    /**
     * Starts as an empty list so items can be added right away; after a Parcel round trip it is
     * null if a null list was written.
     */
    private List<OrderItemMo> itemList = new ArrayList<OrderItemMo>(0);

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public List<OrderItemMo> getItemList() {
        return itemList;
    }

    public void setItemList(List<OrderItemMo> itemList) {
        this.itemList = itemList;
    }

    @Override
    public String toString() {
        // Prints only the order's own strings; the item lines are left out of the output.
        return "OrderMo{" +
                "orderKey='" + orderKey + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", createDate='" + createDate + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderKey);
        dest.writeString(this.orderCode);
        dest.writeString(this.createDate);
        // Writes a count followed by each item, which createTypedArrayList reads back.
        dest.writeTypedList(this.itemList);
    }

    protected OrderMo(Parcel in) {
        this.orderKey = in.readString();
        this.orderCode = in.readString();
        this.createDate = in.readString();
        this.itemList = in.createTypedArrayList(OrderItemMo.CREATOR);
    }

    public static final Parcelable.Creator<OrderMo> CREATOR = new Parcelable.Creator<OrderMo>() {
        @Override
        public OrderMo createFromParcel(Parcel source) {
            return new OrderMo(source);
        }

        @Override
        public OrderMo[] newArray(int size) {
            return new OrderMo[size];
        }
    };
}
