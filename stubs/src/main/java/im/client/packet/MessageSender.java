// Stand-in for an XMPP instant-messaging client library (package im.client, not served).
// Sends messages (its callers call nothing on it).
package im.client.packet;

public class MessageSender {
}
