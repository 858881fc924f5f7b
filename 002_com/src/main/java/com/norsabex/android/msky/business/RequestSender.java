package com.norsabex.android.msky.business;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonElement;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

/**
 * Sends a BusinessRequest to the program's server through com.norsabex.android.umehttp (the same
 * envelope, server choice and common error handling as the other screens) and hands the answer
 * to its BusinessCallback. The forms that take an activity show the progress dialog on it while the
 * request runs; the others send without progress.
 */
public class RequestSender {

	private final Context context;

	public RequestSender(Context context) {
		this.context = context;
	}

	public void execute(BusinessRequest request, BusinessCallback callback, Context activity) {
		post(request, callback, activity, true, null);
	}

	/** As execute(request, callback, activity); a failure is also told to handlerClient (what = the callback's id). */
	public void execute(BusinessRequest request, BusinessCallback callback, Context activity, Handler handlerClient) {
		post(request, callback, activity, true, handlerClient);
	}

	/** The progress dialog is the program's one; the hint text is not shown. */
	public void execute(BusinessRequest request, BusinessCallback callback, Context activity, String progressHint) {
		post(request, callback, activity, true, null);
	}

	public void executeNoProgress(BusinessRequest request, BusinessCallback callback) {
		post(request, callback, context, false, null);
	}

	private void post(BusinessRequest request, final BusinessCallback callback, final Context shownOn,
			boolean progress, final Handler failureHandler) {
		// Without a text of its own the callback leaves the server's message to the common error
		// handling; with one, the callback shows it.
		boolean commonErrors = callback.getErrorMessage() == null;
		UmeHttp.requestFor(request.getUrlType())
				.data(request.getParam())
				.pid(request.getPid())
				.rname(request.getRname())
				.key(request.getKey())
				.request(new RequestCallback<JsonElement>(shownOn, progress, commonErrors) {
					@Override
					public void onRequestSuccess(JsonElement data, boolean isCache) {
						if (!callback.deliver(data == null ? null : data.toString())) {
							failed();
						}
					}

					@Override
					public void onRequestError(int errorCode, String eMsg) {
						failed();
					}

					private void failed() {
						callback.fail(shownOn);
						if (failureHandler != null) {
							failureHandler.sendEmptyMessage(callback.getRequestId());
						}
					}
				});
	}
}
