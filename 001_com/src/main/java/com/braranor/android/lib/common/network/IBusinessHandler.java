package com.braranor.android.lib.common.network;

import android.os.Message;

import org.json.JSONObject;

/**
 * An OkHttpWrapper callback in the form of a business handler: the parsed answer arrives as a Message
 * (obj = the answer) in handleBusiness; a refusal by the server comes to handleFailure with the
 * envelope's error code and message, a failed connection with code -1 and the exception's message.
 */
public abstract class IBusinessHandler implements OkRequestCallBack {

    public abstract void handleBusiness(Message msg);

    public abstract void handleFailure(int error, ExceptionMsg msg);

    @Override
    public void onSuccess(Object data, String url, String... body) {
        Message msg = Message.obtain();
        msg.obj = data;
        handleBusiness(msg);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        if (url == null && e == null) {
            // OkHttpWrapper reports a refused request this way, with the answer as body.
            int code = 0;
            String message = null;
            try {
                JSONObject error = new JSONObject(body.length > 0 ? body[0] : "{}").optJSONObject("perror");
                if (error != null) {
                    code = error.optInt("pcode");
                    message = error.optString("pmessage", null);
                }
            } catch (Exception ignored) {
                // not an envelope: reported with code 0 and no message
            }
            handleFailure(code, new ExceptionMsg(message));
        } else {
            handleFailure(-1, new ExceptionMsg(e != null ? e.getMessage() : null));
        }
    }
}
