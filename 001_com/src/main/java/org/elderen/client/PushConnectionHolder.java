package org.elderen.client;

/**
 * Keeper of the older screens' push / chat connection (one for the program): b() the keeper, a() the
 * connection (null until one was made), c() makes one and tries to connect it.
 */
public class PushConnectionHolder {

	private static final PushConnectionHolder instance = new PushConnectionHolder();

	private a.a.ChatConnection connection;

	public static PushConnectionHolder b() {
		return instance;
	}

	public a.a.ChatConnection a() {
		return connection;
	}

	/** Makes the connection when there is none and tries to connect it; returns whether it is connected. */
	public synchronized boolean c() {
		if (connection == null) {
			connection = new a.a.ChatConnection();
		}
		return connection.isConnected() || connection.connect();
	}
}
