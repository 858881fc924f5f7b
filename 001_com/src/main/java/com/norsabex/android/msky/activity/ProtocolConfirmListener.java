package com.norsabex.android.msky.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.norsabex.android.msky.data.PreferenceData;

/**
 * "确定" of the user protocol dialog: stores the "以后不再提示" choice under ISSHOWUSERPRTOCOL
 * (a ticked box keeps the dialog from showing again), closes the dialog and lets the screen
 * go on: OpenURLActivity handles its link, SplashActivity starts the app.
 */
class ProtocolConfirmListener implements DialogInterface.OnClickListener
{
	private final OpenURLActivity openUrlActivity;
	private final SplashActivity splashActivity;
	private final CheckBox checkBox;

	ProtocolConfirmListener(OpenURLActivity activity, CheckBox checkBox)
	{
		this.openUrlActivity = activity;
		this.splashActivity = null;
		this.checkBox = checkBox;
	}

	ProtocolConfirmListener(SplashActivity activity, CheckBox checkBox)
	{
		this.openUrlActivity = null;
		this.splashActivity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		PreferenceData.putMQCBoolean("ISSHOWUSERPRTOCOL", checkBox.isChecked());
		dialog.dismiss();
		if (openUrlActivity != null)
		{
			openUrlActivity.handleUri();
		}
		else
		{
			splashActivity.startAppFlow();
		}
	}
}
