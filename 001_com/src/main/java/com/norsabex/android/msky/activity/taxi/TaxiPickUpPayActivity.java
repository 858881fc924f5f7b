/*
 * Payment screen for a taxi pickup order that arrives under the Intent extra "data" as an
 * S2cCallTaxi. onCreate shows the driver's name, licence and mobile, and attaches
 * PickUpPayClickListener to the pay button. requestFastTaxi sends request "300766" with the
 * mobile, order id and fee. reportPayResult sends the Alipay status as request "300767" without a
 * progress display. Both requests send the shared fee field and deliver their responses to
 * payHandler.
 */
package com.norsabex.android.msky.activity.taxi;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAliPayResult;
import cn.hx.msky.mob.p1.c2s.param.C2sFastTaxiParam;
import cn.hx.msky.mob.p1.s2c.data.S2cCallTaxi;

import com.alipay.android.app.lib.Result;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

public class TaxiPickUpPayActivity extends AbstractActivity
{
	SystemTitle titleBar;
	TextView driverNameText;
	TextView driverLicenseText;
	TextView driverMobileText;
	Button payButton;
	EditText feeInput;
	S2cCallTaxi taxi;
	/**
	 * Sent unchanged as the taxi fee by both requests, so it must be set before either is made.
	 */
	String fee;

	// Sends the Alipay result status of the order to the server
	static void reportPayResult(TaxiPickUpPayActivity activity, Result result)
	{
		C2sAliPayResult payResult = new C2sAliPayResult();
		int payStatus = 0;
		try
		{
			// A numeric string such as "12" becomes 12; a null or non-numeric status leaves 0,
			// since the catch takes any exception.
			payStatus = Integer.parseInt(result.getResultStatus());
		}
		catch (Exception e)
		{
			// a non-numeric status is reported as 0
		}
		payResult.setPayStatus(payStatus);
		// Dereferences activity.taxi, which onCreate can leave null when the extra is missing.
		payResult.setOrderId(activity.taxi.getOrderId());
		payResult.setTaxiFee(activity.fee);
		activity.doBusinessNoProgress(new BusinessRequest("query", "300767", payResult, 3),
				new BusinessCallback(5, null, "com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem",
						activity.payHandler));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.taxi_pickuppay);

		titleBar = (SystemTitle) this.findViewById(R.id.pickup_title);
		titleBar.showBackButton();
		titleBar.setBackListener(systemBack);
		titleBar.hideRightButton();
		titleBar.requestFocus();

		driverNameText = (TextView) findViewById(R.id.taxi_driverName);
		driverLicenseText = (TextView) findViewById(R.id.taxi_driverLicense);
		driverMobileText = (TextView) findViewById(R.id.taxi_driverMobile);
		payButton = (Button) findViewById(R.id.taxi_pickup_pay);
		feeInput = (EditText) findViewById(R.id.taxi_pickup_fee);

		taxi = (S2cCallTaxi) getIntent().getSerializableExtra("data");

		// With no taxi data a notice is shown, but the activity stays open and the driver labels
		// keep their layout text.
		if (taxi == null)
		{
			Toast toast = Toast.makeText(getApplicationContext(), "无法获取司机信息！",
					Toast.LENGTH_SHORT);
			toast.show();
		}
		else
		{
			driverNameText.setText(taxi.getDriverName());
			driverLicenseText.setText(taxi.getDriverLicense());
			driverMobileText.setText(taxi.getDriverMobile());
		}

		TextView txtTitle = ((TextView) this.findViewById(R.id.txtTitle));
		txtTitle.setText("接机服务");
		payButton.setOnClickListener(new PickUpPayClickListener(this));

	}
	/**
	 * Reads the mobile and order id from the taxi argument rather than from the taxi field.
	 */
	final void requestFastTaxi(S2cCallTaxi taxi)
	{
		C2sFastTaxiParam param = new C2sFastTaxiParam();
		param.setMobile(taxi.getMobile());
		param.setOrderId(taxi.getOrderId());
		param.setTaxiFee(fee);

		doBusiness(new BusinessRequest("query", "300766", param,
				3), new BusinessCallback(
				3, null,
				"com.braranor.android.lib.common.s2c.S2cBase", payHandler));

	}

	/**
	 * Both BusinessCallbacks in this class point to payHandler, with callback ids 3 and 5.
	 */
	Handler payHandler = new PayHandler(this);
	Handler resultHandler = new PayResultHandler(this);
}
