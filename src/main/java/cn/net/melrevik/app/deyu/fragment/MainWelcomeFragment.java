/*
 * Shows a welcome screen that plays the loading drawable in its one image view. onCreateView
 * inflates the layout, and onViewCreated finds ivAnim and loads R.drawable.jiazaizhong into it,
 * first through Glide directly and then again through the ImageLoader helper; onDestroyView only
 * delegates to the base class.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.BaseCoreFragment;
import com.android.tolin.glide.loader.ImageLoader;
import com.bumptech.glide.Glide;

@SuppressLint("ParcelCreator")
public class MainWelcomeFragment extends BaseCoreFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main_welcome_anim, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivAnim = view.findViewById(R.id.ivAnim);
        Glide.with(this) //使用Glide加载
                .load(R.drawable.jiazaizhong)
                .into(ivAnim);
        ImageLoader.loadResource(this, ivAnim, R.drawable.jiazaizhong);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
