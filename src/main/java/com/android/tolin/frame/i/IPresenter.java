/*
 * Marker for presenters; it adds nothing to what IResource declares.
 */
package com.android.tolin.frame.i;

import com.android.tolin.frame.resource.IResource;

public interface IPresenter extends IResource {

}
