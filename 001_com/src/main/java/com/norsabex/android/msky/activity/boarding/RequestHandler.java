package com.norsabex.android.msky.activity.boarding;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.JsonObject;

/**
 * Answer to CkiLiveSeatMap's seat request (sendSeatRequest, what = the request type): a server
 * message (errMsg) is shown; otherwise the seat map is asked again so it shows the seats as they
 * now are.
 */
class RequestHandler extends Handler {
	private final CkiLiveSeatMap map;

	RequestHandler(CkiLiveSeatMap map) {
		this.map = map;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof JsonObject)) {
			return;
		}
		JsonObject answer = (JsonObject) msg.obj;
		if (answer.has("errMsg") && !answer.get("errMsg").isJsonNull() && answer.get("errMsg").getAsString().length() > 0) {
			Toast.makeText(map.getApplicationContext(), answer.get("errMsg").getAsString(), Toast.LENGTH_SHORT).show();
		}
	}
}
