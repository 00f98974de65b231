/*
 * Draws sticky group headers over a RecyclerView whose rows SelectSchoolAdapter groups by header
 * id. getItemOffsets leaves a header-sized gap above each row that starts a group. onDrawOver
 * paints a header into that gap and also over the first visible row, so the current group's header
 * stays pinned at the top. getHeader builds, binds and measures header views afresh on each call,
 * and getHeaderTop pushes the pinned header upward as the next group's header comes close.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SchoolItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Supplies header ids and creates and binds header holders.
     */
    private SelectSchoolAdapter mAdapter;

    public SchoolItemDecoration(SelectSchoolAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    /**
     * 在所有item之上绘制分组头view
     */

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {


        //拿到当前显示的子view数量
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            //拿到当前view
            View view = parent.getChildAt(i);
            //拿到当前view在适配器中的position
            int position = parent.getChildAdapterPosition(view);
            //判断点位value大于-1  是  并且点位为0 或者  当前位置有头
            if (position != -1 && (i == 0 || hasHeader(position))) {
                //拿到该位置的头view
                View headView = getHeader(parent, position).itemView;
                // save and restore wrap the translate so later drawing on the canvas is not
                // shifted.
                c.save();
                //拿到当前view的left数据
                final int left = view.getLeft();
                //获取顶部距离
                final int top = getHeaderTop(parent, view, headView, position, i);
                c.translate(left, top);
                headView.setTranslationX(left);
                headView.setTranslationY(top);
                //绘制图形
                headView.draw(c);
                c.restore();
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //实现Recycderview布局 数据的偏移量,设置偏移量 左, 上, 右, 下
        int pos = parent.getChildAdapterPosition(view);
        // Position -1 means the view has no adapter position, as during removal. Such views, and
        // rows inside a group, get no gap.
        outRect.set(0, pos != -1 && hasHeader(pos) ? getHeader(parent, pos).itemView.getHeight() : 0, 0, 0);
    }

    //判断是否含有头view
    private boolean hasHeader(int postion) {
        // The first row always starts a group; a later row does when its header id differs, by
        // equals, from the previous row's.
        if (postion == 0)
            return true;
        return !mAdapter.getHeaderId(postion).equals(mAdapter.getHeaderId(postion - 1));
    }

    /**
     * 通过position创建并测量我们自定义HeaderHolder
     */
    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int pos) {
        //创建头
        SelectSchoolAdapter.HeaderHolder holder = mAdapter.onCreateHeaderViewHolder(parent);//绘制头view
        View headerView = holder.itemView;//获取到HeaderHolder中的view
        mAdapter.onBindHeaderViewHolder(holder, pos);//根据holder和pos绑定头view的数据.
        //测量parent的实际宽度一节padding 信息.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);//精值模式
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);//未定义模式

        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                headerView.getLayoutParams().width);

        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                headerView.getLayoutParams().height);

        //测量view的宽高
        headerView.measure(childWidth, childHeight);
        // Laying out at 0,0 gives the view a real getHeight, which getItemOffsets and getHeaderTop
        // read.
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        return holder;
    }

    /**
     * @param parent         RecyclerView
     * @param currentView    当前view
     * @param headerView     子头view
     * @param adapterPos     子在适配器中的position
     * @param layoutPosition 当前view在显示的子view中的序号
     * @return 头view的顶部位置
     */
    private int getHeaderTop(RecyclerView parent, View currentView, View headerView, int adapterPos, int layoutPosition) {
        int headerHeight = headerView.getHeight();
        // For a row other than the first visible one, the header sits right above the row,
        // matching the gap from getItemOffsets.
        int top = ((int) currentView.getY()) - headerHeight;
        if (layoutPosition == 0) {
            //拿到当前子view数量
            int count = parent.getChildCount();
            //当前headerId currentId
            String currentId = mAdapter.getHeaderId(adapterPos);
            //for循环在子view中寻找和当前子view的position对应
            for (int j = 1; j < count; j++) {
                //拿到布局加载器的子view
                View next = parent.getChildAt(j);
                //拿到子view在适配器中的position
                int nextPos = parent.getChildAdapterPosition(next);
                //判断nextPos不等于-1并且没当前子view的position相同 的后续view 那么就会终止循环
                if (nextPos != -1 && !mAdapter.getHeaderId(nextPos).equals(currentId)) {
                    //创建子view头的距离
                    int developAllHeaderHeight = headerHeight + getHeader(parent, nextPos).itemView.getHeight();
                    // Example: with both headers 40 high and the next group's row at y 60, headerY
                    // is -20, so the pinned header is drawn 20 pixels above the top, pushed out by
                    // the incoming one. At y 100, headerY is 20 and the header stays pinned.
                    int headerY = ((int) parent.getChildAt(j).getY()) - developAllHeaderHeight;
                    if (headerY < 0)
                        return headerY;
                    break;
                }
            }
            // Only the first row with a different header id is checked. Without a push, the header
            // sits above its row or, once that row scrolls up, at 0: a row at y 10 with a 40-high
            // header gives top -30, clamped to 0.
            return Math.max(0, top);
        } else
            return top;
    }
}
