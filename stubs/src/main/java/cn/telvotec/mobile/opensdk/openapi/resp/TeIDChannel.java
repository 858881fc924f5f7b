// Stand-in for the telecom eID open SDK (not served). A channel that can hold an eID.
package cn.telvotec.mobile.opensdk.openapi.resp;

public enum TeIDChannel {
    CH_SMS, CH_ESE, CH_OMA, CH_UICC, CH_NFC
}
