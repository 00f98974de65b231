package com.android.tolin.core.common;

import java.lang.reflect.Type;

/**
 * @description 泛型类型接口类。
 */

public interface GenericTypeInfo extends Type {
    /**
     * Returns an array of {@code Type} objects representing the actual type
     * arguments to this type.
     *
     * @return an array of {@code Type} objects representing the actual type
     * arguments to this type
     */
    Type[] getTypeArguments();

    /**
     * Returns the {@code Type} object representing the class or interface
     * that declared this type.
     *
     * @return the {@code Type} object representing the class or interface
     * that declared this type
     */
    Type getRawType();

    /**
     * Returns the {@code Type} object representing the class or interface of which
     * this type is a member.
     *
     * @return the owner type, or {@code null} if there is none.
     */
    Type getOwnerType();
}
