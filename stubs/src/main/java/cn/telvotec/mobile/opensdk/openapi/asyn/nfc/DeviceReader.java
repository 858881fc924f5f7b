package cn.telvotec.mobile.opensdk.openapi.asyn.nfc;

public class DeviceReader {
}
