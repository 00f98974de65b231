package cn.net.melrevik.app.deyu.adapter;

import com.android.tolin.view.SwipeListLayout;

import java.util.ArrayList;
import java.util.Set;

/**
 * Keeps at most one swipe row of a list open: the adapter's set holds the open rows; a row that
 * starts opening closes the others, and a closed row leaves the set.
 */
public class OnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {
    private final SwipeListLayout slipListLayout;
    private final Set<SwipeListLayout> sets;

    /**
     * sets is shared by all rows of one adapter; when it is null, this listener does nothing.
     */
    public OnSlipStatusListener(SwipeListLayout slipListLayout, Set<SwipeListLayout> sets) {
        this.slipListLayout = slipListLayout;
        this.sets = sets;
    }

    private void closeOthers() {
        if (sets == null) {
            return;
        }
        // A copy is walked, since closing a row calls back into onStatusChange, which edits the set.
        for (SwipeListLayout other : new ArrayList<>(sets)) {
            if (other != slipListLayout) {
                sets.remove(other);
                other.setStatus(SwipeListLayout.Status.Close, true);
            }
        }
    }

    @Override
    public void onStatusChange(SwipeListLayout.Status status) {
        if (sets == null) {
            return;
        }
        if (status == SwipeListLayout.Status.Open) {
            // The other rows close before this row joins the set, so the set ends up holding only
            // this row.
            closeOthers();
            sets.add(slipListLayout);
        } else {
            // Close, or any other status but Open, drops the row from the set.
            sets.remove(slipListLayout);
        }
    }

    @Override
    public void onStartCloseAnimation() {
    }

    @Override
    public void onStartOpenAnimation() {
        // Closing starts as soon as this row begins to slide, not only once it is fully open.
        closeOthers();
    }
}
