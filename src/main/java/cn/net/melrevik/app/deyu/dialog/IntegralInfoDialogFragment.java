/*
 * Shows points information in a full-screen dialog, with a toolbar and a child MainWebFragment
 * that loads a URL set by the caller. setUrl must be called before the view is created. A URL
 * without a scheme is joined to the server address from ApiClient before it is passed to the web
 * fragment. The back button dismisses the dialog.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.fragment.MainWebFragment;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.CoreDialogFragment;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.net.request.ApiClient;

//积分Dialog
@SuppressLint("ParcelCreator")
public class IntegralInfoDialogFragment extends CoreDialogFragment implements AppToolBar.OnClickListener {
    /**
     * When null, the web fragment is added with no arguments at all.
     */
    private String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenNoTitleStyle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_integral_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // On a restore the child fragment manager brings back the saved web fragment, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initFragment(){
        MainWebFragment mainWebFragment = new MainWebFragment();
        Bundle bundle = new Bundle();
        if (url != null){
            Uri uri = Uri.parse(url);
            // A relative path such as "/page" has no scheme and becomes the server address
            // followed by "/page". A full URL that has a scheme is kept as it is.
            if (StringUtils.isEmpty(uri.getScheme())){
                uri = Uri.parse(ApiClient.getServerIp() + url);
            }

            bundle.putString("url", uri.toString());
            mainWebFragment.setArguments(bundle);
        }
        // The fragment is tagged with its simple class name and placed on the child back stack.
        getChildFragmentManager().beginTransaction()
                .add(R.id.rlContent, mainWebFragment, mainWebFragment.getClass().getSimpleName())
                .addToBackStack(null)
                .commit();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private void initViews(View view) {
        AppToolBar appToolBar = view.findViewById(R.id.toolBar);
        appToolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        appToolBar.setCenterText(getString(R.string.string_dialog_fragment_integral_info_toolbar_title));
        appToolBar.setItemsOnClickListener(this);
    }

    @Override
    public void leftOnclick(View v) {
        dismiss();
    }

    @Override
    public void centerOnclick(View v) {

    }

    @Override
    public void rightOnclick(View v) {

    }
}
