package thirdparty.wechat;

public class WeChatConfig {
}
