/*
 * Builds hash codes by chaining values with multiply-by-37-and-add, starting from HASH_SEED, and
 * compares objects null-safely.
 */
package com.android.tolin.frame.utils;

public class HashCodeUtils {

    public final static int HASH_SEED = 17;

    public final static int HASH_OFFSET = 37;

    private HashCodeUtils() {
    }

    /**
     * Null counts as 0, so hashCode(17, null) gives 629, and an object hashing to 5 gives 634.
     */
    public static int hashCode(int hash, Object object) {

        int result = hash;
        int c;

        if (object != null) {
            c = object.hashCode();
        } else {
            c = 0;
        }

        result = hashCode(result, c);

        return result;
    }

    /**
     * true counts as 1 and false as 0.
     */
    public static int hashCode(int hash, boolean b) {
        return hashCode(hash, b ? 1 : 0);
    }

    public static boolean equals(Object obj1, Object obj2) {
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }

    public static int hashCode(int hash, int c) {

        // Overflow wraps silently in int arithmetic, so long chains may turn negative, which is
        // allowed for hash codes.
        int result = hash * HASH_OFFSET + c;

        return result;

    }

}
