package cn.telvotec.mobile.opensdk.core.channel;

public class ChannelUtils {
}
