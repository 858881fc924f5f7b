/*
 * Entry screen for app links. After starting BackgroundChecker and setting its layout, it may
 * first show a user-protocol dialog. It then reads the link's type parameter and forwards the
 * link's query values as extras to the matching screen. Most types start their target and finish
 * this activity. "friend" sends a radar-link share request instead and keeps the activity open for
 * the reply handler.
 */
package com.norsabex.android.msky.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.CheckBox;

import com.braranor.android.lib.common.c2s.C2sRadarLinkInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.bag.QueryFlyBagActivity;
import com.norsabex.android.msky.activity.flightstatus.FlightDynamicActivity;
import com.norsabex.android.msky.activity.ticketbooking.TicketSearchOneWayActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.global.BackgroundChecker;

public class OpenURLActivity extends AbstractActivity {
	String friendId = "";
	private AlertDialog protocolDialog;

	final void handleUri() {
		// With no data URI, nothing runs and the activity stays open; a type that matches no
		// branch just finishes it.
		Uri uri = getIntent().getData();
		if (uri != null) {
			// A link's "type" parameter is trimmed before matching; a link without one matches nothing.
			String type = uri.getQueryParameter("type");
			type = type == null ? "" : type.trim();
			if (type.equals("flightdynamic")) {
				String filghtNo = uri.getQueryParameter("flightNo");
				String date = uri.getQueryParameter("date");
				Intent intent = new Intent(OpenURLActivity.this,
						FlightDynamicActivity.class);

				// Parameters missing from the link are passed on as null extras.
				intent.putExtra("flightNo", filghtNo);
				intent.putExtra("date", date);
				intent.putExtra("startContext", "OpenURLActivity");
				startActivity(intent);

			} else if (type.equals("ticketsearch")) {
				String filghtFrom = uri.getQueryParameter("from");
				String filghtTo = uri.getQueryParameter("to");
				String filghtDate = uri.getQueryParameter("date");
				String tiketCompany = uri.getQueryParameter("aircorp");
				Intent intent = new Intent(OpenURLActivity.this,
						TicketSearchOneWayActivity.class);
				intent.putExtra("from", filghtFrom);
				intent.putExtra("to", filghtTo);
				intent.putExtra("date", filghtDate);
				intent.putExtra("aircorp", tiketCompany);

				startActivity(intent);

			} else if (type.equals("baggage")) {
				String fromAir = uri.getQueryParameter("from");
				String toAir = uri.getQueryParameter("to");
				String aircorp = uri.getQueryParameter("aircorp");
				String cabinClass = uri.getQueryParameter("cabin");
				Intent intent = new Intent(OpenURLActivity.this,
						QueryFlyBagActivity.class);
				intent.putExtra("from", fromAir);
				intent.putExtra("to", toAir);
				intent.putExtra("aircorp", aircorp);
				intent.putExtra("cabin", cabinClass);
				startActivity(intent);
			} else if (type.equals("trip")) {
				// 跳出去相关信息页面,主界面
				startActivity(new Intent(OpenURLActivity.this,
						MainActivity.class));

			} else if (type.equals("map")) {
				startActivity(new Intent(OpenURLActivity.this,
						MainActivity.class));
			} else if ("friend".equals(type)) {
				// Returns before finish so the activity stays until shareHandler gets the reply.
				friendId = uri.getQueryParameter("friendid");
				shareRadarLink();
				return;

			}
			this.finish();
		}
	}

	final void shareRadarLink() {
		// Sends friendId as the cid, which is null when the link has no friendid, through
		// doBusiness with progress; the reply class is named by string and delivered to
		// shareHandler.
		C2sRadarLinkInfo c2 = new C2sRadarLinkInfo();
		c2.setCid(friendId);
		BusinessRequest req = new BusinessRequest("radarlinkShare",
				"310001", c2, 3);

		BusinessCallback handler = new BusinessCallback(
				150,
				"",
				"com.braranor.android.lib.common.s2c.S2cRadarShareInfo", shareHandler);

		doBusiness(req, handler);
	}

	private Handler shareHandler = new ShareResultHandler(OpenURLActivity.this);

	/**
	 * Static and given the activity explicitly; both button actions are handled by the listener
	 * classes.
	 */
	static void showRetryDialog(OpenURLActivity activity) {
		new AlertDialog.Builder(activity).setTitle(R.string.open_url_retry_title).setMessage(R.string.open_url_retry_message)
				.setPositiveButton("再试一次", new RetryListener(activity))
				.setNegativeButton("取消", new RetryCancelListener(activity)).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		new BackgroundChecker().check(OpenURLActivity.this, false);
		setContentView(R.layout.activity_openurl);
		// The protocol dialog appears only for this app id and only while the preference flag is
		// false; otherwise handleUri runs at once.
		if (getString(R.string.i_appid).equals("10001200")) {
			if (!PreferenceData.getMQCBoolean("ISSHOWUSERPRTOCOL", false)) {
				if (protocolDialog == null) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setTitle("提示");
					dialog.setMessage(R.string.userprotocol);
					// The dialog cannot be cancelled, so the user must choose one of its two
					// buttons; the checkbox starts checked and is passed to the confirm listener.
					dialog.setCancelable(false);
					CheckBox checkBox = new CheckBox(getApplicationContext());
					checkBox.setText("以后不在提示");
					checkBox.setChecked(true);
					dialog.setView(checkBox);
					dialog.setPositiveButton("退出", new ProtocolExitListener(
							OpenURLActivity.this));
					dialog.setNegativeButton("确定", new ProtocolConfirmListener(
							OpenURLActivity.this, checkBox));
					protocolDialog = dialog.create();
				}
				if (!protocolDialog.isShowing()) {
					protocolDialog.show();
				}
			} else
				handleUri();
		} else
			handleUri();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog if it is still showing when the activity is destroyed.
		if (protocolDialog != null && protocolDialog.isShowing()) {
			protocolDialog.dismiss();
		}
	}
}
