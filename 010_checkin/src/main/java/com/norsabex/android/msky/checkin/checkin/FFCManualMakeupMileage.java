/*
 * Collects a flight segment that a frequent-flyer member wants credited and sends it as a mileage
 * makeup request. The departure, destination and date fields are filled by pickers started for
 * result, with request codes 1, 2 and 3, and onActivityResult stores the picked CityData objects
 * and the date text. The flight number, cabin and ID number are typed in. Tapping the add button
 * runs validateInput, which copies every field into the string members, and then shows a
 * confirmation dialog whose OK button calls submitMakeup. submitMakeup reads those members and the
 * stored city codes, so validation and both city picks must come first. On success a message
 * dialog can open the makeup record list through messageHandler; otherwise the server's message is
 * shown.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.DateSelectActivity;
import com.norsabex.android.msky.business.SelectAllCityActivity;
import com.norsabex.android.msky.checkin.R;
import cn.hx.msky.mob.p1.c2s.param.C2sMakeupMileage;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cMakeupMileage;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加行程
 */
public class FFCManualMakeupMileage extends AbstractActivity implements
		View.OnClickListener {
	private EditText flightNoInput; // 航班号
	private TextView deptText; // 出发地
	private TextView destText; // 目的地
	private TextView dateText; // 行程日期
	private EditText seatInput; // 舱位
	private EditText idInput; // 证件号
	private Button addButton; // 保存

	/**
	 * Filled by validateInput from the views on each add tap and read by submitMakeup; they are
	 * not updated as the user types.
	 */
	private String flightDate; // 选择的日期
	private String deptName; // 出发地
	private String destName; // 目的地
	private String flightNo; // 航班号
	private String classType; // 舱位
	private String cartId; // 证件号

	private Dialog confirmDialog;

	private Context context;
	private String ffpNo;
	/**
	 * Set only in onActivityResult when a city is picked; validateInput checks the displayed text,
	 * which is only set together with these objects.
	 */
	private CityData deptCity = null;
	private CityData destCity = null;
	private DialogInterface.OnClickListener confirmListener;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ffc_card_add_trip);
		context = this;
		loadIntentExtras();
		initViews();
	}

	/**
	 * ffpNo stays null when the intent carries no extras, and it is then sent unchanged in the
	 * makeup request.
	 */
	private void loadIntentExtras() {
		if (getIntent().getExtras() != null) {
			ffpNo = getIntent().getExtras().getString("ffpno");
		}
	}

	private void initViews() {
		CommonTitleBar title = (CommonTitleBar) this
				.findViewById(R.id.common_toolbar);
		title.setReturnOrRefreshClick(systemBack);
		title.setReturn(true);
		title.setLogoVisible(false);
		title.setTitle("补登里程");

		flightNoInput = (EditText) this.findViewById(R.id.et_flightno);
		seatInput = (EditText) this.findViewById(R.id.et_flightseat);
		idInput = (EditText) this.findViewById(R.id.et_userid);

		dateText = ((TextView) this.findViewById(R.id.tv_date));
		deptText = ((TextView) this.findViewById(R.id.tv_dept));
		destText = ((TextView) this.findViewById(R.id.tv_des));

		dateText.setOnClickListener(this);
		deptText.setOnClickListener(this);
		destText.setOnClickListener(this);

		addButton = (Button) this.findViewById(R.id.add_manual_trip);
		addButton.setOnClickListener(this);
	}

	/**
	 * Builds the request from the members that validateInput filled and the city codes from the
	 * last picks; isNeedProgress goes to RequestCallback, which passes the flag back to
	 * onRequestSuccess.
	 */
	private void submitMakeup(boolean isNeedProgress) {
		C2sMakeupMileage c2sMakeupMileage = new C2sMakeupMileage();// 补登请求
		c2sMakeupMileage.setFfpno(ffpNo);
		c2sMakeupMileage.setFlightNo(flightNo);
		c2sMakeupMileage.setFlightDate(flightDate);
		c2sMakeupMileage.setClassType(classType);
		c2sMakeupMileage.setCartid(cartId);
		c2sMakeupMileage.setDeptCode(deptCity.getCityCode());
		c2sMakeupMileage.setDestCode(destCity.getCityCode());
		c2sMakeupMileage.setMode("1");
		UmeHttp
				.defaultRequest()
				.pid("1101072")
				.data(c2sMakeupMileage)
				.request(new RequestCallback<S2cMakeupMileage>(this,
						isNeedProgress) {
					public void onRequestSuccess(S2cMakeupMileage s2cResp,
							boolean isNeedProgress) {
						handleMakeupResult(s2cResp,
								isNeedProgress);
					}

					public void handleMakeupResult(S2cMakeupMileage s2cResp,
							boolean isNeedProgress) {

						SystemLog.debug("makeup", s2cResp.getResultMsg());
						if (s2cResp != null) {
							// Result code 1 is the success case: a two-button message dialog
							// reports it, and messageHandler is passed so the user's choice comes
							// back as a Message.
							if (s2cResp.getResultCode() == 1) {
								MessageDialog
										.showMessageDialog(
												FFCManualMakeupMileage.this,
												messageHandler,
												context.getString(R.string.makeup_success),
												"可返回\"补登记录\"列表查看", "返回查看",
												"继续添加", 1);
							} else {
								// Any other result code shows the server's result message in a
								// non-cancelable alert with a single OK button.
								AlertDialog.Builder builder = new AlertDialog.Builder(
										UmeSystem.context);
								builder.setTitle(R.string.mileage_makeup);
								builder.setMessage(s2cResp.getResultMsg());
								builder.setPositiveButton(
										UmeSystem.context
												.getString(R.string.dialog_ok),
										confirmListener);
								builder.setCancelable(false);
								AlertDialog dialog = builder.create();
								DialogUtil
										.showDialog(
												context,
												dialog);
							}
						}
					};
				});
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_date) {
			// The picker gets the first ten characters of the system date as its "Parameter"
			// extra; if the string is shorter, substring throws, the exception is caught and the
			// picker still opens without the extra.
			String sysDateYyyymmdd = UmeDateTime.getSysDateYyyymmdd();
			Intent dateSelectIntent = new Intent(FFCManualMakeupMileage.this,
					DateSelectActivity.class);
			try {
				if (sysDateYyyymmdd != null)
					dateSelectIntent.putExtra("Parameter",
							sysDateYyyymmdd.substring(0, 10));
			} catch (Exception e) {
				e.printStackTrace();
			}
			FFCManualMakeupMileage.this
					.startActivityForResult(dateSelectIntent, 3);
		} else if (id == R.id.tv_dept) {
			Intent intent = new Intent(FFCManualMakeupMileage.this,
					SelectAllCityActivity.class);
			// The request code comes from the view's tag, not from which view was tapped: tag "1"
			// gives 1, which onActivityResult treats as departure, and any other tag gives 2,
			// which it treats as destination.
			int tag = ((String) v.getTag()).equals("1") ? 1 : 2;
			FFCManualMakeupMileage.this.startActivityForResult(intent, tag);
		} else if (id == R.id.tv_des) {
			Intent intent = new Intent(FFCManualMakeupMileage.this,
					SelectAllCityActivity.class);
			// Same tag rule as the departure view, so the layout's tags decide which field the
			// result fills.
			int tag = ((String) v.getTag()).equals("1") ? 1 : 2;
			FFCManualMakeupMileage.this.startActivityForResult(intent, tag);
		} else if (id == R.id.add_manual_trip) {
			if (validateInput()) {
				// The confirmation dialog is built once and reused; its OK and cancel buttons send
				// their clicks back to this onClick, where the bt_ok and bt_cancel branches handle
				// them.
				if (confirmDialog == null) {
					confirmDialog = new Dialog(this, R.style.Theme_dialog);
					confirmDialog.setContentView(R.layout.dialog_layout_new);
					confirmDialog.setCancelable(true);
					((TextView) confirmDialog.findViewById(R.id.tv_1))
							.setText("确定补登此行程?");

					Button btn = ((Button) confirmDialog
							.findViewById(R.id.bt_ok));
					btn.setText(R.string.dialog_ok);
					btn.setOnClickListener(this);
					confirmDialog.findViewById(R.id.bt_cancel)
							.setOnClickListener(this);
				}
				DialogUtil.showDialog(context, confirmDialog);
			}
		} else if (id == R.id.bt_ok) {
			DialogUtil.dismissDialog(context, confirmDialog);
			submitMakeup(true);
		} else if (id == R.id.bt_cancel) {
			DialogUtil.dismissDialog(context, confirmDialog);
		}
	}

	/**
	 * Receives the success dialog's button choice from MessageDialog in the "button" bundle entry.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int msgValue = msg.getData().getInt("button");
			// Values -1 and 2 leave the user on this screen; any other value opens
			// FFCMileageListActivity with type 1, which that activity treats as its makeup-record
			// list.
			if (msgValue == -1
					|| msgValue == 2) {
				return;
			}
			Intent intent = new Intent(FFCManualMakeupMileage.this,
					FFCMileageListActivity.class);
			intent.putExtra("type", 1);
			FFCManualMakeupMileage.this.startActivity(intent);
		}
	};

	// 验证输入合法性
	private boolean validateInput() {
		// The checks run in a fixed order and only the first one that fails shows a toast
		// (duration 0 is Toast.LENGTH_SHORT); for example, an empty date and an empty flight
		// number report only the date.
		boolean isValidated = false;
		flightDate = dateText.getText().toString()// 日期
				.trim();
		deptName = deptText.getText().toString()// 出发地
				.trim();
		destName = destText.getText().toString()// 目的地
				.trim();
		flightNo = flightNoInput.getText().toString()// 航班号
				.trim();
		classType = seatInput.getText().toString()// 舱位
				.trim();
		cartId = idInput.getText().toString()// 证件id号
				.trim();
		if (TextUtils.isEmpty(flightDate)) {
			Toast.makeText(getApplicationContext(), "请选择日期", 0).show();
		} else if (TextUtils.isEmpty(flightNo)) {
			Toast.makeText(getApplicationContext(), "请输入航班号", 0).show();
		} else if (!isValidFlightNo(flightNo)) {
			Toast.makeText(getApplicationContext(), "请输入正确的航班号", 0).show();
		} else if (TextUtils.isEmpty(deptName)) {
			Toast.makeText(getApplicationContext(), "请选择起始地", 0).show();
		} else if (TextUtils.isEmpty(destName)) {
			Toast.makeText(getApplicationContext(), "请选择目的地", 0).show();
		} else if (TextUtils.isEmpty(classType)) {
			Toast.makeText(getApplicationContext(), "请输入舱位", 0).show();
		} else if (TextUtils.isEmpty(cartId)) {
			Toast.makeText(getApplicationContext(), "请输入证件号", 0).show();
		} else {
			isValidated = true;
		}
		return isValidated;
	}

	/**
	 * Request codes 1 and 2 carry a picked CityData under "city", and 3 carries a date string
	 * under "date"; a picker that returns no Intent leaves every field unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}

		switch (requestCode) {
		case 1:
			Serializable serializable = data.getSerializableExtra("city");
			if (serializable != null) {
				deptCity = (CityData) serializable;
				String dept = deptCity.getAirport();
				String deptName = deptCity.getCityName();
				// The label is the airport name with the city name in front, unless the airport
				// name already starts with it: city "X" with airport "Y Airport" shows "XY
				// Airport", while airport "X Airport" stays as it is.
				if (!(dept.startsWith(deptName))) {
					dept = deptName + dept;
				}
				FFCManualMakeupMileage.this.deptText.setText(dept);
			}
			break;
		case 2:
			serializable = data.getSerializableExtra("city");
			if (serializable != null) {
				destCity = (CityData) serializable;
				String des = destCity.getAirport();
				String desName = destCity.getCityName();
				if (!(des.startsWith(desName))) {
					des = desName + des;
				}
				destText.setText(des);
			}
			break;
		case 3:
			String strTime = data.getStringExtra("date");
			if (strTime != null) {
				String trim = strTime.trim();
				// A blank or whitespace-only date is ignored; otherwise the untrimmed string is
				// shown, and validateInput trims it later.
				if (!"".equals(trim)) {
					dateText.setText(strTime);
				}
			}
			break;
		}

	}

	/**
	 * 校验航班号：两位字母，[0-9]{3,4}表示中间需要3-4位数，[A-Za-z]{0,1}表示最后可以有1位字母或没有
	 */
	private boolean isValidFlightNo(String flightNo) {
		// For example, "AB1234C" and "ab123" match, while "AB12" (too few digits) and "A1234" (one
		// letter) do not; matches() requires the whole string to fit the pattern.
		String regex = "[A-Za-z]{2}[0-9]{3,4}[A-Za-z]{0,1}";
		Pattern p = Pattern.compile(regex);
		Matcher matcher = p.matcher(flightNo);
		boolean isValid = matcher.matches();
		return isValid;
	}

	public String getPageId() {
		return "104197";
	}
}
