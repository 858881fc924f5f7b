package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import cn.hx.msky.mob.p1.s2c.data.S2cMskyUserPointsGuess;
import cn.hx.msky.mob.p1.s2c.data.S2cOpenOrders;
import cn.hx.msky.mob.p1.s2c.data.S2cOpenOrdersSub;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers of the placed guess (1102003, message 0: the page of the guess's new state is shown) and of
 * the open orders (1102013, message 1: one row an order in the orders panel: flight, route, date).
 */
class GuessResponseHandler extends Handler {
	private final SkypeasGuessActivity activity;

	GuessResponseHandler(SkypeasGuessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 0 && msg.obj instanceof S2cMskyUserPointsGuess) {
			S2cMskyUserPointsGuess guess = (S2cMskyUserPointsGuess) msg.obj;
			activity.lastGuess = guess;
			SkypeasGuessActivity.showGuessResult(activity, guess.getFlag(), guess);
		} else if (msg.what == 1 && msg.obj instanceof S2cOpenOrders) {
			activity.openOrders = (S2cOpenOrders) msg.obj;
			activity.openOrderList = activity.openOrders.getOpenOrders();
			List<String> rows = new ArrayList<String>();
			if (activity.openOrderList != null) {
				for (S2cOpenOrdersSub order : activity.openOrderList) {
					rows.add(order.getFlightNo() + "  " + order.getDeptCity() + "-" + order.getDestCity() + "  "
							+ order.getFlightDate());
				}
			}
			if (activity.ordersList != null) {
				activity.ordersList.setAdapter(
						new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
			}
		}
	}
}
