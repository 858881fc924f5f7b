package share.core;

public class ShareResultHandler {
}
