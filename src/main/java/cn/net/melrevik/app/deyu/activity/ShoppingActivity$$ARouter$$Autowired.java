/*
 * Copies the "commodityMo" parcelable extra of the launching intent into the target
 * ShoppingActivity's commodityMo field; if the target is of any other type, the cast throws.
 */
package cn.net.melrevik.app.deyu.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tolin.model.CommodityMo;

public class ShoppingActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShoppingActivity substitute = (ShoppingActivity)target;
    substitute.commodityMo = (CommodityMo)substitute.getIntent().getParcelableExtra("commodityMo");
  }
}
