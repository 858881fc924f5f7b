// Stand-in for the telecom eID open SDK (not served). The eID carrier read from the phone's secure element.
package cn.telvotec.mobile.opensdk.core.eseid;

public class ESEeIDInfo {
    public String carrierBase64;
}
