/*
 * OkGo callback that reads the whole reply as a JSON object and logs it. On pret 1 it turns
 * presp.pdata into an S2cParamInf of the requested class. Otherwise it runs shared error handling
 * and throws with the server message. Subclasses receive the parsed object through onSuccess.
 */
package com.braranor.android.lib.common.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.callback.AbsCallback;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.session.SessionManager;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 回调处理
 */

public abstract class ObjectCallBack extends AbsCallback<Object> {
    /**
     * Shared by every instance for decoding pdata.
     */
    public static Gson gson = new GsonBuilder().create();
    /**
     * Target class for pdata; it must implement S2cParamInf or the cast below fails inside the
     * try.
     */
    private Class mClass;
    private Context ctx;


    public ObjectCallBack(Class clas, Context ctx) {
        this.mClass = clas;
        this.ctx = ctx;
    }

    /**
     * Empty by default; subclasses override it to consume the parsed object.
     */
    @Override
    public void onSuccess(com.lzy.okgo.model.Response<Object> objectResponse) {

    }

    @Override
    public void onError(com.lzy.okgo.model.Response<Object> objectResponse) {
        super.onError(objectResponse);
    }

    @Override
    public Object convertResponse(Response response) {

        S2cParamInf s2cParamInf;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response.body().string());
            if (jsonObject != null) {
                SystemLog.debug("OkHttpWrapper_response", jsonObject.toString());
            }
            if (jsonObject.getInt("pret") == 1) {
                // Example: {"pret":1,"presp":{"pdata":{...}}} parses the inner pdata object into
                // mClass; a missing presp or pdata throws a JSONException.
                s2cParamInf = (S2cParamInf) gson.fromJson(jsonObject.getJSONObject("presp").getJSONObject("pdata").toString(), mClass);
            } else {
                //处理统一错误码
                handleError(jsonObject.getJSONObject("perror").has("pcode") ?
                        jsonObject.getJSONObject("perror").getInt("pcode") : 0, jsonObject.getJSONObject("perror").getString("pmessage"));
                throw new IllegalStateException(jsonObject.getJSONObject("perror").getString("pmessage"));
            }
            // Reached only on the success path; error replies leave by an exception before this
            // close.
            response.close();
        } catch (Exception e) {
            // Every failure, including the IllegalStateException thrown above, is rethrown as a
            // new IllegalStateException keeping only the message.
            throw new IllegalStateException(e.getMessage());
        }
        return s2cParamInf;
    }


    /**
     * 统一处理报错
     * 2：session 过期
     *
     * @param errorCode errorCode
     * @param message   message
     */
    private void handleError(int errorCode, String message) {
        if (errorCode == 2) {  //SESSION已经过期--统一处理
            // Example: perror {pcode:2} clears the stored session, then convertResponse still
            // throws with pmessage.
            SessionManager.clearSession((String) null);
        }
    }
}
