/*
 * A RelativeLayout that caps its height when the parent does not fix it exactly. The cap is the
 * pixel maxHeight if above 0, otherwise a fraction of the offered height. The height then shrinks
 * further to fit the children's summed heights. Both values come from styled attributes in every
 * constructor and are applied on each onMeasure.
 */
package com.android.tolin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.android.tolin.config.ResourceIds;

/**
 * <pre>
 *     desc  : 限制高度的 RelativeLayout（最大高度可以设置 dp/float）
 * 		设置了 maxHeight 后， 优先使用
 * 		maxHeight 时 px 的单位
 * 		未设置时，使用 maxHeightRatio 的 float 值，表示高度占父布局给定高度的一个比例值；
 *
 * </pre>
 */
public class RationRelativeLayout extends RelativeLayout {

    private int maxHeight = 0;
    private float maxHeightRatio = 1.0f;

    public RationRelativeLayout(Context context) {
        this(context, null);
    }

    public RationRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RationRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RationRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Defaults of 0 and 1.0 mean no pixel cap and a ratio cap equal to the whole offered
        // height, which leaves the size unchanged.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.RationRelativeLayout, defStyleAttr, 0);
        maxHeight = typedArray.getDimensionPixelSize(ResourceIds.Styleable.RationRelativeLayout_max_height, 0);
        maxHeightRatio = typedArray.getFloat(ResourceIds.Styleable.RationRelativeLayout_max_height_ratio, 1.0f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);

        // An exact height from the parent is passed through with no cap.
        if (mode == MeasureSpec.EXACTLY) {
            // match parent, or 50dp, 50px.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (maxHeight > 0) {
                if (size > maxHeight) {
                    size = maxHeight;
                }
            } else {
                // Ratio cap example: an offered 1000 px with ratio 0.6 gives 600 px; the int cast
                // drops any fraction.
                int _outMaxHeight = (int) (size * maxHeightRatio);
                if (size > _outMaxHeight) {
                    size = _outMaxHeight;
                }
            }
            // 调用了 childView.measure()
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            // warp_content
            int height = getPaddingTop() + getPaddingBottom();
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                // The cast relies on each child carrying margin layout params, which
                // RelativeLayout's own LayoutParams extend.
                MarginLayoutParams lp = (MarginLayoutParams) childAt.getLayoutParams();
                // Heights and vertical margins are added as if stacked, on top of padding. With
                // padding 20 and children of 200 and 150, each with 10 px top and bottom margins,
                // the sum is 20 + 220 + 170 = 410.
                height += childAt.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
            // The smaller of content height and cap wins, so a 600 px cap with 410 px of content
            // measures at 410, in the original mode.
            if (height < size) size = height;
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(size, mode);
            super.onMeasure(widthMeasureSpec, childHeightMeasureSpec);
        }
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    /**
     * Pixels; read at the next measure pass, and any value above 0 overrides the ratio.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public float getMaxHeightRatio() {
        return maxHeightRatio;
    }

    public void setMaxHeightRatio(float maxHeightRatio) {
        this.maxHeightRatio = maxHeightRatio;
    }
}
