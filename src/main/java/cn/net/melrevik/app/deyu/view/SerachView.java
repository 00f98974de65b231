/*
 * Wraps one EditText built in code inside a FrameLayout: a white rounded box 32 dp tall that fills
 * the width and is centred vertically. The keyboard's action key is set to search, so callers
 * listen for that action on the field returned by getSearchView.
 */
package cn.net.melrevik.app.deyu.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Rounded search box: one single-line EditText, reached through getSearchView().
 */
public class SerachView extends FrameLayout {
    private EditText searchView;

    public SerachView(Context context) {
        super(context);
        init(context);
    }

    public SerachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SerachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        searchView = new EditText(context);
        searchView.setSingleLine(true);
        // This changes only the key the keyboard shows; reacting to it needs an
        // OnEditorActionListener on the returned field.
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchView.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * density);
        searchView.setPadding(pad, 0, pad, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // A 16 dp radius is half the 32 dp height, so both ends are fully round.
        bg.setCornerRadius(16 * density);
        searchView.setBackground(bg);
        // The field's height is fixed in code; a taller SerachView leaves space above and below
        // the centred field.
        addView(searchView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (32 * density), Gravity.CENTER_VERTICAL));
    }

    public EditText getSearchView() {
        return searchView;
    }
}
