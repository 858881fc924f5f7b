package config.weibo;

public class WeiboConfig {
}
