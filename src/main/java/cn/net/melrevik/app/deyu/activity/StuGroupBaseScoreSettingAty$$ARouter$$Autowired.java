/*
 * Copies three launch extras into StuGroupBaseScoreSettingAty after looking up the router's
 * SerializationService: the parcelable classMo, the int code and the string curRid.
 */
package cn.net.melrevik.app.deyu.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tolin.model.ClassMo2;

public class StuGroupBaseScoreSettingAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StuGroupBaseScoreSettingAty substitute = (StuGroupBaseScoreSettingAty)target;
    substitute.classMo = (ClassMo2) substitute.getIntent().getParcelableExtra("classMo");
    // getIntExtra falls back to the field's current value, so without a "code" extra code keeps
    // its initial 1.
    substitute.code = substitute.getIntent().getIntExtra("code", substitute.code);
    // Without a "curRid" extra, getStringExtra returns null and replaces the field's "" default.
    substitute.curRid = substitute.getIntent().getStringExtra("curRid");
  }
}
