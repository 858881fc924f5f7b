/*
 * Activity that, like the other two, displays the activity_sky_peas1 layout when it is created.
 */
package com.norsabex.android.msky.skypeas;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;

public class SkyPeas3Activity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Calling super.onCreate first is required by Android before the content view is set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sky_peas1);
	}

}
