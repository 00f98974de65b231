/*
 * Holds one line of an order: item name, quantity, cost, courier code and name, and a status code
 * with its display text, passed between components by Parcel. Every value is kept as text exactly
 * as received, so quantity and cost are never parsed here. The sample in the class comment shows
 * the shape: an item name carrying its variant after an underscore, and status "1" paired with the
 * text "已支付".
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderItemMo implements IData {


    /**
     * itemName : 测试商品1_颜色分类:红色;尺寸:L
     * itemNum : 2
     * cost : 0.01
     * expressCode : SF
     * expressName : 顺丰快递
     * status : 1
     * statusText : 已支付
     */

    private String itemName;
    /**
     * Kept as a string such as "2"; callers that add quantities must parse it and handle null or
     * non-numeric text.
     */
    private String itemNum;
    /**
     * Stored as the text "0.01" in the sample, so no float rounding happens while the value sits
     * in this object.
     */
    private String cost;
    private String expressCode;
    private String expressName;
    /**
     * status holds the code and statusText its readable form; each has its own setter.
     */
    private String status;
    private String statusText;

    @Override
    public String toString() {
        return "OrderItemMo{" +
                "itemName='" + itemName + '\'' +
                ", itemNum='" + itemNum + '\'' +
                ", cost='" + cost + '\'' +
                ", expressCode='" + expressCode + '\'' +
                ", expressName='" + expressName + '\'' +
                ", status='" + status + '\'' +
                ", statusText='" + statusText + '\'' +
                '}';
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The seven writes fix the Parcel layout, which the Parcel constructor reads in the same
        // order.
        dest.writeString(this.itemName);
        dest.writeString(this.itemNum);
        dest.writeString(this.cost);
        dest.writeString(this.expressCode);
        dest.writeString(this.expressName);
        dest.writeString(this.status);
        dest.writeString(this.statusText);
    }

    public OrderItemMo() {
    }

    protected OrderItemMo(Parcel in) {
        this.itemName = in.readString();
        this.itemNum = in.readString();
        this.cost = in.readString();
        this.expressCode = in.readString();
        this.expressName = in.readString();
        this.status = in.readString();
        this.statusText = in.readString();
    }

    public static final Parcelable.Creator<OrderItemMo> CREATOR = new Parcelable.Creator<OrderItemMo>() {
        @Override
        public OrderItemMo createFromParcel(Parcel source) {
            return new OrderItemMo(source);
        }

        @Override
        public OrderItemMo[] newArray(int size) {
            return new OrderItemMo[size];
        }
    };
}
