package com.norsabex.android.msky.app;

import android.content.Context;
import android.provider.Settings;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.global.GlobalData;

import java.util.UUID;

/**
 * Start-up of the older screens: the program's system information (UmeSystem.init: screen, paths,
 * server addresses, version), the older screens' stored settings (PreferenceData), the session they
 * read (the stored user, screen size, device id, channel, the client id / uuid the server gave at
 * install) and the session of this run (GlobalData.sessionId); then the program counts as ready
 * (appReady, initialized). The program's start (MSkyApplication) runs it, as does the older splash.
 */
public class AppInitializer {

	public static void init(Context context, boolean startFlag) {
		UmeSystem.init(context, startFlag);
		PreferenceData.init(context);
		UserSession.load(context);
		UserSession.screenWidth = UmeSystem.screenWidth;
		UserSession.screenHeight = UmeSystem.screenHeight;
		UserSession.imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		UserSession.cid = context.getString(R.string.channelid);
		UserSession.channelId = UserSession.cid;
		if (UserSession.clientId <= 0) {
			UserSession.clientId = UmeSystem.getClientId();
		}
		if (UserSession.clientUuid == null || UserSession.clientUuid.length() == 0) {
			UserSession.clientUuid = UmeSystem.getcUUID();
		}
		// The session of this run: the older screens close without one.
		if (GlobalData.sessionId == null || GlobalData.sessionId.length() < 3) {
			GlobalData.sessionId = UUID.randomUUID().toString();
		}
		// The older home page opens only once the program has been set up here, the older screens
		// only once it is initialized.
		UserSession.appReady = true;
		UserSession.initialized = true;
	}
}
