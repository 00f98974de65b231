package cn.net.melrevik.app.deyu.fragment;

import android.net.Uri;

/**
 * Callback for passing a fragment interaction on to its host.
 */
public interface OnFragmentInteractionListener {
    /**
     * Hosts receive the interaction as a Uri and decide what it means.
     */
    void onFragmentInteraction(Uri uri);
}
