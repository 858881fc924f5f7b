package com.norsabex.android.msky.activity.tax;

import java.io.File;

/**
 * One step of the bank card screen's submission: uploads one of the four photos of the photo screen
 * (its image type and the extra naming its file) and keeps the key the server gives it; then the
 * next step follows (next()). A submission the user backed out of (verifying) uploads nothing more.
 */
abstract class BankCardValidator {
	final TaxBankCardActivity activity;
	private final int imageType;
	private final String pathExtra;
	String fileKey;

	BankCardValidator(TaxBankCardActivity activity, int imageType, String pathExtra) {
		this.activity = activity;
		this.imageType = imageType;
		this.pathExtra = pathExtra;
	}

	void validate() {
		if (!activity.verifying) {
			activity.uploadImage(imageType, new File(activity.getIntent().getStringExtra(pathExtra)));
		}
	}

	void onUploaded(String key) {
		fileKey = key;
		next();
	}

	/** Hands on to the step after this one. */
	void moveTo(int index) {
		activity.currentValidator = activity.validators[index];
		activity.currentValidator.validate();
	}

	abstract void next();
}
