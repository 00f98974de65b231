/*
 * Base presenter that holds the shared application instance and a typed action. onDestroy logs the
 * class name, passes this presenter to HandlerHelper.release and drops both references, so
 * getAction returns null afterwards.
 */
package com.android.tolin.frame;

import androidx.annotation.Nullable;

import com.android.tolin.frame.action.IAction;
import com.android.tolin.frame.i.IPresenter;
import com.android.tolin.frame.utils.HandlerHelper;
import com.android.tolin.frame.utils.LoggerUtils;

public abstract class BasePresenter<R extends IAction> implements IPresenter {

    protected BaseTolinApplication application;

    private final String TAG = "Presenter";

    protected R action;

    public BasePresenter(R action) {
        // This reads the static field set in BaseTolinApplication.onCreate, so a presenter built
        // before that stores null.
        this.application = BaseTolinApplication.getApplication();
        this.action = action;
    }

    @Override
    public void onDestroy() {
        LoggerUtils.i(TAG, "onDestroy-->" + getClass().getName());
        HandlerHelper.release(this);
        this.application = null;
        this.action = null;
    }

    @Nullable
    public R getAction() {
        return action;
    }
}
