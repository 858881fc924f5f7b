package com.norsabex.android.msky.activity.tax;

/** Step 2 of the submission: the 小票 photo (image type 2, extra "billPath"); then step 3. */
class CardNumberValidator extends BankCardValidator {

	CardNumberValidator(TaxBankCardActivity activity) {
		super(activity, 2, "billPath");
	}

	@Override
	void next() {
		moveTo(2);
	}
}
