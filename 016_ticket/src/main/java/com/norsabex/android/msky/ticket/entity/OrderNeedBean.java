/*
 * Bundles departure and return FlightTicketInfoNew lists, a PriceDetailInfo and child and infant
 * flags under protostuff @Tag numbers 1 to 5. Unlike the entity classes beside it, it does not
 * implement Serializable.
 */
package com.norsabex.android.msky.ticket.entity;

import io.protostuff.Tag;

import java.util.List;

public class OrderNeedBean {
    @Tag(1) private List<FlightTicketInfoNew> departureFlightTicketList;
	@Tag(2) private List<FlightTicketInfoNew> returnFlightTicketList;
	@Tag(3) private PriceDetailInfo           salablePriceDetail;
	/**
	 * Boxed Booleans, so null means the flag was never set, apart from false.
	 */
	@Tag(4) private Boolean                   needChild;      //是否需要儿童价格
	@Tag(5) private Boolean                   needInfant;

	/**
	 * needChild and needInfant have setters but no getters here; protostuff reads fields directly,
	 * so set values are still written out.
	 */
	public void setNeedChild(Boolean needChild) {
		this.needChild = needChild;
	}
	public void setNeedInfant(Boolean needInfant) {
		this.needInfant = needInfant;
	}

	public List<FlightTicketInfoNew> getDepartureFlightTicketList() {
        return departureFlightTicketList;
    }

    public void setDepartureFlightTicketList(List<FlightTicketInfoNew> departureFlightTicketList) {
        this.departureFlightTicketList = departureFlightTicketList;
    }

    public List<FlightTicketInfoNew> getReturnFlightTicketList() {
        return returnFlightTicketList;
    }

    public void setReturnFlightTicketList(List<FlightTicketInfoNew> returnFlightTicketList) {
        this.returnFlightTicketList = returnFlightTicketList;
    }

    public PriceDetailInfo getSalablePriceDetail() {
        return salablePriceDetail;
    }

    public void setSalablePriceDetail(PriceDetailInfo salablePriceDetail) {
        this.salablePriceDetail = salablePriceDetail;
    }

}
