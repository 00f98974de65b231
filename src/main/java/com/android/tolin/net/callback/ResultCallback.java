/*
 * Splits Retrofit's two callbacks into onSuccess and onFail. Both entry points are final, so in
 * onFail a subclass sees exactly one of a Throwable or a Response.
 */
package com.android.tolin.net.callback;

import com.android.tolin.frame.utils.ExceptionHelper;
import com.android.tolin.frame.utils.LoggerUtils;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.net.interceptor.BaseInterceptor;

import io.reactivex.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自定义call请求回调的实现类，本类对于HTTP请求的返回结果code做了判断，如果code是200，则会执行业务回调。否则统一走异常流程。
 *
 */
public abstract class ResultCallback<T extends RepResultMo> implements Callback<T> {

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // This is the HTTP status, not the code inside the body; any other status, such as 204 or
        // 404, goes to onFail with a null throwable.
        if (200 == response.code()) {
            onSuccess(call, response);
        } else {
            onFail(call, null, response);
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        // Logs under the interceptor's tag, then delegates with a null response.
        LoggerUtils.i(BaseInterceptor.TAG, "onFailure：" + call.request().toString() + "\n 错误信息：" + ExceptionHelper.printfToString(t));
        onFail(call, t, null);
    }


    /**
     * http 业务成功
     *
     * @param call     helper
     * @param response response
     */
    public abstract void onSuccess(Call call, Response<T> response);

    /**
     * http业务失败 （若是有t，表示请求失败，也可以是代码异常；若是有r，表示code非200）
     *
     * @param call     helper
     * @param response response
     */
    public abstract void onFail(Call call, @Nullable Throwable t, @Nullable Response<T> response);
}
