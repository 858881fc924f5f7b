/*
 * Activity that displays the same activity_sky_peas1 layout as SkyPeas1Activity when it is
 * created.
 */
package com.norsabex.android.msky.skypeas;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;

public class SkyPeas2Activity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android throws if super.onCreate is skipped, so it runs before the layout is set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sky_peas1);
	}

}
