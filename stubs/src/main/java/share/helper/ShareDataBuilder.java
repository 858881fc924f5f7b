package share.helper;

public class ShareDataBuilder {
}
