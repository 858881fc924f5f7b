/*
 * Shows the second journey screen by setting the activity_journey2 layout once the
 * AbstractActivity base has finished its own onCreate.
 */
package com.norsabex.android.msky.journey;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;

@SuppressWarnings("deprecation")
public class Journey2Activity extends AbstractActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_journey2);
	}

}
