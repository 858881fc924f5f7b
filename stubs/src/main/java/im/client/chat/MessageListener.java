// Stand-in for an XMPP instant-messaging client library (package im.client, not served).
// Hears chat messages (its callers call no method of it).
package im.client.chat;

public interface MessageListener {
}
