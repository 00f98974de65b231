/*
 * Null-tolerant emptiness check for maps: a null map counts as empty.
 */
package com.android.tolin.frame.utils;

import java.util.Map;

/**
 * Map checks.
 */
public class MapUtils {
    private MapUtils() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
