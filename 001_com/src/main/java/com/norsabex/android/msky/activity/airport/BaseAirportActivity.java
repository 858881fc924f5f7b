package com.norsabex.android.msky.activity.airport;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.data.PreferenceData;

/**
 * The airport screens (overview, telephones, traffic and gates): each shows its layout with a
 * page title, and once created asks for its data about the chosen airport
 * (PreferenceData "AirPortHomeCityCode", Beijing by default); the answer comes back to
 * onDataLoaded / handleResponse. The two pairs of names are the same steps as the screens call
 * them.
 */
public abstract class BaseAirportActivity extends AbstractActivity {
	private TextView pageTitle;
	private String cityCode;

	private final Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			onDataLoaded(msg.getData());
		}
	};

	/** The screen's layout. */
	protected abstract int getLayoutId();

	/** The airport's answer arrived (its Bundle: "requestid", "data"). */
	protected void onDataLoaded(Bundle bundle) {
		handleResponse(bundle);
	}

	protected void handleResponse(Bundle bundle) {
		handleRadarResponse(bundle);
	}

	/** The radar map's name of handleResponse. */
	protected void handleRadarResponse(Bundle bundle) {
	}

	/** Asks for the screen's data about the airport; the answer goes to handler. */
	protected void requestAirportData(String cityCode, Handler handler) {
		requestData(cityCode, handler);
	}

	protected void requestData(String cityCode, Handler handler) {
		doQuery(cityCode, handler);
	}

	/** The radar map's name of requestData. */
	protected void doQuery(String cityCode, Handler handler) {
	}

	/** Empties what the screen shows before its data is asked for again. */
	protected void clearData() {
	}

	/** The chosen airport's three-letter code. */
	public final String getCityCode() {
		return cityCode;
	}

	protected final void setPageTitle(String title) {
		if (pageTitle != null) {
			pageTitle.setText(title);
		}
	}

	protected final void setTitleText(String title) {
		setPageTitle(title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		pageTitle = (TextView) findViewById(R.id.airport_page_title);
		cityCode = PreferenceData.getMQCString("AirPortHomeCityCode", "PEK");
	}

	/** The screen has bound its views in onCreate: its data is asked for now. */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		clearData();
		requestAirportData(cityCode, dataHandler);
	}
}
