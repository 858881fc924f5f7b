/*
 * Hand-built ParameterizedType that pairs a raw class with type arguments, so a type such as
 * CommonResponse<Foo> can be passed to a JSON converter at runtime; ParamBuilder.doRxRequest
 * builds one this way. getOwnerType returns null, treating the raw class as top-level.
 */
package com.braranor.android.lib.common.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 手动构造的 ParameterizedType,用于传递带泛型参数的类型
 */
public class TypeBuilder implements ParameterizedType {
    private final Class raw;
    private final Type[] args;

    public TypeBuilder(Class raw, Type args) {
        this.raw = raw;
        this.args = new Type[]{args};
    }

    public TypeBuilder(Class raw, Type[] args) {
        this.raw = raw;
        // A null array becomes an empty one, so getActualTypeArguments never returns null.
        this.args = args != null ? args : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
