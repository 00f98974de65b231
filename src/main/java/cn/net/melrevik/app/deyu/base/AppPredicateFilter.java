/*
 * Response code filter whose one public constructor passes a new CallBackPresenterImpl to
 * ResponseCodeFilter; the presenter-taking constructor is private, so callers cannot choose
 * another.
 */
package cn.net.melrevik.app.deyu.base;

import cn.net.melrevik.app.deyu.presenter.impl.CallBackPresenterImpl;

import com.android.tolin.net.callback.ResponseCodeFilter;
import com.android.tolin.net.presenter.ResultPresenter;

public class AppPredicateFilter extends ResponseCodeFilter {

    public AppPredicateFilter() {
        this(new CallBackPresenterImpl());
    }

    private AppPredicateFilter(ResultPresenter presenter) {
        super(presenter);
    }

}
