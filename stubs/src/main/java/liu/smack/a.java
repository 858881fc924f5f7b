// Stand-in for an obfuscated XMPP library's connection "liu.smack.a" (not served): a(Message) sends a
// message.
package liu.smack;

import liu.smack.packet.Message;

public interface a {
    void a(Message message);
}
