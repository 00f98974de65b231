/*
 * Fills SelectSchoolAreaActivity's token field from the "token" string extra of the intent that
 * launched it, when ARouter injects the activity; any other target type makes the cast throw.
 */
package cn.net.melrevik.app.deyu.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectSchoolAreaActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);

    SelectSchoolAreaActivity substitute = (SelectSchoolAreaActivity)target;
    substitute.token = substitute.getIntent().getStringExtra("token");
  }
}
