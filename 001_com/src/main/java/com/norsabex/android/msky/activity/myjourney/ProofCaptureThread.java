package com.norsabex.android.msky.activity.myjourney;

/** The camera's photo (in the temp file) becomes the boarding pass proof: kept, shown and uploaded. */
class ProofCaptureThread implements Runnable {

	private final AddTravelDetailsActivity activity;

	ProofCaptureThread(AddTravelDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ProofUploadThread.useProof(activity, activity.tempImageFile);
	}
}
