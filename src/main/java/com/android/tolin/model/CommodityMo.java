/*
 * Describes a product: a key, name, description, list price, discounted price, explanatory text,
 * and two lists of Image objects for main and detail pictures. For Android parceling,
 * writeToParcel writes the six strings and then both lists with writeTypedList. The Parcel
 * constructor, reached through CREATOR, reads them back in that order using Image.CREATOR. Both
 * lists start empty on objects built with the no-argument constructor, and toString prints only
 * the six strings.
 */
package com.android.tolin.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class CommodityMo implements IData {
    private String itemKey;         //商品key
    private String itemName;        //商品名字
    private String itemDescr;       //商品描述
    /**
     * Prices are text, so display formatting or arithmetic needs parsing first.
     */
    private String price;           //商品原价
    private String postPrice;       //商品优惠价
    private String explain;         //商品说明
    /**
     * Starts empty, so a default-built object returns an empty list, not null, until a setter or
     * parcel replaces it.
     */
    private List<Image> imgUrls = new ArrayList<>(0);     //商品图片地址
    private List<Image> detailImgs = new ArrayList<>(0);     //商品详情图片地址

    public CommodityMo() {
    }

    protected CommodityMo(Parcel in) {
        this.itemKey = in.readString();
        this.itemName = in.readString();
        this.itemDescr = in.readString();
        this.price = in.readString();
        this.postPrice = in.readString();
        this.explain = in.readString();
        // createTypedArrayList returns null if a null list was written, so here the empty default
        // can become null.
        this.imgUrls = in.createTypedArrayList(Image.CREATOR);
        this.detailImgs = in.createTypedArrayList(Image.CREATOR);
    }

    @Override
    public String toString() {
        // The two image lists are left out of the text.
        return "CommodityMo{" +
                "itemKey='" + itemKey + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemDescr='" + itemDescr + '\'' +
                ", price='" + price + '\'' +
                ", postPrice='" + postPrice + '\'' +
                ", explain='" + explain + '\'' +
                '}';
    }

    public List<Image> getDetailImgs() {
        return detailImgs;
    }

    public void setDetailImgs(List<Image> detailImgs) {
        this.detailImgs = detailImgs;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemDescr() {
        return itemDescr;
    }

    public void setItemDescr(String itemDescr) {
        this.itemDescr = itemDescr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPostPrice() {
        return postPrice;
    }

    public void setPostPrice(String postPrice) {
        this.postPrice = postPrice;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this object.
     */
    public List<Image> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<Image> imgUrls) {
        this.imgUrls = imgUrls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemKey);
        dest.writeString(this.itemName);
        dest.writeString(this.itemDescr);
        dest.writeString(this.price);
        dest.writeString(this.postPrice);
        dest.writeString(this.explain);
        // Typed lists are written as a count and then each element through Image's writeToParcel,
        // with no class names. Reading them back therefore needs Image.CREATOR, and the elements
        // must all be Image.
        dest.writeTypedList(this.imgUrls);
        dest.writeTypedList(this.detailImgs);
    }

    /**
     * The platform uses this field to rebuild CommodityMo objects. newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<CommodityMo> CREATOR = new Parcelable.Creator<CommodityMo>() {
        @Override
        public CommodityMo createFromParcel(Parcel source) {
            return new CommodityMo(source);
        }

        @Override
        public CommodityMo[] newArray(int size) {
            return new CommodityMo[size];
        }
    };
}
