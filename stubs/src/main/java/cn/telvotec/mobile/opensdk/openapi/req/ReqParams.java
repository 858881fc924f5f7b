// Stand-in for the telecom eID open SDK (not served). The parameters of an eID request.
package cn.telvotec.mobile.opensdk.openapi.req;

public class ReqParams {
    private TeIDChannelSelectPolicy eIDChannelSelectPolicy = TeIDChannelSelectPolicy.CH_NONE;
    private String mobileNo;
    private boolean createNow;
    private String serviceId;

    public TeIDChannelSelectPolicy geteIDChannelSelectPolicy() {
        return eIDChannelSelectPolicy;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public boolean isCreateNow() {
        return createNow;
    }

    public String getServiceId() {
        return serviceId;
    }
}
