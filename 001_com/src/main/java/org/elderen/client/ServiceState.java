package org.elderen.client;

/**
 * The message service's state, one for the process: busy while MessageService handles a start
 * request (set in onStartCommand, cleared at the end of handleIntent); HeartActionBroadCast sends
 * no heartbeat while it is set.
 */
public class ServiceState {
	private static final ServiceState INSTANCE = new ServiceState();

	/** True while the service is between a start request and the end of handleIntent. */
	public volatile boolean busy;

	private ServiceState() {
	}

	public static ServiceState getInstance() {
		return INSTANCE;
	}
}
