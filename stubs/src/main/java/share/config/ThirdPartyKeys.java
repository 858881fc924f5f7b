package share.config;

public class ThirdPartyKeys {
}
