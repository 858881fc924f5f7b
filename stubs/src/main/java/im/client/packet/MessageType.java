// Stand-in for an XMPP instant-messaging client library (package im.client, not served).
// The kinds of message.
package im.client.packet;

public enum MessageType {
    chat
}
