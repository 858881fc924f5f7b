package com.norsabex.android.msky.ticket.s2c;

import java.io.Serializable;
import java.util.List;
import com.braranor.android.lib.common.entity.SearchAirlineItem;

/**
 * 航司查一查的航司列表返回：热门航司和全部航司。
 */
public class S2cSearchAirlines implements Serializable {
    private int errCode;
    private String errMsg;
    private List<SearchAirlineItem> hotAirlineList;
    private List<SearchAirlineItem> airlineList;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public List<SearchAirlineItem> getHotAirlineList() {
        return hotAirlineList;
    }

    public void setHotAirlineList(List<SearchAirlineItem> hotAirlineList) {
        this.hotAirlineList = hotAirlineList;
    }

    public List<SearchAirlineItem> getAirlineList() {
        return airlineList;
    }

    public void setAirlineList(List<SearchAirlineItem> airlineList) {
        this.airlineList = airlineList;
    }
}
