package com.norsabex.android.msky.activity.myjourney;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/** A photo picked from the album becomes the boarding pass proof: kept, shown and uploaded. */
class ProofUploadThread extends Thread {

	private final AddTravelDetailsActivity activity;

	private final Intent data;

	ProofUploadThread(AddTravelDetailsActivity activity, Intent data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void run() {
		useProof(activity, activity.getFileFromUri(data.getData()));
	}

	/**
	 * The picture of the file, at most 800 pixels wide, is written to the proof path (JPEG), shown
	 * (proof handler) and uploaded (upload handler). An unreadable picture is told (obj null).
	 */
	static void useProof(AddTravelDetailsActivity activity, File source) {
		Bitmap bitmap = null;
		if (source != null && source.exists()) {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			while (bounds.outWidth / options.inSampleSize > 800) {
				options.inSampleSize *= 2;
			}
			bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
		}
		if (bitmap == null) {
			activity.proofHandler.obtainMessage(0, null).sendToTarget();
			return;
		}
		File proof = new File(AddTravelDetailsActivity.createProofPath(activity));
		try {
			proof.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(proof);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (Exception e) {
			activity.proofPath = null;
			activity.proofHandler.obtainMessage(0, null).sendToTarget();
			return;
		}
		activity.proofFile = proof;
		activity.proofHandler.obtainMessage(0, bitmap).sendToTarget();
		AddTravelDetailsActivity.uploadFile(activity, proof);
	}
}
