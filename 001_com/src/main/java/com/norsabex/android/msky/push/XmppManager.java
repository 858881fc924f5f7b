package com.norsabex.android.msky.push;

import org.jivesoftware.smack.AbstractXMPPConnection;

/**
 * Keeper of the push XMPP connection. It registers a {@link ConnectionEventLogger} on the
 * connection it is given, so the connection's events are logged and a connection closed on error
 * is disconnected.
 */
public class XmppManager {

	private final AbstractXMPPConnection connection;

	public XmppManager(AbstractXMPPConnection connection) {
		this.connection = connection;
		connection.addConnectionListener(new ConnectionEventLogger(this));
	}

	public AbstractXMPPConnection getConnection() {
		return connection;
	}
}
