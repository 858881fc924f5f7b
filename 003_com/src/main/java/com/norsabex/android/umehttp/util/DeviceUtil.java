package com.norsabex.android.umehttp.util;

import android.text.TextUtils;

import com.norsabex.android.umehttp.store.MmkvStore;

/**
 * Device and installation values used by the requests.
 */
public class DeviceUtil {

	/** Channel id used when the installation holds none. */
	public static final String DEFAULT_CHANNEL_ID = "10000000";

	/** The channel id stored for this installation, or the default one. */
	public static String getDefaultChannelId() {
		String channelId = MmkvStore.getInstance().getChannelId();
		return TextUtils.isEmpty(channelId) ? DEFAULT_CHANNEL_ID : channelId;
	}
}
