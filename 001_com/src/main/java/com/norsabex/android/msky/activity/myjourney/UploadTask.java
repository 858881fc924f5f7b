package com.norsabex.android.msky.activity.myjourney;

/**
 * The trip submission of AddTravelDetailsActivity: started by "提交" (execute); it goes out once the
 * boarding pass photo is uploaded (its key known), see UploadHandler.
 */
abstract class UploadTask {

	/** The uploaded boarding pass photo's key (null until its upload answered). */
	String ticketKey;

	/** The submission waits for the photo's key. */
	boolean pending;

	/** Given up by the user (backed out of the waiting indicator). */
	boolean cancelled;

	/** Asks for the submission: sent now when the photo's key is known, else when it arrives. */
	final void execute() {
		pending = true;
		cancelled = false;
		if (ticketKey != null) {
			send();
		}
	}

	/** The photo's key arrived: a waiting submission goes out. */
	final void keyArrived(String key) {
		ticketKey = key;
		if (pending && !cancelled && key != null) {
			send();
		}
	}

	abstract void send();
}
