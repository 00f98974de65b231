/*
 * Adapts OkHttp's Callback so that subclasses implement only failure and response. After either
 * handler runs, a finally block passes the call to iNetwork.cancelCall, whether or not the handler
 * threw.
 */
package com.android.tolin.frame.network;

import com.android.tolin.frame.i.INetwork;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 请求的回调的抽象(Null-safe)
 */
public abstract class AbsCallback implements Callback {
    protected final INetwork iNetwork;

    public AbsCallback(INetwork iNetwork) {
        this.iNetwork = iNetwork;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        try {
            failure(call, e);
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            removeHisCall(call);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            response(call, response);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike onFailure, errors here are rethrown wrapped in RuntimeException, and the
            // finally cleanup runs first.
            throw new RuntimeException(e);
        } finally {
            removeHisCall(call);
        }
    }

    protected abstract void failure(Call call, IOException e) throws Exception;


    protected abstract void response(Call call, Response response) throws Exception;

    private void removeHisCall(Call call) {
        // Without a network or a call, the cleanup is skipped.
        if (iNetwork == null || call == null) {
            return;
        }
        iNetwork.cancelCall(iNetwork, call);
    }
}
