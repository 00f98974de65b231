/*
 * Plain role record with a key, id, name, logo URL, a mine string and a numeric type, passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * six fields in one fixed order: five strings, then type. Any change to one must be mirrored in
 * the other, or values shift into the wrong fields. type goes through writeValue and readValue, so
 * a null Long survives the round trip.
 */
package com.android.tolin.sqlite.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tolin.sqlite.base.IDo;

public class Role implements IDo {

    private static final long serialVersionUID = -4349309970587745890L;

    private String roleKey;//角色标识
    private String roleId;//角色id
    private String roleName;//角色名称
    private String logoUrl;//角色图片
    private String mine;
    private Long type;

    public String getRoleKey() {
        return roleKey;
    }

    public void setRoleKey(String roleKey) {
        this.roleKey = roleKey;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getMine() {
        return mine;
    }

    public void setMine(String mine) {
        this.mine = mine;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Role{" +
                "roleKey='" + roleKey + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", mine='" + mine + '\'' +
                ", type=" + type +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roleKey);
        dest.writeString(this.roleId);
        dest.writeString(this.roleName);
        dest.writeString(this.logoUrl);
        dest.writeString(this.mine);
        // writeValue records the value's kind along with it, so a null type is written and later
        // read back as null.
        dest.writeValue(this.type);
    }

    public Role() {
    }

    protected Role(Parcel in) {
        this.roleKey = in.readString();
        this.roleId = in.readString();
        this.roleName = in.readString();
        this.logoUrl = in.readString();
        this.mine = in.readString();
        // The cast matches what writeValue wrote for a Long; a written null comes back as null.
        this.type = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Sets every field directly with no checks, so any argument may be null.
     */
    public Role(String roleKey, String roleId, String roleName, String logoUrl,
                String mine, Long type) {
        this.roleKey = roleKey;
        this.roleId = roleId;
        this.roleName = roleName;
        this.logoUrl = logoUrl;
        this.mine = mine;
        this.type = type;
    }

    /**
     * Android finds this static CREATOR field by name to rebuild Role objects, and it delegates to
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Role> CREATOR = new Parcelable.Creator<Role>() {
        @Override
        public Role createFromParcel(Parcel source) {
            return new Role(source);
        }

        @Override
        public Role[] newArray(int size) {
            return new Role[size];
        }
    };
}
