/*
 * Interface extending IAction that adds no members of its own.
 */
package com.android.tolin.core.action;

import com.android.tolin.frame.action.IAction;

public interface CoreAction extends IAction {
}
