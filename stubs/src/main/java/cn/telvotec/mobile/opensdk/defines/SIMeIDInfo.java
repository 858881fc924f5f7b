// Stand-in for the telecom eID open SDK (not served). The eID carrier read from a SIM.
package cn.telvotec.mobile.opensdk.defines;

public class SIMeIDInfo {
    public String carrierBase64;
}
