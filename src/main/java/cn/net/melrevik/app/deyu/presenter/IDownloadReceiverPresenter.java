/*
 * Presenter contract to which a receiver hands each received intent with its context.
 */
package cn.net.melrevik.app.deyu.presenter;

import android.content.Context;
import android.content.Intent;

public interface IDownloadReceiverPresenter extends AppPresenter {

    void dispatchAction(Context context, Intent intent);
}
