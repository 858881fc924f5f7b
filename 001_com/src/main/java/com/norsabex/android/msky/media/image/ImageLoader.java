package com.norsabex.android.msky.media.image;

import android.os.Handler;

import com.braranor.android.lib.common.network.http.GetImage;

/**
 * Loads a picture from the server for the older screens: the handler gets GetImage's answer
 * (the picture's bytes under "response_data"; what 5 when it failed).
 */
public class ImageLoader {

	public void load(String url, Handler handler) {
		new GetImage().request(url, handler, 1);
	}

	/** The same, with the request id that the answer carries ("requestid"). */
	public void load(String url, Handler handler, int requestId) {
		new GetImage().request(url, handler, requestId);
	}
}
