package org.elderen.client;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs MessageService's start requests on its worker thread: obj the start intent, arg1 the start id. */
class MessageHandler extends Handler {
	private final MessageService service;

	MessageHandler(MessageService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		service.handleIntent((Intent) msg.obj, msg.arg1);
	}
}
