package com.norsabex.android.msky.helper;

import android.content.Context;
import android.os.Handler;

import com.braranor.android.lib.common.session.UserSession;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.RequestSender;

/**
 * Sends a request whose parameters the older screens hold as JSON text to a service of the
 * program's server, and hands the answer (a JsonObject, as msg.obj) to the handler with the
 * request type as the message's what. A failure shows the error text given.
 */
public final class RequestHelper {
    private RequestHelper() {
    }

    public static void sendRequest(String service, Handler handler, Context context, String paramJson,
            String errorText, String key, int requestType) {
        Object param = paramJson == null || paramJson.length() == 0 ? new JsonObject()
                : new JsonParser().parse(paramJson);
        BusinessRequest request = key == null ? new BusinessRequest("query", service, param, 3)
                : new BusinessRequest("query", service, param, key);
        Context target = context != null ? context : UserSession.getContext();
        new RequestSender(target).executeNoProgress(request,
                new BusinessCallback(requestType, errorText, JsonObject.class.getName(), handler));
    }
}
