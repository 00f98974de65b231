/*
 * Offers a cache-clearing entry point whose body is empty, so calling clearCache changes nothing.
 */
package com.android.tolin.frame.glide;

public class GlideController {

    public void clearCache() {
    }
}
