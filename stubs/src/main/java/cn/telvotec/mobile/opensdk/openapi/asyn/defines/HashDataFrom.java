// Stand-in for the telecom eID open SDK (not served). Where the data to hash comes from.
package cn.telvotec.mobile.opensdk.openapi.asyn.defines;

public enum HashDataFrom {
    DEFAULT
}
