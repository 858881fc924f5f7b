package com.norsabex.android.umehttp;

import com.norsabex.android.umehttp.entity.CommonResponse;

/**
 * The numbered parts' entry to the program's requests: the same requests UmeHttp builds, under the
 * names the callers use. A type picks the server as in UmeHttp.requestFor (1 to 3 base, 4 community,
 * 5 hxt, 6 event).
 */
public class HttpRequest {

    public static <T> ParamBuilder<CommonResponse<T>> create(int type) {
        return UmeHttp.requestFor(type);
    }

    public static <T> ParamBuilder<CommonResponse<T>> newRequest(int type) {
        return UmeHttp.requestFor(type);
    }

    public static <T> ParamBuilder<CommonResponse<T>> builder(int type) {
        return UmeHttp.requestFor(type);
    }

    public static <T> ParamBuilder<CommonResponse<T>> ofType(int type) {
        return UmeHttp.requestFor(type);
    }

    public static <T> ParamBuilder<CommonResponse<T>> createWithMode(int type) {
        return UmeHttp.requestFor(type);
    }

    public static <T> ParamBuilder<CommonResponse<T>> createWithType(int type) {
        return UmeHttp.requestFor(type);
    }

    public static <T> ParamBuilder<CommonResponse<T>> b(int type) {
        return UmeHttp.requestFor(type);
    }

    public static <T> ParamBuilder<CommonResponse<T>> withType(int type) {
        return UmeHttp.requestFor(type);
    }

    public static <T> ParamBuilder<CommonResponse<T>> withMode(int type) {
        return UmeHttp.requestFor(type);
    }

    public static <T> ParamBuilder<CommonResponse<T>> withKeyType(int type) {
        return UmeHttp.requestFor(type);
    }

    public static <T> ParamBuilder<CommonResponse<T>> withFlag(int type) {
        return UmeHttp.requestFor(type);
    }

    public static <T> ParamBuilder<CommonResponse<T>> newTypedRequest(int type) {
        return UmeHttp.requestFor(type);
    }

    public static <T> ParamBuilder<CommonResponse<T>> newRequestWithType(int type) {
        return UmeHttp.requestFor(type);
    }

    public static <T> ParamBuilder<CommonResponse<T>> newRequestWithMode(int type) {
        return UmeHttp.requestFor(type);
    }

    public static <T> ParamBuilder<CommonResponse<T>> RequestMarker(int type) {
        return UmeHttp.requestFor(type);
    }
}
