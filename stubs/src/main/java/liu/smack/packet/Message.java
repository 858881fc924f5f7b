// Stand-in for an obfuscated XMPP library's message "liu.smack.packet.Message" (not served): a message
// to someone, of a type, with a body (a(String)) and named properties (b(name, value)).
package liu.smack.packet;

import java.util.LinkedHashMap;
import java.util.Map;

public class Message {
    public enum Type {
        chat
    }

    private final String to;
    private final Type type;
    private String body;
    private final Map<String, String> properties = new LinkedHashMap<String, String>();

    public Message(String to, Type type) {
        this.to = to;
        this.type = type;
    }

    /** Sets the body. */
    public void a(String body) {
        this.body = body;
    }

    /** Sets a named property. */
    public void b(String name, String value) {
        properties.put(name, value);
    }
}
