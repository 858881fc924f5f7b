// Stand-in for the telecom eID open SDK (not served). A list of channels.
package cn.telvotec.mobile.opensdk.openapi.resp;

import java.util.List;

public class TeIDChannelList {
    public List<TeIDChannel> channels;
}
