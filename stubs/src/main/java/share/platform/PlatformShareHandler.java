package share.platform;

public class PlatformShareHandler {
}
