/*
 * Reads the position and deleteFlag extras into ImgPreviewActivity when ARouter's inject runs on
 * it. When an extra is missing, each falls back to the field's current value, which is 0 or false
 * before any assignment.
 */
package cn.net.melrevik.app.deyu.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ImgPreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImgPreviewActivity substitute = (ImgPreviewActivity)target;
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.deleteFlag = substitute.getIntent().getBooleanExtra("deleteFlag", substitute.deleteFlag);
  }
}
