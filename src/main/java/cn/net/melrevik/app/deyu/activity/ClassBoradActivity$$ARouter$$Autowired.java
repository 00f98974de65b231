/*
 * ARouter injector that copies the Parcelable extra keyed classCircleMo from the target activity's
 * intent into its circleMo field; if the extra is absent, the field is set to null.
 */
package cn.net.melrevik.app.deyu.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tolin.model.ClassCircleMo;

public class ClassBoradActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ClassBoradActivity substitute = (ClassBoradActivity)target;
    substitute.circleMo = (ClassCircleMo) substitute.getIntent().getParcelableExtra("classCircleMo");
  }
}
