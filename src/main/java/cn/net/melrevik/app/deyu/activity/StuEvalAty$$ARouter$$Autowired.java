/*
 * Copies the "evalVo" parcelable extra of the launching intent into the target StuEvalAty's evalVo
 * field; if the target is of any other type, the cast throws.
 */
package cn.net.melrevik.app.deyu.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tolin.vo.EvalVo;

public class StuEvalAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StuEvalAty substitute = (StuEvalAty)target;
    substitute.evalVo = (EvalVo)substitute.getIntent().getParcelableExtra("evalVo");
  }
}
