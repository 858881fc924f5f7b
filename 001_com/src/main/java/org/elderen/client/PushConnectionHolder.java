package org.elderen.client;

/**
 * Keeper of the older screens' push / chat connection (one for the program): getConnection() is null
 * until connect() made one.
 */
public class PushConnectionHolder {

	private static final PushConnectionHolder instance = new PushConnectionHolder();

	private a.a.ChatConnection connection;

	public static PushConnectionHolder getInstance() {
		return instance;
	}

	public a.a.ChatConnection getConnection() {
		return connection;
	}

	/** Makes the connection when there is none and tries to connect it; returns whether it is connected. */
	public synchronized boolean connect() {
		if (connection == null) {
			connection = new a.a.ChatConnection();
		}
		return connection.isConnected() || connection.connect();
	}
}
