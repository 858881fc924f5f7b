/*
 * Shows the first journey screen by setting the activity_journey1 layout after the base activity's
 * own creation steps run.
 */
package com.norsabex.android.msky.journey;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;

@SuppressWarnings("deprecation")
public class Journey1Activity extends AbstractActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_journey1);
	}
}
