/*
 * Home tab built on MainWebFragment: it reuses the parent's embedded web view and only gives the
 * status-bar placeholder root a fixed colour. onResume and refreshFragmentData simply defer to the
 * parent.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.view.StateBarPlaceholderGroup;
import cn.net.melrevik.deyu.mobile.R;

@SuppressLint("ParcelCreator")
public class MainHomeWebFragment extends MainWebFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up after super.onViewCreated, once the inherited layout and child web fragment
        // are set up.
        StateBarPlaceholderGroup sRoot = view.findViewById(R.id.sbpgRoot);
        sRoot.setBackgroundColor(Color.parseColor("#38C7F6"));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refreshFragmentData() {
        super.refreshFragmentData();
    }
}
