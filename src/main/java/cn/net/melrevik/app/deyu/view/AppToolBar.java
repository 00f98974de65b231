package cn.net.melrevik.app.deyu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.tolin.core.view.BaseToolBar;

/**
 * The app's title bar: a BaseToolBar whose three slots each hold a TextView. The left text is
 * shown from the start (a click on it finishes the activity unless a listener is set), the center
 * text too; the right text stays hidden until setRightText is called or the caller shows it.
 */
public class AppToolBar extends BaseToolBar {

    /**
     * All three fields are set in every constructor, so they are never null after construction.
     */
    private TextView leftTxt;
    private TextView cenTxt;
    private TextView rightTxt;

    public AppToolBar(Context context) {
        super(context);
        initTexts(context);
    }

    public AppToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTexts(context);
    }

    public AppToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTexts(context);
    }

    private void initTexts(Context context) {
        // Sizes are in sp: 15 for the side texts and 18 for the title.
        leftTxt = newText(context, 15);
        cenTxt = newText(context, 18);
        rightTxt = newText(context, 15);
        // The right slot stays hidden until setRightText or getRightTxt() shows it.
        rightTxt.setVisibility(View.GONE);
        // BaseToolBar's slot setters: onShow = left, onHide = center, onReset = right.
        onShow(leftTxt);
        onHide(cenTxt);
        onReset(rightTxt);
    }

    /**
     * A height of MATCH_PARENT with CENTER gravity centres the text vertically in the bar. The
     * 12dp side padding widens the touch area.
     */
    private static TextView newText(Context context, int sp) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        // Converts 12dp to pixels for the current screen density.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        textView.setPadding(pad, 0, pad, 0);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    public void setLeftText(String text) {
        leftTxt.setText(text);
    }

    public void setCenterText(String text) {
        cenTxt.setText(text);
    }

    /**
     * This always shows the right text, even when text is null or empty.
     */
    public void setRightText(String text) {
        rightTxt.setText(text);
        rightTxt.setVisibility(View.VISIBLE);
    }

    /**
     * The getters expose the views so callers can restyle them or change their visibility.
     */
    public TextView getLeftTxt() {
        return leftTxt;
    }

    public TextView getCenTxt() {
        return cenTxt;
    }

    public TextView getRightTxt() {
        return rightTxt;
    }

    /**
     * Routes the three slot clicks to the listener; null restores the default (left finishes).
     */
    public void setItemsOnClickListener(final OnClickListener listener) {
        // Passing null to BaseToolBar brings back its default click handling.
        if (listener == null) {
            setOnClickListener((ToolBarClickListener) null);
            return;
        }
        // Each call builds a new adapter that replaces the previous listener.
        setOnClickListener(new ToolBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                listener.leftOnclick(view);
            }

            @Override
            public void onCenterClick(View view) {
                listener.centerOnclick(view);
            }

            @Override
            public void onRightClick(View view) {
                listener.rightOnclick(view);
            }
        });
    }

    /**
     * Each method receives the TextView of the slot that was clicked.
     */
    public interface OnClickListener {
        void leftOnclick(View view);

        void centerOnclick(View view);

        void rightOnclick(View view);
    }
}
