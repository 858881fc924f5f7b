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

    public void seteIDChannelSelectPolicy(TeIDChannelSelectPolicy policy) {
        this.eIDChannelSelectPolicy = policy;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public boolean isCreateNow() {
        return createNow;
    }

    public void setCreateNow(boolean createNow) {
        this.createNow = createNow;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
