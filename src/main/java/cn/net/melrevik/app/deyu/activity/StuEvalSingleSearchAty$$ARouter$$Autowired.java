/*
 * Copies the launching Intent's parcelable "classMo" extra into StuEvalSingleSearchAty.classMo,
 * cast to ClassMo2, after looking up the router's SerializationService; an absent extra leaves the
 * field null.
 */
package cn.net.melrevik.app.deyu.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tolin.model.ClassMo2;

public class StuEvalSingleSearchAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StuEvalSingleSearchAty substitute = (StuEvalSingleSearchAty)target;
    substitute.classMo = (ClassMo2) substitute.getIntent().getParcelableExtra("classMo");
  }
}
