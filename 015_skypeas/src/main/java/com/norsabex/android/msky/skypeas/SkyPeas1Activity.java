/*
 * Activity that displays the activity_sky_peas1 layout when it is created.
 */
package com.norsabex.android.msky.skypeas;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;

public class SkyPeas1Activity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base setup runs first, since Android requires every onCreate override to call
		// super.onCreate.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sky_peas1);
	}

}
