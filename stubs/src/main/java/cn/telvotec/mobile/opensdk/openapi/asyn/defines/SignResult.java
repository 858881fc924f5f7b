// Stand-in for the telecom eID open SDK (not served). A signature and the algorithm used.
package cn.telvotec.mobile.opensdk.openapi.asyn.defines;

public class SignResult {
    public byte[] data;
    public TeIDSignAlg alg;
}
