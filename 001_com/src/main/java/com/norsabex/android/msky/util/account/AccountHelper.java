package com.norsabex.android.msky.util.account;

import android.content.Context;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.data.PreferenceData;

/**
 * The key under which the logged-in account's local data (boarding passes) is kept: the account's
 * log-in name (the last one used when the session has none).
 */
public class AccountHelper {

	public static String getAccountKey(Context context) {
		String account = UserSession.getLoginAccount();
		if (account == null || account.length() == 0) {
			account = PreferenceData.getMQCString("lOGIN_USER_NAME", "");
		}
		return account;
	}
}
