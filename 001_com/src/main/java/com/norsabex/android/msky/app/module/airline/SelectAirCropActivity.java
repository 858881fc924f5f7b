/*
 * Lets the user pick an airline and hands it back to the caller as an "aircorp" extra. onCreate
 * loads parallel code and name arrays from the CityDao bundle and turns them into two forms: row
 * maps for the ListView adapter, and AirCorpData objects for the auto-complete suggestions.
 * Tapping a row or picking a suggestion finishes with result code 1 and the chosen airline; back
 * finishes with result code 1 and no extra. The title-bar search icon toggles a search mode in
 * which each edit queries CityDao again and points the adapter at filteredData; leaving search
 * mode points it back at listData.
 */
package com.norsabex.android.msky.app.module.airline;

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

import com.braranor.android.lib.common.log.LogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.business.AirCorpIconHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.ObjectSuggestAdapter;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.app.dao.data.AirCorpData;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.bag.QueryFlyBagActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择航空公司界面
 */
public class SelectAirCropActivity extends AbstractActivity implements OnClickListener
{

	/**
	 * Suggestion input whose window token hideKeyboard also uses, so it must be found in onCreate
	 * before any exit path runs.
	 */
	AutoCompleteTextView codeInput = null;
	private Button cancelButton = null;

	/**
	 * Parallel to cityCodes by index; filterAircorps overwrites both with each search result.
	 */
	String aircorpNames[] = null;
	String cityCodes[] = null;

	// 航空公司列表
	private ListView listView = null;
	/**
	 * Stays null when the airline bundle is empty, because setupListView is then never called; the
	 * filter and exit paths check for that.
	 */
	private AircorpListAdapter listAdapter = null;

	// 选中项
	private String selectedCode = null;

	private CommonTitleBar titleBar;

	// 列表数据
	private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();

	// 过滤数据(搜索)
	private ArrayList<HashMap<String, Object>> filteredData = new ArrayList<HashMap<String, Object>>();

	/** 搜索框 */
	private EditText searchEditText;

	/** 搜索监听 */
	private TextWatcher searchWatcher;

	/**
	 * Same entries as listData but as AirCorpData objects, which the suggestion adapter needs.
	 */
	private List<AirCorpData> aircorpList = new ArrayList<AirCorpData>();

	/**
	 * 启动类型
	 */
	private int launchType;

	/**
	 * Toggled only by the search icon; searchEditShown separately keeps a click on the input field
	 * from calling enterSearchMode a second time, which would register the watcher again.
	 */
	private boolean searchMode;
	private boolean searchEditShown;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		LogUtils.log("SelectAirCropActivity", "onCreate()");

		setContentView(R.layout.select_aircorp);

		initTitleBar();

		codeInput = (AutoCompleteTextView) this.findViewById(R.id.aircorp_code_input);
		cancelButton = (Button) this.findViewById(R.id.select_aircorp_cancel_btn);

		// launchType defaults to 0 when the caller passed no "type" extra.
		if (getIntent() != null)
		{
			selectedCode = getIntent().getStringExtra("aircorpCode");
			launchType = getIntent().getIntExtra("type", 0);
		}

		Bundle cityBundle = CityDao.getInstance(getApplicationContext()).getAircorpBundle();

		// With an empty or missing bundle the list and suggestions are never set up, and the
		// screen only offers back.
		if (cityBundle != null && cityBundle.size() > 0)
		{
			cityCodes = cityBundle.getStringArray("citycode");
			aircorpNames = cityBundle.getStringArray("aircorp");
			// For the bag-query caller the first entry is dropped from both arrays, each only if
			// it has more than one element; for example, 5 codes become 4.
			if (launchType == QueryFlyBagActivity.queryFlag)
			{
				// 查询行李时移除列表第一项
				List<String> cityCodeList = new ArrayList<String>(Arrays.asList(cityCodes));
				if (cityCodeList != null && cityCodeList.size() > 1)
				{
					cityCodeList.remove(0);
					cityCodes = cityCodeList.toArray(new String[cityCodeList.size()]);
				}
				List<String> aircorpNameList = new ArrayList<String>(Arrays.asList(aircorpNames));
				if (aircorpNameList != null && aircorpNameList.size() > 1)
				{
					aircorpNameList.remove(0);
					aircorpNames = aircorpNameList.toArray(new String[aircorpNameList.size()]);
				}
			}
			// 设置航空公司列表
			for (int i = 0; i < cityCodes.length; i++)
			{

				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("name", aircorpNames[i]);
				item.put("code", cityCodes[i]);
				// Stores the icon resource id; getView later turns it back into an int through its
				// string form.
				item.put("img", AirCorpIconHelper.getIconResId(cityCodes[i]));
				listData.add(item);

				// 构造航空公司列表，用于自动搜索
				AirCorpData aircorpData = new AirCorpData();
				aircorpData.setAircorpCode(cityCodes[i]);
				aircorpData.setAircorpName(aircorpNames[i]);
				aircorpList.add(aircorpData);
			}
			setupAutoComplete();
			setupCancelButton();

			listView = (ListView) this.findViewById(R.id.select_aircorp_listview);
			listView.setOnItemClickListener(new OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					returnSelectionFromView(view);
				}
			});
			setupListView();
		}
	}

	private OnClickListener titleBarClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			onBack();
		}
	};

	private void initTitleBar()
	{
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(titleBarClickListener);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.select_aircorp));
		titleBar.setRightIcon(R.drawable.actionbar_search_selector, R.drawable.home_title_bg_selector);

		searchEditText = (EditText) titleBar.findViewById(R.id.titlebar_et);
		searchWatcher = new SearchTextWatcher();
		// Only the icon gets this activity as click listener, so onClick switches on the view id.
		titleBar.findViewById(R.id.titlebar_iv_right).setOnClickListener(this);
	}

	private void clearSearchResults()
	{

	}

	private final class SearchTextWatcher implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable s)
		{
			if (s.length() == 0)
			{
				clearSearchResults();
			}
			else
			{
				String input = s.toString();
				// Writing the cleaned text back fires afterTextChanged again, and that second pass
				// does the filtering; for example, "a'b" becomes "ab", which then goes to
				// filterAircorps. The return keeps the raw text from being searched.
				if (input.contains("'") || input.contains("%"))
				{
					searchEditText.setText(input.replace("'", "").replace("%", ""));
					return;
				}
				filterAircorps(s.toString());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{

		}
	}

	/**
	 * 航空公司过滤，用于搜索
	 * 
	 * @param filter 搜索关键字
	 */
	private void filterAircorps(String filter)
	{
		// Each edit runs a new CityDao search rather than filtering listData in memory.
		Bundle cityBundle = CityDao.getInstance(getApplicationContext()).searchAircorpBundle(filter);

		// filteredData is cleared and refilled in place, so after the first search the adapter
		// keeps the same list object; a search with no matches leaves the list empty.
		filteredData.clear();

		if (cityBundle != null && cityBundle.size() > 0)
		{
			cityCodes = cityBundle.getStringArray("citycode");
			aircorpNames = cityBundle.getStringArray("aircorp");
			// 设置航空公司列表
			for (int i = 0; i < cityCodes.length; i++)
			{
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("name", aircorpNames[i]);
				item.put("code", cityCodes[i]);
				item.put("img", AirCorpIconHelper.getIconResId(cityCodes[i]));
				filteredData.add(item);
			}
		}
		if (listAdapter != null) {
			// Both steps are needed: updateItems only swaps the reference and does not refresh the
			// ListView.
			listAdapter.updateItems(filteredData);
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化搜索关键字输入框
	 */
	private void setupAutoComplete()
	{
		ObjectSuggestAdapter<AirCorpData> adapter = new ObjectSuggestAdapter<AirCorpData>(this,
				android.R.layout.simple_dropdown_item_1line, aircorpList);
		codeInput.setAdapter(adapter);
		// Suggestions appear from the first typed character.
		codeInput.setThreshold(1);
		codeInput.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
			}
		});
		codeInput.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id)
			{
				// The item comes from the suggestion adapter, so it is the AirCorpData chosen from
				// aircorpList.
				AirCorpData response = (AirCorpData) parent.getAdapter().getItem(index);
				if (response instanceof AirCorpData)
				{
					returnAircorpResult(response);
				}
			}
		});
	}

	private void setupCancelButton()
	{
		cancelButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				onBack();
			}
		});
	}

	/**
	 * 列表适配器
	 */
	public class AircorpListAdapter extends BaseAdapter
	{

		private LayoutInflater inflater;

		private int itemLayout;

		/**
		 * The list is held by reference, so later changes to listData or filteredData show up only
		 * after notifyDataSetChanged.
		 */
		private List<? extends Map<String, ?>> items;

		/**
		 * Rows are bound in getView to fixed view ids.
		 */
		public AircorpListAdapter(Context context, List<? extends Map<String, ?>> items, int itemLayout,
				String[] from, int[] to)
		{

			this.items = items;
			this.itemLayout = itemLayout;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public void updateItems(List<? extends Map<String, ?>> items)
		{
			this.items = items;
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new row is inflated on every call; convertView is not reused.
			View view = inflater.inflate(itemLayout, null);
			HashMap<String, Object> item = (HashMap<String, Object>) items.get(position);
			// 图片
			ImageView img = (ImageView) view.findViewById(R.id.select_aircorp_list_item_img);
			img.setImageResource(Integer.parseInt("" + item.get("img")));
			// 名字
			TextView name = (TextView) view.findViewById(R.id.select_aircorp_list_item_name);
			name.setText("" + item.get("name"));
			// returnSelectionFromView reads the tapped row's "code,name" from its tag.
			view.setTag(item.get("code") + "," + item.get("name"));

			if (item.get("code") != null && item.get("code").equals(selectedCode))
			{
			}
			return view;
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}
	}

	private void setupListView()
	{
		// The adapter starts on the full listData; search mode later points it at filteredData.
		listAdapter = new AircorpListAdapter(this, listData, R.layout.select_aircorp_list_item, new String[] { "name",
				"img" }, new int[] { R.id.select_aircorp_list_item_name, R.id.select_aircorp_list_item_img });
		listView.setAdapter(listAdapter);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent)
	{
		// Any key event with the back code, whatever its action, goes to onBack and is consumed.
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			return onBack();
		}
		else
		{
			return super.dispatchKeyEvent(keyEvent);
		}
	}

	/**
	 * 根据列表项标签中的航空公司代码和名称构造返回数据，并设置返回
	 * 
	 * @param currentView 被点击的列表项
	 */
	private void returnSelectionFromView(View currentView)
	{
		// The tag has the form "code,name"; for example, "AB,Foo" gives code "AB" at index 0 and
		// name "Foo" at index 1.
		String selectedAircorp[] = ((String) currentView.getTag()).split(",");

		codeInput.setText(selectedAircorp[1]);

		AirCorpData c = new AirCorpData();
		c.setAircorpCode(selectedAircorp[0]);
		c.setAircorpName(selectedAircorp[1]);

		hideKeyboard();
		Intent i = new Intent();
		i.putExtra("aircorp", c);
		// Result code 1 is also used by onBack, so the caller has to tell the two apart by whether
		// the "aircorp" extra is present.
		setResult(1, i);
		finish();
	}

	/**
	 * 根据联想返回的航空公司信息返回选择结果
	 * 
	 * @param aircorpData 选中的航空公司
	 */
	private void returnAircorpResult(AirCorpData aircorpData)
	{
		hideKeyboard();
		Intent i = new Intent();
		i.putExtra("aircorp", aircorpData);
		setResult(1, i);
		finish();
	}

	/**
	 * Back按键
	 */
	@Override
	protected boolean onBack()
	{
		hideKeyboard();

		// The back path returns an Intent with no "aircorp" extra.
		setResult(1, new Intent());
		finish();
		return true;
	}

	final void hideKeyboard()
	{
		// 强制隐藏Android输入法窗口
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.titlebar_iv_right: // 搜索
			// Closing search mode hides the keyboard, clears the input and restores the full list,
			// and resets searchEditShown so the next open can register the watcher again.
			if (searchMode)
			{
				searchEditShown = false;
				// 关闭键盘
				hideKeyboard();
				exitSearchMode();
				searchMode = false;
			}
			else
			{
				enterSearchMode();
				searchMode = true;
			}
			break;

		case R.id.titlebar_et: // 搜索输入框
			if (!searchEditShown)
			{
				// 添加搜索监听
				searchEditShown = true;
				enterSearchMode();
			}
			break;

		default:
			break;
		}
	}

	private void enterSearchMode()
	{
		titleBar.setRightIcon(R.drawable.actionbar_cancel_selector, R.drawable.home_title_bg_selector);
		titleBar.setTitle("");
		titleBar.setInputEtVisible(true);
		// The watcher is added only on entering search mode, so nothing filters while the title
		// shows normally.
		searchEditText.addTextChangedListener(searchWatcher);
	}

	private void exitSearchMode()
	{
		titleBar.setRightIcon(R.drawable.actionbar_search_selector, R.drawable.home_title_bg_selector);
		titleBar.setTitle("\u9009\u62e9\u57ce\u5e02");
		titleBar.setInputEtVisible(false);
		// Clearing the text happens while the watcher is still attached, so afterTextChanged sees
		// an empty string and calls clearSearchResults; the watcher is removed only after that.
		searchEditText.setText(null);
		searchEditText.removeTextChangedListener(searchWatcher);
		if (listAdapter != null) {
			// Restores the full listData, whose contents searching never changed.
			listAdapter.updateItems(listData);
			listAdapter.notifyDataSetChanged();
		}
	}
}
