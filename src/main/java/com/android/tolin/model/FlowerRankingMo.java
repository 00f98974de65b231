/*
 * Extends Page with flower and bouquet counts for a ranking result. Parcel order is layered: Page
 * writes its Bundle first, then this class appends the two ints. The Parcel constructor calls
 * super(in) before reading them, so the base data must be consumed first or the ints would be read
 * from the wrong position.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FlowerRankingMo<T extends PageMo<? extends IData>> extends Page<T> {
    private int flower; //// 花朵数
    private int bouquet; //// 花篮数

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public int getBouquet() {
        return bouquet;
    }

    public void setBouquet(int bouquet) {
        this.bouquet = bouquet;
    }

    @Override
    public String toString() {
        return "FlowerRankingMo{" +
                "flower=" + flower +
                ", bouquet=" + bouquet +
                '}';
    }

    public FlowerRankingMo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.flower);
        dest.writeInt(this.bouquet);
    }

    protected FlowerRankingMo(Parcel in) {
        super(in);
        this.flower = in.readInt();
        this.bouquet = in.readInt();
    }

    /**
     * Page declares no CREATOR of its own, so this one rebuilds the subclass as a whole, base
     * Bundle included.
     */
    public static final Parcelable.Creator<FlowerRankingMo> CREATOR = new Parcelable.Creator<FlowerRankingMo>() {
        @Override
        public FlowerRankingMo createFromParcel(Parcel source) {
            return new FlowerRankingMo(source);
        }

        @Override
        public FlowerRankingMo[] newArray(int size) {
            return new FlowerRankingMo[size];
        }
    };
}
