package com.norsabex.android.msky.activity.account;

/**
 * AuthActivity's submission, in two steps: the taken photo (out.jpg) is uploaded first; its answer
 * (UploadResultHandler) sends the certificate with the uploaded file's key.
 */
class AuthSubmitTask implements AuthSubmitter {
	private final AuthActivity activity;

	AuthSubmitTask(AuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void submit() {
		AuthActivity.uploadPhoto(activity, activity.outImageFile);
	}
}
