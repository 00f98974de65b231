/*
 * Image view that can set its height from its width by a width-to-height ratio, and tints its
 * drawable gray while pressed. The ratio comes from the XML attribute or from setRatio. A ratio of
 * zero leaves measuring to the superclass.
 */
package cn.net.melrevik.app.deyu.view.nine_grid_group;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import lib.common.ui.res.R;

public class RatioImageView extends AppCompatImageView {
	/**
	 * Width divided by height. The value 0 means no fixed ratio.
	 */
	private float mRatio = 0.0f;

	public RatioImageView(Context context) {
		super(context);
	}

	public RatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//获取属性
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
		// Index 0 is the first entry of the styleable array. If the attribute is absent, the
		// result is 0, so no ratio is forced.
		this.mRatio = arr.getFloat(0, 0.0f);
		arr.recycle();
	}

	public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setRatio(float ratio) {
		this.mRatio = ratio;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (mRatio != 0.0f) {
			// Example: a width of 300 with ratio 1.5 gives an exact height of 200. The int cast
			// drops any fraction.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / mRatio), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Drawable mDrawable = getDrawable();
				if (mDrawable != null) {
					// mutate() gives this view its own drawable state, so the gray filter does not
					// tint other views that share the drawable.
					mDrawable.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
				}
				break;
			case MotionEvent.ACTION_UP:
			// Cancel also clears the filter, so a gesture taken over elsewhere does not leave the
			// image gray.
			case MotionEvent.ACTION_CANCEL:
				mDrawable = getDrawable();
				if (mDrawable != null) {
					mDrawable.mutate().clearColorFilter();
				}
				break;
		}
		// Returning the superclass result keeps normal click handling.
		return super.onTouchEvent(event);
	}
}
