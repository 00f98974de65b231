/*
 * Presenter contract that saves an edited delivery address.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.model.UserExpreAddressMo;

public interface EditExpAdressFPresenter extends AppPresenter {

    public void putExpressAddress(UserExpreAddressMo addressMo);
}
