package com.norsabex.android.msky.activity.myjourney;

import android.content.Intent;
import android.view.View;

import cn.hx.msky.mob.p1.c2s.param.C2sBoardingPass;
import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

import com.norsabex.android.msky.activity.boarding.BoardingCardActivityNew;

/**
 * Opens the boarding card of a checked-in trip; the card screen fetches it by ticket number and
 * coupon (as the seat screens ask for it, source 2).
 */
class BoardingPassClickListener implements View.OnClickListener {
	private final FlightInfoActivity activity;
	private final S2cTravelSub travel;

	BoardingPassClickListener(FlightInfoActivity activity, S2cTravelSub travel) {
		this.activity = activity;
		this.travel = travel;
	}

	@Override
	public void onClick(View v) {
		C2sBoardingPass request = new C2sBoardingPass();
		request.setTktNo(travel.getPflytknum());
		request.setCoupon(travel.getPcoupon());
		request.setSource(2);
		Intent intent = new Intent(activity, BoardingCardActivityNew.class);
		intent.putExtra("request_data", request);
		intent.putExtra("flydate", travel.getPflydate());
		activity.startActivity(intent);
	}
}
