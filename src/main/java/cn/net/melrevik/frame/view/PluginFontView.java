/*
 * A plugin icon tile: a layout is inflated once and then configured from the pfv_ XML attributes.
 * The constructors fill the fields first and then build the view; the setters after that act on
 * the inflated children. The icon, name label, red-dot container and delete container are separate
 * children. Background updates apply only to the icon container, and only when its background is a
 * GradientDrawable, or a StateListDrawable whose current state is one.
 */
package cn.net.melrevik.frame.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.melrevik.deyu.mobile.R;
import cn.net.melrevik.frame.view.i.IPluginFontIconView;

import res.frame.lib.values.FrameResources;

/**
 * 由字体图标构成的插件（仅仅用于插件的显示)
 */

public class PluginFontView extends RelativeLayout implements IPluginFontIconView {
    /** 景背景的shape */
    private int ttfBackShape;
    /** 字体背景的圆角 */
    private float ttfBackRadius;
    /** 字体背景的整个背景图 */
    private Drawable ttfBackDrawable;
    /** 字体的" "状态选择 */
    private ColorStateList ttfColorStateList;
    /** 字体的TTF文件库路径 */
    private String ttfLibName;
    /** 字体显示自定义图标 */
    private String fontIconName;
    /** Plugin 显示的文字（默认情况下不显示） */
    private CharSequence pluginName;
    /** Plugin 名称颜色的StateList */
    private ColorStateList tvNameColorStateList;
    /** 可见性 */
    private int redVisibility = View.VISIBLE;

    private Context context;

    /** ICS Font Textview*/
    private LineFontTextView iftv;
    /** 名称显示TV */
    private TextView tvPName;
    /** 红点显示容器 */
    private RelativeLayout rlRedPar;
    /** 红点显示 */
    private TextView tvRedHint;
    /** 图标显示容器 */
    private RelativeLayout rlTtfPar;
    /** 图标删除容器 */
    private RelativeLayout rlDelete;

    public PluginFontView(Context context) {
        // Chains with null attrs, then with defStyleAttr 0, into the three-argument constructor.
        this(context,null);
    }

    public PluginFontView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public PluginFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must precede initView, which builds the children from the fields filled here.
        initTypedArray(context, attrs, defStyleAttr, 0);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PluginFontView(Context context, AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTypedArray(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 初始化View
     * @param context 上下文
     */
    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent, so the root's layout params are set below before the view is
        // added.
        View view = View.inflate(context, R.layout.item_plugin_icon_view, null);
        rlDelete = view.findViewById(R.id.rlDelete);
        rlRedPar = view.findViewById(R.id.rlRedPar);
        tvRedHint = view.findViewById(R.id.tvRedHint);
        rlTtfPar = view.findViewById(R.id.rlTtfPar);
        iftv = view.findViewById(R.id.iftv);
        tvPName = view.findViewById(R.id.tvPName);
        // The name label is hidden unless pfv_name was given.
        if (pluginName == null) tvPName.setVisibility(GONE);
        else {
            tvPName.setVisibility(VISIBLE);
            tvPName.setText(pluginName);
        }
        rlRedPar.setVisibility(redVisibility);
        if (ttfLibName != null) {
            /** 设置 Icon 的 库 */
            iftv.setTTFTypeface(ttfLibName);
        }
        if (fontIconName != null) {
            // Parsed as HTML, so character references in pfv_icon become the glyph characters.
            iftv.setText(Html.fromHtml(fontIconName));
        }
        /** 设置 Icon 的颜色 */
        if (ttfColorStateList != null) {
            iftv.setTextColor(ttfColorStateList);
        }
        /** TTF 背景 */
        if (ttfBackDrawable != null) {
            /** 背景Drawable */
            if (Build.VERSION.SDK_INT >= 16) {
                // On API levels below 16 the pfv_ttfBackDrawable attribute has no effect.
                rlTtfPar.setBackground(ttfBackDrawable);
            }
        }

        // The background may come from pfv_ttfBackDrawable or from the inflated layout itself.
        Drawable backDrawable = rlTtfPar.getBackground();
        if (backDrawable != null
                && backDrawable instanceof StateListDrawable) {
            StateListDrawable stateListDrawable = (StateListDrawable) backDrawable;
            Drawable drawable = stateListDrawable.getCurrent();
            // Only the current state's GradientDrawable gets the radius and shape, but the whole
            // StateListDrawable is set back, so the other states remain.
            if (drawable != null && drawable instanceof GradientDrawable) {
                GradientDrawable drawable1 = (GradientDrawable) drawable;
                drawable1.setCornerRadius(this.ttfBackRadius);
                // The shape is a GradientDrawable constant; the default 0 is RECTANGLE.
                drawable1.setShape(this.ttfBackShape);
                setBackColor(stateListDrawable);
            }
        }
        // Wraps the inflated content and centres it in this layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        view.setLayoutParams(params);
        addView(view);

    }

    /**
     * 初始化Ta数据
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttr 主题
     * @param defStyleRes 资源id
     */
    private void initTypedArray(Context context, AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        // Iterates only the attributes actually present, so redVisibility stays VISIBLE and the
        // other fields stay null or 0 unless they are set.
        TypedArray ta = context.obtainStyledAttributes(attrs, FrameResources.styleable.PluginFontView, defStyleAttr, defStyleRes);
        int indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case FrameResources.styleable.PluginFontView_pfv_name:
                    pluginName = ta.getText(attr);
                    break;
                case FrameResources.styleable.PluginFontView_pfv_icon:
                    fontIconName = ta.getString(attr);
                    break;
                case FrameResources.styleable.PluginFontView_pfv_redVisibility:
                    // Expected to hold a View visibility constant such as VISIBLE, INVISIBLE or
                    // GONE, which is passed unchanged to setVisibility.
                    redVisibility = ta.getInt(attr, View.VISIBLE);
                    break;
                case FrameResources.styleable.PluginFontView_pfv_ttfBackDrawable:
                    ttfBackDrawable = ta.getDrawable(attr);
                    break;
                case FrameResources.styleable.PluginFontView_pfv_ttfBackRadius:
                    // Read as a plain float, not as a dimension, so the radius is not scaled by
                    // density.
                    ttfBackRadius = ta.getFloat(attr, 0.0f);
                    break;
                case FrameResources.styleable.PluginFontView_pfv_ttfBackShape:
                    ttfBackShape = ta.getInteger(attr, 0);
                    break;
                case FrameResources.styleable.PluginFontView_pfv_ttfColor:
                    ttfColorStateList = ta.getColorStateList(attr);
                    break;
                case FrameResources.styleable.PluginFontView_pfv_ttfLibName:
                    ttfLibName = ta.getString(attr);
                    break;
                default:
                    break;
            }
        }
        // The TypedArray goes back to the system here and must not be read afterwards.
        ta.recycle();
    }

    @Override
    public void setFontTTFColor(int colorId) {
        // The value is used directly as a colour int, so a colour resource id must be resolved
        // before it is passed.
        iftv.setTextColor(colorId);
    }

    @Override
    public void setFontTTFIcon(String unicode) {
        // Plain text with no HTML parsing, so pass the glyph character itself.
        iftv.setText(unicode);
    }

    @Override
    public void setFontTTFIcon(CharSequence iconName) {
        iftv.setText(iconName);
    }

    public void setTypeface(Typeface typeface) {
        iftv.setTypeface(typeface);
    }

    @Override
    public void setBackColor(int backColor) {
        // Acts only when the icon container has a GradientDrawable background. It then swaps in a
        // new one with the given colour and the stored radius and shape.
        Drawable backDrawable = rlTtfPar.getBackground();
        if (backDrawable == null ) return ;
        if (backDrawable instanceof GradientDrawable) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(backColor);
            drawable.setCornerRadius(this.ttfBackRadius);
            drawable.setShape(this.ttfBackShape);
            setBackColor(drawable);
        }
    }

    @Override
    public void setBackColor(Drawable drawable) {
        // On API levels below 16 the container background stays unchanged.
        if (Build.VERSION.SDK_INT >= 16) {
            rlTtfPar.setBackground(drawable);
            rlTtfPar.refreshDrawableState();
        }
    }

    @Override
    public void setViewText(String txt) {
        if (txt != null && !txt.isEmpty()) {}
        // The label is made visible and set for any txt, including null or empty.
        tvPName.setVisibility(VISIBLE);
        tvPName.setText(txt);
    }

    @Override
    public void setViewTextColor(int txtColorId) {
        tvPName.setTextColor(txtColorId);
    }

    @Override
    public void setViewTextColor(ColorStateList colorList) {
        // Stored and applied at once to the name label.
        this.tvNameColorStateList = colorList;
        tvPName.setTextColor(tvNameColorStateList);
    }

    @Override
    public void setRedVisibility(int visibility) {
        // Remembers the value and applies it to the red-dot container right away.
        this.redVisibility = visibility;
        rlRedPar.setVisibility(this.redVisibility);
    }

    /**
     * 设置红点文字
     */
    @Override
    public void setRedHintText(String text) {
        // Sets only the hint text; visibility is controlled separately by setRedVisibility.
        this.tvRedHint.setText(text);
    }

    @Override
    public void setTTFBackRadius(float radius) {
        // Stored even without a background. Only a GradientDrawable background is updated here; a
        // StateListDrawable is left as it is.
        this.ttfBackRadius = radius;
        Drawable backDrawable = rlTtfPar.getBackground();
        if (backDrawable == null) return;
        if (backDrawable instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) backDrawable;
            drawable.setCornerRadius(this.ttfBackRadius);
            setBackColor(drawable);
        }
    }

    /**
     * 设置删除按钮的可见性
     * @param visibility 可见性
     */
    public void setDeleteVisibility(int visibility) {
        // Accepts a View visibility constant such as VISIBLE or GONE.
        rlDelete.setVisibility(visibility);
    }

    /**
     * 获取删除控件
     * @return RelativeLayout
     */
    public RelativeLayout getRlDelete() {
        // Exposes the delete container so callers can act on it directly.
        return rlDelete;
    }

    /**
     * 图标
     * @return RelativeLayout
     */
    public RelativeLayout getRlTtfPar() {
        // Exposes the icon container, the view whose background the setters above change.
        return rlTtfPar;
    }
}
