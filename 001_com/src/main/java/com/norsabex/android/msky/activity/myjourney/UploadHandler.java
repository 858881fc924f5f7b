package com.norsabex.android.msky.activity.myjourney;

import com.norsabex.android.msky.journey.myjourney.c2s.C2sAddTripByTicket;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * Sends the trip with its boarding pass (1011005 add trip by ticket, as the program's own trip
 * details screen does): flight of the "data" extra (checkflag 0) or the entered return flight
 * (checkflag 1), seat, ticket code, photo key; the answer goes to the main handler (1005).
 */
class UploadHandler extends UploadTask {

	private final AddTravelDetailsActivity activity;

	UploadHandler(AddTravelDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	void send() {
		pending = false;
		C2sAddTripByTicket ruler = new C2sAddTripByTicket();
		ruler.setTktnum(activity.ticketNumber);
		ruler.setTicketkey(ticketKey);
		ruler.setSeatnum(activity.seatRowInput.getText().toString() + activity.seatLetterInput.getText().toString());
		ruler.setCabin(activity.ticketCodeInput.getText().toString().toUpperCase());
		if (activity.checkFlag == 0 && activity.flightInfo != null) {
			ruler.setFlightno(activity.flightInfo.getPflycode());
			ruler.setFlightdate(activity.flightInfo.getPdate1());
			ruler.setDeptcode(activity.flightInfo.getPairport1());
			ruler.setDestcode(activity.flightInfo.getPairport2());
			ruler.setDepttime(activity.flightInfo.getPplantime1());
			ruler.setDesttime(activity.flightInfo.getPplantime2());
			ruler.setModel(0);
		} else {
			ruler.setFlightno(activity.flightNum);
			ruler.setFlightdate(activity.flightDate);
			ruler.setDestdate(activity.dateText.getText().toString());
			ruler.setDeptcode(activity.departCityCode);
			ruler.setDestcode(activity.arriveCityCode);
			ruler.setModel(1);
		}
		activity.doBusiness(new BusinessRequest("addtripbyticket", "1011005", ruler, 2), new BusinessCallback(1005,
				"行程添加失败，请稍后再试", "com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTripByTicket",
				activity.mainHandler));
	}
}
