package share.icon;

public class ShareDataBuilder {
}
