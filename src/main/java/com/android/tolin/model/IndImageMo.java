/*
 * Describes an image by id and url, with identity based on the id alone. equals and hashCode both
 * use only imgId, so two instances with the same id but different urls count as the same entry in
 * sets and maps. Parcel transfer writes imgId then url, and the constructor reads them in that
 * order.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.android.tolin.frame.utils.HashCodeUtils;

public class IndImageMo implements IData {


    /**
     * 个人图片（默认图）
     */
    public static final String DEFAULT_BY_ID = "0";
    /**
     * 其他人的图片（默认图）
     */
    public static final String DEFAULT_PY_ID = "4";

    public IndImageMo() {

    }

    private String imgId;
    private String url;

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Any object that is not an IndImageMo, null included, is unequal; for example two images
        // with id "4" match whatever their urls are.
        if (obj != null && obj instanceof IndImageMo) {
            IndImageMo indImageMo = (IndImageMo) obj;
            // An image whose imgId was never set only matches another image without an imgId.
            return imgId == null ? indImageMo.getImgId() == null : imgId.equals(indImageMo.getImgId());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Seeded with 17 and fed only imgId, matching equals so that equal images share a hash.
        return HashCodeUtils.hashCode(17, imgId);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgId);
        dest.writeString(this.url);
    }

    protected IndImageMo(Parcel in) {
        this.imgId = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<IndImageMo> CREATOR = new Parcelable.Creator<IndImageMo>() {
        @Override
        public IndImageMo createFromParcel(Parcel source) {
            return new IndImageMo(source);
        }

        @Override
        public IndImageMo[] newArray(int size) {
            return new IndImageMo[size];
        }
    };
}
