/*
 * Empty marker interface that declares no methods or constants.
 */
package com.android.tolin.frame.web.i;

public interface IWeb {
}
