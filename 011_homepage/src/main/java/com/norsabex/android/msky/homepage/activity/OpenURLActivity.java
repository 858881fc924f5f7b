/*
 * Opens app screens from an incoming deep-link URI, after any required consent dialogs have been
 * handled. onCreate decides whether a first-start dialog or the user-protocol dialog must be
 * answered first; either dialog's confirm action, or onCreate itself when no dialog applies, calls
 * handleOpenUrl. handleOpenUrl reads the "type" query parameter and starts the matching screen,
 * then finishes. The "friend" type instead sends a network request through requestRadarShare,
 * which loops through showRetryDialog until it succeeds or the user cancels. The friendId field
 * carries the friend id from the URI into each retry.
 */
package com.norsabex.android.msky.homepage.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbsSubActivity;
import com.braranor.android.lib.common.c2s.C2sRadarLinkInfo;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cRadarShareInfo;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.HuaweiUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the friend id read from the URI so that each retry from showRetryDialog sends the same id
 * again.
 */
public class OpenURLActivity extends AbsSubActivity {
	private Context activity;
	String friendId = "";
	/**
	 * Built once and reused, so repeated calls show the same dialog; onDestroy dismisses it.
	 */
	private android.app.AlertDialog protocolDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_new);
		activity = this;
		setStarting();
		
		HuaweiUtil.handleHuaweiFirstStart(this);
		// "10000000" is the fallback when no channel id is stored, so only an explicitly stored
		// "10001200" takes the protocol path.
		String channelId = PreferenceData.getMQCString("channelId",
				"10000000");
		// When this first-start dialog is shown, handleOpenUrl runs only from its confirm button;
		// cancelling finishes the activity without opening anything.
		if (HuaweiUtil.shouldShowDialog()) {
			DialogUtil.showNotCancelableMaterialDialog(this, 
					getString(R.string.huawei_first_dialog_title), 
					getString(R.string.huawei_first_dialog_content), "确定",
					"取消", new MaterialDialog.SingleButtonCallback() {

						@Override
						public void onClick(MaterialDialog dialog,
								DialogAction which) {
							PreferenceData.putMQCBoolean("magic_started", true);
							handleOpenUrl();
						}
					}, new MaterialDialog.SingleButtonCallback() {

						@Override
						public void onClick(MaterialDialog dialog,
								DialogAction which) {
							finish();
						}
					});
		} 
		if(channelId.equals("10001200")){
			// The flag is written from the protocol dialog's checkbox, so the dialog is skipped
			// only after the user accepted it with the box left checked.
			boolean showProtocol = PreferenceData.getMQCBoolean("ISSHOWUSERPRTOCOL",false);
			if(!showProtocol)
				showProtocolDialog();
			else
				handleOpenUrl();
		}else{
			// The first-start check is repeated here so that the URL is not opened twice, once now
			// and again from the dialog's confirm callback.
			if(!HuaweiUtil.shouldShowDialog())
				handleOpenUrl();
		}
		

	}
	private void showProtocolDialog() {
		if (protocolDialog == null) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage(R.string.user_protocol);
			builder.setCancelable(false);
			// Starts checked, so accepting without touching the box stores true and suppresses the
			// dialog on later launches.
			final CheckBox checkBox = new CheckBox(getApplicationContext());
			checkBox.setText("以后不在提示");
			checkBox.setChecked(true);
			builder.setView(checkBox);
			builder.setPositiveButton("退出",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			// The negative slot carries the confirm action and the positive slot carries exit; the
			// labels decide the meaning, not the slot.
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							PreferenceData.putMQCBoolean("ISSHOWUSERPRTOCOL", checkBox.isChecked());
							DialogUtil.dismissDialog(activity, dialog);
							handleOpenUrl();
						}
					});
			protocolDialog = builder.create();
		}
		DialogUtil.showDialog(activity, protocolDialog);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DialogUtil.dismissDialog(activity, protocolDialog);
	}

	private void handleOpenUrl() {
		Intent intent;
		// With no data URI, no branch runs and finish is not reached.
		Uri data = getIntent().getData();
		if (data != null) {
			String type = data.getQueryParameter("type");
			// Null becomes "" and spaces are trimmed, so the equals checks below cannot throw; for
			// example "?type= map " selects the map branch.
			type = type == null ? "" : type.trim();
			// 快速航班查询
			if (type.equals("flightdynamic")) {
				String flightNo = data.getQueryParameter("flightNo");
				String date = data.getQueryParameter("date");
				intent = new Intent();
				intent.setClassName(this, UmeClass.HOME_CONTAINER);
				intent.putExtra("flightNo", flightNo);
				intent.putExtra("date", date);
				intent.putExtra("startContext", "OpenURLActivity");
				startActivity(intent);
			}
			// 快速机票查询
			else if (type.equals("ticketsearch")) {
				String from = data.getQueryParameter("from");
				String to = data.getQueryParameter("to");
				String date = data.getQueryParameter("date");
				String aircorp = data.getQueryParameter("aircorp");
				intent = new Intent();
				intent.setClassName(this, UmeClass.TICKET_SEARCH_ONE_WAY);
				intent.putExtra("from", from);
				intent.putExtra("to", to);
				intent.putExtra("date", date);
				intent.putExtra("aircorp", aircorp);
				startActivity(intent);
			}
			// 快速行李查询
			else if (type.equals("baggage")) {
				String from = data.getQueryParameter("from");
				String aircorp = data.getQueryParameter("aircorp");
				String cabin = data.getQueryParameter("cabin");
				String to = data.getQueryParameter("to");
				Airline.queryBag(this, from, to, aircorp, cabin);
			}
			// 行程查询
			else if (type.equals("trip")) {
				intent = new Intent();
				intent.setClassName(this, UmeClass.BOARDING_CARD);
				startActivity(intent);
			}
			// 机场地图
			else if (type.equals("map")) {
				intent = new Intent();
				intent.setClassName(this, UmeClass.HOME_CONTAINER);
				startActivity(intent);
			}
			// 获取好友支持
			else if ("friend".equals(type)) { 
				friendId = data.getQueryParameter("friendid");
				requestRadarShare();
				return;
			}
			// 按 ju 参数中的页面ID跳转
			else if (Build.DEVICE.equals(type)) {
				String pageId = data.getQueryParameter("ju");
				String pm = data.getQueryParameter("pm");
				Map<String, String> params=new HashMap<String,String>();
				params.put("pageId", pageId);
				params.put("pm", pm);
				params.put("source", Build.DEVICE);
				// The jump-in is recorded before the page id check, so it is logged even when no
				// screen is opened.
				HuaweiUtil.recordHuaweiJumpIn(getApplicationContext(), params);
				if (TextUtils.isEmpty(pageId))
					return;
				String className = UmeRouter.getInstance().getClassName(pageId);
				intent = new Intent();
				intent.setClassName(this, className);
				if (!TextUtils.isEmpty(pm)) {
					SystemLog.debug("openurl:", "pm:" + pm);
					intent.putExtra("Parameter", pm);
				}
				startActivity(intent);
			}
			// Reached by every branch except "friend", and also when no type matches, so an
			// unknown type just closes the activity.
			finish();
		}
	}
	/**
	 * 请求好友支持数据
	 */
	private void requestRadarShare() {
		// Each call builds a new request, so a retry resends the same friendId rather than reusing
		// an earlier request object.
		C2sRadarLinkInfo c2sRadarLinkInfo = new C2sRadarLinkInfo();
		c2sRadarLinkInfo.setCid(friendId);
		UmeHttp
		.defaultRequest()
		.data(c2sRadarLinkInfo)
		.rname("radarlinkShare")
		.pid("310001")
		.doRequest(new RequestCallback<S2cRadarShareInfo>(OpenURLActivity.this) {

			@Override
			public void onRequestSuccess(S2cRadarShareInfo result, boolean cancelable) {
				handleRadarShareResponse(result,
						cancelable);
			}

			@Override
			public void onRequestError(int errorCode, String errorDesc) {
				// super runs the callback's default error handling first, then the retry dialog is
				// shown.
				super.onRequestError(errorCode, errorDesc);
				showRetryDialog();
			}

			public void handleRadarShareResponse(S2cRadarShareInfo result,
					boolean cancelable) {
				// Only a result code of 1 counts as success; a null result or any other code goes
				// to the retry dialog.
				if (result != null && result.getResultCode() == 1) {

					Toast.makeText(getApplicationContext(),
							"成功支持好友！", Toast.LENGTH_LONG).show();
					Intent intent = new Intent();
					intent.setClassName(OpenURLActivity.this,
							UmeClass.HOME_CONTAINER);
					startActivity(intent);
					finish();
				} else {
					showRetryDialog();
				}
			};
		});
	}

	/**
	 * Retry calls requestRadarShare again and may lead back here; cancel goes to the home
	 * container and finishes, so this activity stays open until one of the two buttons is pressed.
	 */
	private void showRetryDialog() {
		new AlertDialog.Builder(this)
		.setTitle(R.string.tip).setMessage(R.string.tip_message)
		.setPositiveButton("再试一次", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				requestRadarShare();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setClassName(OpenURLActivity.this,
						UmeClass.HOME_CONTAINER);
				startActivity(intent);
				finish();
			}
		}).show();
	}


	@Override
	public String getPageId() {
		return "198018";
	}
}
