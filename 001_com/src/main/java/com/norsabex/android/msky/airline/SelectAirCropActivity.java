/*
 * Lets the user pick an airline and hands it back to the caller as an AirCorpData extra under
 * "aircorp", with result code RESULT_FIRST_USER. onCreate reads airline codes and names from
 * StaticDataAircorpAdapter into parallel arrays. From them it builds row maps for the list and
 * AirCorpData objects for the autocomplete dropdown. Picking from either one finishes the activity
 * with that airline. A search box in the title bar, shown and hidden by the right icon, swaps the
 * list adapter between the full rows and search rows through updateItems and notifyDataSetChanged.
 * Back, return and cancel finish with the same result code but no airline extra.
 */
package com.norsabex.android.msky.airline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.bean.AirCorpData;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.airline.view.AirCorpDropdownAdapter;
import com.norsabex.android.msky.business.AirCorpIconHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAirCropActivity extends AbstractActivity implements
		OnClickListener {

	AutoCompleteTextView aircorpCodeInput = null;
	private Button cancelButton = null;
	/**
	 * Parallel to cityCodes, index for index; searchAirCorps overwrites both arrays with the
	 * latest search result.
	 */
	String[] aircorpNames = null;
	String[] cityCodes = null;
	private ListView listView = null;
	private AirCorpAdapter adapter = null;
	/**
	 * Read from the "aircorpCode" intent extra; it may be null when the caller sends none.
	 */
	private String selectedCode = null;
	/**
	 * Full list rows, each a map with keys "name", "code" and "img" (an icon resource id);
	 * exitSearchMode restores the adapter to this list.
	 */
	private ArrayList<HashMap<String, Object>> aircorpItems = new ArrayList<HashMap<String, Object>>();
	/**
	 * Reused across searches: it is cleared and refilled in place, and the adapter may be holding
	 * this same list.
	 */
	private ArrayList<HashMap<String, Object>> searchItems = new ArrayList<HashMap<String, Object>>();
	/**
	 * Same airlines as aircorpItems, but as AirCorpData for the autocomplete dropdown, whose item
	 * clicks cast back to this type.
	 */
	private List<AirCorpData> aircorpData = new ArrayList<AirCorpData>();
	/**
	 * From the "type" extra, defaulting to 0; when it equals QueryFlyBagActivity.defaultType, the
	 * first airline is dropped from both arrays.
	 */
	private int queryType;

	private CommonTitleBar titleBar;

	/** 标题栏返回按钮监听 */
	private OnClickListener returnClickListener = new ReturnClickListener();

	/** 搜索框功能标识（是否输入过搜索） */
	private boolean searchActive;
	/** 搜索框功能标识（搜索图标是否被按下） */
	private boolean searchToggled;

	/** 搜索框 */
	private EditText searchEditText;

	/** 搜索框listenner */
	private TextWatcher searchWatcher;

	/**
	 * Renders map rows into list items. getItem returns null and getItemId returns 0, so a click
	 * is resolved from the row view's tag instead of its position.
	 */
	public class AirCorpAdapter extends BaseAdapter {

		private List<? extends Map<String, ?>> items;
		private int layoutRes;
		private LayoutInflater inflater;

		public AirCorpAdapter(Context context,
				List<? extends Map<String, ?>> items, int layoutRes,
				String[] from, int[] to) {
			// The list is kept by reference, not copied, so changes made to it outside show up
			// after notifyDataSetChanged.
			this.items = items;
			this.layoutRes = layoutRes;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Only swaps the reference; the caller must call notifyDataSetChanged for the ListView to
		 * redraw.
		 */
		public void updateItems(List<? extends Map<String, ?>> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(layoutRes, null);
			HashMap<String, Object> mapItem = (HashMap<String, Object>) items
					.get(position);
			ImageView img = (ImageView) view
					.findViewById(R.id.select_aircorp_list_item_img);
			// "img" holds an int resource id, turned into a string and parsed back, so every row
			// must carry an "img" entry or parseInt throws NumberFormatException.
			String imgResource = "" + mapItem.get("img");
			img.setImageResource(Integer.parseInt(imgResource));
			TextView tv = (TextView) view
					.findViewById(R.id.select_aircorp_list_item_name);
			tv.setText("" + mapItem.get("name"));
			// onAirCorpItemClick reads the row's airline from this tag
			view.setTag(mapItem.get("code") + "," + mapItem.get("name"));
			if (mapItem.get("code") != null
					&& mapItem.get("code").equals(selectedCode)) {
			}
			return view;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle icicle) {
		// Extras are read before the data loads because queryType decides whether the first entry
		// gets trimmed.
		super.onCreate(icicle);
		Logger.d("SelectAirCropActivity", "onCreate()");
		setContentView(R.layout.select_aircorp);
		initTitleBar();
		aircorpCodeInput = (AutoCompleteTextView) findViewById(R.id.aircorp_code_input);
		cancelButton = (Button) findViewById(R.id.select_aircorp_cancel_btn);
		if (getIntent() != null) {
			selectedCode = getIntent().getStringExtra("aircorpCode");
			queryType = getIntent().getIntExtra("type", 0);
		}
		Bundle b = StaticDataAircorpAdapter.getAirCorps();
		// With a null or empty bundle nothing past this point runs, so the list, the autocomplete
		// and the cancel button are never wired up.
		if (b != null && b.size() > 0) {
			cityCodes = b.getStringArray("citycode");
			aircorpNames = b.getStringArray("aircorp");
			if (queryType == QueryFlyBagActivity.defaultType) {// 去掉列表第一项
				List<String> codeList = new ArrayList<String>(
						Arrays.asList(cityCodes));
				// Each array loses its first entry only if it has more than one; for example codes
				// [A, B, C] become [B, C], while a one-entry array is kept whole.
				if (codeList != null && codeList.size() > 1) {
					codeList.remove(0);
					cityCodes = codeList.toArray(new String[0]);
				}
				List<String> nameList = new ArrayList<String>(
						Arrays.asList(aircorpNames));
				if (nameList != null && nameList.size() > 1) {
					nameList.remove(0);
					aircorpNames = nameList.toArray(new String[0]);
				}
			}
			// The loop runs over the length of cityCodes and indexes aircorpNames with the same i,
			// so the names array must be at least as long.
			for (int i = 0; i < cityCodes.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", aircorpNames[i]);
				map.put("code", cityCodes[i]);
				map.put("img", AirCorpIconHelper.getIconResId(cityCodes[i]));
				aircorpItems.add(map);
				AirCorpData acd = new AirCorpData();
				acd.setAircorpCode(cityCodes[i]);
				acd.setAircorpName(aircorpNames[i]);
				aircorpData.add(acd);
			}

			setupAutoComplete();
			setupCancelButton();
			// The ListView must be looked up before setupListAdapter, which calls setAdapter on
			// it.
			listView = (ListView) findViewById(R.id.select_aircorp_listview);
			listView.setOnItemClickListener(new ListItemClickListener());
			setupListAdapter();
		}
	}

	/**
	 * 设置共用标题栏
	 */
	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(returnClickListener);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.select_aircorp));

		titleBar.setRightIcon(R.drawable.actionbar_search_selector,
				R.drawable.home_title_bg_selector);
		// The watcher is created here but only attached in enterSearchMode and detached in
		// exitSearchMode.
		searchEditText = (EditText) titleBar.findViewById(R.id.titlebar_et);
		searchWatcher = new SearchTextWatcher();
		titleBar.findViewById(R.id.titlebar_iv_right).setOnClickListener(this);
	}

	private void clearSearchResults() {
	}

	/**
	 * Replaces the visible rows with matches for input; an empty result bundle leaves searchItems
	 * empty, so the list shows no rows.
	 */
	private void searchAirCorps(String input) {
		Bundle b = StaticDataAircorpAdapter.getSearchAirCorps(input);
		searchItems.clear();
		if (b != null && b.size() > 0) {
			cityCodes = b.getStringArray("citycode");
			aircorpNames = b.getStringArray("aircorp");
			for (int i = 0; i < cityCodes.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", aircorpNames[i]);
				map.put("code", cityCodes[i]);
				map.put("img", AirCorpIconHelper.getIconResId(cityCodes[i]));
				searchItems.add(map);
			}
		}
		if (adapter != null) {
			adapter.updateItems(searchItems);
			adapter.notifyDataSetChanged();
		}
	}

	private void setupAutoComplete() {
		AirCorpDropdownAdapter adapterDD = new AirCorpDropdownAdapter(this,
				android.R.layout.simple_dropdown_item_1line, aircorpData);
		aircorpCodeInput.setAdapter(adapterDD);
		// With threshold 1 the dropdown opens after the first typed character.
		aircorpCodeInput.setThreshold(1);
		aircorpCodeInput.setOnClickListener(new AutoCompleteClickListener());
		aircorpCodeInput
				.setOnItemClickListener(new AutoCompleteItemClickListener());
	}

	private void setupCancelButton() {
		cancelButton.setOnClickListener(new CancelClickListener());
	}

	private void setupListAdapter() {
		adapter = new AirCorpAdapter(
				this,
				aircorpItems,
				R.layout.select_aircorp_list_item,
				new String[] { "name", "img" },
				new int[] { R.id.select_aircorp_list_item_name,
						R.id.select_aircorp_list_item_img });
		listView.setAdapter(adapter);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The Back key is routed to onBack, which finishes the activity without passing it to the
		// superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return onBack();
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * Splits the "code,name" tag from getView; for example the tag "XX,Name" gives code "XX" and
	 * name "Name".
	 */
	private void onAirCorpItemClick(View view) {
		String tag = (String) view.getTag();
		String[] infos = tag.split(",");
		aircorpCodeInput.setText(infos[1]);
		AirCorpData ac = new AirCorpData();
		ac.setAircorpCode(infos[0]);
		ac.setAircorpName(infos[1]);
		finishWithAirCorp(ac);
	}

	/**
	 * The keyboard is hidden before finish so it does not stay open over the caller. The caller
	 * has to check for RESULT_FIRST_USER, not RESULT_OK.
	 */
	private void finishWithAirCorp(AirCorpData ac) {
		hideKeyboard();
		Intent i = new Intent();
		i.putExtra("aircorp", ac);
		setResult(Activity.RESULT_FIRST_USER, i);
		finish();
	}

	@Override
	protected boolean onBack() {
		hideKeyboard();
		Intent i = new Intent();
		setResult(Activity.RESULT_FIRST_USER, i);
		finish();
		return true;
	}
	
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Uses the autocomplete field's window token; the keyboard is hidden even while the title
		// bar search box has focus, since both share the window.
		imm.hideSoftInputFromWindow(aircorpCodeInput.getWindowToken(), 0);
	}

	private class ReturnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			onBack();
		}
	}

	private class ListItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position,
				long id) {
			onAirCorpItemClick(view);
		}
	}

	private class AutoCompleteClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			// Tapping the field clears its text so a new query starts empty.
			AutoCompleteTextView tv = (AutoCompleteTextView) view;
			tv.setText("");
		}
	}

	private class AutoCompleteItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adpt, View v, int position,
				long id) {
			// The cast depends on AirCorpDropdownAdapter returning AirCorpData items, built from
			// aircorpData.
			AirCorpData ac = (AirCorpData) adpt.getItemAtPosition(position);
			finishWithAirCorp(ac);
		}
	}

	private class CancelClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			onBack();
		}
	}

	@Override
	public void onClick(View view) {
		final int viewId = view.getId();
		if (viewId == R.id.titlebar_et) {// 往搜索输入框输入信息->显示搜索图标高亮状态
			if (!searchActive) {
				// 第一次输入搜索
				searchActive = true;
				enterSearchMode();
			}
		} else if (viewId == R.id.titlebar_iv_right) {// 搜索图标被点击
			// searchToggled flips on each tap of the right icon: the first tap enters search mode
			// and the next exits and restores the full list.
			if (searchToggled) {
				// 退出搜索状态
				searchActive = false;
				hideKeyboard();
				exitSearchMode();
				searchToggled = false;
			} else {
				// 进入搜索状态
				enterSearchMode();
				searchToggled = true;
			}
		}
	}

	/**
	 * 进入搜索状态：搜索按钮高亮显示，标题不显示，搜索框出现，搜索框开始监听。
	 */
	private void enterSearchMode() {
		// 搜索按钮高亮显示
		titleBar.setRightIcon(R.drawable.actionbar_cancel_selector,
				R.drawable.home_title_bg_selector);
		titleBar.setTitle("");// 标题不显示
		titleBar.setInputEtVisible(true);// 输入框出现
		searchEditText.addTextChangedListener(searchWatcher);// 添加文本改变事件处理
	}

	/**
	 * 退出搜索状态：搜索按钮取消高亮显示，标题显示，搜索框不显示，搜索框停止监听，列表恢复。
	 */
	private void exitSearchMode() {
		// 搜索按钮取消高亮显示
		titleBar.setRightIcon(R.drawable.actionbar_search_selector,
				R.drawable.home_title_bg_selector);
		titleBar.setTitle("选择城市");// 标题显示
		titleBar.setInputEtVisible(false);// 输入框不显示
		// The text is cleared while the watcher is still attached, so afterTextChanged runs once
		// with empty text before the watcher is removed.
		searchEditText.setText(null);// 清空输入框内容
		searchEditText.removeTextChangedListener(searchWatcher);// 移除文本改变事件处理

		// 恢复完整列表
		if (adapter != null) {
			// Without this reset the list would keep showing the last search rows after search
			// mode ends.
			adapter.updateItems(aircorpItems);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 搜索文本变化监听
	 */
	private final class SearchTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Empty text leaves the list showing whatever the last search produced.
			if (editable.length() == 0) {
				clearSearchResults();
			} else {

				String input = editable.toString();
				// Apostrophes and percent signs are stripped. setText fires afterTextChanged again
				// with the cleaned text, which then searches; for example "ab'c" becomes "abc" and
				// a search runs for "abc".
				if (input.contains("'") || input.contains("%")) {

					searchEditText.setText(input.replace("'", "").replace("%",
							""));

				} else {

					searchAirCorps(editable.toString());

				}
			}
		}
	}

}
