/*
 * Abstract app dialog fragment base that adds nothing to CoreDialogFragment.
 */
package cn.net.melrevik.app.deyu.base;

import com.android.tolin.core.base.CoreDialogFragment;

public abstract class BaseDialogFragment extends CoreDialogFragment {

}
