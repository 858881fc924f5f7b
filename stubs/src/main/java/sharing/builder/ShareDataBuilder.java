package sharing.builder;

public class ShareDataBuilder {
}
