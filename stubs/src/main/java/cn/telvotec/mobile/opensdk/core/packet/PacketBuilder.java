package cn.telvotec.mobile.opensdk.core.packet;

public class PacketBuilder {
}
