/*
 * Draws a divider from the theme's listDivider drawable beside each visible child of a
 * RecyclerView: below children for a vertical list, to their right for a horizontal one.
 * getItemOffsets reserves the space next to each item, and onDraw paints into it before the
 * children themselves are drawn.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SchoolDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private int mOrientation;
    private Drawable mDivider;


    public SchoolDividerItemDecoration(Context context, int orientation) {
        final TypedArray array = context.obtainStyledAttributes(ATTRS);
        // Index 0 is the only requested attribute; the TypedArray is recycled right after reading,
        // as its API requires.
        mDivider = array.getDrawable(0);
        array.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only 0 and 1 are accepted; any other value throws, also when passed to the constructor.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    //绘制画布,及入口时候 绘制分割线
    public void drawVertical(Canvas c, RecyclerView parent) {
        // Dividers span the list's inner width, inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // Example for a child that is not last: bottom 200, bottomMargin 10 and a 2-pixel divider
        // give bounds from y 210 to 212.
        for (int i = 0; i < childCount; i++) {
            // 循环拿到所有的子View
            final View child = parent.getChildAt(i);
            //拿到所有子View的布局参数
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            //根据子view的布局参数拿到top参数
            final int top = child.getBottom() + params.bottomMargin;
            //top顶部加  + 一个分割线的宽度 = 分割线底部
            //这里要注意下,最后一个的时候，bottom 就是top了,所以没有分割线
            final int bottom = i == childCount - 1 ? top : top + mDivider.getIntrinsicHeight();
            //这是设置分割线左上角的x,y  右下角x,y,矩形的边界
            mDivider.setBounds(left, top, right, bottom);
            //绘制画布  矩形
            mDivider.draw(c);
        }
    }

    /**
     * Mirrors drawVertical with a strip starting at each child's right edge plus its right margin
     * and spanning the padded height; here the last child gets a strip as well.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, the last included, gets this offset: the divider's height below it in a
        // vertical list, its width to the right in a horizontal one.
        if (mOrientation == VERTICAL_LIST) {
            //修改这个可以设置Recyclerview         child的 距离方向
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
