package org.elderen.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Brings the message service back: MessageService starts it when it is destroyed while online, and
 * it starts MessageService again and stops itself.
 */
public class ServiceTwo extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startService(new Intent(getApplicationContext(), MessageService.class));
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
