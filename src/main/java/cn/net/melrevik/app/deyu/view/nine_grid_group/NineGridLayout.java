/*
 * Lays out images as square cells in rows. setUrlList copies the URLs and rebuild replaces every
 * child with a new RatioImageView per shown URL; onMeasure sizes the cells from the width and
 * onLayout places them with the same column count and cellSize, so the two must agree. Subclasses
 * draw each picture in displayImage, may take over a lone picture in displayOneImage, and get
 * clicks with the index and whole list in onClickImage. setIsShowAll counts only from the next
 * setUrlList, while spacing is read whenever the view measures.
 */
package cn.net.melrevik.app.deyu.view.nine_grid_group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to nine images (three columns; two columns for four images). A single image is
 * offered to displayOneImage first, which may show it larger. Subclasses load the pictures and
 * handle clicks.
 */
public abstract class NineGridLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;
    /**
     * In dp; init multiplies it by density.
     */
    private static final float DEFAULT_SPACING = 3f;

    private final List<String> urlList = new ArrayList<>();
    private boolean isShowAll = false;
    /**
     * Gap in pixels between cells, across and down.
     */
    private int spacing;
    private int columns = 3;
    private int singleSize;

    public NineGridLayout(Context context) {
        super(context);
        init(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        spacing = (int) (DEFAULT_SPACING * context.getResources().getDisplayMetrics().density);
    }

    /**
     * true shows every image; false (the default) shows at most nine.
     */
    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setUrlList(List<String> urls) {
        urlList.clear();
        // null clears the grid; the URLs are copied, so later changes to the caller's list leave
        // the grid alone.
        if (urls != null) {
            urlList.addAll(urls);
        }
        rebuild();
    }

    public List<String> getUrlList() {
        // Returns the internal list itself; changing it does not rebuild the cells.
        return urlList;
    }

    private int shownCount() {
        // Example: twelve URLs give nine cells, or twelve with show-all set; the rest stay in
        // urlList and still reach onClickImage.
        return isShowAll ? urlList.size() : Math.min(urlList.size(), MAX_COUNT);
    }

    private void rebuild() {
        removeAllViews();
        int count = shownCount();
        // An empty list hides the view entirely.
        setVisibility(count == 0 ? GONE : VISIBLE);
        // Four images form a 2x2 block; any other count fills rows of three, so five gives rows of
        // 3 and 2.
        columns = count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            final int index = i;
            final String url = urlList.get(i);
            RatioImageView imageView = new RatioImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index and url are fixed per cell and the live list is passed, so the handler
                    // can open the full set at that position.
                    onClickImage(index, url, urlList);
                }
            });
            addView(imageView);
            // getWidth() is still 0 when the list is set before the first layout; when
            // displayOneImage returns false the lone image falls through to displayImage.
            if (count == 1 && displayOneImage(imageView, url, getWidth())) {
                continue;
            }
            displayImage(imageView, url);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = getPaddingTop() + getPaddingBottom();
        if (count == 1) {
            // A single picture takes two thirds of the width, square.
            singleSize = available * 2 / 3;
            View child = getChildAt(0);
            child.measure(MeasureSpec.makeMeasureSpec(singleSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(singleSize, MeasureSpec.EXACTLY));
            height += singleSize;
        } else if (count > 1) {
            int cell = cellSize(available);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
            // Rounds up: seven images in three columns need (7 + 2) / 3 = 3 rows.
            int rows = (count + columns - 1) / columns;
            // Spacing goes only between rows. Example: width 300 px, spacing 6, no padding: cell
            // (300 - 12) / 3 = 96, and seven images give 3 * 96 + 2 * 6 = 300 px.
            height += rows * cell + (rows - 1) * spacing;
        }
        // The width is the spec size whatever its mode; an empty grid is 0 tall.
        setMeasuredDimension(width, count == 0 ? 0 : height);
    }

    private int cellSize(int available) {
        // Cells are a third of the width even with two columns, so four images stay small.
        return (available - 2 * spacing) / 3;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (count == 1) {
            View child = getChildAt(0);
            // A lone picture sits at the top-left inside the padding at its measured size, not
            // centred.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            return;
        }
        // Recomputed from the layout bounds; it matches onMeasure's cell when the final width
        // equals the measured width.
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            int col = i % columns;
            // Example with 96 px cells and 6 px spacing: the fifth image (i = 4) is row 1, column
            // 1, at x = y = 102 px past the padding.
            int x = left + col * (cell + spacing);
            int y = top + row * (cell + spacing);
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }

    /**
     * Shows the only image; return true when it was handled (then displayImage is not called).
     */
    protected abstract boolean displayOneImage(RatioImageView imageView, String url, int parentWidth);

    protected abstract void displayImage(RatioImageView imageView, String url);

    /**
     * position indexes urlList and is always below the number of cells shown.
     */
    protected abstract void onClickImage(int position, String url, List<String> urlList);
}
