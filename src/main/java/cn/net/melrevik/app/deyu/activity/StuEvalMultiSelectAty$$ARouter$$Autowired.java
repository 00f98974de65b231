/*
 * Copies the launching Intent's "classId" string extra into the StuEvalMultiSelectAty passed to
 * inject, after looking up the router's SerializationService.
 */
package cn.net.melrevik.app.deyu.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StuEvalMultiSelectAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StuEvalMultiSelectAty substitute = (StuEvalMultiSelectAty)target;
    // getStringExtra returns null when the extra is absent, so classId is then null.
    substitute.classId = substitute.getIntent().getStringExtra("classId");
  }
}
