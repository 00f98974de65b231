/*
 * Copies the userId extra of the launching Intent into FindPwdActivity.inputUserId when ARouter's
 * inject is called on that activity; a missing extra leaves the field null.
 */
package cn.net.melrevik.app.deyu.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FindPwdActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FindPwdActivity substitute = (FindPwdActivity)target;
    substitute.inputUserId = substitute.getIntent().getStringExtra("userId");
  }
}
