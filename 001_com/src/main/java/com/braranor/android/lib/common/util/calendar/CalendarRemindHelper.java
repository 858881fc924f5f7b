/*
 * Builds per-user preference keys by appending UmeSystem's current user id to fixed prefixes; each
 * getter rebuilds the key on every call.
 */
package com.braranor.android.lib.common.util.calendar;

import com.braranor.android.lib.common.config.UmeSystem;

public class CalendarRemindHelper {
	private String autoImportFlagKey;
	private String firstEnterTripKey ; 
	
	public String getHasEnterTripListKey() {
		firstEnterTripKey = "hasEnterTripList"
				+ UmeSystem.getUserid();
		return firstEnterTripKey;
	}
	public String getAutoImportFlagKey() {
		autoImportFlagKey = "calendarAutoImportFlag"
				+ UmeSystem.getUserid();
		return autoImportFlagKey;
	}	
}
