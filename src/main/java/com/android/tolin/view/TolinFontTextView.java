/*
 * Text view that renders icon glyphs from a font file; initGlobal, called by every constructor,
 * applies the library's asset icon font and centres the text. When attributes are given,
 * initAttributes records the current typeface, then applies an optional font_ttf asset and
 * font_text text.
 */
package com.android.tolin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.tolin.config.ResourceIds;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.view.interfaces.TtfText;

public class TolinFontTextView extends AppCompatTextView implements TtfText {
    private Context context ;
    /**
     * Captured in initAttributes after initGlobal's font is set; the one-argument constructor
     * skips initAttributes, so it stays null there.
     */
    private Typeface systemDefaultTypeface ;
    public TolinFontTextView(Context context) {
        super(context);
        initGlobal(context);
    }

    public TolinFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGlobal(context);
        initAttributes(context , attrs , 0 , 0);
    }

    public TolinFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGlobal(context);
        initAttributes(context , attrs , defStyleAttr , 0);
    }

    private void initAttributes(Context context , AttributeSet attrs , int defStyleAttr , int defStyleRes){
        TypedArray attributes = context.obtainStyledAttributes(attrs , ResourceIds.Styleable.TolinFontTextView , defStyleAttr , defStyleRes) ;
        String fontType = attributes.getString(ResourceIds.Styleable.TolinFontTextView_font_ttf) ;
        String textIcon = attributes.getString(ResourceIds.Styleable.TolinFontTextView_font_text) ;
        systemDefaultTypeface = getTypeface() ;
        if(!StringUtils.isEmpty(fontType)){
           setTypeface(Typeface.createFromAsset(context.getAssets(), fontType));
        }
        if(!StringUtils.isEmpty(textIcon)){
            setTTFText(textIcon);
        }
        attributes.recycle() ;
    }

    @Override
    public void setTTFTypeface(String assetsPath){
        // Loads from a filesystem path through createFromFile, not from the app assets, whatever
        // the parameter name suggests.
        setTypeface(Typeface.createFromFile(assetsPath));
    }

    public void resetSystemDefaultTypeface(){
        setTypeface(systemDefaultTypeface);
    }

    public Typeface getSystemDefaultTypeface(){
        return systemDefaultTypeface ;
    }

    @Override
    public void setTTFText(String textIcon){
        setText(textIcon);
    }

    /**
     * Both overloads implement TtfText and go straight to setText.
     */
    @Override
    public void setTTFText(CharSequence charSequence){
        setText(charSequence);
    }

    private void initGlobal(Context context1){
        this.context = context1 ;
        // A subclass override may return null to keep the inherited typeface; it runs during
        // construction, before that subclass's fields are set.
        Typeface defaultTypeface = setUserDefaultTypeface() ;
        if(defaultTypeface != null){
            setTypeface(defaultTypeface);
        }
        setGravity(Gravity.CENTER);
    }

    /**
     * 这里主要用于处理tolin-lib默认的字体图标库
     */
    protected Typeface setUserDefaultTypeface(){
        // Loads from the bundled asset path on each call; getUserDefaultTypeface goes through here
        // too, so an override changes both.
        return Typeface.createFromAsset(context.getAssets() , "lib_fonts/iconfont.ttf") ;
    }

    /**
     * 获取带文本组件的字体样式
     */
    public Typeface getUserDefaultTypeface(){
        return setUserDefaultTypeface() ;
    }
}
