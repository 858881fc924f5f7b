/*
 * Smack ConnectionListener bound to one XmppManager. Every callback writes a log line except
 * authenticated, which does nothing. Only connectionClosedOnError acts on the connection.
 */
package com.norsabex.android.msky.push;

import com.app.logging.Logger;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Connection listener that logs connection events and disconnects the xmpp connection when it is closed on error.
 */
public class ConnectionEventLogger implements ConnectionListener {

	/**
	 * The manager is kept so the current connection is looked up at error time, not fixed when the
	 * listener is created.
	 */
	private final XmppManager xmppManager;

	public ConnectionEventLogger(XmppManager xmppManager) {
		this.xmppManager = xmppManager;
	}

	@Override
	public void connected(XMPPConnection connection) {
		Logger.log("connected sucessful...");
	}

	@Override
	public void authenticated(XMPPConnection xmppConnection,boolean resumed) {
	}

	@Override
	public void connectionClosed() {
		Logger.log("connectionClosed()...");

	}

	@Override
	public void connectionClosedOnError(Exception e) {
		Logger.log("connectionClosedOnError()...");
		// getConnection() is checked for null and for isConnected before disconnect is called, so
		// a missing or already closed connection is left alone.
		if ((xmppManager.getConnection() != null)
				&& (xmppManager.getConnection().isConnected())) {
			xmppManager.getConnection().disconnect();
		}
	}

	@Override
	public void reconnectingIn(int seconds) {
		Logger.log("reconnectingIn()...");
	}

	@Override
	public void reconnectionFailed(Exception e) {
		Logger.log("reconnectionFailed()...");
	}

	@Override
	public void reconnectionSuccessful() {
		Logger.log("reconnectionSuccessful()...");
	}

}
