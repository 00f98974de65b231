/*
 * Lists the content kinds a share can carry, each with a lowercase name and a numeric index, and
 * maps either value back to a constant.
 */
package com.android.tolin.umeng;

/**
 * @功能描述: 分享时支持的参数类型
 */

public enum  ShareType {
    NONE("none",0),
    TEXT("text", 1),
    IMAGE("image", 2),
    VIDEO("video", 3),
    MUSIC("music", 4);

    private String name="";
    private int index=0;



    /**
     * Linear search over values(); an unmatched index gives NONE. For example, 2 gives IMAGE and 7
     * gives NONE.
     */
    public static ShareType getShareType(int index){
        for (ShareType type:ShareType.values()) {
            if (type != null && type.getIndex()==index ){
                return type;
            }
        }
        return NONE;
    }

    /**
     * Matching is exact and case-sensitive, so "Image" or a null name gives NONE.
     */
    public static ShareType getShareType(String name){
        for (ShareType type:ShareType.values()) {
            if (type != null && type.getName().equals(name) ){
                return type;
            }
        }
        return NONE;
    }

    //私有枚举构造方法 ，没必要加public修饰符
    private ShareType(String name,int index){//必须是两个参数，
        this.name=name;//将name的值赋值给成员变量中的name
        this.index=index;//将index的值赋值给成员变量中
    }

    // 普通方法
    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    /**
     * 分享类型比较
     * @param obj
     * @return true:相同 false:不同
     */
    public boolean equals(ShareType obj){
        // Compares by index only and treats null as different.
        return obj != null && getIndex()==obj.getIndex();
    }
}
