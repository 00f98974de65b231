package cn.net.melrevik.frame.view.i;

import android.graphics.drawable.Drawable;

public interface ICenterItemTTFIconView {
    /**
     * 设置背景颜色
     * @param backColor 背景颜色
     */
    void setBackColor(int backColor);

    /**
     * 设置背景
     * @param backDrawable 背景
     */
    void setBackColor(Drawable backDrawable);

    /**
     * 设置背景弧度
     * @param radius 弧度
     */
    void setTTFBackRadius(float radius);

    /**
     * 设置字体颜色
     * @param fontColor 颜色
     */
    void setFontTTFColor(int fontColor);

    /**
     * 设置字体大小
     * @param fontSize 字体大小
     */
    void setFontTTFSize(float fontSize);

    /**
     * 设置图标 unicode
     * @param unicode unicode
     */
    void setFontTTFIcon(String unicode);

    /**
     * 设置图标
     * @param unicode 图标字符
     */
    void setFontTTFIcon(CharSequence unicode);
}
