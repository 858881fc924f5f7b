package com.norsabex.android.msky.activity.boarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.norsabex.android.msky.checkin.passbook.PassbookActivity;
import com.norsabex.android.msky.checkin.passbook.PassbookParser;
import com.norsabex.android.msky.util.storage.PrefWriter;

import cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass;

/**
 * The pass file fetched for a boarding card (request 220 of the card screens): read off the UI
 * thread by the program's pass reader (which keeps it on the phone), then shown in the pass screen.
 * A server error is told instead.
 */
public class PkPassOpenTask implements Runnable {
	private final Activity activity;
	private final String ticketNo;
	private final String coupon;
	private final S2cGetPkPass pkPass;

	PkPassOpenTask(Activity activity, String ticketNo, String coupon, S2cGetPkPass pkPass) {
		this.activity = activity;
		this.ticketNo = ticketNo == null ? "" : ticketNo.replaceAll("-", "");
		this.coupon = coupon;
		this.pkPass = pkPass;
	}

	/** Starts the task for a fetched pass file, or tells the server's error. */
	public static void open(Activity activity, String ticketNo, String coupon, Object data) {
		if (!(data instanceof S2cGetPkPass)) {
			return;
		}
		S2cGetPkPass pkPass = (S2cGetPkPass) data;
		if (pkPass.getErrCode() != 0) {
			Toast.makeText(activity.getApplicationContext(), pkPass.getErrMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread(new PkPassOpenTask(activity, ticketNo, coupon, pkPass)).start();
	}

	@Override
	public void run() {
		String username = PrefWriter.getUserId(activity);
		long stamp = SqliteActivityAdapter.getInstance().getPassbookStamp(username);
		final PassbookBean bean = PassbookParser.parse(username, ticketNo, coupon, stamp, pkPass,
				activity.getApplicationContext());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bean == null) {
					Toast.makeText(activity.getApplicationContext(), "登机牌获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", bean);
				bundle.putInt("refresh", 1);
				Intent intent = new Intent(activity, PassbookActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});
	}
}
