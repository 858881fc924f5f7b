package com.norsabex.android.msky.user.account.constant;

/**
 * Certificate types as the account screens number them.
 */
public class CertType {

	/** The national ID card, whose number is also kept on the user as pcert. */
	public static final int PCERT = 0;
}
