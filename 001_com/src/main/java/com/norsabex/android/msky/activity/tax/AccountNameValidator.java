package com.norsabex.android.msky.activity.tax;

/** Step 3 of the submission: the 身份证 photo (image type 3, extra "identificationPath"); then step 4. */
class AccountNameValidator extends BankCardValidator {

	AccountNameValidator(TaxBankCardActivity activity) {
		super(activity, 3, "identificationPath");
	}

	@Override
	void next() {
		moveTo(3);
	}
}
