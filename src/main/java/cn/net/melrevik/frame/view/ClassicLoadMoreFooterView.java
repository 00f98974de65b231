/*
 * Footer for a swipe-to-load layout that changes its hint text, progress bar and success icon as
 * the library calls its lifecycle callbacks. Child views are looked up in onFinishInflate, so the
 * footer is meant to be inflated from XML before any callback runs. The text switches between the
 * pull and release prompts by comparing the drag distance with mFooterHeight.
 */
package cn.net.melrevik.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.melrevik.deyu.mobile.R;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;

public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {


    private ImageView ivSuccess;
    private TextView tvLoadMore;
    private RelativeLayout rlLoadMorePar;
    private ProgressBar progressBar;

    /**
     * Threshold in pixels for switching to the release prompt, read from a dimension resource
     * during field initialisation.
     */
    private int mFooterHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height_classic_hide);

    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups assume the inflated layout holds these ids; the callbacks below
        // dereference the results without a null check.
        rlLoadMorePar = findViewById(R.id.rlLoadMorePar);
        tvLoadMore = findViewById(R.id.tvLoadMore);
        ivSuccess = findViewById(R.id.ivSuccess);
        progressBar = findViewById(R.id.progressbar);
    }

    @Override
    public void onPrepare() {
        ivSuccess.setVisibility(GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Once loading has completed, further moves leave the success icon and text as they are.
        if (!isComplete) {
            ivSuccess.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            // y is negative while the footer is pulled up, so -y is the pull distance. With a 60
            // px threshold, y = -70 shows the release prompt and y = -30 shows the pull prompt.
            if (-y >= mFooterHeight) {
                tvLoadMore.setText("松手加载更多");
            } else {
                tvLoadMore.setText("上拉加载更多");
            }
        }
    }

    @Override
    public void onLoadMore() {
        tvLoadMore.setText("加载中");
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(GONE);
        // The success icon stays visible until onPrepare, onReset or the next incomplete move
        // hides it.
        ivSuccess.setVisibility(VISIBLE);
    }

    @Override
    public void onReset() {
        ivSuccess.setVisibility(GONE);
    }

    @Override
    public void onRelease() {

    }
}
