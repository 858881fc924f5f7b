/*
 * Sends a city match request for the selected origin and destination codes and passes a successful
 * result to the match view.
 */
package com.norsabex.android.msky.ticket.presenter;

import com.norsabex.android.msky.ticket.CitySearchContract;
import com.norsabex.android.msky.ticket.CitySelectMatchCallback;
import com.norsabex.android.msky.ticket.s2c.S2cCitySelectMatch;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.UmeHttpCallback;

import java.util.HashMap;
import java.util.Map;

public class CitySelectPresenter implements CitySearchContract.CitySearchPresenterContract {
	private CitySelectMatchCallback.MatchView view;

	public CitySelectPresenter(CitySelectMatchCallback.MatchView view) {
		this.view = view;
	}

	@Override
	public void onSelected(String originCode, String destCode) {
		Map<String, String> map = new HashMap<String, String>();
		// The origin code travels under the "input" key and the destination code under "airline".
		map.put("input", originCode);
		map.put("airline", destCode);

		UmeHttp.defaultRequest().pid("1201007").data(map).version("1.0").doRequest(new UmeHttpCallback<S2cCitySelectMatch>(view.getContext(), false) {

			@Override
			public void onRequestSuccess(S2cCitySelectMatch response, boolean cache) {
				onMatchReceived(response, cache);
			}

			public void onMatchReceived(S2cCitySelectMatch response, boolean cache) {
				// The result is delivered only if the error code is zero and the view reports
				// hasMatch(); otherwise it is dropped.
				if (response.getErrCode() == 0 && view.hasMatch()) {
					view.onMatchResult(response);
				}
			}
			@Override
			public void onRequestError(int errorCode, String msg) {
				super.onRequestError(errorCode, msg);
			}
		});
	}

}
