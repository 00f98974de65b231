/*
 * ARouter injector that sets ClassCirFlowerActivity.circleMo from the intent's Parcelable extra
 * keyed circleMo, a different key from the one ClassBoradActivity reads; if the extra is absent,
 * the field is set to null.
 */
package cn.net.melrevik.app.deyu.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tolin.model.ClassCircleMo;

public class ClassCirFlowerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ClassCirFlowerActivity substitute = (ClassCirFlowerActivity)target;
    substitute.circleMo = (ClassCircleMo) substitute.getIntent().getParcelableExtra("circleMo");
  }
}
