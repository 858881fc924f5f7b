// Stand-in for the telecom eID open SDK (not served). The secure-element eID adapter bound to a service id
// (no secure element here: see ESEeIDAdapter).
package cn.telvotec.mobile.opensdk.core.eseid.adapter;

import android.content.Context;

import cn.telvotec.mobile.opensdk.core.eseid.ESEeIDAdapter;

public class HomeTicketContract extends ESEeIDAdapter {
    private String serviceId;

    public HomeTicketContract(Context context) {
        super(context);
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }
}
