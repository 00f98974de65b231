/*
 * Presenter contract that submits a new indicator as string parameters.
 */
package cn.net.melrevik.app.deyu.presenter;

import java.util.Map;

public interface CreateIndicatorFragmentPresenter extends AppPresenter {

    public void putCreateNewInd(Map<String, String> params);
}
