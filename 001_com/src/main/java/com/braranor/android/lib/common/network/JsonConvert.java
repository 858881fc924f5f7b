/*
 * Turns an OkHttp response body into T for OkGo. convertResponse resolves the target type and
 * sends it to one of three parsers. A Class target handles String, JSONObject and JSONArray and
 * uses Gson for anything else. A ParameterizedType and any other Type are read with Gson straight
 * from the body stream.
 */
package com.braranor.android.lib.common.network;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {

    private Class<T> clazz;
    private Type type;

    public JsonConvert() {
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    //未指定类型时从子类的泛型参数中取得
    @Override
    public T convertResponse(Response response) throws IOException, JSONException {
        // Same resolution order as JsonCallback: explicit type, then Class, then the subclass's
        // first generic argument.
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return parseClass(response, clazz);
            }
        }
        // Example: CommonResponse<User> goes to parseParameterizedType, User.class to parseClass,
        // and a generic array type to parseType.
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    /**
     * 解析class
     */
    private T parseClass(Response response, Class<?> rawType) throws IOException, JSONException {
        // A null class or a missing body both yield null rather than an exception.
        if (rawType == null) return null;
        T t = null;
        ResponseBody body = response.body();
        if (body == null) return null;
        // The reader wraps the body stream but is used only in the Gson branch; the three text
        // branches read the body through body.string() instead.
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (rawType == String.class) {
            // OkHttp's string() reads the whole body and closes it, so the three text branches
            // need no explicit close.
            t = (T) body.string();
        } else if (rawType == JSONObject.class) {
            t = (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            t = (T) new JSONArray(body.string());
        } else {
            t = Convert.fromJson(jsonReader, rawType);
            // Gson consumed the stream, so the response is closed here to free the connection.
            response.close();
        }
        return t;
    }

    /**
     * 解析参数化类型
     */
    private T parseParameterizedType(Response response, ParameterizedType type) {
        // Every branch parses the full parameterized type with Gson and closes the response; a
        // missing body yields null.
        if (type == null) return null;
        T tCommonResponse;
        ResponseBody body = response.body();

        if (body == null) return null;
        Reader jsonReader = body.charStream();
        JsonReader jsonReader1 = new JsonReader(jsonReader);


        Type rawType = type.getRawType();                  //泛型的原始类型
        // Only looked at when the raw type is CommonResponse; e.g. for CommonResponse<List<User>>
        // it is List<User>.
        Type typeArgument = type.getActualTypeArguments()[0];   //泛型的参数
        if (rawType != CommonResponse.class) {
            tCommonResponse = Convert.fromJson(jsonReader1, type);
            response.close();
        } else {
            if (typeArgument == Void.class) {
                CommonResponse universalResponse = Convert.fromJson(jsonReader1, type);
                tCommonResponse = (T) universalResponse;
                response.close();
            } else {
                CommonResponse universalResponse = Convert.fromJson(jsonReader1, type);

                tCommonResponse = (T) universalResponse;
                response.close();

            }
        }
        return tCommonResponse;
    }

    /**
     * 解析其他类型
     */
    private T parseType(Response response, Type type) {
        // Covers Type forms that are neither Class nor ParameterizedType; a null type or body
        // returns null.
        if (type == null) return null;

        T t = null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        t = Convert.fromJson(jsonReader, type);
        response.close();

        return t;
    }

}
