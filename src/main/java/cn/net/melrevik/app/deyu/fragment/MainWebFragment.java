/*
 * Tab container that hosts a WebViewFragment. On view creation it builds a new child
 * WebViewFragment with this fragment's own arguments and places it into rlGenerWebview through the
 * child fragment manager. refreshFragmentData asks that child to refresh its page.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.base.BaseMainFragment;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.BaseCoreFragment;
import com.android.tolin.frame.utils.LoggerUtils;

@SuppressLint("ParcelCreator")
public class MainWebFragment extends BaseCoreFragment implements BaseMainFragment {

    private WebViewFragment webViewFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggerUtils.d(getTAG(),"生成了");
        return inflater.inflate(R.layout.fragment_label_general_main,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Each view creation makes a new child that replaces whatever was in the container, so the
        // field always points to the current one.
        webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.rlGenerWebview, webViewFragment)
                .commit();
    }

    @Override
    public void refreshFragmentData() {
        // The child is null before the first onViewCreated, so early refresh requests are ignored.
        if(webViewFragment != null){
            webViewFragment.refreshGUI();
        }
    }
}
