/*
 * A single callback that RefreshManager calls on registered objects to have them refresh their UI.
 */
package com.android.tolin.frame.i;

public interface IGUIRefresh {
    void refreshGUI();
}
