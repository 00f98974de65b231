package cn.net.melrevik.app.deyu.action;

import com.android.tolin.frame.action.IAction;
import com.android.tolin.model.UserExpreAddressMo;
import com.android.tolin.vo.CityVo;

import java.util.List;

/**
 * Address editing contract; the city list is handed to the view with saveCityAddress before
 * updateCitysUI redraws it.
 */
public interface EditExpAdressFAction extends IAction {
    /**
     * resetUI
     */
    void resetUI();

    /**
     * updateCitysUI
     */
    void updateCitysUI();

    /**
     * save city address list
     *
     * @param datas
     */
    void saveCityAddress(List<CityVo> datas);

    /**
     * save address
     * @param userExpreAddressMo
     */
    void saveSuccess(UserExpreAddressMo userExpreAddressMo);
}
