package wechat.config;

public class WeChatConfig {
}
