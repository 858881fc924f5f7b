/*
 * Lets the user fill in or change the seat number, cabin and boarding gate of a stored trip
 * identified by pid. onCreate reads the original values from the intent, shows each non-empty one
 * in a read-only label with its input hidden, and sets that field's flag. collectInput then takes
 * each value from the label or the input according to its flag, and three static validators check
 * the collected values. submitUpdate sends them with pid as an update request whose result goes to
 * resultHandler. collectInput must run before submitUpdate, because submitUpdate upper-cases cabin
 * and fails on null.
 */
package com.norsabex.android.msky.activity.myjourney;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sUpdateTrip;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.regex.Pattern;

/**
 * 行程详细信息界面
 * 
 */
public class EditTravelDetailsActivity extends AbstractActivity {

	/** 对应服务端行程记录主键 */
	long pid;

	/**
	 * Labels show the original values from the intent; each is shown only when its value was
	 * non-empty.
	 */
	TextView seatNumView;
	TextView cabinView;
	TextView gateNumView;

	/**
	 * Inputs stay visible only for fields whose original value was empty.
	 */
	EditText seatNumInput;
	EditText cabinInput;
	EditText gateNumInput;

	private Button confirmButton;
	Context context;

	/** 是否使用原始值（此时输入框隐藏）。 */
	boolean seatNumFromView;
	boolean cabinFromView;
	boolean gateNumFromView;

	/** 用户当前值 */
	String seatNum;
	String cabin;
	String gateNum;

	/** 原始值 */
	private String initialSeatNum = "";
	private String initialCabin = "";
	private String initialGateNum = "";

	Handler resultHandler = new EditResultHandler(this);

	/**
	 * 从原始值或输入框读取用户当前值。
	 */
	static void collectInput(EditTravelDetailsActivity activity) {
		// With an original seat of "12A" the label is visible and its text is used; with no
		// original, whatever the user typed is used, possibly "".
		if (activity.seatNumFromView) {
			activity.seatNum = activity.seatNumView.getText().toString();
		} else {
			activity.seatNum = activity.seatNumInput.getText().toString();
		}
		if (activity.cabinFromView) {
			activity.cabin = activity.cabinView.getText().toString();
		} else {
			activity.cabin = activity.cabinInput.getText().toString();
		}
		if (activity.gateNumFromView) {
			activity.gateNum = activity.gateNumView.getText().toString();
		} else {
			activity.gateNum = activity.gateNumInput.getText().toString();
		}
	}

	/** 座位号为空，或为1-2位数字，可带一个字母。 */
	static boolean isSeatNumValid(EditTravelDetailsActivity activity) {
		boolean valid = true;
		// An empty value is valid. "12" and "12A" pass, while "123", "A12" and "12AB" fail.
		if (!CommonUtil.isEmpty(activity.seatNum)) {
			String seatNum = activity.seatNum;
			if (!Pattern.compile("[0-9]{1,2}").matcher(seatNum).matches()) {
				String seatNumWithLetter = activity.seatNum;
				if (!Pattern.compile("[0-9]{1,2}[A-Za-z]{1}").matcher(seatNumWithLetter).matches()) {
					valid = false;
				}
			}
		}
		return valid;
	}

	/** 舱位为空，或为一个字母。 */
	static boolean isCabinValid(EditTravelDetailsActivity activity) {
		if (!CommonUtil.isEmpty(activity.cabin)) {
			String cabin = activity.cabin;
			// matches() needs the whole string to match, so only a single letter such as "y"
			// passes; "Y1" fails.
			if (!Pattern.compile("[A-Za-z]{1}").matcher(cabin).matches()) {
				return false;
			}
		}
		return true;
	}

	/** 登机口为空，或为2-6位数字、字母、"/"或"-"。 */
	static boolean isGateNumValid(EditTravelDetailsActivity activity) {
		if (!CommonUtil.isEmpty(activity.gateNum)) {
			String gateNum = activity.gateNum;
			// "A12" and "B-12/3" pass, "1" is too short, and "A 12" fails on the space.
			if (!Pattern.compile("^[0-9a-zA-Z/-]{2,6}$").matcher(gateNum).matches()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 提交修改后的行程信息。
	 */
	static void submitUpdate(EditTravelDetailsActivity activity) {
		C2sUpdateTrip trip = new C2sUpdateTrip();
		trip.setPid(activity.pid);
		trip.setPseatnum(activity.seatNum);
		// Cabin is upper-cased, so "y" goes out as "Y"; seat and gate are sent as entered.
		trip.setPcabin(activity.cabin.toUpperCase());
		trip.setPboardinggatenum(activity.gateNum);
		activity.doBusiness(new BusinessRequest("query", "1011007", trip, 3),
				new BusinessCallback(0, "网络异常，请稍后再试",
				"cn.hx.msky.mob.p1.s2c.data.S2cUpdateTrip", activity.resultHandler));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_travel_details);

		context = this;

		/** 获取intent传入的原始值。 */
		initialSeatNum = getIntent().getStringExtra("pseatnum");
		initialCabin = getIntent().getStringExtra("pcabin");
		initialGateNum = getIntent().getStringExtra("pboardinggatenum");
		// pid is 0 when the intent has no "pid" extra.
		pid = getIntent().getLongExtra("pid", 0);

		SystemTitle title = (SystemTitle) findViewById(R.id.systemTitle);

		title.showBackButton();
		title.setBackListener(new EditTravelTitleListener(this));
		title.hideRightButton();
		title.requestFocus();
		((TextView) findViewById(R.id.mainTextView)).setText("行程详细信息");

		seatNumView = (TextView) findViewById(R.id.text_seat_number);
		cabinView = (TextView) findViewById(R.id.text_cabin);
		gateNumView = (TextView) findViewById(R.id.text_gate_number);

		seatNumInput = (EditText) findViewById(R.id.edit_seat_number);
		cabinInput = (EditText) findViewById(R.id.edit_cabin);
		gateNumInput = (EditText) findViewById(R.id.edit_gate_number);
		confirmButton = (Button) findViewById(R.id.btn_confirm);

		// A field with an original value is locked to it: its input is hidden, and collectInput
		// takes the label text.
		if (!CommonUtil.isEmpty(this.initialSeatNum)) {
			seatNumView.setVisibility(View.VISIBLE);
			seatNumView.setText(this.initialSeatNum);
			seatNumInput.setVisibility(View.GONE);
			this.seatNumFromView = true;
		}
		if (!CommonUtil.isEmpty(this.initialCabin)) {
			cabinView.setVisibility(View.VISIBLE);
			cabinView.setText(this.initialCabin);
			cabinInput.setVisibility(View.GONE);
			this.cabinFromView = true;
		}
		if (!CommonUtil.isEmpty(this.initialGateNum)) {
			gateNumView.setVisibility(View.VISIBLE);
			gateNumView.setText(this.initialGateNum);
			gateNumInput.setVisibility(View.GONE);
			this.gateNumFromView = true;
		}

		confirmButton.setOnClickListener(new EditConfirmClickListener(this));
	}

}
