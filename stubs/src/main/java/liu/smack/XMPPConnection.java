// Stand-in for an obfuscated XMPP library's connection (package liu.smack, not served): sendPacket(Message)
// sends a message.
package liu.smack;

import liu.smack.packet.Message;

public interface XMPPConnection {
    void sendPacket(Message message);
}
