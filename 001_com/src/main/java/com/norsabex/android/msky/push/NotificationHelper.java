/*
 * Posts a system notification for a push message, but only when the user's message switch is on.
 * Tapping it broadcasts NOTIFICATION_CLICKED to TravelSkyPushReceiver with the original JSON in
 * "EXTRA". Vibration and sound follow the stored settings. The request code and the notification
 * id both come from one shared Random, so each message gets its own PendingIntent and its own
 * notification slot.
 */
package com.norsabex.android.msky.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.app.logging.Logger;
import com.braranor.android.lib.common.util.push.TravelSkyPushReceiver;
import com.norsabex.android.msky.activity.setting.MessageSettingsActivity;
import com.norsabex.msky.push.R;

import java.util.Random;

public class NotificationHelper {
	/**
	 * Static, so every helper instance draws from the same time-seeded sequence.
	 */
	private static final Random random = new Random(System.currentTimeMillis());

	private Context context;
	private NotificationManager notificationManager;

	public NotificationHelper(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

	}

	public void showNotification(String extra, String title, String content) {
		if (MessageSettingsActivity.isMessageSwitchOn(context)) {

			Intent intent = new Intent(context, TravelSkyPushReceiver.class);
			intent.setAction("com.norsabex.android.msky.app.NOTIFICATION_CLICKED");
			intent.putExtra("EXTRA", extra);
			// PendingIntents that differ only in extras count as the same, so with a fixed request
			// code FLAG_UPDATE_CURRENT would overwrite the JSON of earlier notifications. The
			// random code keeps each message's payload separate.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

			// Null if the package lookup fails; toBitmap then returns null for it as well.
			Drawable icon = getAppIcon(context, context.getPackageName());

			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context);

			// setDefaults replaces the earlier value rather than adding to it. The flags are
			// collected below and set together once before the notification is posted.
			int defaults = Notification.DEFAULT_LIGHTS;
			builder.setLargeIcon(toBitmap(icon))
					.setSmallIcon(R.drawable.push_icon).setContentTitle(title)
					.setContentText(content).setTicker(content)
					.setAutoCancel(true)
					.setWhen(System.currentTimeMillis())
					.setContentIntent(pendingIntent);

			if (MessageSettingsActivity.isVibrateOn(context)) {
				defaults |= Notification.DEFAULT_VIBRATE;
			}

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// "msg_voice_switch" defaults to true, so sound stays on until the user turns it off.
			// A stored "msg_voice" URI becomes the custom sound, and DEFAULT_SOUND is kept out of
			// defaults so it cannot override that sound. With no URI, the default sound is used.
			// For example, vibration on with a custom URI gives LIGHTS|VIBRATE.
			if (prefs.getBoolean( "msg_voice_switch", true)) {
				String uri = PreferenceManager.getDefaultSharedPreferences(context).getString(
						"msg_voice", null);
				if(!TextUtils.isEmpty(uri)) {
					builder.setSound(Uri.parse(uri));
					defaults &= ~Notification.DEFAULT_SOUND;
				} else
					defaults |= Notification.DEFAULT_SOUND;
			}

			builder.setDefaults(defaults);

			// A random id makes a new message show as a separate entry instead of replacing the
			// last one.
			notificationManager.notify(random.nextInt(), builder.build());

		} else {
			Logger.log("Notificaitons disabled.");
		}
	}

	/**
	 * A BitmapDrawable returns its own bitmap. A NinePatchDrawable is drawn into a new bitmap of
	 * its intrinsic size, using RGB_565 when opaque and ARGB_8888 otherwise to keep transparency.
	 * Any other type, or null, returns null.
	 */
	Bitmap toBitmap(Drawable picture) {
		if (picture instanceof BitmapDrawable) {
			return ((BitmapDrawable) picture).getBitmap();
		}
		if (picture instanceof NinePatchDrawable) {
			Bitmap bitmap = Bitmap.createBitmap(
					picture.getIntrinsicWidth(),
					picture.getIntrinsicHeight(),
					picture.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
							: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			picture.setBounds(0, 0, picture.getIntrinsicWidth(),
					picture.getIntrinsicHeight());
			picture.draw(canvas);
			return bitmap;
		}
		return null;
	}

	/**
	 * Returns null when the package is not found; the exception is only printed.
	 */
	private Drawable getAppIcon(Context context, String packageName) {
		Drawable icon = null;
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(packageName, 0);
			icon = info.loadIcon(context.getPackageManager());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return icon;
	}

}
