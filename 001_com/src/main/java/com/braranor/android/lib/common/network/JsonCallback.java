/*
 * Decides the target type for a JSON reply and hands parsing to JsonConvert. Type is taken first
 * from a Type argument, then from a Class argument, and failing both from the subclass's generic
 * parameter. For UmeJsonCallback subclasses that parameter is wrapped as CommonResponse<T>.
 */
package com.braranor.android.lib.common.network;

import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONException;

/**
 * 简单对Json数据进行一次封装
 */

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;
    private Class<T> clazz;


    public JsonCallback(){

    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws IOException, JSONException {
        // The resolved type is cached in the field, so reflection runs only on the first response.
        if (type == null) {
            if (clazz == null) {
                // Works only when the concrete class directly extends a parameterized
                // JsonCallback, e.g. new JsonCallback<User>(){} gives User. A raw subclass makes
                // the cast throw ClassCastException.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                //UmeJsonCallback的泛型参数是pdata的类型，将其包装成CommonResponse<T>
                if (this instanceof UmeJsonCallback) {
                    // Example: an UmeJsonCallback whose parameter is User ends up parsing
                    // CommonResponse<User>, so pdata is read as User.
                    type = new TypeBuilder(CommonResponse.class, new Type[]{type});
                }
            } else {
                // The Class path is not cached, so a new JsonConvert is built for each response.
                JsonConvert<T> convert = new JsonConvert<>(clazz);
                return convert.convertResponse(response);
            }
        }
        JsonConvert<T> convert = new JsonConvert<>(type);
        return convert.convertResponse(response);
    }
}
