/*
 * Adapts the status split of ResultCallback to a body-level API: on HTTP 200 the body goes through
 * the ResultPresenter set by setRepBodyPresenter and its result reaches handleBean. Failures are
 * first handed to ExceptionHelper as a NormalRuntimeException and then passed to handleFail. The
 * presenter must be set before the response arrives, or the body is dropped without reaching
 * handleBean.
 */
package com.android.tolin.net.callback;

import com.android.tolin.frame.exception.NormalRuntimeException;
import com.android.tolin.frame.utils.ExceptionHelper;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.net.presenter.ResultPresenter;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BeanCallback<E, T extends RepResultMo<E>> extends ResultCallback<T> {

    private ResultPresenter repBodyPresenter;

    public void setRepBodyPresenter(ResultPresenter repBodyPresenter) {
        this.repBodyPresenter = repBodyPresenter;
    }

    @Override
    public final void onSuccess(Call call, Response<T> response) {
        // 只有设置了presenter时，才将其处理后的响应体交给handleBean
        if (repBodyPresenter != null) {
            // The presenter call sits outside the try, so an exception it throws leaves onSuccess,
            // and the cast to E is unchecked.
            E newBody = (E) repBodyPresenter.handlerResult(response.body());
            try {
                handleBean(newBody);
            } catch (Exception e) {
                // Exceptions thrown by handleBean are printed here and go no further.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFail(Call call, Throwable t, Response<T> response) {
        if (t != null) {
            ExceptionHelper.childThreadThrowException(new NormalRuntimeException("网络请求error!\n", t));
        } else if (response != null) {
            ExceptionHelper.childThreadThrowException(new NormalRuntimeException(response.toString()));
        }
        // Runs on every failure, including when both t and response are null and nothing was
        // reported.
        handleFail(call, t, response);
    }


    /**
     * 处理成功请求到的的结果对象
     *
     * @param bodyObject
     */

    public abstract void handleBean(E bodyObject);

    /**
     * 处理失败的回调
     *
     * @param call
     * @param t
     * @param response
     */
    public abstract void handleFail(Call call, Throwable t, Response<T> response);
}
