package im.client.filter;

public class MessageTypeFilter {
}
