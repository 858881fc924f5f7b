/*
 * Lists the device's phone contacts grouped under letter headers, with a side index bar for
 * jumping, a search box and a search history. loadContacts queries the phones table, buildCursor
 * rewrites the rows into a five-column cursor of headers and contacts for the adapter, and
 * computeTitlePositions records each header's row so the index bar can scroll to it. Entering
 * search mode swaps the adapter cursor for history or prefix-search results, and leaving it
 * reloads the full list. The isTouch and isInSearchMode flags stop the scroll listener from
 * overwriting the floating letter label while the bar is held or a search is shown.
 */
package com.norsabex.android.msky.app.module.util;

import android.app.Service;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.flight.adapter.SelectContactsAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectContactsActivity extends AbstractActivity implements
		OnClickListener {

	private FrameLayout rl_body;
	private Uri callURI;
	/**
	 * Column order matters: buildCursor reads name, number and sort key by positions 0, 1 and 2,
	 * and buildHistoryCursor reads positions 0 and 1.
	 */
	private String[] projection = { ContactsContract.Data.DISPLAY_NAME,
			ContactsContract.CommonDataKinds.Phone.NUMBER,
			ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY };

	/**
	 * buildCursor opens a new header whenever the first sort-key character differs from the
	 * previous row's, so it depends on this order keeping rows with the same leading character
	 * together.
	 */
	private String sortOrder = projection[0] + " COLLATE LOCALIZED ASC";
	CommonTitleBar titleBar;
	private EditText etInputSearch;
	private ListView lvContacts;
	InputMethodManager imm;
	private Context context = this;
	private TextView tvDetail;
	private LinearLayout llRightBar, llAll;
	private boolean isTouch, isInSearchMode;
	/**
	 * Maps header text (a letter or "#") to its row position in the adapter cursor;
	 * computeTitlePositions rebuilds it after each full load.
	 */
	private Map<String, Integer> titlePostions = new HashMap<String, Integer>();
	/**
	 * Maps each letter to its top pixel offset within the index bar; it stays null until the first
	 * press on the bar, when computeLetterOffsets fills it.
	 */
	private Map<String, Integer> abcPostions;
	private SelectContactsAdapter ca;
	private ImageView ivClearSearch;

	private OnItemClickListener listener = new ItemClickListener(this);

	/**
	 * Number of rows added to firstVisibleItem in onScroll to pick a row near the middle of the
	 * screen; it is computed once, on the first touch scroll, while it is still 0.
	 */
	private int globalIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_contacts_activity);
		imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
		initViews();// 初始化控件
		loadContacts();// 读取通讯录
		setListeners();
	}

	// 关闭Cursor
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter holds the cursor built by buildCursor or by a search, and the activity does
		// not manage it, so it is closed here.
		if (ca != null && ca.getCursor() != null) {
			ca.getCursor().close();
		}
	}

	private void initViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);// 返回
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("选择联系人");
		etInputSearch = (EditText) findViewById(R.id.wf_input_edit);
		lvContacts = (ListView) findViewById(R.id.wf_listview_cities);
		tvDetail = (TextView) findViewById(R.id.tv_show_detail);
		llRightBar = (LinearLayout) findViewById(R.id.wf_citychooserightlayout);
		llAll = (LinearLayout) findViewById(R.id.ll_all);
		ivClearSearch = (ImageView) findViewById(R.id.iv_quitsearch);
		rl_body = (FrameLayout) findViewById(R.id.fl_body);
		etInputSearch.setOnClickListener(this);
		ivClearSearch.setOnClickListener(this);
		// The adapter starts with no cursor; loadContacts supplies one.
		ca = new SelectContactsAdapter(context, null);
		lvContacts.setAdapter(ca);
	}

	private void loadContacts() {
		callURI = Uri.parse("content://com.android.contacts/data/phones");
		// managedQuery ties this cursor to the activity lifecycle; buildCursor later stops
		// managing it and closes it.
		Cursor cursor = managedQuery(callURI, projection, null, null, sortOrder);
		if (cursor != null) {
			// An empty address book shows a toast and closes the screen at once; a null cursor
			// leaves the list empty.
			if (cursor.getCount() <= 0) {
				Toast.makeText(getApplicationContext(), "通讯录为空！",
						Toast.LENGTH_SHORT).show();
				this.finish();
			} else {
				Cursor c = buildCursor(cursor);
				ca.changeCursor(c);
				// This must follow changeCursor, because it walks the adapter's current cursor.
				computeTitlePositions();
			}
		}
	}

	/**
	 * 构建创建后的Cursor
	 * 
	 * @param cursor
	 */
	private Cursor buildCursor(Cursor cursor) {
		// Each output row is either a header (isTitle 1, name holding the letter, phone null) or a
		// contact (isTitle 0); indexStr holds the group letter in both cases, and onScroll shows
		// it in the floating label.
		String[] s = { "_id", "name", "phone", "isTitle", "indexStr" };
		MatrixCursor indexCursor = new MatrixCursor(s);
		int id = 0;
		char index = ' ';
		// Holds source positions of rows whose sort key does not start with A to Z; those rows are
		// appended under a "#" header at the end.
		List<Integer> poundSignCursor = new ArrayList<Integer>();
		// Tracks the position of the current row in the source cursor, kept in step with
		// moveToNext so moveToPosition can revisit these rows later.
		int i = 0;
		// 获取第一个像样的名字
		while (cursor.moveToNext()) {
			String name = cursor.getString(0);
			String sortKey = cursor.getString(2);
			sortKey = sortKey.trim().toUpperCase();
			if (AppUtils.isEmpty(sortKey)) {
				i++;
				continue;
			}
			// The first loop stops at the first row whose key starts with a letter and writes its
			// header and contact. Earlier rows with a non-letter key go to the # list, and earlier
			// rows with an empty key are not listed.
			index = sortKey.charAt(0);
			if (index >= 'A' && index <= 'Z') {
				i++;
				indexCursor.addRow(new Object[] { id++, index + "", null, 1,
						index + "" });
				indexCursor.addRow(new Object[] { id++, name,
						cursor.getString(1), 0, index + "" });
				break;
			} else {
				poundSignCursor.add(i);
				i++;
			}
		}

		// Example: the keys 123, AN, AB and BO arrive in that order. The first loop records
		// position 0 for # and writes header A (id 0) and AN (id 1). This loop adds AB under A (id
		// 2), then header B (id 3) and BO (id 4). Afterwards header # (id 5) and the row at
		// position 0 (id 6) are added.
		while (cursor.moveToNext()) {
			String name = cursor.getString(0);
			// This reads column 2, the sort key, as in the first loop.
			String number = cursor.getString(2);
			String sortKey = number.toUpperCase();
			if (AppUtils.isEmpty(sortKey)) {
				poundSignCursor.add(i);
				i++;
				continue;
			}
			if (index == sortKey.charAt(0)) { // 上次的index和这次的index;相同（名字的拼音）
				indexCursor.addRow(new Object[] { id++, name,
						cursor.getString(1), 0, index + "" });
			} else {
				// index is updated even for a non-letter character, so the comparison above always
				// uses the last character seen.
				index = sortKey.charAt(0);
				if (index >= 'A' && index <= 'Z') {
					indexCursor.addRow(new Object[] { id++, index + "", null, 1,
							index + "" });
					indexCursor.addRow(new Object[] { id++, name,
							cursor.getString(1), 0, index + "" });
				} else {
					poundSignCursor.add(i);
				}
			}
			i++;
		}
		// The # header is written only if at least one row was set aside.
		if (poundSignCursor.size() > 0) {
			indexCursor.addRow(new Object[] { id++, "#", null, 1, "#" });
		}
		for (Integer n : poundSignCursor) {
			if (cursor.moveToPosition(n)) {
				indexCursor.addRow(new Object[] { id++,
						cursor.getString(0), cursor.getString(1), 0, "#" });
			}
		}

		// Stopping management before closing means the activity no longer requeries or closes this
		// cursor along with its lifecycle.
		stopManagingCursor(cursor);
		cursor.close();
		return indexCursor;
	}

	
	private void setListeners() {
		lvContacts.setOnScrollListener(new ListScrollListener());
		lvContacts.setOnItemClickListener(listener);
		lvContacts.setOnTouchListener(new ListTouchListener(this));
		// 右边导航条触摸事件
		llRightBar.setOnTouchListener(new IndexTouchListener());
		// 搜索框文本监听
		etInputSearch.addTextChangedListener(new SearchTextWatcher());
	}

	private void searchContacts(String number) {
		Cursor cursor;
		// Prefix match on data1 (the number column of the phones table) or on display name: typing
		// 138 matches numbers starting with 138, and typing Li matches names starting with Li.
		String careCodition = "data1" + " like ?" + " OR "
				+ ContactsContract.Data.DISPLAY_NAME + " like ?";
		String[] args = { number + "%", number + "%" };

		String[] p = { "_id", "display_name", "data1" };
		cursor = managedQuery(callURI, p, careCodition, args, sortOrder);
		// Search results use the same five columns as buildCursor, with every row a contact and
		// indexStr null.
		MatrixCursor ma = new MatrixCursor(
				new String[] { "_id", "name", "phone", "isTitle", "indexStr" });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ma.addRow(new Object[] { cursor.getInt(0), cursor.getString(1),
						cursor.getString(2), 0, null });
			}
		}
		ca.changeCursor(ma);
	}

	private final class SearchTextWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable etext) {
			// Clearing the box, including through the setText(null) in hideSearchMode, shows the
			// history list instead of running an empty search.
			if (etext.length() == 0) {
				showSearchHistory();
			} else {
				String key = etext.toString();
				// Single quotes are stripped from the key before it becomes a LIKE argument.
				if (key.contains("'")) {
					key = key.replaceAll("'", "");
				}
				searchContacts(key);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wf_input_edit:
			// Only the first tap enters search mode; later taps just edit the text.
			if (!isInSearchMode) {
				isInSearchMode = true;
				showSearchMode();
			}
			break;
		case R.id.iv_quitsearch:
			isInSearchMode = false;
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			hideSearchMode();
			break;

		default:
			break;
		}
	}

	private void showSearchMode() {

		// 界面逻辑
		ivClearSearch.setVisibility(View.VISIBLE);
		llRightBar.setVisibility(View.INVISIBLE);
		tvDetail.setVisibility(View.GONE);

		// With an empty box the history replaces the full list at once; leftover text leaves the
		// list as it is until the text changes.
		if (etInputSearch.getText().length() == 0) {
			showSearchHistory();
		}

		slideOutContent();

	}

	private void hideSearchMode() {
		// 界面逻辑
		ivClearSearch.setVisibility(View.INVISIBLE);
		llRightBar.setVisibility(View.VISIBLE);

		// setText(null) fires afterTextChanged, which loads the history list, so loadContacts must
		// run after it for the full list and its header positions to replace the history.
		etInputSearch.setText(null);

		loadContacts();

		slideInTitleBar();

	}

	private void slideInTitleBar() {

		// The body moves down by the title bar's height while the title bar slides from one height
		// above into place, both over 700 ms, reversing slideOutContent.
		TranslateAnimation slideIn = new TranslateAnimation(0, 0, 0,
				titleBar.getHeight());
		slideIn.setDuration(700);
		slideIn.setFillEnabled(true);

		slideIn.setAnimationListener(new BodyAnimationListener(this));

		rl_body.setAnimation(slideIn);

		TranslateAnimation slideIn2 = new TranslateAnimation(0, 0,
				-titleBar.getHeight(), 0);// 滑入相应距离
		slideIn2.setDuration(700);
		titleBar.setAnimation(slideIn2);

		slideIn2.startNow();
		slideIn.startNow();

	}

	private void slideOutContent() {
		// Slides all content up by the title bar's height over 700 ms, and
		// ContentAnimationListener receives the animation's events.
		TranslateAnimation slideOut = new TranslateAnimation(0, 0, 0, 0
				- titleBar.getHeight());
		slideOut.setDuration(700);
		slideOut.setAnimationListener(new ContentAnimationListener(this));
		slideOut.setFillEnabled(true);
		llAll.setAnimation(slideOut);
		slideOut.startNow();
	}

	private void showSearchHistory() {

		// 初始化搜索历史 UI
		String history = PreferenceUtils.getString(
				"SEACHHISTORYOFCONTACTS", null);
		String numbers[] = null;
		if (history != null) {
			numbers = history.split(" ");
		}
		Cursor matrixCursor = buildHistoryCursor(numbers);

		ca.changeCursor(matrixCursor);

	}

	private Cursor buildHistoryCursor(String[] numbers) {
		String[] s = { "_id", "name", "number", "isTitle", "indexStr" };
		MatrixCursor mc = new MatrixCursor(s);
		// Row 0 is always the history header, so contact rows take ids from 1.
		mc.addRow(new Object[] { 0, "搜索历史", null, 1, "搜索历史" });
		if (numbers != null) {
			for (int i = 0; i < numbers.length; i++) {
				// Each stored number is matched exactly against data1; only the first match is
				// listed, and a number with no match adds no row.
				Cursor c = managedQuery(callURI, projection, "data1 = ?",
						new String[] { numbers[i] }, sortOrder);
				if (c.moveToNext()) {
					mc.addRow(new Object[] { i + 1, c.getString(0),
							c.getString(1), 0, null });
				}
				// Each lookup cursor is released at once rather than staying managed by the
				// activity.
				stopManagingCursor(c);
				c.close();
			}
		}
		return mc;
	}

	/**
	 * Returns the last letter whose top offset lies strictly below y. With offsets 0, 21 and 42
	 * for A, B and C, y = 45 gives C, and y of 0 or less gives null. abcPostions must be filled
	 * first.
	 */
	private String letterAt(float y) {
		String selected = null;
		for (int i = 0; i < abcPostions.size(); i++) {
			String k = ((char) ('A' + i)) + "";
			if ((int) y > abcPostions.get(k)) {
				selected = k;
			}
		}
		return selected;
	}

	/**
	 * Walks the adapter cursor once and stores each header row's text with its position, for
	 * example A 0, B 3 and # 5 for the example in buildCursor.
	 */
	private void computeTitlePositions() {
		titlePostions.clear();
		Cursor cursor = ca.getCursor();
		int i = 0;
		if (cursor.moveToFirst()) {
			do {
				int isTitle = cursor.getInt(3);
				if (isTitle == 1) {
					String title = cursor.getString(1);
					titlePostions.put(title, i);
				}
				i++;
			} while (cursor.moveToNext());
		}
	}

	/**
	 * 计算每个字母的位置
	 */
	private void computeLetterOffsets() {
		abcPostions = new HashMap<String, Integer>();
		float abcH = llRightBar.getMeasuredHeight();
		int splitDivisor = 26;
		// The cast applies to abcH before dividing, so this is integer division. A bar measured at
		// 520 px gives 520 / 26 + 1 = 21, which puts A at 0, B at 21 and Z at 525. The bar must
		// already be measured; a height of 0 gives steps of 1.
		int firstAbcH = (int) abcH / splitDivisor + 1;
		for (int i = 0; i < splitDivisor; i++) {
			String alphabet = ((char) ('A' + i)) + "";
			abcPostions.put(alphabet, i * firstAbcH);
		}
	}

	private final class IndexTouchListener implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				isTouch = true;
				llRightBar.setBackgroundResource(R.drawable.select_city_background);
				// Offsets are computed on the first press, after the bar has been measured, and
				// ACTION_MOVE relies on this having happened.
				if (abcPostions == null) {
					computeLetterOffsets();
				}
				// 获取y坐标, 根据坐标判断当前索引
				String selected = letterAt(event.getY());

				tvDetail.setTextSize(36);
				tvDetail.setText(selected);
				tvDetail.setVisibility(View.VISIBLE);

				// A letter with no header, or null from letterAt, leaves the list where it is
				// while the label still shows the letter.
				Integer i = titlePostions.get(selected);
				if (i != null) {
					tvDetail.setText(selected);
					lvContacts.setSelection(i);
				}

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Clearing isTouch lets onScroll update the label again.
				isTouch = false;
				llRightBar.setBackgroundDrawable(null);
				tvDetail.setVisibility(View.INVISIBLE);

			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				String selected = letterAt(event.getY());
				Integer i = titlePostions.get(selected);
				if (i != null) {
					tvDetail.setText(selected);
					lvContacts.setSelection(i);
				}
			}
			// Consuming every event keeps the bar receiving the MOVE and UP events of the gesture.
			return true;
		}
	}

	private final class ListScrollListener implements OnScrollListener {
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {

				// 如果年字母的偏移量为0, 计算偏移
				if (globalIndex == 0) {

					// Example: with first visible row 10 and last visible row 20 this gives 5, so
					// onScroll labels a row about halfway down.
					globalIndex = (lvContacts.getLastVisiblePosition() - lvContacts
							.getFirstVisiblePosition()) / 2;
				}
				if (!isInSearchMode)
					tvDetail.setVisibility(View.VISIBLE);

			} else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				tvDetail.setVisibility(View.GONE);
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// While the bar is held, setSelection scrolls the list, and this return keeps the
			// label on the letter under the finger.
			if (isInSearchMode || isTouch) {
				return;
			}

			int index = firstVisibleItem + globalIndex;
			Cursor cursor = (Cursor) ca.getItem(index);
			// The method stops when no cursor is returned for that row.
			if (cursor == null || cursor.getCount() < index) {
				return;
			}
			if (isInSearchMode)
				return;
			String indexStr = cursor.getString(4);
			// That key is shown on two lines at the smaller size 26; every other key uses 36.
			if (indexStr.equals("热门城市")) {
				tvDetail.setTextSize(26);
				indexStr = "热门\n城市";
			} else {
				tvDetail.setTextSize(36);
			}
			tvDetail.setText(indexStr);
		}
	}

}
