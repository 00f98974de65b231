package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.frame.resource.IResource;

/**
 * <b>描述:</b>presenter 基类<br>
 */

public interface AppPresenter extends IResource {

}
