// Stand-in for an XMPP instant-messaging client library (package im.client, not served).
// A chat with one partner (its callers call nothing on it).
package im.client;

public interface ChatSession {
}
