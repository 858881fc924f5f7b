// Stand-in for an XMPP instant-messaging client library (package im.client, not served).
// A chat with one partner, as another build names it (its callers call nothing on it).
package im.client.chat;

public interface ChatSession {
}
