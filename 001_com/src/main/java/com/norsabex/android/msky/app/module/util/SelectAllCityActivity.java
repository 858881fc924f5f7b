/*
 * Lets the user pick a city from cursors over local city tables, split into domestic and
 * international tabs, with a letter index down the side and a search box in the title bar.
 * onCreate must run initViews before loadCities, because loadCities feeds the adapter created
 * there, and initListeners last, because its text watcher needs the search field that initTitleBar
 * finds. Every list change goes through cityAdapter.changeCursor, and loadCities also rebuilds
 * cityPositions, which the side index uses to jump to header rows. Search mode hides the index and
 * the tabs and shows saved history or matching cities. Once a day, on any network type other than
 * 2, an airport update request is sent.
 */
package com.norsabex.android.msky.app.module.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.SearchCityAdapter;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetAirportsUpdated;
import com.norsabex.android.msky.business.s2c.S2cGetAirportsUpdated;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * @desc 城市列表
 */
public class SelectAllCityActivity extends AbstractActivity implements View.OnClickListener {

	private LinearLayout tabBar;
	/**
	 * Records the tab bar's visibility after the intent was read; exitSearchMode restores it
	 * because search mode always hides the bar.
	 */
	private int tabBarVisibility;
	private LinearLayout sideBar;
	private TextView tabOne;
	private TextView tabTwo;
	private TextView tabOneBorder;
	private TextView tabTwoBorder;
	private ListView cityListView;
	private LinearLayout allLayout;
	private FrameLayout bodyLayout;
	Context context;
	InputMethodManager inputMethodManager;
	/**
	 * true shows tab one (domestic cities); false shows tab two (international cities).
	 */
	private boolean cityTab = true;

	/**
	 * Number of rows added to firstVisibleItem to choose the row whose section label the hint
	 * shows; it is set once, on the first touch scroll.
	 */
	private int scrollOffset;
	/**
	 * True while the search box is in use, which suppresses the scroll hint; it is separate from
	 * searchMode, which tracks the title bar's search/cancel icon.
	 */
	private boolean searching;
	/**
	 * True between ACTION_DOWN and ACTION_UP on the side index, so onScroll does not overwrite the
	 * letter the index has set.
	 */
	private boolean touching;

	/**
	 * City index letter offsets. Used for determining letter selected by touch
	 * on index.
	 */
	private Map<String, Integer> letterOffsets;

	/**
	 * City list header index positions.
	 */
	private Map<String, Integer> cityPositions = new HashMap<String, Integer>();

	EditText searchEdit;

	private TextView hintView;

	private SearchCityAdapter cityAdapter;

	private boolean searchMode = false;

	private CommonTitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_all_city);
		
		context = getApplicationContext();
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

		initViews();
		loadCities();
		initListeners();
		checkAirportUpdate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes whichever cursor the adapter holds last.
		if (cityAdapter != null && cityAdapter.getCursor() != null) {
			cityAdapter.getCursor().close();
		}
	}

	private void initViews() {

		initTitleBar();

		cityListView = (ListView) findViewById(R.id.wf_listview_cities);
		hintView = (TextView) findViewById(R.id.tv_show_detail);
		sideBar = (LinearLayout) findViewById(R.id.wf_citychooserightlayout);
		allLayout = (LinearLayout) findViewById(R.id.ll_all);
		bodyLayout = (FrameLayout) findViewById(R.id.fl_body);
		tabBar = (LinearLayout) findViewById(R.id.top_tab_bar);
		// Without extras the tab bar keeps its layout visibility. A type of "china" hides it, and
		// since cityTab starts true, only domestic cities are then shown.
		if (getIntent() != null && getIntent().getExtras() != null) {
			String type = getIntent().getStringExtra("type");
			if (type != null && type.equals("china")) {
				tabBar.setVisibility(View.GONE);
			} else {
				tabBar.setVisibility(View.VISIBLE);
			}
		}
		tabBarVisibility = tabBar.getVisibility();
		tabOne = (TextView) tabBar.findViewById(R.id.tab_one);
		tabTwo = (TextView) tabBar.findViewById(R.id.tab_two);
		tabOneBorder = (TextView) tabBar.findViewById(R.id.tab_one_border);
		tabTwoBorder = (TextView) tabBar.findViewById(R.id.tab_two_border);

		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		// searchEdit is already assigned here because initTitleBar runs first at the top of this
		// method.
		searchEdit.setOnClickListener(this);

		// The adapter starts with no cursor; loadCities supplies the first one.
		cityAdapter = new SearchCityAdapter(context,null);
		cityListView.setAdapter(cityAdapter);

		tabOneBorder.setVisibility(View.VISIBLE);
		tabTwoBorder.setVisibility(View.GONE);
	}

	private void initTitleBar() {
		titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("选择城市");
		titleBar.setRightIcon(R.drawable.actionbar_search_selector, R.drawable.home_title_bg_selector);
		
		searchEdit = (EditText)titleBar.findViewById(R.id.titlebar_et);
		titleBar.findViewById(R.id.titlebar_iv_right).setOnClickListener(this);
	}

	/**
	 * Picks the full list for the current tab, then rebuilds header positions from the new cursor,
	 * so cityPositions matches the list after a tab switch or after leaving search.
	 */
	private void loadCities() {
		Cursor c = cityTab ? StaticDataCitycodeAdapter.searchCityOfChina()
				: StaticDataCitycodeAdapter.searchCityOfInternational();
		cityAdapter.changeCursor(c);
		buildCityPositions();
	}

	private void initListeners() {
		cityListView.setOnScrollListener(new CityScrollListener());
		cityListView.setOnItemClickListener(itemClickListener);
		cityListView.setOnTouchListener(new CityListTouchListener(this));
		sideBar.setOnTouchListener(new IndexTouchListener());
		this.searchEdit.addTextChangedListener(new SearchTextWatcher());
		
	}

	private AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);

	/**
	 * Static bridge that lets code outside this class reach the private extractCityName.
	 */
	static String access$4600(SelectAllCityActivity activity, Cursor cursor) {
		return activity.extractCityName(cursor);
	}

	/**
	 * Reads the name from column 5 and moves it to the front of the space-separated history in
	 * preferences. With history "B C" and name "C", removing " C" gives "B", which does not start
	 * with "C", so the result is "C B". If the name is already first, the replace finds nothing
	 * and startsWith stops it being added twice. The result is cut to 20 characters.
	 */
	private String extractCityName(Cursor cur) {
		String name = cur.getString(5);
		String history = PreferenceUtils.getString("SEACHHISTORYTKOFCITYS", "");
		String newHistory = history.replace(" " + name, "");
		if (!newHistory.startsWith(name))
			newHistory = name.concat(" ") + newHistory;
		if (newHistory.length() > 20)
			newHistory = newHistory.substring(0, 20);
		PreferenceUtils.putString("SEACHHISTORYTKOFCITYS", newHistory);
		return name;
	}

	private void searchCities(String s) {
		Cursor c = cityTab ? StaticDataCitycodeAdapter.searchCitysOfChina(s)
				: StaticDataCitycodeAdapter.searchCitysOfInternational(s);
		cityAdapter.changeCursor(c);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.titlebar_iv_right:
			// The right icon toggles search: in search mode it hides the keyboard and restores the
			// normal list, otherwise it opens search.
			if (searchMode) {
				searching = false;
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				exitSearchMode();
				searchMode = false;
			} else {
				enterSearchMode();
				searchMode = true;
			}
			break;
		case R.id.titlebar_et:
			// Tapping the box enters search only once; searching stays true until the cancel icon
			// or the back key clears it.
			if (searching == false) {
				searching = true;
				enterSearchMode();
			}
			break;
		case R.id.tab_one:
			cityTab = true;
			updateTabs();
			break;
		case R.id.tab_two:
			cityTab = false;
			try {
				updateTabs();
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 系统返回键
	 */
	@Override
	protected boolean onBack() {
		// Back first leaves search mode if it is on, and finishes the activity only otherwise;
		// both paths return true.
		if (searchMode) {
			searching = false;
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			exitSearchMode();
		} else {
			finish();
		}
		return true;
	}

	private void updateTabs() {
		// Only the selected tab shows its underline; loadCities then swaps in that tab's cursor
		// and index positions.
		if (cityTab) {
			tabOneBorder.setVisibility(View.VISIBLE);
			tabTwoBorder.setVisibility(View.GONE);
		} else {
			tabTwoBorder.setVisibility(View.VISIBLE);
			tabOneBorder.setVisibility(View.GONE);
		}
		loadCities();
	}

	private void enterSearchMode() {
		
		titleBar.setRightIcon(R.drawable.actionbar_cancel_selector, R.drawable.home_title_bg_selector);
		titleBar.setTitle("");
		titleBar.setInputEtVisible(true);
		
		showKeyboard();
		sideBar.setVisibility(View.GONE);
		hintView.setVisibility(View.GONE);
		// An empty box shows saved history at once, because afterTextChanged runs only when the
		// text changes.
		if (searchEdit.getText().length() == 0) {
			loadSearchHistory();
		}
		tabBar.setVisibility(View.GONE);
	}

	private void showKeyboard() {
		searchEdit.requestFocus();
		
		// Focus is requested now, and the keyboard is shown 200 ms later by a Timer task.
		new Timer().schedule(new ShowKeyboardTask(this), 200);
	}

	private void exitSearchMode() {
		
		searchMode = false;
		titleBar.setRightIcon(R.drawable.actionbar_search_selector, R.drawable.home_title_bg_selector);
		titleBar.setTitle("选择城市");
		titleBar.setInputEtVisible(false);
		titleBar.setReturnOrRefreshClick(systemBack);
		
		sideBar.setVisibility(View.VISIBLE);
		// Clearing the text fires afterTextChanged, which loads the history cursor, so loadCities
		// below must come after it to put the full list back.
		searchEdit.setText(null);
		// Restores the visibility the intent chose rather than forcing the bar visible.
		tabBar.setVisibility(tabBarVisibility);
		loadCities();
	}

	private void loadSearchHistory() {
		// With no saved history, names stays null and is passed on as null.
		String history = PreferenceUtils.getString("SEACHHISTORYTKOFCITYS", null);
		String[] names = null;
		if (history != null) {
			names = history.split(" ");
		}
		Cursor c = StaticDataCitycodeAdapter.searchCityHistory(names);
		cityAdapter.changeCursor(c);
	}

	private final class CityScrollListener implements AbsListView.OnScrollListener {
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				// Computed only once: with rows 10 to 20 visible, the offset is (20 - 10) / 2 = 5.
				if (scrollOffset == 0) {
					// 取可见条目数的一半作为偏移量
					scrollOffset = (cityListView.getLastVisiblePosition() - cityListView.getFirstVisiblePosition()) / 2;
				}
				if (searching == false)
					hintView.setVisibility(View.VISIBLE);
			} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				hintView.setVisibility(View.GONE);
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// 搜索时不运行以下代码
			if (searching == true || touching == true) {
				return;
			}

			// The hint follows the row about halfway down the screen rather than the top row.
			int scrollTo = firstVisibleItem + scrollOffset;
			Cursor cur = (Cursor) cityAdapter.getItem(scrollTo);
			if (cur == null || cur.getCount() < scrollTo || cur.getCount() < 0)
				return;

			if (searching) {
				return;
			}

			try {
				if (cur.getCount() > 4) {
					String hint = cur.getString(4);
					// Sections labelled hot cities or history hide the hint. Any other label is
					// written to the hint, which is made visible only once the list is past its
					// first two rows.
					if ("热门城市".equals(hint) || "历史记录".equals(hint)) {
						hintView.setVisibility(View.GONE);
					} else {
						if (firstVisibleItem > 1)
							hintView.setVisibility(View.VISIBLE);
						hintView.setText(hint);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private final class SearchTextWatcher implements TextWatcher {
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable e) {
			if (e.length() == 0) {
				loadSearchHistory();
			} else {
				String string = e.toString();
				// Quotes and percent signs are removed and written back, and setText fires this
				// watcher again with the cleaned text, which then reaches searchCities. For
				// example, "a'b" becomes "ab" and the search runs for "ab".
				if (string.contains("'") || string.contains("%")) {
					string = string.replace("'", "");
					string = string.replace("%", "");
					searchEdit.setText(string);
				} else {
					searchCities(e.toString());
				}
			}
		}
	}

	private final class IndexTouchListener implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touching = true;
				sideBar.setBackgroundResource(R.drawable.select_city_background);
				// Offsets are built lazily on the first touch, when the side bar has a measured
				// height.
				if (letterOffsets == null) {
					buildLetterOffsets();
				}

				String text = letterAt(event.getY());
				hintView.setText(text);
				hintView.setVisibility(View.VISIBLE);

				// A letter with no header row in the current list still shows in the hint but does
				// not move the list.
				Integer index = cityPositions.get(text);
				if (index != null) {
					hintView.setText(text);
					cityListView.setSelection(index);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				touching = false;
				sideBar.setBackgroundDrawable(null);

				hintView.setVisibility(View.GONE);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				String text = letterAt(event.getY());

				Integer index = cityPositions.get(text);
				if (index != null) {
					hintView.setText(text);
					cityListView.setSelection(index);
				}
			}

			return true;
		}
	}

	/**
	 * Scans A to Z and keeps the last letter whose top offset lies above y. With offsets 0, 21 and
	 * 42 for A, B and C, y = 50 gives "C"; y = 0 passes no offset and returns null, which maps to
	 * no position.
	 */
	private String letterAt(float y) {
		String result = null;

		String index;
		for (int i = 0; i < letterOffsets.size(); i++) {
			index = "" + (char) (i + 65);
			if ((int) y > letterOffsets.get(index)) {
				result = index;
			}
		}

		return result;
	}

	/**
	 * Build the list of city list index positions for use in determining which
	 * list position to jump to when an index letter is touched.
	 */
	private void buildCityPositions() {
		cityPositions.clear();

		Cursor cur = cityAdapter.getCursor();
		// Rows are counted from 0. A row whose column 3 equals 1 is a header, and its column 1
		// text is stored with that row's position.
		if (cur.moveToFirst()) {
			Integer pos = 0;
			String cityName = null;
			do {
				if (cur.getInt(3) == 1) { // city header
					cityName = cur.getString(1);
					cityPositions.put(cityName, pos);
				}
				pos++;
			} while (cur.moveToNext());
		}
	}

	private void buildLetterOffsets() {
		letterOffsets = new HashMap<String, Integer>();
		int height = sideBar.getMeasuredHeight();
		// Adding 1 keeps the step above zero on a short bar. A measured height of 520 gives 21, so
		// A starts at 0, B at 21 and Z at 525.
		int avgLetterHeight = height / 26 + 1;

		String letter;
		for (int i = 0; i < 26; i++) {
			letter = "" + (char) (i + 65);
			letterOffsets.put(letter, i * avgLetterHeight);
		}
	}

	private void checkAirportUpdate() {
		int netWork = AppUtils.getNetworkType(context);
		// Network type 2 skips the check. Otherwise the request goes out only when 24 hours
		// (86,400,000 ms) have passed since the stored timestamp, which defaults to 0, so the
		// first run always sends it.
		if (netWork != 2) {
			long last = PreferenceUtils.getLong("LAST_UPDATE_CITY_TIMESTAMP", 0);
			long timestamp = System.currentTimeMillis();
			if (timestamp >= last + 24 * 60 * 60 * 1000) {
				C2sGetAirportsUpdated c2s = new C2sGetAirportsUpdated();
				// Sends the airport timestamp kept in the local config table, and the reply goes
				// to AirportUpdateCallback.
				c2s.setRatimestamp(SqliteConfigAdapter.getAirportTimestamp());
				OkHttpWrapper c = new OkHttpWrapper(context);
				c.setCallBack(new AirportUpdateCallback(this));
				c.requestWithRname(S2cGetAirportsUpdated.class, "200157", false, c2s, 2, "updateairports3");
			}
		}
	}
}
