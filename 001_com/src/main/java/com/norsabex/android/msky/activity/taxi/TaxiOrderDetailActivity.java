/*
 * Shows the details of one taxi booking passed in the launching Intent under "mlist_tag", and lets
 * the user share a fixed promotional text. onCreate fills the labels from the BookBriefInfo, hides
 * the driver rows when there is no driver name, picks drop-off or pickup wording, and sets the
 * status text, hiding the button row for statuses 2 to 7. On its first window focus change the
 * activity sizes a spacer view to take up the leftover screen height. The action button opens a
 * ShareDialog. onActivityResult then either calls shareOrder or forwards the result to the dialog
 * held in shareDialog.
 */
package com.norsabex.android.msky.activity.taxi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import cn.hx.msky.mob.p1.s2c.data.BookBriefInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.ShareDialog;
import com.norsabex.android.msky.view.SystemTitle;

public class TaxiOrderDetailActivity extends AbstractActivity
{
	SystemTitle titleBar;
	TextView titleText;
	TextView statusText;
	TextView valueText;
	LinearLayout infoLayout;
	View spacerView;
	LinearLayout buttonLayout;
	View driverDivider;
	LinearLayout driverLayout;
	Button actionButton;

	BookBriefInfo bookInfo;

	ShareDialog shareDialog;
	Context context;
	/**
	 * Set once the spacer height has been computed, so later focus changes, such as returning from
	 * the share dialog, leave the height as it is.
	 */
	boolean sizeApplied = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.taxi_orderdetail);

		titleBar = (SystemTitle) this.findViewById(R.id.my_title);
		titleBar.showBackButton();
		titleBar.setBackListener(systemBack);
		titleBar.hideRightButton();
		titleBar.requestFocus();

		titleText = (TextView) findViewById(R.id.txtTitle);
		statusText = (TextView) findViewById(R.id.order_status);
		titleText.setText("订单详情");
		
		infoLayout = (LinearLayout) findViewById(R.id.info_details);
		spacerView = findViewById(R.id.spacer);
		buttonLayout = (LinearLayout) findViewById(R.id.action_layout);

		driverDivider = findViewById(R.id.driver_divider);
		driverLayout = (LinearLayout) findViewById(R.id.driver_details);

		actionButton = (Button) findViewById(R.id.action);
		actionButton.setOnClickListener(clickListener);
		context = this;

		// The extra is required: the next line dereferences it, so a launch without "mlist_tag"
		// fails with a NullPointerException.
		bookInfo = (BookBriefInfo) getIntent().getSerializableExtra("mlist_tag");
		int status = bookInfo.getBookStatus();
		String time = bookInfo.getCreateTime();

		valueText = (TextView) findViewById(R.id.order_date);
		valueText.setText(time);

		// valueText is reused as a scratch reference for each label; after onCreate it holds only
		// the last TextView assigned.
		valueText = (TextView) findViewById(R.id.destination);
		valueText.setText(bookInfo.getDestAddr());

		valueText = (TextView) findViewById(R.id.order_number);
		valueText.setText(Long.toString(bookInfo.getOrderId()));

		// A blank driver name is taken to mean no driver is assigned; both the driver block and
		// its divider are hidden so neither empty rows nor a lone divider remain.
		if (CommonUtil.isBlank(bookInfo.getDriverName()))
		{
			driverLayout.setVisibility(View.GONE);
			driverDivider.setVisibility(View.GONE);
		}
		else
		{
			valueText = (TextView) findViewById(R.id.driver_name);
			valueText.setText(bookInfo.getDriverName());

			valueText = (TextView) findViewById(R.id.driver_number);
			valueText.setText(bookInfo.getDriverLicense());

			valueText = (TextView) findViewById(R.id.driver_phone);
			valueText.setText(bookInfo.getDriverMobile());
		}

		// Order types other than 0 and 1 leave the order_type label with whatever text the layout
		// gives it.
		if (bookInfo.getOrderType() == 0)
		{
			valueText = (TextView) findViewById(R.id.order_type);
			valueText.setText("即时用车");
		}
		else if (bookInfo.getOrderType() == 1)
		{
			valueText = (TextView) findViewById(R.id.order_type);
			valueText.setText("预约叫车");
		}
		// A blank fee shows "¥0.0"; otherwise the fee string is prefixed with ¥ without
		// formatting, so "25" shows as "¥25".
		if (CommonUtil.isBlank(bookInfo.getTaixFree()))
		{
			valueText = (TextView) findViewById(R.id.order_price);
			valueText.setText("¥0.0");
		}
		else
		{
			valueText = (TextView) findViewById(R.id.order_price);
			valueText.setText("¥" + bookInfo.getTaixFree());
		}

		// Drop-off wording is used only when a departure address exists and both the flight number
		// and the flight date are blank. Any flight field present, or a blank departure address,
		// selects the pickup wording. In the drop-off case the two date labels are cleared with
		// null.
		if (!CommonUtil.isBlank(bookInfo.getDeptAddr())
				&& CommonUtil.isBlank(bookInfo.getFlightNo())
				&& CommonUtil.isBlank(bookInfo.getFlightDate()))
		{
			valueText = (TextView) findViewById(R.id.taxi_info_title);
			valueText.setText("送机服务");

			valueText = (TextView) findViewById(R.id.taxi_info_type);
			valueText.setText("出发地: ");

			valueText = (TextView) findViewById(R.id.taxi_air_info);
			valueText.setText(bookInfo.getDeptAddr());

			valueText = (TextView) findViewById(R.id.taxi_date_info);
			valueText.setText(null);

			valueText = (TextView) findViewById(R.id.taxi_date);
			valueText.setText(null);
		}
		else
		{
			valueText = (TextView) findViewById(R.id.taxi_info_title);
			valueText.setText("航班接机");

			valueText = (TextView) findViewById(R.id.taxi_info_type);
			valueText.setText("航班号: ");

			valueText = (TextView) findViewById(R.id.taxi_air_info);
			valueText.setText(bookInfo.getFlightNo());

			valueText = (TextView) findViewById(R.id.taxi_date_info);
			valueText.setText("日期: ");

			valueText = (TextView) findViewById(R.id.taxi_date);
			valueText.setText(bookInfo.getFlightDate());
		}

		// Only status 1 and unlisted status values keep the action button row visible.
		switch (status)
		{
		case 1:
			statusText.setText("已付款");
			break;
		case 2:
			statusText.setText("已取消");
			buttonLayout.setVisibility(View.GONE);
			break;
		case 3:
			statusText.setText("等待接单");
			buttonLayout.setVisibility(View.GONE);
			break;
		case 4:
			statusText.setText("等待接驾");
			buttonLayout.setVisibility(View.GONE);
			break;
		case 5:
			statusText.setText("订单已超时");
			buttonLayout.setVisibility(View.GONE);
			break;
		case 6:
			statusText.setText("未付款");
			buttonLayout.setVisibility(View.GONE);
			break;
		case 7:
			statusText.setText("已上车");
			buttonLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		if (!sizeApplied)
		{
			// 获取整个Activity的显示区域范围
			int height = getWindowManager().getDefaultDisplay().getHeight();

			// 通过反射获取状态栏高度
			int x = 0;
			int statusBarHeight = 0;

			try
			{
				// The status bar height is read through reflection: the internal dimen class
				// yields a resource id from its static field, and getDimensionPixelSize turns that
				// id into pixels. If any step throws, statusBarHeight stays 0 and the computed
				// spacer comes out larger.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				x = Integer.parseInt(field.get(o).toString());
				statusBarHeight = getResources().getDimensionPixelSize(x);
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}

			// 测量上方的距离
			int width_spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			// Unspecified specs let each view report its natural size, free of the screen's
			// limits.
			int height_spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

			infoLayout.measure(width_spec, height_spec);
			int infoLayoutHeight = infoLayout.getHeight();

			// 测量底部高度
			buttonLayout.measure(width_spec, height_spec);

			int buttonLayoutHeight = buttonLayout.getMeasuredHeight();

			// 测量topbar高度
			titleBar.measure(width_spec, height_spec);
			int topbarHeight = titleBar.getHeight();

			// 计算中间高度
			int middleHeight = height - infoLayoutHeight - buttonLayoutHeight - statusBarHeight
					- topbarHeight;

			// For example, a screen height of 1280 less info 600, buttons 120, status bar 50 and
			// top bar 96 gives 414. Content taller than the screen would go negative, so it is
			// clamped to 0.
			if (middleHeight <= 0)
				middleHeight = 0;

			// The spacer's existing LayoutParams object is changed in place rather than replaced.
			LayoutParams lp = spacerView.getLayoutParams();
			lp.height = middleHeight;
			sizeApplied = true;
		}
	}	

	private OnClickListener clickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Other views could share this listener, so only the action button's id opens the
			// dialog.
			if (R.id.action == v.getId())
			{
				shareDialog = new ShareDialog(context, "航旅纵横可以叫车啦，首次叫车返5元！");
				shareDialog.show();
			}

		}
	};

	/**
	 * Flag 5 opens the system chooser with plain text, and flag 4 opens the SMS composer with the
	 * body filled in. Any other flag goes to a new ShareDialog's share(flag), which replaces the
	 * shareDialog field.
	 */
	final void shareOrder(int flag)
	{

		if (5 == flag)
		{

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, "航旅纵横可以叫车啦，首次叫车返5元！");
			startActivity(Intent.createChooser(intent, "分享"));
		}
		else if (4 == flag)
		{
			Uri uri = Uri.parse("smsto:");
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra("sms_body", "航旅纵横可以叫车啦，首次叫车返5元！");
			startActivity(intent);
		}
		else
		{

			shareDialog = new ShareDialog(this, "航旅纵横可以叫车啦，首次叫车返5元！");
			shareDialog.share(flag);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 9527 reuses requestCode as the share flag for shareOrder. Result code 9528
		// clears the "share_image" preference.
		if (resultCode == 9527)
		{
			shareOrder(requestCode);
		}
		else if(resultCode == 9528)
		{
			PreferenceData.putMQCString("share_image", null);		
		}
		else
		{
			// Request codes 3, 4 and 32973 go to shareDialog, which must already exist, created by
			// the button or by shareOrder. Request code 9009 opens the network settings.
			switch (requestCode)
			{
			case 3:
			case 4:
			case 32973:
				shareDialog.handleActivityResult(requestCode, resultCode, data);
				break;
			case 9009:
				this.showNetSetting();
				break;
			default:
				break;
			}
		}
	}

	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{

		}
	};
}
