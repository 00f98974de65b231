/*
 * Combines a search icon, a text field and a clear icon, inflated from a layout, into one search
 * box. Each constructor first reads styled attributes into fields, filling an empty icon or hint
 * from string resources, and only then inflates and configures the children from those fields. The
 * clear icon is hidden while the field is empty and shown once it has text, and clicking it
 * empties the field. A single outside TextWatcher receives every text callback after the internal
 * handling, and the cursor drawable is recoloured through reflection on TextView internals.
 */
package com.android.tolin.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.android.tolin.config.ResourceIds;
import com.android.tolin.frame.utils.StringUtils;

import java.lang.reflect.Field;

public class TolinFontSearchView extends RelativeLayout {
    /**
     * Read from the textCursorDrawable attribute as a colour list; only its default colour is
     * used, to tint the cursor.
     */
    ColorStateList cursorColorStateList ;
    private CharSequence searchIcon , clearIcon ;
    private String hint = "" ;
    private ColorStateList searchIconColor , clearIconColor , textColor ;
    ColorStateList hintColor = null;
    /**
     * Single forwarding target for the internal watcher; null means the callbacks go nowhere else.
     */
    private TextWatcher userTextWatcher ;

    public TolinFontSearchView(Context context) {
        super(context);
        // initAttributes must come before initView, which reads the fields it fills; the other
        // constructors keep the same order.
        initAttributes(context, null, 0, 0);
        initView(context);
    }

    public TolinFontSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
        initView(context);
    }

    public TolinFontSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context , attrs , defStyleAttr, 0);
        initView(context);
    }

    public TolinFontSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context , attrs , defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        // Values come from XML, then the default style attribute, then the default style resource;
        // the array is recycled once every value is copied into a field.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.Styleable.TolinFontSearchView, defStyleAttr, defStyleRes);
        searchIconColor = array.getColorStateList(ResourceIds.Styleable.TolinFontSearchView_searchIconColor) ;
        clearIconColor = array.getColorStateList(ResourceIds.Styleable.TolinFontSearchView_clearIconColor) ;
        clearIcon = array.getText(ResourceIds.Styleable.TolinFontSearchView_clearIcon) ;
        searchIcon = array.getText(ResourceIds.Styleable.TolinFontSearchView_searchIcon) ;
        textColor = array.getColorStateList(ResourceIds.Styleable.TolinFontSearchView_textColor);
        hint = array.getString(ResourceIds.Styleable.TolinFontSearchView_hint);
        hintColor = array.getColorStateList(ResourceIds.Styleable.TolinFontSearchView_textColorHint);
        cursorColorStateList = array.getColorStateList(ResourceIds.Styleable.TolinFontSearchView_textCursorDrawable) ;
        array.recycle() ;
        // Empty or missing attributes fall back to library string resources, so the icons and hint
        // are set from those instead of being left blank.
        if(StringUtils.isEmpty(searchIcon)){
            searchIcon = context.getString(ResourceIds.StringRes.tolin_lib_search_icon) ;
        }
        if(StringUtils.isEmpty(clearIcon)){
            clearIcon = context.getString(ResourceIds.StringRes.tolin_lib_cancel1) ;
        }
        if(StringUtils.isEmpty(hint)){
            hint =  context.getString(ResourceIds.StringRes.tolin_lib_search_text);
        }
    }

    private void initView(Context context){
        // attachToRoot true adds the layout's children under this view, so the findViewById calls
        // below search them; each of the three ids must exist in that layout.
        LayoutInflater.from(context).inflate(ResourceIds.Layout.tolin_frame_layout_tolin_font_search_view, this, true);
        TolinFontTextView search_iconView = findViewById(ResourceIds.Id.tvSearchIcon);
        TolinFontTextView clearView = findViewById(ResourceIds.Id.tvClear);
        AppCompatEditText editText = findViewById(ResourceIds.Id.etSearchText);
        // A null colour leaves whatever colour the layout defines for that child.
        if(clearIconColor != null){
            clearView.setTextColor(clearIconColor);
        }
        if(searchIconColor != null){
            search_iconView.setTextColor(searchIconColor);
        }
        if(textColor != null){
            editText.setTextColor(textColor);
        }

        if( hintColor != null ){
            editText.setHintTextColor(hintColor);
        }
        search_iconView.setText(searchIcon);
        clearView.setText(clearIcon);
        editText.setHint(hint);
        setCursorDrawableRes(editText);
        // INVISIBLE rather than GONE keeps the icon's space reserved in the layout while it is
        // hidden.
        clearView.setVisibility(INVISIBLE);
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With text present, setText("") fires onTextChanged with empty text, which hides
                // this icon again.
                if(StringUtils.isEmpty(editText.getText().toString())){
                    editText.clearComposingText();
                }else{
                    editText.setText("");
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
               if(userTextWatcher != null){
                   userTextWatcher.beforeTextChanged(s,start,count,after);
               }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the current visibility first so setVisibility runs only on a real change.
                if(!StringUtils.isEmpty(s)){
                    if(clearView.getVisibility() != VISIBLE){
                        clearView.setVisibility(VISIBLE);
                    }
                }else{
                    if(clearView.getVisibility() == VISIBLE){
                        clearView.setVisibility(INVISIBLE);
                    }
                }
                // User callbacks run after the visibility update, so the clear icon already
                // matches the new text when they are called.
                if(userTextWatcher != null){
                    userTextWatcher.onTextChanged(s,start,before,count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(userTextWatcher != null){
                    userTextWatcher.afterTextChanged(s);
                }
            }
        });
    }


    // 通过反射替换光标Drawable并着色
    private void setCursorDrawableRes(EditText editText){
        try {
            // Reads TextView's private cursor resource id and the editor's cursor field; if any
            // field is missing or inaccessible, the exception is caught and the default cursor
            // stays.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            int drawableResId  = field.getInt(editText);
            field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(editText);
            // The editor holds the cursor as a Drawable array; it is replaced by a one-element
            // array with a drawable loaded from the same resource id.
            field = editor.getClass().getDeclaredField("mCursorDrawable");
            field.setAccessible(true);
            Drawable[] drawables = new Drawable[1] ;
            drawables[0] = editText.getContext().getResources().getDrawable(drawableResId) ;
            // Without a configured colour the cursor keeps the drawable's own colour.
            if(cursorColorStateList != null){
                // SRC_IN keeps the drawable's shape and alpha but paints it in the default colour,
                // so the other state colours in the list have no effect.
                drawables[0].setColorFilter(cursorColorStateList.getDefaultColor() , PorterDuff.Mode.SRC_IN);
            }
            field.set(editor,drawables);
        } catch (Exception ignore) {

        }

    }

    /**
     * Replaces any earlier watcher; pass null to stop forwarding.
     */
    public void setTextWatcher(TextWatcher textWatcher){
        this.userTextWatcher = textWatcher ;
    }

}
