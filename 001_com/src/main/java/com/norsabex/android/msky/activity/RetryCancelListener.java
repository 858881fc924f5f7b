package com.norsabex.android.msky.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "取消" of OpenURLActivity's retry dialog: gives up, opens the main screen and closes the link
 * screen.
 */
class RetryCancelListener implements DialogInterface.OnClickListener
{
	private final OpenURLActivity activity;

	RetryCancelListener(OpenURLActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
