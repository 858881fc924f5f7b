/*
 * Lets the user pick either a gender or an occupation from a list and sends the choice to the
 * server. The intent's "type" selects the mode: 1 uses the gender resource array with the current
 * position preselected, and 2 stores the current position and requests the occupation list (code
 * 1100059). updateProfile sends the chosen value as a C2sSocialCard, using code 1100058 for gender
 * and 1100060 for occupation. All replies go to resultHandler, and row taps go to
 * OptionItemClickListener.
 */
package com.norsabex.android.msky.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sSocialCard;
import com.braranor.android.lib.common.s2c.OccupationItem;
import cn.hx.msky.mob.p1.s2c.data.S2cOccupationList;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.OptionListAdapter;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 社交资料修改
 */
public class AccountModifyInfoActivity extends AbstractActivity {
	/** TAG */
	public static String TAG = "AccountModifyInfoActivity";

	private ListView optionListView;
	OptionListAdapter optionAdapter;

	/**
	 * Stays -1 until onCreate. An intent without "type" yields 0, which matches neither branch:
	 * the title is unchanged, no request is sent and the adapter uses mode 2.
	 */
	int modifyType = -1;

	List<OccupationItem> occupationItems;

	int curPos = 0;
	/**
	 * Used only in occupation mode; gender mode passes the current position straight to the
	 * adapter.
	 */
	int selectedPosition;

	String[] genderOptions;
	String[] occupationOptions;

	S2cOccupationList occupationList;

	Context context;

	/** 结果handler*/
	private Handler resultHandler = new ModifyResultHandler(this);

		/** 更新档案*/
		protected final void updateProfile(int type, int value) {
			// Only types 1 and 2 send a request, and any other type does nothing. Each callback id
			// equals its business code.
			if (type == 1) {
				//性别
				C2sSocialCard request = new C2sSocialCard();
				request.setGender(value);
						
				BusinessRequest briReq = new BusinessRequest("query",
						"1100058",
						request,
						3);
				BusinessCallback modifyGenderInfoCallback = new BusinessCallback(1100058,
						"更新性别失败",
						"cn.hx.msky.mob.p1.s2c.data.S2cStatus",
						resultHandler);
				doBusiness(briReq , modifyGenderInfoCallback);
			} else if (type == 2) {// 职业
				C2sSocialCard request = new C2sSocialCard();
				request.setOccupationId(value);
				BusinessRequest briReq = new BusinessRequest("query",
						"1100060",
						request,
						3);
				BusinessCallback callback = new BusinessCallback(1100060,
						"更新职业失败",
						"cn.hx.msky.mob.p1.s2c.data.S2cStatus",
						resultHandler);
				doBusiness(briReq , callback);
			}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_modify_info_activity);

		context = this;
		modifyType = getIntent().getIntExtra("type", 0);

		final SystemTitle title = (SystemTitle)findViewById(R.id.modifyInfoTitle);
		title.init();
		title.setBackListener(systemBack);
		title.showBackButton();
		title.requestFocus();

		if (modifyType == 1) {
			((TextView) findViewById(R.id.systemTitleName)).setText("性别");
		}
		else if (modifyType == 2) {
			((TextView) findViewById(R.id.systemTitleName)).setText("从事职业");
		}

		optionListView = (ListView)findViewById(R.id.option_listview);
		optionListView.setOnItemClickListener(itemClickListener);

		int curPosId = getIntent().getIntExtra("curPosId", 0);
		genderOptions = getResources().getStringArray(R.array.account_social_infomation_gender);
		occupationOptions = getResources().getStringArray(R.array.account_social_infomation_occupation);
		String[] itemsString = null;
		if (modifyType == 1) {
			itemsString = genderOptions;
		}
		else if (modifyType == 2) {
			itemsString = occupationOptions;
		}

		// The adapter starts with this empty list; gender mode then supplies string items through
		// setItems.
		occupationItems = new ArrayList<OccupationItem>();
		optionAdapter = new OptionListAdapter(context, occupationItems);
		if (modifyType == 1) {
			optionAdapter.setItems(Arrays.asList(genderOptions));
			optionAdapter.setSelected(curPosId);
		}
		else if (modifyType == 2) {
			selectedPosition = curPosId;
		}
		// Any type other than 1, including 0, falls to mode 2.
		optionAdapter.setMode((modifyType == 1) ? OptionListAdapter.MODE_GENDER : 2);
		optionListView.setAdapter(optionAdapter);

		if (modifyType == 2) {
			BusinessRequest request = new BusinessRequest("query", "1100059", 3);
			BusinessCallback callback = new BusinessCallback(0, "获取职业列表失败",
					"cn.hx.msky.mob.p1.s2c.data.S2cOccupationList", resultHandler);
			doBusiness(request, callback);
		}
	}

	/** item click listener */
	AdapterView.OnItemClickListener itemClickListener = new OptionItemClickListener(this);
}
