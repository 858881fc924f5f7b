package im.client.chat;

public class MessageListener {
}
