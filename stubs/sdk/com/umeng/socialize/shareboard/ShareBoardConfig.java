/* Stand-in for Umeng U-Share (com.umeng.socialize, com.umeng.umsdk:share-*); the library is not served by any registry. Nothing is sent anywhere. */
package com.umeng.socialize.shareboard;

/** Share board appearance; the stand-in's board uses only the cancel text. */
public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int SHAREBOARD_POSITION_CENTER = 2;
    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;
    public static final int BG_SHAPE_ROUNDED_SQUARE = 2;

    int mMenuBgColor;
    public String mCancelBtnText;
    int mShareboardPosition = SHAREBOARD_POSITION_BOTTOM;
    int mMenuBgShape = BG_SHAPE_NONE;

    public ShareBoardConfig setMenuItemBackgroundColor(int color) {
        mMenuBgColor = color;
        return this;
    }

    public ShareBoardConfig setCancelButtonText(String text) {
        mCancelBtnText = text;
        return this;
    }

    public ShareBoardConfig setShareboardPostion(int position) {
        mShareboardPosition = position;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        mMenuBgShape = shape;
        return this;
    }
}
