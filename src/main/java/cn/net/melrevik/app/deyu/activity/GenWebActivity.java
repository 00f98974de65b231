/*
 * Shows a web page in a WebViewFragment. ARouter injects the url extra, the status-bar placeholder
 * is painted a fixed blue, and the url reaches the fragment through its arguments.
 */
package cn.net.melrevik.app.deyu.activity;

import android.graphics.Color;
import android.os.Bundle;

import cn.net.melrevik.app.deyu.fragment.WebViewFragment;
import cn.net.melrevik.app.deyu.view.StateBarPlaceholderGroup;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tolin.core.base.BaseCoreActivity;

@Route(path = "/users/gen_webview_aty")
public class GenWebActivity extends BaseCoreActivity {
    @Autowired(name = "url")
    public String url="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_gen_web);
        initViews();
        // initAttr runs after inject so the fragment receives the injected url rather than the
        // field's default.
        initAttr();
    }

    @Override
    protected void initViews() {
        StateBarPlaceholderGroup placeholderGroup = findViewById(R.id.sbpgRoot);
        //全部使用蓝色
        placeholderGroup.setBackgroundColor(Color.parseColor("#38C7F6"));
    }

    private void initAttr() {
        Bundle bundle = new Bundle();
        // WebViewFragment gets the address through its arguments under this same key.
        bundle.putString("url", url);
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.rlContent, webViewFragment).commit();
    }
}
