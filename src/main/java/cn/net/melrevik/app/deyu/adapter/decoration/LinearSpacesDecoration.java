/*
 * Gives each RecyclerView item fixed left, right, top and bottom offsets, and can leave out the
 * top gap of the first adapter item and the bottom gap of the last so the list has no extra space
 * at its two ends.
 */
package cn.net.melrevik.app.deyu.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearSpacesDecoration extends RecyclerView.ItemDecoration {

    private int left, right, top, bottom;

    /**
     * Both flags default to true, so the four-value and single-value constructors drop the outer
     * gaps at the two ends.
     */
    private boolean excludeFirstTop = true;

    private boolean excludeLastBottom = true;


    public LinearSpacesDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }


    public LinearSpacesDecoration(int left, int right, int top, int bottom, boolean excludeFirstTop, boolean excludeLastBottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.excludeFirstTop = excludeFirstTop;
        this.excludeLastBottom = excludeLastBottom;
    }


    public LinearSpacesDecoration(int space){
        this(space, space, space, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = left;
        outRect.right = right;

        if (!excludeFirstTop) {
            outRect.top = top;
        } else if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = top;
        }

        // The last item is the one at adapter position state.getItemCount() - 1; with 5 items,
        // position 4 gets no bottom gap.
        if (!excludeLastBottom) {
            outRect.bottom = bottom;
        } else if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {
            outRect.bottom = bottom;
        }
    }
}
