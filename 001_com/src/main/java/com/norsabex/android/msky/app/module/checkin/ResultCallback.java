package com.norsabex.android.msky.app.module.checkin;

import com.braranor.android.lib.common.network.OkRequestCallBack;

import org.json.JSONObject;

/**
 * OkHttpWrapper answer split three ways: the parsed data goes to onSuccess; a refusal by the server
 * (its envelope's perror) to onFail with the error's code and message; a failed connection to onError
 * with the exception's message.
 */
abstract class ResultCallback<T> implements OkRequestCallBack {

    protected abstract void onSuccess(T response);

    protected abstract void onFail(String failCode, String failMsg);

    protected abstract void onError(String msg);

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object data, String url, String... body) {
        onSuccess((T) data);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        if (url == null && e == null) {
            // OkHttpWrapper reports a refused request this way, with the answer as body.
            String code = "";
            String message = "";
            try {
                JSONObject error = new JSONObject(body.length > 0 ? body[0] : "{}").optJSONObject("perror");
                if (error != null) {
                    code = error.optString("pcode");
                    message = error.optString("pmessage");
                }
            } catch (Exception ignored) {
                // not an envelope: reported with empty code and message
            }
            onFail(code, message);
        } else {
            onError(e != null ? e.getMessage() : null);
        }
    }
}
