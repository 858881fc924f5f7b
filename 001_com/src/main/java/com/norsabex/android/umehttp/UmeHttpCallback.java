package com.norsabex.android.umehttp;

import android.content.Context;

import com.norsabex.android.umehttp.entity.CommonResponse;
import com.norsabex.android.umehttp.f.ParameterizedTypeImpl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * The name that callers of UmeHttp's request builder (defaultRequest()) give the
 * answer callback: the same callback as RequestCallback, whose type argument is the answer's
 * class. A caller that names an interface (S2cParamInf, the password change's) needs no data of
 * the answer: it is read without its pdata, and the caller hears of the success with none.
 */
public abstract class UmeHttpCallback<T> extends RequestCallback<T> {
    public UmeHttpCallback(Context context) {
        super(context);
    }

    public UmeHttpCallback(Context context, boolean needProgressDialog) {
        super(context, needProgressDialog);
    }

    public UmeHttpCallback(Context context, boolean needProgressDialog, boolean needHandleError) {
        super(context, needProgressDialog, needHandleError);
    }

    @Override
    public CommonResponse<T> convertResponse(Response response) throws Throwable {
        Type answer = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (!(answer instanceof Class) || !((Class<?>) answer).isInterface()) {
            return super.convertResponse(response);
        }
        CommonResponse<T> read = new ResponseConverter<CommonResponse<T>>(
                new ParameterizedTypeImpl(CommonResponse.class, new Type[]{Object.class})).convertResponse(response);
        if (read != null && read.presp != null) {
            read.presp.pdata = null;
        }
        return read;
    }
}
