package im.client;

public class ChatSession {
}
