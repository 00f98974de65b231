/*
 * Abstract provider base extending BaseTolinContentProvider with no behaviour of its own.
 */
package com.android.tolin.core.base;

import com.android.tolin.frame.BaseTolinContentProvider;

public abstract class BaseCoreContentProvider extends BaseTolinContentProvider {
}
