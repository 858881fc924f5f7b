package share.config;

public class ShareDataBuilder {
}
