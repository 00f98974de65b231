/*
 * Copies the launching intent's "groupMo" parcelable extra and "classId" string extra into the
 * matching public fields of the StuGroupEditAty passed in. It also looks up the router's
 * SerializationService. Only the two extras are read, and neither is checked for null.
 */
package cn.net.melrevik.app.deyu.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tolin.model.EvalGroupMo;

public class StuGroupEditAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StuGroupEditAty substitute = (StuGroupEditAty)target;
    substitute.groupMo = (EvalGroupMo) substitute.getIntent().getParcelableExtra("groupMo");
    substitute.classId = substitute.getIntent().getStringExtra("classId");
  }
}
