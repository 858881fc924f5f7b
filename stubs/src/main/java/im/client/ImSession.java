package im.client;

public class ImSession {
}
