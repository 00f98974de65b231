/*
 * An RxJava predicate that first passes each RepResultMo to the presenter, then lets it through
 * only if its code is 200.
 */
package com.android.tolin.net.callback;

import com.android.tolin.frame.exception.NormalRuntimeException;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.net.presenter.ResultPresenter;

import io.reactivex.functions.Predicate;

public class ResponseCodeFilter implements Predicate<RepResultMo> {

    private final ResultPresenter presenter;

    public ResponseCodeFilter(ResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(RepResultMo repResultMo) throws Exception {
        // 传入的泛型presenter 用于之前校验并做处理
        presenter.handlerResult(repResultMo);
        if (repResultMo.getCode() == 200) {
            return true;
        } else {
            // Throwing instead of returning false ends the stream with an error rather than
            // dropping the item.
            throw new NormalRuntimeException("http业务code状态非200");
        }
    }
}
