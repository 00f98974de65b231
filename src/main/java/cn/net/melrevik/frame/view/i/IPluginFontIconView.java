package cn.net.melrevik.frame.view.i;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * 插件页面字体图标
 */
public interface IPluginFontIconView {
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
     * 设置图标 unicode
     * @param unicode unicode
     */
    void setFontTTFIcon(String unicode);

    /**
     * 设置图标
     * @param unicode 图标字符
     */
    void setFontTTFIcon(CharSequence unicode);

    /**
     * 设置红色提示信息
     * @param hintText 提示信息
     */
    void setRedHintText(String hintText);

    /**
     * 设置红色提示状态
     * @param visibility 红色提示状态
     */
    void setRedVisibility(int visibility);

    /**
     * 设置文本
     * @param text 文本
     */
    void setViewText(String text);

    /**
     * 设置文本颜色
     * @param color 文本颜色
     */
    void setViewTextColor(int color);

    /**
     * 设置文本颜色
     * @param color 文本颜色
     */
    void setViewTextColor(ColorStateList color);
}
