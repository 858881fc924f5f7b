package com.norsabex.android.msky.activity.taxi;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.business.RequestCallBack;

/**
 * Supplies the parameters of TaxiHomeActivity's request 接送机说明 (300765): the request names nothing
 * more than the envelope does, so its parameter object is empty.
 */
class TaxiDescCallback implements RequestCallBack {
	private final TaxiHomeActivity activity;

	TaxiDescCallback(TaxiHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object getCallBackData() {
		return new EmptyParam();
	}

	private static class EmptyParam implements C2sParamInf {
		private static final long serialVersionUID = 1L;
	}
}
