/*
 * Builds a rounded grey text chip with a round red delete mark in the top right corner, all in
 * code inside a FrameLayout. The chip keeps a margin on its top and right so the mark overlaps its
 * corner. Clicks, long clicks and delete clicks go to one listener together with this view and its
 * tag; nothing is sent while no listener is set. The delete mark starts hidden and
 * setShowDeleteButton toggles it.
 */
package cn.net.melrevik.app.deyu.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A label (tag) with a small delete button in its top right corner. Clicks on the label, long
 * clicks and clicks on the delete button go to the OnLabelClickListener with this view and its
 * tag (the label's data).
 */
public class LabelView extends FrameLayout {
    private TextView textView;
    private TextView deleteView;
    /**
     * Held as a raw type, so the data handed to it is whatever setTag stored, or null when no tag
     * is set.
     */
    private OnLabelClickListener labelClickListener;

    public LabelView(Context context) {
        super(context);
        init(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Sizes below are dp multiplied by density and cut to whole pixels; 12 dp at density 2.75
        // gives 33 px.
        float density = context.getResources().getDisplayMetrics().density;
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setGravity(Gravity.CENTER);
        int padH = (int) (12 * density), padV = (int) (5 * density);
        textView.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#f2f2f2"));
        bg.setCornerRadius(14 * density);
        textView.setBackground(bg);
        LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = (int) (6 * density);
        // The 6 dp top and right margins against a 14 dp mark let the mark overlap the chip's
        // corner by 8 dp rather than sit over the text.
        textLp.setMargins(0, margin, margin, 0);
        addView(textView, textLp);

        deleteView = new TextView(context);
        deleteView.setText("×");
        deleteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        deleteView.setTextColor(Color.WHITE);
        deleteView.setGravity(Gravity.CENTER);
        GradientDrawable dbg = new GradientDrawable();
        dbg.setShape(GradientDrawable.OVAL);
        dbg.setColor(Color.parseColor("#f54b4b"));
        deleteView.setBackground(dbg);
        int size = (int) (14 * density);
        // Added after the text, so the FrameLayout draws it on top of the chip.
        addView(deleteView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        deleteView.setVisibility(GONE);

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (labelClickListener != null) {
                    // The tag is read when the click happens, so a tag changed after the listener
                    // was set is the one delivered.
                    labelClickListener.onClickListener(LabelView.this, getTag());
                }
            }
        });
        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (labelClickListener != null) {
                    labelClickListener.onLongClickListener(LabelView.this, getTag());
                    // Returning true consumes the long press so no plain click follows on release;
                    // with no listener, false lets ordinary click handling go on.
                    return true;
                }
                return false;
            }
        });
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (labelClickListener != null) {
                    labelClickListener.onDeleteButtonListener(LabelView.this, getTag());
                }
            }
        });
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setShowDeleteButton(boolean show) {
        deleteView.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Passes the selected state to the inner text so colours or drawables given to it later
        // that depend on state_selected follow it.
        textView.setSelected(selected);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.labelClickListener = listener;
    }

    public interface OnLabelClickListener<T> {
        void onDeleteButtonListener(View rootView, T data);

        void onClickListener(View rootView, T data);

        void onLongClickListener(View rootView, T data);
    }
}
