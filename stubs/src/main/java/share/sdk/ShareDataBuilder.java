package share.sdk;

public class ShareDataBuilder {
}
