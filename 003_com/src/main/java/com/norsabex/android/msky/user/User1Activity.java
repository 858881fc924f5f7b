/*
 * Sets the activity_user1 layout on creation and reports the fixed page identifier "110090"
 * through getPageId.
 */
package com.norsabex.android.msky.user;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;

public class User1Activity extends AbstractActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user1);
	}

	public String getPageId() {
		return "110090";
	}

}
