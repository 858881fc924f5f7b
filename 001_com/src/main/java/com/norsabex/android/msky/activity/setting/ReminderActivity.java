/*
 * Builds the custom-reminder screen. It shows a title whose right action button saves, five
 * reminder checkboxes and four tip texts, then sets their initial state from the notice settings
 * in the session's user info. A "msgset" entry acts as a master: value 1 checks it, enables the
 * four other boxes and shows the tips as text. Any other value unchecks it, disables them and
 * shows the tips only as hints. Entries "pnr", "checkin", "gate" and "flydym" only set their own
 * box; the master box's clicks and the save action go to CheckBoxListener and SaveListener, both
 * built with this activity.
 */
package com.norsabex.android.msky.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.braranor.android.lib.common.s2c.NoticeSet;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;

public class ReminderActivity extends AbstractActivity {

	/**
	 * Master switch for incoming reminders; it is the only checkbox given a click listener, and
	 * its stored value decides whether the four boxes below accept input.
	 */
	CheckBox msgCheckBox;
	CheckBox pnrCheckBox;
	CheckBox gateCheckBox;
	CheckBox checkinCheckBox;
	CheckBox flyDynamicCheckBox;
	/**
	 * Tip labels for the reminder rows; when reminders are on they show the text itself, and when
	 * off the same string moves into the hint so it appears greyed out.
	 */
	TextView msgTip1;
	TextView msgTip2;
	TextView msgTip3;
	TextView msgTip4;
	/**
	 * Set to this activity in onCreate and used there to look up string resources.
	 */
	Context context = null;
	private Button actionButton;
	private SystemTitle title = null;
	/**
	 * Listeners are created with this activity so their handling code can reach the checkboxes and
	 * the handler.
	 */
	private View.OnClickListener checkBoxListener = new CheckBoxListener(this);
	private View.OnClickListener saveListener = new SaveListener(this);
	Handler handler = new ReminderHandler(this);

	@Override
	protected int getActivityId() {
		// Returns a fixed id of 0 to the base activity.
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("SettingCustomRemindActivity", "onCreate()");
		this.setContentView(R.layout.setting_custom_remind_activity);
		this.context = this;

		this.title = (SystemTitle) this.findViewById(R.id.reminder_title_include);
		this.title.showBackButton();
		this.title.setBackListener(systemBack);
		this.title.hideRightButton();
		this.title.requestFocus();

		TextView titleView = (TextView) this.findViewById(R.id.system_title_center_text);
		titleView.setText(R.string.custom_remind);

		this.actionButton = (Button) findViewById(R.id.system_title_right_action_one_btn);
		this.actionButton.setOnClickListener(this.saveListener);
		this.actionButton.setVisibility(View.VISIBLE);
		this.actionButton.setText(R.string.setting_save);

		msgCheckBox = (CheckBox) this.findViewById(R.id.is_select_comming_msg_check);
		msgCheckBox.setOnClickListener(this.checkBoxListener);

		pnrCheckBox = (CheckBox) this.findViewById(R.id.is_select_order_state_check);

		gateCheckBox = (CheckBox) this.findViewById(R.id.is_select_gate_change_cb);

		checkinCheckBox = (CheckBox) this.findViewById(R.id.is_select_check_in_dynamic_change_cb);

		flyDynamicCheckBox = (CheckBox) this.findViewById(R.id.is_select_fly_info_cb);

		msgTip1 = (TextView) this.findViewById(R.id.notice_ywtz_text);
		msgTip2 = (TextView) this.findViewById(R.id.notice_order_state_change_text);
		msgTip3 = (TextView) this.findViewById(R.id.notice_gate_change_text);
		msgTip4 = (TextView) this.findViewById(R.id.notice_flight_dynamic_text);

		// Entries are applied in list order, so if a type appears twice the later entry wins; an
		// empty list leaves every checkbox in its layout default, and unknown types are skipped.
		ArrayList<NoticeSet> pnoticeSet = UserSession.userInfo.getPnoticeset();
		for (int i = 0; i < pnoticeSet.size(); i++) {
			NoticeSet noticeSet = pnoticeSet.get(i);
			if (noticeSet.getPtype().equals("msgset")) {
				// Only the value 1 counts as on; any other value, including 0, takes the off
				// branch.
				if (noticeSet.getPtypevalue() == 1) {
					msgCheckBox.setChecked(true);
					pnrCheckBox.setClickable(true);
					gateCheckBox.setClickable(true);
					checkinCheckBox.setClickable(true);
					flyDynamicCheckBox.setClickable(true);
					pnrCheckBox.setEnabled(true);
					gateCheckBox.setEnabled(true);
					checkinCheckBox.setEnabled(true);
					flyDynamicCheckBox.setEnabled(true);
					// Setting the text and clearing the hint reverses the off branch, where the
					// text is emptied and the same string is shown as a hint.
					msgTip1.setText(context.getResources().getString(R.string.reminder_text1));
					msgTip1.setHint("");
					msgTip2.setText(context.getResources().getString(R.string.reminder_text2));
					msgTip2.setHint("");
					msgTip3.setText(context.getResources().getString(R.string.reminder_text3));
					msgTip3.setHint("");
					msgTip4.setText(context.getResources().getString(R.string.reminder_text4));
					msgTip4.setHint("");
				} else {
					msgCheckBox.setChecked(false);
					pnrCheckBox.setClickable(false);
					gateCheckBox.setClickable(false);
					checkinCheckBox.setClickable(false);
					flyDynamicCheckBox.setClickable(false);
					pnrCheckBox.setEnabled(false);
					gateCheckBox.setEnabled(false);
					checkinCheckBox.setEnabled(false);
					flyDynamicCheckBox.setEnabled(false);
					// Only the first tip label is disabled here; the other three change only their
					// text and hint.
					msgTip1.setEnabled(false);
					msgTip1.setText("");
					msgTip1.setHint(context.getResources().getString(R.string.reminder_text1));
					msgTip2.setText("");
					msgTip2.setHint(context.getResources().getString(R.string.reminder_text2));
					msgTip3.setText("");
					msgTip3.setHint(context.getResources().getString(R.string.reminder_text3));
					msgTip4.setText("");
					msgTip4.setHint(context.getResources().getString(R.string.reminder_text4));
				}
			} else if (noticeSet.getPtype().equals("pnr")) {
				// The four sub-reminder branches only set the checked state; whether the box can
				// be clicked is decided solely by the "msgset" entry.
				if (noticeSet.getPtypevalue() == 1) {
					pnrCheckBox.setChecked(true);
				} else {
					pnrCheckBox.setChecked(false);
				}
			} else if (noticeSet.getPtype().equals("checkin")) {
				if (noticeSet.getPtypevalue() == 1) {
					checkinCheckBox.setChecked(true);
				} else {
					checkinCheckBox.setChecked(false);
				}
			} else if (noticeSet.getPtype().equals("gate")) {
				if (noticeSet.getPtypevalue() == 1) {
					gateCheckBox.setChecked(true);
				} else {
					gateCheckBox.setChecked(false);
				}
			} else if (noticeSet.getPtype().equals("flydym")) {
				if (noticeSet.getPtypevalue() == 1) {
					flyDynamicCheckBox.setChecked(true);
				} else {
					flyDynamicCheckBox.setChecked(false);
				}
			}
		}

	}

}
