package com.norsabex.android.msky.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cRadarShareInfo;

/**
 * Answer to OpenURLActivity's radar link support request: result code 1 tells the user the
 * friend was supported, opens the main screen and closes the link screen; any other answer
 * offers a retry.
 */
class ShareResultHandler extends Handler
{
	private final OpenURLActivity activity;

	ShareResultHandler(OpenURLActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		S2cRadarShareInfo info = msg.obj instanceof S2cRadarShareInfo ? (S2cRadarShareInfo) msg.obj : null;
		if (info != null && info.getResultCode() == 1)
		{
			Toast.makeText(activity.getApplicationContext(), "成功支持好友！", Toast.LENGTH_LONG).show();
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
		}
		else
		{
			OpenURLActivity.showRetryDialog(activity);
		}
	}
}
