/*
 * Works out the target type for an OkGo callback and hands parsing to ResponseConverter. With a
 * class, it converts straight to that class. With neither a type nor a class, it wraps the
 * subclass's type argument in CommonResponse<...> once and keeps the result, so new
 * ResultCallback<User>(ctx){...} parses as CommonResponse<User>.
 */
package com.norsabex.android.umehttp;

import com.lzy.okgo.callback.AbsCallback;
import com.norsabex.android.umehttp.entity.CommonResponse;
import com.norsabex.android.umehttp.f.ParameterizedTypeImpl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class TypedCallback<T> extends AbsCallback<T> {
    private Type type;
    private Class<T> clazz;

    public TypedCallback(){

    }

    public TypedCallback(Type type) {
        this.type = type;
    }

    public TypedCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                // 得到泛型里的class类型对象。
                type = new ParameterizedTypeImpl(CommonResponse.class, new Type[]{type});
            } else {
                return new ResponseConverter<T>(clazz).convertResponse(response);
            }

        }
        return new ResponseConverter<T>(type).convertResponse(response);
    }

}
