/*
 * Copies the url extra of the launching Intent into GenWebActivity.url when ARouter's inject runs
 * on it; getStringExtra returns null for a missing extra, which then replaces the empty default.
 */
package cn.net.melrevik.app.deyu.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GenWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GenWebActivity substitute = (GenWebActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
