// Stand-in for the telecom eID open SDK (not served). Which channel a request should use.
package cn.telvotec.mobile.opensdk.openapi.req;

public enum TeIDChannelSelectPolicy {
    CH_NONE, CH_AUTO, CH_ESE, CH_OMA, CH_UICC, CH_SMS, CH_NFC
}
