// Stand-in for the telecom eID open SDK (not served). A signature made by the phone's secure element.
package cn.telvotec.mobile.opensdk.core.eseid;

public class ESEeIDSignResult {
    public String signResultData;
}
