package com.android.tolin.frame.i;

import okhttp3.e_2;

/**
 * Cancels a network call that belongs to the given INetwork.
 */
public interface INetwork {
    public void cancelCall(INetwork iNetwork,e_2 call);
}
