/*
 * Parses an OkHttp response into T for OkGo, choosing a path from the target type. A plain Class
 * goes to parseByClass, a ParameterizedType to parseByParameterizedType, and any other Type to
 * parseByType. When neither a type nor a class is given, the subclass's type argument is read once
 * and kept in the type field. Only a CommonResponse target is decoded from protobuf bytes, and
 * only when UrlConfig marks the headers as protobuf; other targets are read as JSON through
 * GsonUtil.
 */
package com.norsabex.android.umehttp;

import com.lzy.okgo.convert.Converter;
import com.norsabex.android.msky.lib_xlog.XlogUtil;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.entity.CommonResponse;
import com.norsabex.android.umehttp.f.GsonUtil;
import com.norsabex.serial.ProtoSerializer;

import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseConverter<T> implements Converter<T> {
    private Type type;
    /**
     * Used only when no type was given; a class passed here never reaches the ParameterizedType
     * branch.
     */
    private Class<T> clazz;

    public ResponseConverter() {
    }

    public ResponseConverter(Type type) {
        this.type = type;
    }

    public ResponseConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz != null) {
                return parseByClass(response, clazz);
            }
            // Reached only with neither type nor class set; it reads T from the generic
            // superclass, so it needs a subclass that names T, and the result is cached in type.
            Type genType = getClass().getGenericSuperclass();
            type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }
        if (type instanceof ParameterizedType) {
            return parseByParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseByClass(response, (Class<?>) type);
        } else {
            return parseByType(response, type);
        }
    }

    private T parseByClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        T t = null;
        ResponseBody body = response.body();
        if (body == null) return null;
        com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(body.charStream());
        // String, JSONObject and JSONArray read the whole body with body.string(); any other class
        // streams through Gson, and the response is then closed explicitly.
        if (rawType == String.class) {
            t = (T) body.string();
        } else if (rawType == JSONObject.class) {
            t = (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            t = (T) new JSONArray(body.string());
        } else {
            t = GsonUtil.fromJson(jsonReader, (Class<T>) rawType);
            response.close();
        }
        return t;
    }

    private T parseByType(Response response, Type type) throws Exception {
        if (type == null) return null;
        T t = null;
        ResponseBody body = response.body();
        if (body == null) return null;
        com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(body.charStream());
        t = GsonUtil.fromJson(jsonReader, type);
        response.close();
        return t;
    }

    private T parseByParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;
        T t = null;
        ResponseBody body = response.body();
        BufferedSource source = body.source();
        // Requesting Long.MAX_VALUE pulls the whole body into the buffer. Reading a clone leaves
        // that buffer intact, so the later charStream or bytes call still sees the full body.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        String responseBodyString = buffer.clone().readString(Charset.forName("UTF-8"));

        // Protobuf bodies are binary, so only non-protobuf text is logged.
        if (!UrlConfig.isPbResponse(response.headers()))
            XlogUtil.debug("OkHttp_origin_response", responseBodyString);
        if (body == null) return null;
        Reader charStream = body.charStream();
        com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(charStream);
        // Parameterized types other than CommonResponse, such as a list, go straight to Gson with
        // their full generic type.
        if (type.getRawType() != CommonResponse.class) {
            t = GsonUtil.fromJson(jsonReader, type);
            response.close();
        } else {
            CommonResponse commonResponse;
            // A CommonResponse target is decoded from the raw bytes when the headers mark
            // protobuf, and from JSON with its generic type otherwise.
            if (UrlConfig.isPbResponse(response.headers())) {
                commonResponse = ProtoSerializer.deserialize(body.bytes(), CommonResponse.class);
            } else {
                commonResponse = GsonUtil.fromJson(jsonReader, type);
            }
            response.close();
            t = (T) commonResponse;
        }
        return t;
    }

}
