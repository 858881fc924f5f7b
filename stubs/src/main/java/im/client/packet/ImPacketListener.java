package im.client.packet;

public class ImPacketListener {
}
