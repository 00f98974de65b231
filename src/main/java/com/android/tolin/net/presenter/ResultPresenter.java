/*
 * Turns a RepResultMo into a result of type E, which may be null.
 */
package com.android.tolin.net.presenter;

import androidx.annotation.Nullable;

import com.android.tolin.model.RepResultMo;

/**
 * <pre>
 *     desc   : 对于具体流程返回进行处理
 *
 * </pre>
 */
public interface ResultPresenter<T extends RepResultMo, E> {

    @Nullable
    E handlerResult(T t);
}
