/*
 * Sets RecyclerView grid item offsets: every item gets a full top gap, and its side gaps are split
 * into full and half widths according to its column.
 */
package cn.net.melrevik.app.deyu.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacesDecoration extends RecyclerView.ItemDecoration {

    /**
     * Items per row; position % itemNum == 0 marks a row's first column, so with 3 columns
     * positions 0, 3 and 6 get the full left gap.
     */
    private int itemNum;
    private int itemSpace;


    public GridSpacesDecoration(int itemSpace, int itemNum) {
        this.itemSpace = itemSpace;
        this.itemNum = itemNum;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        parent.getChildLayoutPosition(view);
        // 每行第一列左侧留整个间距，右侧留一半；其余列左侧一半，右侧整个
        if (parent.getChildLayoutPosition(view) % itemNum == 0) {
            rect.right = itemSpace / 2;
            rect.left = itemSpace;
        } else {
            rect.left = itemSpace / 2;
            rect.right = itemSpace;
        }
        rect.top = itemSpace;
    }
}
