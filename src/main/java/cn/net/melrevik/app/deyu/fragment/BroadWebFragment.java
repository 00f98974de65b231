/*
 * Reuses the MainWebFragment page and, once the base view is built, paints the status-bar
 * placeholder root a fixed light-blue color.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.view.StateBarPlaceholderGroup;
import cn.net.melrevik.deyu.mobile.R;

/**
 * 描    述：广播
 */
@SuppressLint("ParcelCreator")
public class BroadWebFragment extends MainWebFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StateBarPlaceholderGroup root = view.findViewById(R.id.sbpgRoot);
        // Runs after super.onViewCreated so the view hierarchy is already in place.
        root.setBackgroundColor(Color.parseColor("#38C7F6"));
    }
}
