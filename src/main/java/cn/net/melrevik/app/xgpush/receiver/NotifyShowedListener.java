package cn.net.melrevik.app.xgpush.receiver;

/**
 * <br> ClassName:   NotifyShowedListener
 * <br> Description:  推送通知展示的监听
 * <br>
 *
 */
public interface NotifyShowedListener {

    /**
     * Called after a push notification has been shown and its custom content stored.
     */
    void onNotifyShowedResult();

}
