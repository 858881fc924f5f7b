/*
 * Lets the user pick an airline, either by typing into an auto-complete field or by tapping a row
 * in a list, and returns the choice to the calling activity. onCreate reads parallel code and name
 * arrays from AirlineNameHelper and builds two collections from them: map rows for the list and
 * AirCorpData objects for the auto-complete adapter. The listener classes call selectAircorpByTag
 * or returnAircorp, which hide the keyboard, set result code 1 with an "aircorp" extra, and
 * finish. A back press also sets result code 1, but with no extra.
 */
package com.norsabex.android.msky.activity.airline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.data.AirCorpData;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.view.AircorpAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectAirCropActivity extends Activity {
	/** 标题栏 */
	private SystemTitle titleBar = null;
	// 航空公司选择
	AutoCompleteTextView aircorpInput = null;
	private Button confirmButton = null;
	// 保存航空公司名称和航空公司代码
	String aircorpNames[] = null;
	String cityCodes[] = null;
	private ListView resultList = null;
	private AircorpHistoryAdapter  resultAdapter = null;
	// 航空公司的代码
	String aircorpCode = null;
	private ArrayList<HashMap<String, Object>> dataMaps = new ArrayList<HashMap<String, Object>>();
	private List<AirCorpData> aircorps = new ArrayList<AirCorpData>();
	private View.OnClickListener titleClickListener = new TitleClickListener(this);

	/**
	 * 按视图标签（格式为 代码,名称）选中航空公司并返回
	 */
	static void selectAircorpByTag(SelectAirCropActivity activity, View view) {
		// The tag must have the form "code,name", so "AB,Some Air" gives code "AB" in parts[0] and
		// name "Some Air" in parts[1].
		String[] parts = ((String) view.getTag()).split(",");
		activity.aircorpInput.setText(parts[1]);
		AirCorpData data = new AirCorpData();
		data.setAircorpCode(parts[0]);
		data.setAircorpName(parts[1]);
		activity.hideKeyboard();
		Intent intent = new Intent();
		intent.putExtra("aircorp", data);
		// Selection and back both use result code 1, so only the presence of the "aircorp" extra
		// tells a choice apart from a cancel.
		activity.setResult(1, intent);
		activity.finish();
	}

	/**
	 * 返回选中的航空公司
	 */
	static void returnAircorp(SelectAirCropActivity activity, AirCorpData data) {
		activity.hideKeyboard();
		Intent intent = new Intent();
		intent.putExtra("aircorp", data);
		activity.setResult(1, intent);
		activity.finish();
	}

	/**
	 * 如果软键盘打开，则使关闭
	 * */
	final void hideKeyboard() {
		// Uses the input field's window token, so this must only run after onCreate has set
		// aircorpInput.
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(aircorpInput.getWindowToken(), 0);
	}

	/**
	 * 返回操作的处理
	 */
	protected final boolean handleBack() {
		hideKeyboard();
		Intent intent = new Intent();
		setResult(1, intent);
		finish();
		return true;
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back-key event is taken here before default handling, so back always goes through
		// handleBack and its result setup.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return handleBack();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("SelectAirCropActivity", "onCreate()");
		setContentView(R.layout.aircorp_select_layout);
		titleBar = (SystemTitle) findViewById(R.id.rl_title);
		titleBar.init();
		titleBar.setBackListener(titleClickListener);
		titleBar.init();
		titleBar.requestFocus();
		TextView title = (TextView) findViewById(R.id.sys_text);
		title.setText(R.string.plane_back_info_aircorp);
		aircorpInput = (AutoCompleteTextView) findViewById(R.id.aircorp_input);
		confirmButton = (Button) findViewById(R.id.check_confirm_bt);
		Intent requestIntent = getIntent();
		aircorpCode = requestIntent.getStringExtra("aircorpCode");
		
		// 初始化
		AirlineNameHelper.getInstance(getApplicationContext());
		// 读取航空的信息
		Bundle b = AirlineNameHelper.getAircorpInfo();
		// All adapter and listener setup happens only for a non-empty bundle; otherwise the input
		// has no suggestions and the confirm button has no listener.
		if (b != null && b.size() > 0) {
			cityCodes = b.getStringArray("citycode");
			aircorpNames = b.getStringArray("aircorp");
			// The two arrays are read by the same index, so index i of each must describe the same
			// airline, and the names array must be at least as long as the codes array.
			int size = cityCodes.length;
			for (int i = 0; i < size; i++) {
				HashMap<String, Object> md = new HashMap<String, Object>();
				md.put("name", aircorpNames[i]);
				md.put("code", cityCodes[i]);
				String imagePath = CommonUtil.getAircorpImage(cityCodes[i] );
				md.put("img", imagePath);
				dataMaps.add(md);
				
				//-----------------aicorpAdapter-----------------
				AirCorpData aird=new AirCorpData();
				aird.setAircorpCode(cityCodes[i]);
				aird.setAircorpName(aircorpNames[i]);
				aircorps.add(aird);
			}
			
			AircorpAdapter aircorpadapter = new AircorpAdapter(this, aircorps);
			aircorpInput.setAdapter(aircorpadapter);
			// A threshold of 1 shows suggestions as soon as one character is typed.
			aircorpInput.setThreshold(1);
			aircorpInput.setOnClickListener(new AircorpFocusListener(this));
			aircorpInput.setOnItemClickListener(new AircorpDropdownClickListener(this));

			//点击确定按钮
			confirmButton.setOnClickListener(new ConfirmClickListener(this));
			
			
			//-----------------历史Adapter-----------------
			resultList = (ListView) findViewById(R.id.history_result);
			resultList.setOnItemClickListener(new AircorpItemClickListener(this));
			
			// The history adapter gets the same dataMaps list object that the loop above filled.
			ArrayList<HashMap<String, Object>> resultdataMaps = dataMaps;
			String from[] = { "name", "img" };
			int[] to = { R.id.fromCityName, R.id.airport_code_froncity };
			resultAdapter = new AircorpHistoryAdapter(
					SelectAirCropActivity.this, SelectAirCropActivity.this, resultdataMaps
							);
			resultList.setAdapter(resultAdapter);
		}
	}
}
