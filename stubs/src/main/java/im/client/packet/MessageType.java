package im.client.packet;

public class MessageType {
}
