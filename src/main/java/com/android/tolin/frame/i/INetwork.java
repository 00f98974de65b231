/*
 * Contract for cancelling an OkHttp Call; an INetwork argument is passed alongside the call.
 */
package com.android.tolin.frame.i;

import okhttp3.Call;

public interface INetwork {
    public void cancelCall(INetwork iNetwork,Call call);
}
