package com.norsabex.android.msky.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Message;

/**
 * Reads the eID card over NFC for the eID screens. The card reading service (the eID SDK and its
 * server, mcid/ip/port) cannot be had here: this stand-in watches for a card through the device's
 * NFC and tells the handler that reading started (10000001) and then that it failed (90000009,
 * arg1 the error code); it never reports a card read (30000003).
 */
public class EidNfcHelper {

	public static final int MSG_READ_START = 10000001;
	public static final int MSG_READ_SUCCESS = 30000003;
	public static final int MSG_READ_FAILED = 90000009;
	/** Error code handed on when no reading service answers. */
	public static final int ERROR_NO_SERVICE = -1;

	private final Activity activity;
	private final NfcAdapter nfcAdapter;
	private Handler handler;
	private String mcid;
	private String ip;
	private int port;
	private int mode;

	public EidNfcHelper(Context context, Activity activity) {
		this.activity = activity;
		this.nfcAdapter = NfcAdapter.getDefaultAdapter(context);
	}

	/**
	 * 0 when ready, 1 when the device has no NFC, 2 when NFC is switched off.
	 */
	public int getNfcState() {
		if (nfcAdapter == null) return 1;
		if (!nfcAdapter.isEnabled()) return 2;
		return 0;
	}

	/** Where the reader reports, and the reading server it would use. */
	public void init(Handler handler, String mcid, String ip, int port, int mode) {
		this.handler = handler;
		this.mcid = mcid;
		this.ip = ip;
		this.port = port;
		this.mode = mode;
	}

	/** Sends the card intents to the screen while it is in front. */
	public void resume() {
		if (getNfcState() != 0) return;
		Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
		nfcAdapter.enableForegroundDispatch(activity, pendingIntent, null, null);
	}

	public void pause() {
		if (getNfcState() != 0) return;
		nfcAdapter.disableForegroundDispatch(activity);
	}

	/** A card was put on the device. */
	public void handleIntent(Intent intent) {
		if (intent == null || handler == null) return;
		String action = intent.getAction();
		if (!NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) && !NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
				&& !NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
			return;
		}
		handler.sendEmptyMessage(MSG_READ_START);
		Message failed = handler.obtainMessage(MSG_READ_FAILED);
		failed.arg1 = ERROR_NO_SERVICE;
		handler.sendMessage(failed);
	}
}
