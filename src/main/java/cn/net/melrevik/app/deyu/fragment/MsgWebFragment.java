/*
 * Reuses MainWebFragment's web page and, once the super call has set up the view, paints the
 * status-bar placeholder group a fixed hex color.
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
@Deprecated
public class MsgWebFragment extends MainWebFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StateBarPlaceholderGroup sbpgRoot = view.findViewById(R.id.sbpgRoot);
        sbpgRoot.setBackgroundColor(Color.parseColor("#38C7F6"));
    }
}
