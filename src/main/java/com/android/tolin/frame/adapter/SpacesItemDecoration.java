/*
 * Gives every row the same fixed pixel offsets on all four sides. The row at adapter position 0
 * can drop its top offset, so the list starts flush with the top.
 */
package com.android.tolin.frame.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fixed spaces around each row: left, top, right and bottom in px. With firstTop false the first
 * row gets no top space.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final boolean firstTop;

    public SpacesItemDecoration(int left, int top, int right, int bottom, boolean firstTop) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.firstTop = firstTop;
    }

    public SpacesItemDecoration(int space) {
        // Single-value form: equal space on every side, first row included.
        this(space, space, space, space, true);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;
        // getChildAdapterPosition returns NO_POSITION (-1) for a view being removed, so such a
        // view keeps the normal top space.
        outRect.top = !firstTop && parent.getChildAdapterPosition(view) == 0 ? 0 : top;
    }
}
