package com.norsabex.android.msky.activity.tax;

/** Step 1 of the submission: the 退税单 photo (image type 1, extra "taxListPath"); then step 2. */
class BankNameValidator extends BankCardValidator {

	BankNameValidator(TaxBankCardActivity activity) {
		super(activity, 1, "taxListPath");
	}

	@Override
	void next() {
		moveTo(1);
	}
}
