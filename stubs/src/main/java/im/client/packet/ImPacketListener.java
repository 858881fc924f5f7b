// Stand-in for an XMPP instant-messaging client library (package im.client, not served).
// Hears packets that pass a filter (its callers call no method of it).
package im.client.packet;

public interface ImPacketListener {
}
