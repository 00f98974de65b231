/*
 * Abstract app content provider base that adds nothing to BaseCoreContentProvider.
 */
package cn.net.melrevik.app.deyu.base;

import com.android.tolin.core.base.BaseCoreContentProvider;

public abstract class BaseContentProvider extends BaseCoreContentProvider {

}
