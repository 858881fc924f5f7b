package im.client.chat;

public class ChatSession {
}
