/*
 * Uploads an image file in the background: startUpload sends an UPLOAD_IMAGE intent carrying a
 * path, and onHandleIntent passes that path to FileUploader together with fixed form fields.
 * FileUploader reports to UploadServiceHandler. handleUploadResult sends the returned original
 * image name as "key" in a follow-up request handled by UploadServiceCallback.
 */
package com.norsabex.android.msky.user.facerecognition;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cUpload;
import com.norsabex.android.msky.business.img.FileUploader;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.facerecognition.s2c.S2cFacePicUpload;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadService extends IntentService {

	private static final String ACTION = "UPLOAD_IMAGE";
	private static final String EXTRA_IMG = "IMG_PATH";

	public UploadService(){
		super("UploadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// IntentService handles intents one at a time on a worker thread; null intents and other
		// actions are skipped.
		if(intent != null &&
				ACTION.equals(intent.getAction())){
			String imgPath = intent.getStringExtra(EXTRA_IMG);
			uploadImage(imgPath);
		}
	}

	private Handler handler = new UploadServiceHandler(this);

	/**
	 * Entry point for callers: builds the intent with the action and path extra this service
	 * checks.
	 */
	public static void startUpload(Context context, String imagePath){
		Intent intent = new Intent(context, UploadService.class);
		intent.setAction(ACTION);
		intent.putExtra(EXTRA_IMG, imagePath);
		context.startService(intent);
	}


	private void uploadImage(String imagePath) {
		File file = new File(imagePath);
		FileUploader fileUploader = new FileUploader(this.getString(R.string.upload_photo),
				file,
				buildParams(),
				this,
				handler);
		fileUploader.start();
	}

	/**
	 * 上传成功后，用返回的图片名发起请求
	 */
	private void handleUploadResult(S2cUpload response) {
		// Uses the server's original image name, the same follow-up request MagicMirrorActivity
		// sends after its own upload.
		String imageName = response.getOriginalImageName();
		HashMap<String, String> params = new HashMap<>();
		params.put("key", imageName);
		OkHttpWrapper httpWrapper = new OkHttpWrapper(UploadService.this);
		httpWrapper.setCallBack(new UploadServiceCallback(this));
		httpWrapper.request(S2cFacePicUpload.class, "1011030", true, params);
	}

	/**
	 * Fixed form fields, matching MagicMirrorActivity's upload.
	 */
	private Map<String, String> buildParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("rpid", "200106");
		params.put("graphType", "png");
		params.put("module", "comment");
		return params;
	}
}
