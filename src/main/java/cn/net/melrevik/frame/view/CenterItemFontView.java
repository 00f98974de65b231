/*
 * A relative layout that shows one LineFontTextView centred inside it, drawing either a font icon
 * or plain text. The constructors first copy the civ_ XML attributes into fields, then build the
 * child view from those fields. The setters after that act on the child directly. Background
 * colour and corner radius are applied only when the current background is a GradientDrawable, or
 * a StateListDrawable whose current state is a GradientDrawable. ttfBackRadius is shared by both
 * background setters.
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
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.net.melrevik.frame.view.i.ICenterItemTTFIconView;

import res.frame.lib.values.FrameResources;

public class CenterItemFontView extends RelativeLayout implements ICenterItemTTFIconView {
    /** 字体背景的圆角 */
    private float ttfBackRadius = 360.0f;
    /** 字体的" "状态选择 */
    private ColorStateList ttfColorStateList;
    /** 字体的TTF文件库路径 */
    private String ttfLibName;
    /** 字体显示自定义图标 */
    private String fontIconName;
    /** 显示的字体 */
    private CharSequence text;
    /** ICS Font Textview*/
    private LineFontTextView fontTextView;

    /**
     * Kept in pixels. It keeps 10 unless civ_textSize is set, and it is passed to setRawTextSize
     * without any unit conversion.
     */
    private int textSize = 10;
    public CenterItemFontView(Context context) {
        // Chains with null attrs, then with defStyleAttr 0, into the three-argument constructor.
        this(context,null);
    }

    public CenterItemFontView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CenterItemFontView(Context context,
                              AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initView, because initView reads the fields this call fills; reversing
        // the order would build the child with the defaults only.
        initTypedArray(context, attrs, defStyleAttr, 0);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CenterItemFontView(Context context, AttributeSet attrs,
                              int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTypedArray(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Writes a pixel size straight into the child's paint, skipping TextView unit handling. For
     * example, civ_textSize="20dp" at density 2 gives 40 px here. A relayout is requested only
     * once the child already has a Layout, because before that nothing has been measured yet.
     */
    private void setRawTextSize(float size) {
        TextPaint textPaint = fontTextView.getPaint();
        if (size != textPaint.getTextSize()) {
            textPaint.setTextSize(size);
        }
        if (fontTextView.getLayout() != null) {
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void setFontTTFSize(float fontSize) {
        // Unlike setRawTextSize, this takes scaled sp units, which TextView converts to pixels.
        fontTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize);
    }

    private void initView(Context context) {
        fontTextView = new LineFontTextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps the child centred in this layout whatever size the layout gets.
        params.addRule(CENTER_IN_PARENT);
        fontTextView.setGravity(Gravity.CENTER);
        fontTextView.setLayoutParams(params);
        if (ttfColorStateList != null) {
            fontTextView.setTextColor(ttfColorStateList);
        }
        if (ttfLibName != null){
            // ttfLibName is a path relative to the app's assets folder, and a new Typeface is
            // loaded for each view.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), ttfLibName);
            fontTextView.setTypeface(typeface);
        }
        // civ_icon takes precedence over civ_text. The icon string is parsed as HTML, so character
        // references in it become the glyph characters.
        if (fontIconName != null) {
            fontTextView.setText(Html.fromHtml(fontIconName));
        } else if (text != null) {
            fontTextView.setText(text);
        }
        setRawTextSize(textSize);
        addView(fontTextView);
    }

    /**
     * 初始化
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttr 主题
     * @param defStyleRes 资源id
     */
    private void initTypedArray(Context context, AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        // Only attributes that are actually present appear in getIndex, so any field without its
        // attribute keeps its initial value.
        TypedArray ta = context.obtainStyledAttributes(attrs, FrameResources.styleable.CenterItemFontView,
                defStyleAttr, defStyleRes);
        int indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case FrameResources.styleable.CenterItemFontView_civ_textSize:
                    // The 15 is getDimensionPixelSize's fallback for this lookup. If the attribute
                    // is absent, the loop never reaches this line and textSize stays 10.
                    textSize = ta.getDimensionPixelSize(attr, 15);
                    break;
                case FrameResources.styleable.CenterItemFontView_civ_text:
                    text = ta.getText(attr);
                    break;
                case FrameResources.styleable.CenterItemFontView_civ_icon:
                    fontIconName = ta.getString(attr);
                    break;
                case FrameResources.styleable.CenterItemFontView_civ_radius:
                    // The radius is read as a plain float, not as a dimension, so it is not scaled
                    // by screen density.
                    ttfBackRadius = ta.getFloat(attr, 360.0f);
                    break;
                case FrameResources.styleable.CenterItemFontView_civ_color:
                    ttfColorStateList = ta.getColorStateList(attr);
                    break;
                case FrameResources.styleable.CenterItemFontView_civ_ttfLibName:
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
    public void setFontTTFColor(int color) {
        fontTextView.setTextColor(color);
    }

    @Override
    public void setFontTTFIcon(String iconName) {
        // Sets the text as given, with no HTML parsing, unlike the civ_icon path in initView.
        fontTextView.setText(iconName);
    }

    @Override
    public void setFontTTFIcon(CharSequence iconName) {
        fontTextView.setText(iconName);
    }

    public void setTypeface(Typeface typeface) {
        fontTextView.setTypeface(typeface);
    }

    @Override
    public void setBackColor(int backColor) {
        // Returns early when there is no background. Only a GradientDrawable background is
        // replaced, and it is replaced by a new drawable with the given colour and ttfBackRadius;
        // any other background type leaves the view unchanged.
        Drawable backDrawable = getBackground();
        if (backDrawable == null ) return ;
        if (backDrawable instanceof GradientDrawable) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(backColor);
            drawable.setCornerRadius(this.ttfBackRadius);
            setBackColor(drawable);
            refreshDrawableState();
        }
    }

    @Override
    public void setBackColor(Drawable drawable) {
        // setBackground exists only from API 16, so on older devices this call changes nothing.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(drawable);
            refreshDrawableState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }

    @Override
    public void setTTFBackRadius(float ttfRadius) {
        // The radius is stored even when there is no background, so a later setBackColor(int)
        // still uses it.
        this.ttfBackRadius = ttfRadius;
        Drawable backDrawable = getBackground();
        if (backDrawable == null) return;
        if (backDrawable instanceof GradientDrawable) {
            // A GradientDrawable background is changed in place and then set again.
            GradientDrawable drawable = (GradientDrawable) backDrawable;
            drawable.setCornerRadius(this.ttfBackRadius);
            setBackColor(drawable);
            refreshDrawableState();
        } else if (backDrawable != null
                && backDrawable instanceof StateListDrawable) {
            // For a state list, only the drawable of the current state gets the radius. That
            // single GradientDrawable then becomes the whole background, replacing the
            // StateListDrawable.
            StateListDrawable stateListDrawable = (StateListDrawable) backDrawable;
            Drawable drawable = stateListDrawable.getCurrent();
            if (drawable != null && drawable instanceof GradientDrawable) {
                GradientDrawable drawable1 = (GradientDrawable) drawable;
                drawable1.setCornerRadius(this.ttfBackRadius);
                setBackColor(drawable1);
                refreshDrawableState();
            }
        }
    }
}
