package com.norsabex.android.msky.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "退出" of the user protocol dialog: the protocol was not accepted, the screen closes.
 */
class ProtocolExitListener implements DialogInterface.OnClickListener
{
	private final Activity activity;

	ProtocolExitListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
