/*
 * Builds a ParameterizedType at runtime. For example, new
 * ParameterizedTypeImpl(CommonResponse.class, new Type[]{Foo.class}) stands for
 * CommonResponse<Foo> when passed to GsonUtil.fromJson.
 */
package com.norsabex.android.umehttp.f;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class rawType;
    private final Type[] typeArguments;
    public ParameterizedTypeImpl(Class rawType, Type[] typeArguments) {
        this.rawType = rawType;
        // A null array becomes empty, so getActualTypeArguments never returns null.
        this.typeArguments = typeArguments == null ? new Type[0] : typeArguments;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        // Null marks a top-level type with no enclosing owner.
        return null;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }
}
