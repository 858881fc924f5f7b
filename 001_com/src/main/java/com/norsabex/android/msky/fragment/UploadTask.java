package com.norsabex.android.msky.fragment;

import android.content.Context;

import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.norsabex.android.msky.R;

import java.util.Map;

/**
 * Sends the feedback (300062) from a worker thread: the parameters of buildParams, with the chosen
 * picture, compressed, as the body. The answer goes to the fragment's uploadHandler.
 */
class UploadTask implements Runnable {
	private final FeedBackWriteFragment fragment;
	private final Context context;

	UploadTask(FeedBackWriteFragment fragment) {
		this.fragment = fragment;
		this.context = fragment.getActivity().getApplicationContext();
	}

	@Override
	public void run() {
		String url = context.getString(R.string.serverAddressService) + "addsuggest";
		Map params = FeedBackWriteFragment.buildParams(fragment);
		String path = fragment.imagePath;
		if (path != null) {
			new UploadPhotoTask(url, FeedBackWriteFragment.compressImage(path), params, context,
					fragment.uploadHandler).run();
		} else {
			new UploadPhotoTask(url, params, context, fragment.uploadHandler).run();
		}
	}
}
