package share.builder;

public class ShareDataBuilder {
}
