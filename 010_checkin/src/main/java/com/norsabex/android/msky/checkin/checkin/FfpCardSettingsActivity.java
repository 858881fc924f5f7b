/*
 * Lets the user turn on hiding of a frequent-flyer card's number and mileage with two switches,
 * saved separately for each card. initData reads the card from the launching intent and the last
 * saved values from preferences keyed by the card id, sets both switches, and only then attaches
 * the listeners, so the starting state is not sent to the server. Each toggle sends both current
 * values; handleSettingResult saves them and broadcasts a list refresh on success, or flips the
 * toggled switch back on failure. The revertingSwitch flag and the two changed flags are shared
 * between the listeners and that handler.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sFfpCardSetting;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import cn.hx.msky.mob.p1.s2c.data.S2cStatus;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

/**
 * 常客卡加密设置
 *
 */
public class FfpCardSettingsActivity extends AbstractActivity {

	private Context context;
	private SwitchButton ffpNoSwitch;
	private SwitchButton ffpMileageSwitch;
	/**
	 * Hold "1" or "0" as the switches show them; both are sent together on every toggle, so each
	 * listener updates its own value before saving.
	 */
	private String cardNoEncrypt;
	private String mileageEncrypt;
	/**
	 * Mark which switch caused the pending request; each listener sets its own flag and clears the
	 * other, so at most one is true after any toggle.
	 */
	private boolean noSwitchChanged;
	private boolean mileageSwitchChanged;
	/**
	 * True only while handleSettingResult resets a switch, so the listeners still update the
	 * strings but send no new request.
	 */
	private boolean revertingSwitch;

	private S2cGetFFP ffpItem;
	private String airlineCode;
	private String ffpId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ffp_card_setting_layout);
		initViews();
		initData();
	}

	private void initViews() {
		context = this;

		CommonTitleBar toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		toolbar.setReturnOrRefreshClick(systemBack);
		toolbar.setReturn(true);
		toolbar.setLogoVisible(false);
		toolbar.setTitle("常客卡设置");

		ffpNoSwitch = (SwitchButton) findViewById(R.id.ffp_no_switch);
		ffpMileageSwitch = (SwitchButton) findViewById(R.id.ffp_mileage_switch);

	}

	private void initData() {
		if (this.getIntent().getExtras() != null) {
			ffpItem = (S2cGetFFP) this.getIntent().getExtras()
					.get("ffpitem");
			if (ffpItem != null) {
				airlineCode = ffpItem.getFfpAirlineCode();
				ffpId = ffpItem.getFfpId() + "";
			}
		}
		// Saved values are ints stored under the card id plus a suffix; a card with nothing saved
		// reads 0, so both switches start off.
		cardNoEncrypt = PreferenceData.getInt(ffpId + "FFP_CARD_NO_ENCRYPT",
										0) + "";
		mileageEncrypt = PreferenceData.getInt(ffpId
				+ "FFP_MILEAGE_ENCRYPT", 0) + "";

		ffpNoSwitch
				.setChecked(cardNoEncrypt.equals("1") ? true : false);
		ffpMileageSwitch.setChecked(mileageEncrypt.equals("1") ? true : false);
		noSwitchChanged = false;
		ffpNoSwitch
				.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The string is updated before the reverting check so that after a
						// rollback it matches the switch again: turning the switch on sends "1", a
						// failure sets the switch off, and this line resets the value to "0".
						cardNoEncrypt = isChecked ? "1" : "0";
						if (revertingSwitch) {
							return;
						}
						saveFfpSetting(cardNoEncrypt, mileageEncrypt);
						noSwitchChanged = true;
						mileageSwitchChanged = false;
					}
				});
		mileageSwitchChanged = false;
		ffpMileageSwitch
				.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						mileageEncrypt = isChecked ? "1" : "0";
						if (revertingSwitch) {
							return;
						}
						saveFfpSetting(cardNoEncrypt, mileageEncrypt);
						mileageSwitchChanged = true;
						noSwitchChanged = false;
					}
				});
	}

	/**
	 * Sends both flags with the card's airline code; only onRequestSuccess is overridden here, so
	 * the switches keep their state unless a response reaches handleSettingResult.
	 */
	protected void saveFfpSetting(String cardNoEncrypt, String mileageEncrypt) {
		C2sFfpCardSetting c2sSetting = new C2sFfpCardSetting();
		c2sSetting.setNeedEnFfpNo(cardNoEncrypt);
		c2sSetting.setNeedEnMileage(mileageEncrypt);
		c2sSetting.setFfpAirline(airlineCode);
		UmeHttp.defaultRequest().pid("1050020")
				.data(c2sSetting).request(new RequestCallback<S2cStatus>(
						this, true) {
					@Override
					public void onRequestSuccess(S2cStatus obj, boolean isCache) {
						handleSettingResult(obj);

					}
				});
	}

	/**
	 * A null response or a missing success field changes nothing; "1" commits both values to
	 * preferences, and any other value rolls back.
	 */
	private void handleSettingResult(S2cStatus obj) {
		if (obj != null && obj.getSuccess() != null) {
			if (obj.getSuccess().equals("1")) {
				PreferenceData.putInt(ffpId
						+ "FFP_CARD_NO_ENCRYPT",
						Integer.valueOf(cardNoEncrypt));
				PreferenceData.putInt(ffpId
						+ "FFP_MILEAGE_ENCRYPT",
						Integer.valueOf(mileageEncrypt));
				Intent i = new Intent();
				i.setAction("action.refreshFfpList");
				sendBroadcast(i);
				UmeSystem.showToast(getApplicationContext(), "设置成功");
			} else {
				// On failure, the switch just changed is set back to the opposite of the value just
				// requested, without sending that back as a new request.
				revertingSwitch = true;
				// Setting the inverse of the requested value restores the previous state; the flag
				// picks which switch to reset.
				if (noSwitchChanged) {
					ffpNoSwitch
							.setChecked(cardNoEncrypt.equals("1") ? false
									: true);
				}
				if (mileageSwitchChanged) {
					ffpMileageSwitch.setChecked(mileageEncrypt.equals("1") ? false
									: true);
				}
				revertingSwitch = false;

				UmeSystem.showToast(getApplicationContext(), "设置失败");
			}
		}
	}

	@Override
	public String getPageId() {
		return "211005";
	}

}
