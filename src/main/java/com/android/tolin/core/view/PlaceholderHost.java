/*
 * Empty marker interface with no members, for hosts to implement.
 */
package com.android.tolin.core.view;

public interface PlaceholderHost {
}
