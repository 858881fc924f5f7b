package im.client;

public class ImConnection {
}
