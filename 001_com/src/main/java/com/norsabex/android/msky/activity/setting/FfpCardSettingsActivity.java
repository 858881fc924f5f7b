/*
 * Shows two switches for one frequent flyer card: one for whether its number is encrypted and one
 * for whether its mileage is encrypted. onCreate takes the card from the "ffpitem" extra and reads
 * the two flags from PreferenceData. The keys are built by prefixing ffpId to a fixed suffix; "1"
 * means on and the default is "0". The toggle listeners get this activity, and the static helpers
 * let them set or clear the change flags. saveFfpCardSetting sends both flags with the card's
 * airline code through doBusiness, and the reply goes to FfpCardHandler.
 */
package com.norsabex.android.msky.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sFfpCardSetting;
import com.braranor.android.lib.common.s2c.S2cGetFFP;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;
import com.braranor.android.lib.common.view.TogglePswSwitch;

/**
 * 常客卡设置界面
 */
public class FfpCardSettingsActivity extends AbstractActivity {
	private Context context;
	/**
	 * The card id as a string; it is the prefix of both preference keys.
	 */
	String ffpId;

	/**
	 * Stored flag strings, where "1" means encrypted.
	 */
	String cardNoEncrypt;
	String mileageEncrypt;

	private String ffpAirline;

	TogglePswSwitch cardNoEncryptSwitch;
	TogglePswSwitch mileageEncryptSwitch;

	/** 标志位，表示卡号是否加密开关被修改过 **/
	boolean noEncryptChanged;
	/** 标志位，表示里程是否加密开关被修改过 **/
	boolean mileageChanged;

	/** 回调 **/
	private Handler responseHandler = new FfpCardHandler(this);

	/** 标记卡号加密开关已修改 **/
	static boolean markNoEncryptChanged(FfpCardSettingsActivity activity) {
		activity.noEncryptChanged = true;
		return true;
	}

	/** 清除里程加密开关的修改标记 **/
	static boolean resetMileageChanged(FfpCardSettingsActivity activity) {
		activity.mileageChanged = false;
		return false;
	}

	/**
	 * 保存卡号和里程设置
	 * 
	 * @param noEncrypt
	 *            卡号是否加密
	 * @param mileageEncrypt
	 *            里程是否加密
	 */
	protected final void saveFfpCardSetting(String noEncrypt,
			String mileageEncrypt) {

		C2sFfpCardSetting request = new C2sFfpCardSetting();
		request.setNeedEnFfpNo(noEncrypt);
		request.setNeedEnMileage(mileageEncrypt);
		// The airline code is null when no card was passed in the extras.
		request.setFfpAirline(ffpAirline);

		BusinessRequest r = new BusinessRequest("query",
				"1050020", request,
				3);
		BusinessCallback c = new BusinessCallback(0, "修改设置失败",
				"cn.hx.msky.mob.p1.s2c.data.S2cStatus", responseHandler);
		doBusiness(r, c);
	}

	private S2cGetFFP ffpItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ffp_card_settings);
		context = this;
		SystemTitle mSystemTile = (SystemTitle) findViewById(R.id.ffp_card_settings_title);
		mSystemTile.showBackButton();
		mSystemTile.setBackListener(systemBack);
		mSystemTile.hideRightButton();
		mSystemTile.requestFocus();
		TextView mTitle = (TextView) findViewById(R.id.tv_notification);
		mTitle.setText("常客卡设置");
		cardNoEncryptSwitch = (TogglePswSwitch) findViewById(R.id.cardNoEncryptSwitch);
		mileageEncryptSwitch = (TogglePswSwitch) findViewById(R.id.mileageEncryptSwitch);

		if (getIntent().getExtras() != null) {
			ffpItem = (S2cGetFFP) getIntent().getExtras().get("ffpitem");
			if (ffpItem != null) {
				ffpAirline = ffpItem.getFfpAirlineCode();
				// Appending "" turns the id into a string. When there is no extra or no item,
				// ffpId stays null and Java concatenation produces keys that start with "null".
				ffpId = ffpItem.getFfpId() + "";
			}
		}
		cardNoEncrypt = PreferenceData.getMQCString(ffpId
				+ "FFP_CARD_NO_ENCRYPT", "0");
		mileageEncrypt = PreferenceData.getMQCString(ffpId
				+ "FFP_MILEAGE_ENCRYPT", "0");

		// Only the exact string "1" turns a switch on; the default "0" or any other value leaves
		// it off.
		cardNoEncryptSwitch.setSwithchState(cardNoEncrypt.equals("1"));
		mileageEncryptSwitch.setSwithchState(mileageEncrypt.equals("1"));

		// The change flags are reset before the listeners are attached, so setting the initial
		// state here is not counted as a change.
		noEncryptChanged = false;
		cardNoEncryptSwitch.setOnToggleListener(new FfpNoEncryptListener(this));
		mileageChanged = false;
		mileageEncryptSwitch.setOnToggleListener(new FfpMileageListener(this));
	}

}
