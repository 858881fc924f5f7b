package com.norsabex.android.msky.business;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.norsabex.android.umehttp.f.GsonUtil;

import java.io.Serializable;

/**
 * Where the answer to a BusinessRequest goes. The reply's pdata is read as the class named by
 * className and handed to the handler in a message whose what is requestId, with a Bundle holding
 * "requestid" (requestId) and "data" (the parsed reply). On failure errorMessage is shown (no
 * message reaches the handler); a null errorMessage leaves the server's text to the common error
 * handling.
 */
public class BusinessCallback {

	private final int requestId;
	private final String errorMessage;
	private final String className;
	private final Handler handler;

	public BusinessCallback(int requestId, String errorMessage, String className, Handler handler) {
		this.requestId = requestId;
		this.errorMessage = errorMessage;
		this.className = className;
		this.handler = handler;
	}

	public int getRequestId() {
		return requestId;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getClassName() {
		return className;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Reads the reply's pdata (JSON text) as className and sends it to the handler. Returns false
	 * when the class is unknown or the text does not parse.
	 */
	public boolean deliver(String pdataJson) {
		Object data;
		try {
			data = GsonUtil.fromJson(TextUtils.isEmpty(pdataJson) ? "{}" : pdataJson, Class.forName(className));
		} catch (Exception e) {
			return false;
		}
		if (handler != null) {
			Message msg = handler.obtainMessage(requestId, data);
			Bundle bundle = new Bundle();
			bundle.putInt("requestid", requestId);
			if (data instanceof Serializable) {
				bundle.putSerializable("data", (Serializable) data);
			}
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
		return true;
	}

	/** Shows errorMessage, when one was given. */
	public void fail(Context context) {
		if (context != null && !TextUtils.isEmpty(errorMessage)) {
			Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
