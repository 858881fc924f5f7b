/*
 * Lets the user choose whether one frequent-flyer card's number and mileage are encrypted.
 * initData reads the card from the "ffpitem" extra and restores both switches from per-card int
 * preferences, where 1 means checked. It then attaches the switch listeners. submitFfpSetting
 * sends both flags and the airline code under "1050020". handleSettingResult either stores the
 * flags and broadcasts action.refreshFfpList, or flips back whichever switch was marked as
 * changing.
 */
package com.norsabex.android.msky.app.module.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.c2s.C2sFfpCardSetting;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import cn.hx.msky.mob.p1.s2c.data.S2cStatus;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.prefs.PreferenceUtils;

/**
 * 常旅客设置
 * 
 */
public class FfpCardSettingsActivity extends AbstractActivity {
	private SwitchButton ffpNoSwitch, ffpMileageSwitch;

	private Context context;

	private S2cGetFFP ffpItem;
	/**
	 * ffpId is the card id as a string and prefixes both preference keys. Without the extra it
	 * stays null, so the keys become "nullFFP_...".
	 */
	private String airlineCode, ffpId;

	/**
	 * Stored as the strings "0" or "1". handleSettingResult persists them on success and flips
	 * switches against them on failure.
	 */
	String cardNoEncryptFlag, mileageEncryptFlag;
	/**
	 * Read by handleSettingResult to choose which switch to put back when the server refuses the
	 * change.
	 */
	boolean noSwitchChanging, mileageSwitchChanging;
	/** Set while a failed setting puts a switch back, so its listener sends no new request. */
	boolean revertingSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ffp_card_setting_layout);
		initViews();
		initData();
	}

	private void initViews() {
		context = this;
		CommonTitleBar titleBar = ((CommonTitleBar) findViewById(R.id.common_toolbar));
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("常客卡设置");
		ffpNoSwitch = (SwitchButton) findViewById(R.id.ffp_no_switch);
		ffpMileageSwitch = (SwitchButton) findViewById(R.id.ffp_mileage_switch);
	}

	private void initData() {
		if (getIntent().getExtras() != null) {
			ffpItem = (S2cGetFFP) getIntent().getExtras().get("ffpitem");
			if (ffpItem != null) {
				airlineCode = ffpItem.getFfpAirlineCode();
				ffpId = ffpItem.getFfpId() + "";
			}
		}
		// An unset key reads as 0, so both flags default to "0" and both switches start unchecked.
		cardNoEncryptFlag = PreferenceUtils.getInt(ffpId + "FFP_CARD_NO_ENCRYPT", 0) + "";
		mileageEncryptFlag = PreferenceUtils.getInt(ffpId + "FFP_MILEAGE_ENCRYPT", 0) + "";
		ffpNoSwitch.setChecked(cardNoEncryptFlag.equals("1") ? true : false);
		ffpMileageSwitch.setChecked(mileageEncryptFlag.equals("1") ? true : false);

		noSwitchChanging = false;
		// The listeners are attached only after setChecked, so restoring the stored state does not
		// reach them.
		ffpNoSwitch.setOnCheckedChangeListener(new FfpNoSwitchListener(this));
		mileageSwitchChanging = false;
		ffpMileageSwitch.setOnCheckedChangeListener(new FfpMileageSwitchListener(this));
	}

	/**
	 * FfpSettingCallback is built with this activity; the request is sent with the fixed code
	 * "1050020".
	 */
	protected void submitFfpSetting(final String cardNo, final String mileage) {
		C2sFfpCardSetting c2sEditMobile = new C2sFfpCardSetting();
		c2sEditMobile.setNeedEnFfpNo(cardNo);
		c2sEditMobile.setNeedEnMileage(mileage);
		c2sEditMobile.setFfpAirline(airlineCode);
		FfpSettingCallback jcl = new FfpSettingCallback(this);// 构造一个jsoncallback的实例
		OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
		httpWrapper.setCallBack(jcl);
		httpWrapper.request(S2cStatus.class, "1050020", true, c2sEditMobile);

	}

	final void handleSettingResult(S2cStatus resp) {
		// A null response or a null success field changes nothing and shows no message.
		if (resp == null || resp.getSuccess() == null)
			return;
		if (resp.getSuccess().equals("1")) {
			// Integer.valueOf turns the "0"/"1" flag strings back into the ints that initData
			// reads.
			PreferenceUtils.putInt(ffpId + "FFP_CARD_NO_ENCRYPT", Integer.valueOf(cardNoEncryptFlag));
			PreferenceUtils.putInt(ffpId + "FFP_MILEAGE_ENCRYPT", Integer.valueOf(mileageEncryptFlag));

			Intent intent = new Intent();
			intent.setAction("action.refreshFfpList");
			sendBroadcast(intent);

			AppUtils.showToast(getApplicationContext(), "设置成功");
		} else {
			revertingSwitch = true;
			if (noSwitchChanging) {
				// Sets the switch to the opposite of its flag. For example, a flag of "1" unchecks
				// it and a flag of "0" checks it.
				ffpNoSwitch.setChecked(cardNoEncryptFlag.equals("1") ? false : true);
			}
			if (mileageSwitchChanging) {
				ffpMileageSwitch.setChecked(mileageEncryptFlag.equals("1") ? false : true);
			}
			// Cleared only after both setChecked calls, so a listener notified by either call
			// still sees the flag set.
			revertingSwitch = false;
			AppUtils.showToast(getApplicationContext(), "设置失败");
		}
	}

}
