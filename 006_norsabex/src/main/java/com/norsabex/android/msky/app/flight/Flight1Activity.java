/*
 * Displays the activity_flight1 layout with no further logic and reports page id 106091 through
 * getPageId.
 */
package com.norsabex.android.msky.app.flight;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.flight.R;

public class Flight1Activity extends AbstractActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight1);
	}
	@Override
	public String getPageId() {
		return "106091";
	}
}
