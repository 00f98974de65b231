/*
 * A vertical A–Z plus # index strip. onDraw splits the height into equal rows, one per entry of
 * letters, and draws each letter centred with the selected one highlighted. dispatchTouchEvent
 * maps the touch y to a row, reports each new letter to the listener and shows it in an optional
 * overlay TextView. It clears the selection when the finger lifts.
 */
package com.android.tolin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * ================================================
 * 用途: 右侧字母导航
 * <p>
 *
 * ================================================
 */
public class SideBarView extends View {

    //显示的字母
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X",
            "Y", "Z", "#"};

    private Paint paint = new Paint();

    /**
     * Row of the highlighted letter, or -1 when no touch is in progress.
     */
    private int selectedIndex = -1;

    /**
     * Optional overlay that shows the current letter during a touch and is hidden on release.
     */
    private TextView textView;

    private LetterChangeListener letterListener;

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public SideBarView(Context context) {
        super(context);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();    //获取View的高度
        int width = getWidth(); //获取View的宽度
        // Integer division: a 540 px view with 27 letters gives 20 px rows, and any remainder
        // stays blank at the bottom.
        int singleHeight = height / letters.length;

        for (int i = 0; i < letters.length; i++) {
            // Colour, typeface, anti-aliasing and size are set on every pass because the paint is
            // reset after each letter.
            paint.setColor(Color.rgb(33, 65, 98));
            //set the Typeface for the paint, 系统中存在的字体
            paint.setTypeface(Typeface.DEFAULT_BOLD);

            paint.setAntiAlias(true);  //平滑
            paint.setTextSize(20);
            if (i == selectedIndex) {
                paint.setFakeBoldText(true); //設置是否為粗體文字
            }

            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#24b6fc")); //选中字母高亮
            }
            //每列字符的起始X坐标
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            //每列字符的起始Y坐标
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            paint.reset(); //重置画笔
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldSelect = selectedIndex;
        LetterChangeListener listener = letterListener;
        // Scales y to a row index: y = 100 on a 540 px view gives (int)(100 / 540 * 27) = 5, the
        // letter F. Touches above or below the view give indexes the range check drops.
        int value = (int) (y / getHeight() * letters.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), android.R.color.transparent)));
                selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            // Every action other than ACTION_UP lands here. The listener fires only when the row
            // changes, so moving within one letter reports it once.
            default:
                setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
                if (oldSelect != value) {
                    if (value >= 0 && value < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[value]);
                        }
                        if (textView != null) {
                            textView.setText(letters[value]);
                            textView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = value;
                        invalidate();
                    }
                }
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the following move and up events
        // coming to this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(LetterChangeListener onTouchingLetterChangedListener) {
        this.letterListener = onTouchingLetterChangedListener;
    }

    public interface LetterChangeListener {
        void onTouchingLetterChanged(String s);
    }
}
