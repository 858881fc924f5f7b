package com.norsabex.android.msky.store;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages received while the program runs, for the older message screens. Each is a Bundle:
 * "message_id" (long), "type" (1 system, 2 user), "pmsgstatus" and "cont_data" (the serialized
 * S2cGetMsgSub). Newest first.
 */
public class AppContextHolder {
	private static final List<Bundle> MESSAGES = new ArrayList<Bundle>();
	private static Context context;

	public static synchronized void init(Context ctx) {
		if (ctx != null) {
			context = ctx.getApplicationContext();
		}
	}

	/** The messages (a copy). */
	public static synchronized List<Bundle> getMessages() {
		return new ArrayList<Bundle>(MESSAGES);
	}

	/** The message with this id; an empty Bundle when there is none. */
	public static synchronized Bundle getMessage(long messageId) {
		for (Bundle message : MESSAGES) {
			if (message.getLong("message_id") == messageId) {
				return message;
			}
		}
		return new Bundle();
	}

	/** Keeps a message that arrived (replacing one with the same id). */
	public static synchronized void addMessage(Bundle message) {
		removeMessage(message.getLong("message_id"));
		MESSAGES.add(0, message);
	}

	public static synchronized void removeMessage(long messageId) {
		for (int i = MESSAGES.size() - 1; i >= 0; i--) {
			if (MESSAGES.get(i).getLong("message_id") == messageId) {
				MESSAGES.remove(i);
			}
		}
	}

	public static synchronized void clearMessages() {
		MESSAGES.clear();
	}
}
