/*
 * Two-pass pattern setup: the user draws a pattern in setup mode, then draws it again while the
 * view checks it against firstPattern, and the confirmed pattern is stored. The int step drives
 * both buttons in onClick, and every right-button press ends by incrementing it. getSavedPattern
 * is the shared reader used by ApplockActivity: it undoes the save, where each position is XORed
 * with 0x6a, packed as bytes and stored as a Base64 string under "FAL".
 */
package com.norsabex.android.msky.activity.applock;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.view.AppLockView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: ApplockSettingActivity.java
 * </p>
 * 
 * <p>
 * Description: Applock设置界面
 * </p>
 * 
 */

public class ApplockSettingActivity extends AbstractActivity implements
		View.OnClickListener {
	Handler handler = new SettingHandler(this);
	int step = 0;
	TextView titleText;
	AppLockView lockView;
	Button rightButton;
	Button leftButton;

	List<Integer> firstPattern;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.applock_setting);

		titleText = (TextView) findViewById(R.id.lock_patterninfo);
		lockView = (AppLockView) findViewById(R.id.lock_view);
		rightButton = (Button) findViewById(R.id.right_button);
		leftButton = (Button) findViewById(R.id.left_button);

		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		// 设置模式开关
		lockView.setSetupMode(true);
		lockView.setPatternListener(new SettingPatternListener(this));
	}

	/**
	 * Each decoded byte is XORed with 0x6a to restore a position; for example, a stored byte 0x6b
	 * gives 1. It returns null when nothing is stored.
	 */
	public static List<Integer> getSavedPattern() {
		String pattern = PreferenceData.getMQCString("FAL",
				null);
		if (pattern == null) {
			return null;
		}
		List<Integer> password = new ArrayList<Integer>();
		byte[] data = Base64.decode(pattern);
		
		for (int i = 0; i < data.length; i++) {
			password.add(data[i] ^ 0x6a);
		}
		return password;
	}

	/**
	 * Enabled buttons get white text, and disabled ones get dark grey (0xff4c4c4c).
	 */
	static void setButtonEnabled(Button b, boolean enabled) {
		b.setEnabled(enabled);
		if (enabled) {
			b.setTextColor(0xffffffff);
		} else {
			b.setTextColor(0xff4c4c4c);
		}
	}

	/**
	 * Package-level static access that moves the flow to step 2 and returns the new value.
	 */
	static int setConfirmStep(ApplockSettingActivity activity) {
		activity.step = 2;
		return 2;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			// Left button: at step 1 it discards the first drawing and goes back to step 0 with
			// the confirm button disabled; at steps 0, 2 and 3 it closes the screen without
			// saving.
			if (step == 0) {
				finish();
			} else if (step == 1) {
				step = 0;

				lockView.reset();
				setButtonEnabled(rightButton, false);
				leftButton.setText("取消");
				titleText.setText("画解锁图案");
			} else if (step == 2) {
				finish();
			} else if (step == 3) {
				finish();
			}
			break;
		case R.id.right_button:
			// Step 1 starts the second drawing. Leaving setup mode and setting firstPattern as the
			// password makes the view compare the next drawing against the first, and the step++
			// below moves to step 2.
			if (step == 1) {
				lockView.reset();
				leftButton.setText("取消");
				rightButton.setText("确认");
				setButtonEnabled(rightButton, false);
				titleText.setText("再次画图案以确认:");
				lockView.setSetupMode(false);
				lockView.setPassword(firstPattern);
			} else {
				// Step 3 saves: each position is XORed with 0x6a and cast to a byte, so 1 becomes
				// 0x6b. The RESULT_OK reaches PassWordAndApplockActivity.onActivityResult, which
				// turns the lock flag on.
				if (step == 3) {
					List<Integer> password = firstPattern;
					byte[] data = new byte[password.size()];
					for (int i = 0; i < password.size(); i++) {
						data[i] = (byte)(password.get(i) ^ 0x6a);
					}
					PreferenceData.putMQCString("FAL",
							Base64.encodeToString(data));
					Toast.makeText(getApplicationContext(), "设置成功",
							Toast.LENGTH_LONG).show();
					getSavedPattern();
					setResult(RESULT_OK);
					finish();
				}
			}

			// This runs after every right-button branch, including steps 0 and 2 where nothing
			// else happens, and after finish at step 3.
			step++;
			break;
		default:
			break;
		}
	}
}
