package com.norsabex.android.msky.activity;

import android.content.DialogInterface;

/**
 * "再试一次" of OpenURLActivity's retry dialog: sends the radar link request again.
 */
class RetryListener implements DialogInterface.OnClickListener
{
	private final OpenURLActivity activity;

	RetryListener(OpenURLActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.shareRadarLink();
	}
}
