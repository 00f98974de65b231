/*
 * Activity base that asks ARouter to inject routed fields right after the core onCreate, before
 * subclass code in onCreate reads them.
 */
package cn.net.melrevik.app.deyu.base;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tolin.core.base.BaseCoreActivity;

/**
 * 支持路由的类
 */
public abstract class BaseRouterActivity extends BaseCoreActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }
}
