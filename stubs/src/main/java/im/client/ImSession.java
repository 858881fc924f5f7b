// Stand-in for an XMPP instant-messaging client library (package im.client, not served).
// A signed-in session (its callers call nothing on it).
package im.client;

public interface ImSession {
}
