package com.android.tolin.frame.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Collection helpers.
 */
public class ListUtils {
    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Drops later duplicates (by equals) and keeps the first occurrence's order.
     */
    public static <T> List<T> removeDuplicateWithOrder(List<T> list) {
        if (list == null) {
            return null;
        }
        // LinkedHashSet keeps the first occurrence of each equal element in its original position.
        // A null element is kept once.
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    /**
     * A new modifiable list holding the array's items; an empty list for null.
     */
    public static <T> List<T> array2List(T[] array) {
        if (array == null) {
            return new ArrayList<>();
        }
        // Arrays.asList alone is fixed-size and writes through to the array, so it is copied into
        // an independent, resizable list.
        return new ArrayList<>(Arrays.asList(array));
    }
}
