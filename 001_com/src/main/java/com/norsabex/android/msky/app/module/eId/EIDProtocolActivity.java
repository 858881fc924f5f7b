/*
 * Shows the user agreement screen, which has only a title bar with a return button and no logo.
 */
package com.norsabex.android.msky.app.module.eId;

import android.os.Bundle;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

public class EIDProtocolActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eidprotocol_activity);
		setupTitleBar();
	}

	private void setupTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		// Uses the same return handler as the eID NFC screens.
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("用户协议");
	}

}
