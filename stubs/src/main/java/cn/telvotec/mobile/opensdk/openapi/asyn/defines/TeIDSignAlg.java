package cn.telvotec.mobile.opensdk.openapi.asyn.defines;

public class TeIDSignAlg {
}
