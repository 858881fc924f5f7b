/*
 * Carries a ticket price detail reply: outbound and return flight lists, priced options split into
 * salable and unsalable lists, a platform name and icon, header info for each leg, and an error
 * code and message. Every field is a plain stored reference with a protostuff @Tag number, read
 * and written through accessors without copying.
 */
package com.norsabex.android.msky.ticket.s2c;

import com.norsabex.android.msky.ticket.entity.FlightTicketInfoNew;
import com.norsabex.android.msky.ticket.entity.PriceDetailInfo;
import com.norsabex.android.msky.ticket.entity.TripHeadInfoBean;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 机票详情公共bean
 */
public class S2cTicketPriceDetail  implements Serializable {

    /**
     * The error code starts at 0 when an instance is built through its constructor. Because it is
     * a boxed Integer, it can still be set to null, so callers that unbox it need a null check.
     */
    @Tag(1)
    private Integer  errCode=0;                                          //错误码 0：成功
    @Tag(2)
    private String 	errMsg;			                                     //错误描述
    @Tag(3)
    private List<FlightTicketInfoNew> departureFlightTicketList;        //机票去程信息
    @Tag(4)
    private List<FlightTicketInfoNew> returnFlightTicketList;            //机票返程信息
    /**
     * Salable and unsalable options live in two separate lists. Nothing here merges them or moves
     * entries between them, so a screen that shows both must read each list on its own.
     */
    @Tag(5)
    private List<PriceDetailInfo> salablePriceDetailList;    			//有售信息
    @Tag(6)
    private List<PriceDetailInfo> unsalablePriceDetailList;             //无售信息
    @Tag(7)
    private String platformIcon;
    @Tag(8)
    private String platformName;
    /**
     * The two head trip fields have getters but no setters, so in this class they are only filled
     * by a decoder that writes fields directly.
     */
    @Tag(9)
    private TripHeadInfoBean departureHeadTrip;
    @Tag(10)
    private TripHeadInfoBean returnHeadTrip;

    public TripHeadInfoBean getDepartureHeadTrip() {
        return departureHeadTrip;
    }

    public TripHeadInfoBean getReturnHeadTrip() {
        return returnHeadTrip;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setDepartureFlightTicketList(List<FlightTicketInfoNew> departureFlightTicketList) {
        this.departureFlightTicketList = departureFlightTicketList;
    }

    public void setReturnFlightTicketList(List<FlightTicketInfoNew> returnFlightTicketList) {
        this.returnFlightTicketList = returnFlightTicketList;
    }

    public void setSalablePriceDetailList(List<PriceDetailInfo> salablePriceDetailList) {
        this.salablePriceDetailList = salablePriceDetailList;
    }

    public void setUnsalablePriceDetailList(List<PriceDetailInfo> unsalablePriceDetailList) {
        this.unsalablePriceDetailList = unsalablePriceDetailList;
    }

    public String getPlatformIcon() {
        return platformIcon;
    }

    public void setPlatformIcon(String platformIcon) {
        this.platformIcon = platformIcon;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public List<FlightTicketInfoNew> getDepartureFlightTicketList() {
        return departureFlightTicketList;
    }

    public List<FlightTicketInfoNew> getReturnFlightTicketList() {
        return returnFlightTicketList;
    }

    public List<PriceDetailInfo> getSalablePriceDetailList() {
        return salablePriceDetailList;
    }

    public List<PriceDetailInfo> getUnsalablePriceDetailList() {
        return unsalablePriceDetailList;
    }
}
