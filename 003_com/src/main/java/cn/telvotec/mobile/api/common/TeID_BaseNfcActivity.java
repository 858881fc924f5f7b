/*
 * Abstract activity that hands NFC tag discoveries to the subclass's onNFCEvent as an IsoDep.
 * onCreate opens the ready gate and builds the pending intent, filters and tech lists; onResume
 * enables foreground dispatch with them and onPause disables it, so tags reach onNewIntent while
 * the page is in front. The isNfcReady flag is closed just before onNFCEvent runs and reopened
 * only by the error dialog's OK button or by the subclass calling setNfcReady(true).
 */
package cn.telvotec.mobile.api.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import cn.telvotec.sign.engine.sdk.R;

public abstract class TeID_BaseNfcActivity extends TeID_BaseActivity {

	/** 标签 */
	protected final String TAG = this.getClass().getSimpleName();
	/** NFC 错误的提示框 */
	private AlertDialog errorDlg = null;
	/** 前台分发使用的 Intent Filter */
	private static IntentFilter[] mFilters;
	/** NFC Pending Intent */
	private PendingIntent mPendingIntent;
	/** 支持的 NFC 类型 */
	private static  String[][] mTechLists;
	/** NFC 的装置已准备好 */
	private boolean isNfcReady = false;

	/**
	 * 初始化 NFC
	 */
	@SuppressLint("NewApi")
	private void initNfc() {
		// 发现标签时重新投递到当前页面（SINGLE_TOP，走 onNewIntent）
		mPendingIntent = PendingIntent.getActivity(this, 0,
				new Intent(getApplicationContext(), this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

		IntentFilter techFilter = new IntentFilter( android.nfc.NfcAdapter.ACTION_TECH_DISCOVERED );
		
		IntentFilter rawFilter = new IntentFilter( android.nfc.NfcAdapter.ACTION_NDEF_DISCOVERED );

		try {
			rawFilter.addDataType( "*/*" );
		} catch ( IntentFilter.MalformedMimeTypeException e ) {
			// addDataType throws only for a malformed type string.
			throw new RuntimeException( "failed", e );
		}
		
		IntentFilter defalutFilter = new IntentFilter(android.nfc.NfcAdapter.ACTION_TAG_DISCOVERED);
		
		mFilters = new IntentFilter[] { techFilter, rawFilter, defalutFilter };
		 
		// Both arrays are static, so every instance's onCreate overwrites the arrays shared by all
		// subclasses; for TECH_DISCOVERED a tag matches if it supports IsoDep or NfcA.
		mTechLists = new String[][] { new String[] { IsoDep.class.getName() }, new String[] { NfcA.class.getName() } };
	}

	/** 返回 IsoDep 对象 */
	protected IsoDep getIsoDep(Intent intent) {
		// 这里我们处理检测到的NFC卡
		Tag tag = (Tag)intent.getParcelableExtra(android.nfc.NfcAdapter.EXTRA_TAG);
		// Tech names are only logged, for diagnosis.
		String[] techList = tag.getTechList();
		for (int i = 0; i < techList.length; ++i) {
			Log.d(TAG, "get - techList[ " + i + " ] = " + techList[i]);
		}
		// IsoDep.get returns null for a tag without IsoDep support, e.g. an NfcA-only card, which
		// onNewIntent reports as a read failure.
		IsoDep localIsoDep = IsoDep.get(tag);
		return localIsoDep;
	}

	/** 返回 isNfcReady */
	protected boolean getNfcReady() {
		return isNfcReady;
	}

	/** 隐藏 NFC Error Dialog */
	protected void hideErrorDlg() {
		if (errorDlg != null) {
			errorDlg.dismiss();
			errorDlg = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNfcReady(true);
		// 初始化 NFC
		initNfc();
	}
	
	@Override
	protected void onDestroy() {
		hideErrorDlg();
		super.onDestroy();
	}

	// 这里处理SE的业务
	protected abstract void onNFCEvent(IsoDep isoDep);

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d(TAG, "onNewIntent");
		
		// While the gate is closed the event is dropped silently, without any error dialog.
		if (getNfcReady() == false) {
			Log.w(TAG, "onNewIntent - isNfcReady = false!");
			return;
		}
		String actionStr = intent.getAction();
		if (actionStr != null) {
			if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(actionStr)) {
				Log.d(TAG, "onNewIntent - ACTION_NDEF_DISCOVERED");
			} else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(actionStr)) {
				Log.d(TAG, "onNewIntent - ACTION_TECH_DISCOVERED");
				IsoDep ises = getIsoDep(intent);
				if (ises != null) {
					// 处理期间不再响应新的NFC事件
					setNfcReady(false);
					Log.d(TAG, "onNewIntent - onNFCEvent...");
					// 这里处理SE的业务
					onNFCEvent(ises);
				} else {
					Log.e(TAG, "onNewIntent - isoDep is null!");
					showErrorDlg(R.string.teid_read_card_failed);
				}
				// Returning here skips the shared error dialog after either branch.
				return;
			} else if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(actionStr)) {
				Log.d(TAG, "onNewIntent - ACTION_TAG_DISCOVERED");
			}
		}

		// 其他情况均视为读卡失败
		Log.d(TAG, "onNewIntent - showErrorDlg...");
		showErrorDlg(R.string.teid_read_card_failed);
	}

	@Override
	@SuppressLint("NewApi")
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause");
		// 关闭NFC前台分发
		TeID_NFCManager nfcManager = TeID_NFCManager.getInstance(this);
		// Dispatch is toggled only when TeID_NFCManager.enable() returns true; Android requires
		// foreground dispatch to be disabled before the activity leaves the foreground.
		if (nfcManager.enable()) {
			nfcManager.getNFCAdapter().disableForegroundDispatch(this);
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		// 开启NFC前台分发，由当前页面接收NFC Intent
		TeID_NFCManager nfcManager = TeID_NFCManager.getInstance(this);
		if (nfcManager.enable()) {
			// The pending intent sends matching tags back into this instance through onNewIntent
			// while it is resumed.
			nfcManager.getNFCAdapter().enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
		}
	}

	/** 打开NFC设置页面 */
	@SuppressLint("InlinedApi")
	protected void openNFCSettings() {
		Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
		// NEW_TASK starts the settings screen in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	// isNfcReady 设置方法
	protected void setNfcReady(boolean b) {
		isNfcReady = b;
	}

	/** 显示 NFC Error Dialog */
	protected void showErrorDlg(int id) {
		// The dialog is built once: while errorDlg is kept, later calls show it again with the
		// first id's message, not the new one; OK dismisses it but leaves errorDlg set until
		// hideErrorDlg or onDestroy.
		if (errorDlg == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage(id);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.teid_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Reopens the NFC gate so the next tag is handled.
					setNfcReady(true);
				}
			});
			errorDlg = builder.create();
		}
		errorDlg.show();
	}
}
