// Stand-in for the chat connection class of the older push/chat client library (obfuscated package "a.a",
// not served). No chat server can be had here: a connection is made but never gets connected.
// It is the im.client connection of the older chat screen too: its listeners are kept, its one chat
// session handed out.
package a.a;

import im.client.ChatSession;
import im.client.ImConnection;
import im.client.filter.MessageTypeFilter;
import im.client.packet.ImPacketListener;

import java.util.ArrayList;
import java.util.List;

public class ChatConnection implements ImConnection {

    private final List<ImPacketListener> listeners = new ArrayList<ImPacketListener>();

    private final ChatSession session = new ChatSession() {
    };

    private boolean connected;

    /** Tries to connect to the chat server; there is none here, so it stays disconnected. */
    public boolean connect() {
        connected = false;
        return connected;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public ChatSession getChatSession() {
        return session;
    }

    @Override
    public void addPacketListener(ImPacketListener listener, MessageTypeFilter filter) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
