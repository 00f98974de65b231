/*
 * Fills SelectRoleActivity's token field from the launching intent's "token" string extra when
 * ARouter injects the activity; the target passed in must be a SelectRoleActivity or the cast
 * fails.
 */
package cn.net.melrevik.app.deyu.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectRoleActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);

    SelectRoleActivity substitute = (SelectRoleActivity)target;
    substitute.token = substitute.getIntent().getStringExtra("token");
  }
}
