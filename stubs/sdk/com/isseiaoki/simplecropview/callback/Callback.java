/* Stand-in for SimpleCropView (com.isseiaoki.simplecropview, com.isseiaoki:simplecropview, 1.0.x callback API); the library is not served by any registry. */
package com.isseiaoki.simplecropview.callback;

public interface Callback {
    void onError();
}
