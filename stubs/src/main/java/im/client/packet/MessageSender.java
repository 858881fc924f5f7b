package im.client.packet;

public class MessageSender {
}
