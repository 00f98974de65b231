/*
 * Sets the target StuGroupNewGroupAty's classMo field from the launching intent's "classMo"
 * parcelable extra and looks up the router's SerializationService. A missing extra leaves classMo
 * null.
 */
package cn.net.melrevik.app.deyu.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tolin.model.ClassMo2;

public class StuGroupNewGroupAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StuGroupNewGroupAty substitute = (StuGroupNewGroupAty)target;
    substitute.classMo = (ClassMo2) substitute.getIntent().getParcelableExtra("classMo");
  }
}
