/*
 * Keeps a single line of typed text within the field's width by lowering its text size one pixel
 * at a time, never below a third of the size captured at construction. Each text change and each
 * width change measures the text with a copy of the view's paint and then sets the found size in
 * pixels.
 */
package cn.net.melrevik.app.deyu.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText whose text size shrinks (down to a third of the size set in the layout) so that a
 * single line of text fits its width.
 */
public class AutoAdjustSizeEditText extends AppCompatEditText {
    /**
     * Pixel size from the layout; every refit starts from it, so the text grows back when it gets
     * shorter.
     */
    private float maxTextSize;
    private final Paint testPaint = new Paint();

    public AutoAdjustSizeEditText(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    public AutoAdjustSizeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public AutoAdjustSizeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
    }

    private void refitText(String text, int width) {
        // The width is 0 before the first layout, so text set earlier is fitted only once
        // onSizeChanged supplies a width.
        if (width <= 0 || maxTextSize <= 0) {
            return;
        }
        int available = width - getPaddingLeft() - getPaddingRight();
        float size = maxTextSize;
        float min = maxTextSize / 3;
        // Trial sizes go to a copy so the view's own paint changes only once, at the end.
        testPaint.set(getPaint());
        testPaint.setTextSize(size);
        // Example: a 48 px maximum, text 300 px wide and 200 px available: the size drops a pixel
        // at a time until the text fits or reaches the 16 px floor.
        while (size > min && testPaint.measureText(text) > available) {
            size -= 1;
            testPaint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width decides how a single line fits, so a change in height alone skips the
        // refit.
        if (w != oldw) {
            refitText(getText() == null ? "" : getText().toString(), w);
        }
    }
}
