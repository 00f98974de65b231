/*
 * Splits the spacing between neighbouring cells of a grid so that every column loses the same
 * width, taking each cell's column from its adapter position. Spacing goes above every row after
 * the first and never below a row.
 */
package com.android.tolin.frame.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid with spanCount columns. includeEdge also puts spacing
 * at the left and right edges; includeTop puts spacing above the first row.
 */
public class GeneralGridSpacesDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final boolean includeTop;

    public GeneralGridSpacesDecoration(int spanCount, int spacing, boolean includeEdge, boolean includeTop) {
        // Clamped to at least 1, so the modulo and divisions never divide by zero.
        this.spanCount = Math.max(1, spanCount);
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.includeTop = includeTop;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            // Views without an adapter position, such as one being removed, keep whatever offsets
            // the rect already has.
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // Example with spacing 12 and spanCount 3: the columns get left/right 12/4, 8/8 and
            // 4/12, so each edge and each inner gap is 12, and every column gives up 16 px.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        if (position < spanCount) {
            outRect.top = includeTop ? spacing : 0;
        } else {
            outRect.top = spacing;
        }
        outRect.bottom = 0;
    }
}
