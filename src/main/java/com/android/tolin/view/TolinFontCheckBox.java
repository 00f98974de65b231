/*
 * Builds a check box that draws its text with an icon font and can show different text for the
 * checked and unchecked states. Every constructor calls initView first: it applies the bundled
 * asset font, centres the text and registers an internal checked listener. initAttributes then
 * reads the font, text and per-state text attributes. A listener set from outside is stored and
 * called by the internal listener after it has swapped the text, so the state text is updated on
 * every checked change.
 */
package com.android.tolin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.android.tolin.config.ResourceIds;
import com.android.tolin.frame.utils.StringUtils;

/**
 * 使用字体图标的CheckBox，可按选中状态切换显示的文本
 */
public class TolinFontCheckBox extends AppCompatCheckBox {
    /**
     * Set in initView before createUserDefaultTypeface runs, which reads it.
     */
    private Context context ;
    /**
     * Typeface in use when initAttributes starts, which is the one initView applied if its font
     * was non-null, and before any cb_font_ttf asset is set; resetSystemDefaultTypeface restores
     * it.
     */
    private Typeface systemDefaultTypeface ;
    private CompoundButton.OnCheckedChangeListener userCheckedListener ;
    private CompoundButton.OnCheckedChangeListener innerCheckedListener ;
    /**
     * Text for the checked and unchecked states; either may be null or empty, and that state then
     * leaves the current text in place.
     */
    private String trueText , falseText ;


    public TolinFontCheckBox(Context context) {
        super(context);
        initView(context);
        initAttributes(context , null , 0 , 0);
    }

    public TolinFontCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttributes(context , attrs , 0 , 0);
    }

    public TolinFontCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttributes(context , attrs , defStyleAttr , 0);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Only stored, never passed to the superclass, so the internal listener stays registered
        // and forwards to this one; passing null just stops forwarding.
        userCheckedListener = listener ;
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        TypedArray attributes = context.obtainStyledAttributes(attrs , ResourceIds.Styleable.TolinFontCheckBox , defStyleAttr , defStyleRes) ;
        String fontType = attributes.getString(ResourceIds.Styleable.TolinFontCheckBox_cb_font_ttf) ;
        String textCheckBox = attributes.getString(ResourceIds.Styleable.TolinFontCheckBox_cb_font_text) ;
        trueText = attributes.getString(ResourceIds.Styleable.TolinFontCheckBox_font_text_check_true) ;
        falseText = attributes.getString(ResourceIds.Styleable.TolinFontCheckBox_font_text_check_false) ;
        systemDefaultTypeface = getTypeface() ;
        if(!StringUtils.isEmpty(fontType)){
            setTypeface(Typeface.createFromAsset(context.getAssets(), fontType));
        }
        if(!StringUtils.isEmpty(textCheckBox)){
            setTTFText(textCheckBox);
        }
        attributes.recycle() ;
        // Syncs the text with the starting state, because a checked value from XML is applied by
        // the superclass constructor before the internal listener exists; it runs after
        // cb_font_text, so a non-empty state text replaces that text.
        setStateTTFText(isChecked());
    }

    private void initView(Context context){
        this.context = context ;
        Typeface typeface = createUserDefaultTypeface() ;
        // A subclass override of createUserDefaultTypeface may return null to keep the inherited
        // typeface.
        if (typeface != null) {
            setTypeface(typeface);
        }
        setGravity(Gravity.CENTER);
        innerCheckedListener = new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setStateTTFText(isChecked);
                if(userCheckedListener != null){
                    userCheckedListener.onCheckedChanged(buttonView , isChecked);
                }
            }
        };
        super.setOnCheckedChangeListener(innerCheckedListener);
    }

    private void setStateTTFText(boolean isChecked){
        if(isChecked){
            if(!StringUtils.isEmpty(trueText)){
                setTTFText(trueText);
            }
        }else{
            if(!StringUtils.isEmpty(falseText)){
                setTTFText(falseText);
            }
        }
    }

    /**
     * Called from initView during construction, so a subclass override runs before that subclass's
     * own fields are initialised; the context field is already set by then.
     */
    protected Typeface createUserDefaultTypeface(){
        return Typeface.createFromAsset(context.getAssets() , "lib_fonts/iconfont.ttf") ;
    }

    /**
     * Calls createUserDefaultTypeface again instead of returning a stored instance, so an override
     * changes both paths.
     */
    public Typeface getUserDefaultTypeface(){
        return createUserDefaultTypeface() ;
    }

    public void resetSystemDefaultTypeface(){
        setTypeface(systemDefaultTypeface);
    }

    public Typeface getSystemDefaultTypeface(){
        return systemDefaultTypeface ;
    }

    public void setTTFText(CharSequence charSequence){
        setText(charSequence);
    }

}
