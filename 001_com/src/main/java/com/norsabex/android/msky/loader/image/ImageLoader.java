package com.norsabex.android.msky.loader.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braranor.android.lib.common.network.http.GetImage;

/**
 * Loads a picture from the server for the older account screens (e.g. the SMS check-code picture):
 * the handler gets it decoded, as the message's obj (null when it could not be had). The download
 * is GetImage's (what 1 when it worked, 5 when not).
 */
public class ImageLoader {

	public void load(String url, Handler handler) {
		new GetImage().request(url, new DecodeHandler(handler), 1);
	}

	/** Decodes GetImage's bytes ("response_data") and hands the picture on. */
	private static final class DecodeHandler extends Handler {
		private final Handler target;

		DecodeHandler(Handler target) {
			super(Looper.getMainLooper());
			this.target = target;
		}

		@Override
		public void handleMessage(Message msg) {
			byte[] data = msg.getData().getByteArray("response_data");
			Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
			target.obtainMessage(msg.what, bitmap).sendToTarget();
		}
	}
}
