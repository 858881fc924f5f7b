/*
 * Collects a check-in passenger's gender and nationality before moving on to the detail screen.
 * The CheckInInterParam extra from the launching intent fills the name, gender and country labels.
 * Tapping the gender or area row opens a selector screen tagged with a field name. The choice
 * comes back as a SeatSelectedEvent on the EventBus, which updates both the label and the
 * passenger object. Next validates the labels and forwards the same parameter object; two other
 * bus events close the screen.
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
import com.braranor.android.lib.common.storage.adapter.StaticDataCkiNationAdapter;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.event.PassengerAddedEvent;
import com.norsabex.android.msky.checkin.boarding.event.PeerDeletedEvent;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInInterParam;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 乘机人信息完善activity
 */
public class CheckInfoPassengerProfileActivity extends AbstractActivity implements View.OnClickListener {

	/**
	 * title标题
	 */
	CommonTitleBar titleBar;

	/**
	 * 姓名
	 */
	TextView tvPsgName;

	/**
	 * 性别
	 */
	TextView tvPsgSex;

	/**
	 * 地区，国家
	 */
	TextView tvPsgArea;

	@SuppressWarnings("unused")
	private Context context;

	/**
	 * 选择地区
	 */
	RelativeLayout rlPsgArea;

	/**
	 * 下一步
	 */
	Button btnNext;
	/**
	 * 选择性别
	 */
	RelativeLayout rlPsgSex;

	/**
	 * 乘机人信息类
	 */
	private CheckInInterParam checkinParam;

	/**
	 * Views are bound before fillPassengerInfo because filling writes straight into the TextViews
	 * found by bindViews.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkinfo_psgprofile_activity);
		bindViews();
		// Registration is undone in onDestroy. While registered, selector results and close events
		// reach this instance.
		EventBus.getDefault().register(this);
		fillPassengerInfo();
		initTitleBar();
	}

	private void bindViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		tvPsgName = (TextView) findViewById(R.id.tv_psg_name);
		tvPsgSex = (TextView) findViewById(R.id.tv_psg_sex);
		tvPsgArea = (TextView) findViewById(R.id.tv_psg_area);
		rlPsgArea = (RelativeLayout) findViewById(R.id.rl_area_selector);
		btnNext = (Button) findViewById(R.id.btn_next);
		rlPsgSex = (RelativeLayout) findViewById(R.id.rl_sex_selector);
		rlPsgSex.setOnClickListener(this);
		rlPsgArea.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		context = CheckInfoPassengerProfileActivity.this;
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.checkin_psg_profile_title));
	}

	/**
	 * 填充乘机人信息
	 */
	private void fillPassengerInfo() {
		// If the extra is missing, checkinParam stays null and the labels keep their layout
		// defaults.
		if (null != getIntent() && null != getIntent().getSerializableExtra("CheckInInterParam")) {
			checkinParam = (CheckInInterParam) getIntent().getSerializableExtra("CheckInInterParam");
			if (null != checkinParam && null != checkinParam.getPassengerInfo()) {
				tvPsgName.setText(checkinParam.getPassengerInfo().getName());
				if (!TextUtils.isEmpty(checkinParam.getPassengerInfo().getGender())) {
					// Only "M" maps to 男; any other non-empty code, such as "F", shows 女.
					tvPsgSex.setText(checkinParam.getPassengerInfo().getGender().equals("M") ? "男" : "女");
				}

				// 有国籍时显示对应的国家名称
				if (!StringUtils.isEmpty(checkinParam.getPassengerInfo().getNationality())) {
					// Nationality is held as a three-letter code and shown as a country name. The
					// reverse lookup in the event handler turns a picked name back into a code.
					String ckiNationName = StaticDataCkiNationAdapter.getCkiNationNameByThreeCode(checkinParam
							.getPassengerInfo().getNationality());
					tvPsgArea.setText(ckiNationName);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// One intent is shared by all branches, and each branch sets its own target. A click from
		// any other view builds nothing and starts nothing.
		Intent intent = new Intent();
		int id = v.getId();
		if (id == R.id.rl_sex_selector) {

			intent.setClass(CheckInfoPassengerProfileActivity.this, SingleSelectorActivity.class);
			// The "fieldName" tag comes back in the selector's event, so the handler below can
			// tell which field the value belongs to.
			intent.putExtra("fieldName", "profileSexSelector");
			intent.putExtra("selectorData",
					(Serializable) Arrays.asList(getResources().getStringArray(R.array.checkin_sex_category)));
			startActivity(intent);

		} else if (id == R.id.rl_area_selector) {
			// 跳转到选择国家页面的activity
			intent.setClass(CheckInfoPassengerProfileActivity.this, NationSelectActivity.class);
			intent.putExtra("fieldName", "profileNationSelector");
			startActivity(intent);
		} else if (id == R.id.btn_next) {
			if (validateInput()) {
				// The forwarded parameter is marked as changeable before the detail screen
				// receives it.
				checkinParam.setAllowChange(true);
				intent.putExtra("CheckInInterParam", checkinParam);
				intent.setClass(CheckInfoPassengerProfileActivity.this, CheckInfoPassengerDetailActivity.class);
				startActivity(intent);
			}
		}
	}

	private boolean validateInput() {
		// Validation reads the labels, not checkinParam. An empty label or the placeholder "请选择"
		// counts as not chosen; the first failing check shows a toast and returns false.
		if (TextUtils.isEmpty(tvPsgSex.getText().toString()) || tvPsgSex.getText().toString().equals("请选择")) {
			ToastUtil.showToast(this, "请选择性别");
			return false;
		}

		if (TextUtils.isEmpty(tvPsgArea.getText().toString()) || tvPsgArea.getText().toString().equals("请选择")) {
			ToastUtil.showToast(this, "请选择国家或地区");
			return false;
		}
		return true;
	}

	/***
	 * EventBus
	 * 修改联系人性别、国籍地区
	 * 
	 * @param event
	 */
	@Subscribe
	public void onEventMainThread(PeerDeletedEvent.SeatSelectedEvent event) {
		// Events are routed by fieldName. Events carrying any other field name change nothing.
		if (null != event) {
			// 性别选择
			if (event.getFieldName().equals("profileSexSelector")) {
				tvPsgSex.setText(event.getValue());
				// The gender code is taken from the label text: "男" becomes "M" and anything else
				// becomes "F".
				checkinParam.getPassengerInfo().setGender(tvPsgSex.getText().toString().equals("男")?"M":"F");
				// 国籍地区选择
			} else if (event.getFieldName().equals("profileNationSelector")) {
				tvPsgArea.setText(event.getValue());
				// The picked country name is converted back to its three-letter code before it is
				// stored on the passenger.
				checkinParam.getPassengerInfo().setNationality(
						StaticDataCkiNationAdapter.getThreeCodeByCkiNationName(event.getValue()));
			}
		}
	}

	/***
	 * EventBus
	 * 关闭此页面
	 * 
	 * @param event
	 */
	@Subscribe
	public void onEventMainThread(PassengerAddedEvent.ActivityFinishEvent event) {
		// Closes this screen when a finish event is posted.
		finish();
	}
	/***
	 * EventBus
	 * 关闭此页面
	 * 
	 * @param event
	 */
	@Subscribe
	public void onEventMainThread(PeerDeletedEvent.CloseEvent event) {
		finish();
	}
}
