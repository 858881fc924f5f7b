/*
 * Shows the passenger's name, gender and nationality from the InternationalCheckInParam extra and
 * lets the user change gender and nationality before moving on to
 * CheckInfoPassengerDetailActivity. Tapping a selector starts SingleSelectorActivity or
 * NationSelectActivity with a fieldName key. The choice comes back as a BoardingModels.FlightInfo2
 * event on the default EventBus whose key matches that fieldName, and the handler updates both the
 * label and the passenger info in checkInParam. The next button checks both labels, sets
 * allowChange and passes the edited parameter on. PeerHolder.PeerEntry and BoardingModels.Spacer
 * events close the screen.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.braranor.android.lib.common.storage.adapter.StaticDataCkiNationAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels;
import com.norsabex.android.msky.checkin.boarding.data.PeerHolder;

import java.io.Serializable;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 乘机人信息修改
 */
public class CheckInfoPassengerProfileActivity extends AbstractActivity implements View.OnClickListener
{
	CommonTitleBar titleBar;


	TextView nameText;


	TextView sexText;


	TextView nationText;


	RelativeLayout areaSelectorLayout;

	Button nextButton;

	RelativeLayout sexSelectorLayout;

	/**
	 * Received from the list screen and edited in place by the event handler, so selections are
	 * carried forward when next is pressed.
	 */
	private InternationalCheckInParam checkInParam;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkinfo_psgprofile_activity);
		initViews();
		// Registered before any selector can open, so that replies from the selector screens reach
		// this instance.
		EventBus.getDefault().register(this);
		fillPassengerInfo();
		initTitleBar();
	}

	private void initViews() {
		titleBar = findViewById(R.id.common_toolbar);
		nameText = (TextView) findViewById(R.id.tv_psg_name);
		sexText = (TextView) findViewById(R.id.tv_psg_sex);
		nationText = (TextView) findViewById(R.id.tv_psg_area);
		areaSelectorLayout = (RelativeLayout) findViewById(R.id.rl_area_selector);
		nextButton = (Button) findViewById(R.id.btn_next);
		sexSelectorLayout = (RelativeLayout) findViewById(R.id.rl_sex_selector);

		sexSelectorLayout.setOnClickListener(this);
		areaSelectorLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy()
	{
		// Unregisters so that bus events stop arriving once the screen is destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initTitleBar()
	{
		context=this;
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.checkin_psg_profile_title));
	}

	private void fillPassengerInfo()
	{
		// With no extra, checkInParam stays null and the labels keep their layout text, so later
		// selections change only the labels.
		if (getIntent() == null || getIntent().getSerializableExtra("InternationalCheckInParam") == null)
		{
			return;
		}
		checkInParam = (InternationalCheckInParam) getIntent().getSerializableExtra("InternationalCheckInParam");
		if (checkInParam != null && checkInParam.getPassengerInfo() != null)
		{
			nameText.setText(checkInParam.getPassengerInfo().getName());
			if (!TextUtils.isEmpty(checkInParam.getPassengerInfo().getGender()))
			{
				// Any gender code other than "M", such as "F" or an unknown code, is shown as 女.
				sexText.setText(checkInParam.getPassengerInfo().getGender().equals("M") ? "男" : "女");
			}
			if (!Tools.isEmptyString(checkInParam.getPassengerInfo().getNationality()))
			{
				// Nationality is held as a three-letter code; the visible label is the name looked
				// up from the static nation data.
				String nationName = StaticDataCkiNationAdapter.getCkiNationNameByThreeCode(checkInParam.getPassengerInfo().getNationality());
				nationText.setText(nationName);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		int viewId = v.getId();
		if (viewId == R.id.rl_sex_selector) {
			intent.setClass(CheckInfoPassengerProfileActivity.this, SingleSelectorActivity.class);
			// fieldName is the key that FlightInfo2 replies carry; the handler uses it to tell sex
			// selections from nation selections.
			intent.putExtra("fieldName", "profileSexSelector");
			// The options come from the checkin_sex_category array, wrapped in a serializable
			// list.
			intent.putExtra("selectorData", (Serializable) Arrays.asList(getResources().getStringArray(R.array.checkin_sex_category)));
			startActivity(intent);
		} else if (viewId == R.id.rl_area_selector) {
			intent.setClass(CheckInfoPassengerProfileActivity.this, NationSelectActivity.class);
			intent.putExtra("fieldName", "profileNationSelector");
			startActivity(intent);
		} else if (viewId == R.id.btn_next) {
			if (validateInput()) {
				if (checkInParam != null) {
					// allowChange is set only after validation passes.
					checkInParam.setAllowChange(true);
				}

				intent.putExtra("InternationalCheckInParam", checkInParam);
				intent.setClass(CheckInfoPassengerProfileActivity.this, CheckInfoPassengerDetailActivity.class);
				startActivity(intent);
			}
		}
	}

	private boolean validateInput()
	{
		boolean result = false;
		// A label is invalid when it is empty or still shows the placeholder 请选择. Gender is
		// checked first, so at most one toast appears per press.
		if (TextUtils.isEmpty(sexText.getText().toString()) || sexText.getText().toString().equals("请选择"))
		{
			UmeSystem.showLongToast(this, "请选择性别");
		}
		else if (TextUtils.isEmpty(nationText.getText().toString()) || nationText.getText().toString().equals("请选择"))
		{
			UmeSystem.showLongToast(this, "请选择国家或地区");
		}
		else
		{
			result = true;
		}
		return result;
	}

	@Subscribe
	public void onEventMainThread(BoardingModels.FlightInfo2 data)
	{
		if (data != null)
		{
			// Events with any other key are ignored.
			if (data.getKey().equals("profileSexSelector"))
			{
				sexText.setText(data.getLabel());
				if (checkInParam != null && checkInParam.getPassengerInfo() != null)
				{
					// Gender is derived back from the label: 男 maps to M and anything else maps to
					// F.
					checkInParam.getPassengerInfo().setGender(sexText.getText().toString().equals("男") ? "M" : "F");
				}
			}
			else if (data.getKey().equals("profileNationSelector"))
			{
				// For the nation selector the label carries the three-letter code. The code is
				// stored as it is, and the displayed name is looked up.
				String threeNation = data.getLabel();
				String nationName = StaticDataCkiNationAdapter.getCkiNationNameByThreeCode(threeNation);
				nationText.setText(nationName);
				if (checkInParam != null && checkInParam.getPassengerInfo() != null)
				{
					checkInParam.getPassengerInfo().setNationality(threeNation);
				}
			}
		}
	}

	/**
	 * Either of these events finishes this screen; the list screen also finishes on Spacer.
	 */
	@Subscribe
	public void onEventMainThread(PeerHolder.PeerEntry data)
	{
		finish();
	}

	@Subscribe
	public void onEventMainThread(BoardingModels.Spacer data)
	{
		finish();
	}

	public String getPageId()
	{
		return "104116";
	}
}
