package com.norsabex.android.msky.app.module.boarding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

/** BoardingCardActivityNew's main-thread handler: a boarding card answer is shown (handleCardResult, "data"). */
class UiHandler extends Handler {
	static final int CARD = 1;

	private final BoardingCardActivityNew activity;

	UiHandler(BoardingCardActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == CARD) {
			Bundle data = new Bundle();
			data.putSerializable("data", (Serializable) msg.obj);
			activity.handleCardResult(data);
		}
	}
}
