// Stand-in for an XMPP instant-messaging client library (package im.client, not served).
// A connection to the chat server: whether it is up, a chat session, and packet listeners.
package im.client;

import im.client.filter.MessageTypeFilter;
import im.client.packet.ImPacketListener;

public interface ImConnection {
    boolean isConnected();

    ChatSession getChatSession();

    void addPacketListener(ImPacketListener listener, MessageTypeFilter filter);
}
