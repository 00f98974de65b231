/*
 * Plain Type implementation of GenericTypeInfo that returns the raw class and the type arguments
 * given to the constructor, and a null owner.
 */
package com.android.tolin.core.common;

import java.lang.reflect.Type;

/**
 * @description 泛型类型。
 */
public class GenericTypeImpl implements GenericTypeInfo {

    private final Class rawType;
    private final Type[] typeArguments;

    /**
     * 创建一个泛型接口 {@link GenericTypeInfo}
     *
     * @param rawType        原始type
     * @param typeArguments  参数type
     */
    public GenericTypeImpl(Class rawType, Type[] typeArguments) {
        this.rawType = rawType;
        // The array is stored as given, not copied, so later changes by the caller show through
        // getTypeArguments.
        this.typeArguments = typeArguments;
    }

    @Override
    public Type[] getTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
