/*
 * Form for claiming mileage for a past flight on the card number passed as the "ffpno" extra. Date
 * and cities are picked in other screens and returned through onActivityResult; flight number,
 * class and ID number are typed in. Tapping add runs validateInput, which also stores the trimmed
 * values into fields. A confirm dialog follows, and its OK button calls submitMakeup. The server's
 * result message is shown in a one-button dialog, and failures appear as a toast.
 */
package com.norsabex.android.msky.app.module.checkin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.network.ExceptionMsg;
import com.braranor.android.lib.common.network.IBusinessHandler;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.storage.bean.CityData;
import cn.hx.msky.mob.p1.c2s.param.C2sMakeupMileage;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cMakeupMileage;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.DateSelectActivity;
import com.norsabex.android.msky.app.module.util.SelectAllCityActivity;

import java.io.Serializable;
import java.util.regex.Pattern;

public class FFCManualMakeupMileage extends AbstractActivity implements View.OnClickListener
{
	private TextView dateView;
	private TextView deptView;
	private TextView destView;
	private EditText flightNoInput;
	private EditText seatInput;
	private EditText userIdInput;
	/**
	 * Set only from city picker results; submitMakeup reads their city codes.
	 */
	private CityData deptCity = null;

	private CityData destCity = null;

	private String flightDate;
	private String deptInput;
	private String destInput;

	private String flightNo;
	private String classType;
	private String cardId;

	private Button addTripButton;
	private String ffpNo;
	Context context;
	DialogInterface.OnClickListener dialogClickListener;
	private Dialog confirmDialog;
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ffc_card_add_trip);
		context = getApplicationContext();
		// Reads the card number before the views are built; without extras ffpNo stays null and is
		// sent as such.
		loadFfpNo();
		initViews();
	}

	private void loadFfpNo()
	{
		if (this.getIntent().getExtras() != null)
		{
			ffpNo = this.getIntent().getExtras().getString("ffpno");
		}
	}

	private void initViews()
	{
		CommonTitleBar toolbar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
		toolbar.setReturnOrRefreshClick(systemBack);
		toolbar.setReturn(true);
		toolbar.setLogoVisible(false);
		toolbar.setTitle("补登里程");
		flightNoInput = (EditText) findViewById(R.id.et_flightno);
		seatInput = (EditText) findViewById(R.id.et_flightseat);
		userIdInput = (EditText) findViewById(R.id.et_userid);
		dateView = (TextView) findViewById(R.id.tv_date);
		deptView = (TextView) findViewById(R.id.tv_dept);
		destView = (TextView) findViewById(R.id.tv_des);

		dateView.setOnClickListener(this);
		deptView.setOnClickListener(this);
		destView.setOnClickListener(this);
		addTripButton = (Button) findViewById(R.id.add_manual_trip);
		addTripButton.setOnClickListener(this);
	}

	/**
	 * Requires two letters, three or four digits and an optional letter, matching the whole
	 * string. "AB1234" and "AB123C" pass; "AB12" and "A1234" fail.
	 */
	private boolean isValidFlightNo(String flightNo)
	{
		return Pattern.compile("[A-Za-z]{2}[0-9]{3,4}[A-Za-z]{0,1}").matcher(flightNo).matches();
	}

	/**
	 * Sends the values that validateInput stored, so it must only run after a successful
	 * validation. The request always carries mode "1".
	 */
	private void submitMakeup(boolean show)
	{
		C2sMakeupMileage param = new C2sMakeupMileage();
		param.setFfpno(ffpNo);
		param.setFlightNo(flightNo);
		param.setFlightDate(flightDate);
		param.setClassType(classType);
		param.setCartid(cardId);
		// Both city objects must have been chosen through the pickers by now, since their codes
		// are read directly here.
		param.setDeptCode(deptCity.getCityCode());
		param.setDestCode(destCity.getCityCode());
		param.setMode("1");

		OkHttpWrapper requester = new OkHttpWrapper(this);
		requester.setCallBack(new IBusinessHandler()
		{
			@Override
			public void handleBusiness(Message msg)
			{
				S2cMakeupMileage result = (S2cMakeupMileage) msg.obj;
				final Dialog dialog = new Dialog(FFCManualMakeupMileage.this, R.style.Theme_dialog);
				dialog.setContentView(R.layout.dialog_layout_new);
				dialog.setCancelable(true);
				TextView message = (TextView) dialog.findViewById(R.id.tv_1);
				message.setText(result.getResultMsg());
				Button button = (Button) dialog.findViewById(R.id.bt_ok);
				button.setText(R.string.dialog_ok);
				button.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
					}
				});
				dialog.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
				dialog.show();
			}

			@Override
			public void handleFailure(int error, ExceptionMsg msg)
			{
				toast(msg.getErrorMessage());
			}

		});
		requester.request(S2cMakeupMileage.class, "1101072", show, param);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// The bt_cancel and bt_ok cases serve the confirm dialog, whose buttons use this same
		// listener.
		case R.id.bt_cancel:
			if (confirmDialog != null && confirmDialog.isShowing())
			{
				confirmDialog.dismiss();
			}
			break;
		case R.id.bt_ok:
			confirmDialog.dismiss();
			submitMakeup(true);
			break;
		case R.id.add_manual_trip:
			if (validateInput())
			{
				// The confirm dialog is built on first use and reused afterwards, so its text and
				// listeners are set only once.
				if (confirmDialog == null)
				{
					confirmDialog = new Dialog(this, R.style.Theme_dialog);
					confirmDialog.setContentView(R.layout.dialog_layout_new);
					confirmDialog.setCancelable(true);
					TextView message = (TextView) confirmDialog.findViewById(R.id.tv_1);
					message.setText("确定补登此行程?");
					Button button = (Button) confirmDialog.findViewById(R.id.bt_ok);
					button.setText(R.string.dialog_ok);
					button.setOnClickListener(this);
					confirmDialog.findViewById(R.id.bt_cancel).setOnClickListener(this);
				}
				confirmDialog.show();
			}
			break;
		case R.id.tv_date:
			// Seeds the date picker with the first 10 characters of the current date-time. If the
			// string is shorter, the exception is caught and the picker opens without a date.
			String effectDate = AppUtils.getCurrentDateTime();
			Intent intent = new Intent(this, DateSelectActivity.class);
			if (effectDate != null)
				try
				{
					intent.putExtra("date", effectDate.substring(0, 10));
				}
				catch (Exception e1)
				{
					e1.printStackTrace();
				}
			startActivityForResult(intent, 3);
			break;
		case R.id.tv_dept:
			// A tag of "1" sends the result to request code 1, the departure slot; any other tag
			// sends it to 2. tv_des uses the same rule, so the tag, not the tapped view, decides
			// which city is set.
			boolean deptFlag = ((String) v.getTag()).equals("1");// 标志为目的还是起始城市
			// 选择始发城市
			Intent intentChooseCity = new Intent(this, SelectAllCityActivity.class);
			if (deptFlag)
				startActivityForResult(intentChooseCity, 1);
			else
				startActivityForResult(intentChooseCity, 2);
			break;
		// destination
		case R.id.tv_des:
			boolean destFlag = !((String) v.getTag()).equals("1");// 标志为目的还是起始城市
			// 选择到达城市
			Intent intentChooseDep = new Intent(this, SelectAllCityActivity.class);
			if (destFlag)
			{
				startActivityForResult(intentChooseDep, 2);
			}
			else
			{
				startActivityForResult(intentChooseDep, 1);
			}
			break;
		}
	}

	/**
	 * Checks the fields in display order and toasts only the first problem; returns true only when
	 * all checks pass.
	 */
	private boolean validateInput()
	{
		boolean retVal = false;
		flightDate = dateView.getText().toString().trim();
		deptInput = deptView.getText().toString().trim();
		destInput = destView.getText().toString().trim();

		flightNo = flightNoInput.getText().toString().trim();
		classType = seatInput.getText().toString().trim();
		cardId = userIdInput.getText().toString().trim();
		if (TextUtils.isEmpty(flightDate))
		{
			Toast.makeText(getApplicationContext(), "请选择日期", Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(flightNo))
		{
			Toast.makeText(getApplicationContext(), "请输入航班号", Toast.LENGTH_SHORT).show();
		}
		else if (!this.isValidFlightNo(flightNo))
		{
			Toast.makeText(getApplicationContext(), "请输入正确的航班号", Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(deptInput))
		{
			Toast.makeText(getApplicationContext(), "请选择起始地", Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(destInput))
		{
			Toast.makeText(getApplicationContext(), "请选择目的地", Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(classType))
		{
			Toast.makeText(getApplicationContext(), "请输入舱位", Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(cardId))
		{
			Toast.makeText(getApplicationContext(), "请输入证件号", Toast.LENGTH_SHORT).show();
		}
		else
			retVal = true;
		return retVal;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data, such as a picker closed without a choice, are ignored.
		if (data != null)
		{
			switch (requestCode)
			{
			case 1:
				// 出发（到达）城市的选择
				Serializable city = data.getSerializableExtra("city");
				if (city != null)
				{
					deptCity = (CityData) city;
					String airport = deptCity.getAirport();
					String cityName = deptCity.getCityName();
					// Prefixes the city name unless the airport already starts with it: city "Xi"
					// with airport "Port" shows "XiPort", while airport "Xi Port" stays as is.
					if (!airport.startsWith(cityName))
					{
						airport = cityName + airport;
					}
					deptView.setText(airport);
				}
				break;

			case 2:
				// 到达（出发）城市的选择
				Serializable desticity = data.getSerializableExtra("city");
				if (desticity != null)
				{
					destCity = (CityData) desticity;
					String airport = destCity.getAirport();
					String cityName = destCity.getCityName();
					if (!airport.startsWith(cityName))
					{
						airport = cityName + airport;
					}
					destView.setText(airport);
				}
				break;
			case 3:
				// 日期选择回调
				String date = data.getStringExtra("date");
				Log.v("date:", date);
				// Blank dates are ignored, so an earlier choice stays on screen.
				if (date != null && !"".equals(date.trim()))
				{
					dateView.setText(date);
				}
				break;
			}
		}
	}
}
