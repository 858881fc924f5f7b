// Stand-in for an XMPP instant-messaging client library (package im.client, not served).
// Lets through messages of one kind.
package im.client.filter;

import im.client.packet.MessageType;

public class MessageTypeFilter {
    private final MessageType type;

    public MessageTypeFilter(MessageType type) {
        this.type = type;
    }

}
