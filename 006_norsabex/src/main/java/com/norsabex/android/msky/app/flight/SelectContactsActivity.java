/*
 * Lets the user pick a phone contact and returns its name and number to the caller with result
 * code 1. loadContacts queries the phone data provider sorted by name. addTittleAndSwichLetter
 * regroups the rows into a five-column MatrixCursor with a title row for each letter and a
 * trailing "#" group. buildLetterPositions then maps each title to its list position so the
 * right-hand index bar can jump to it. Tapping the search box enters search mode, which hides the
 * title bar and lists saved history or prefix matches, and the quit icon reloads the full list.
 * The searching and indexTouching flags shared by the listeners decide when the floating letter
 * overlay follows the scroll.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.flight.adapter.SelectContactsAdapter;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectContactsActivity extends AbstractActivity implements
		View.OnClickListener {
	/**
	 * Column order matters because rows are read by index: 0 is the display name, 1 the number, 2
	 * the sort key.
	 */
	private String[] projection = { 
			"display_name", 
			"data1", 
			"sort_key" };

	private String sortOrder = "display_name COLLATE LOCALIZED ASC";
	private EditText searchInput;// 搜索栏输入框
	private TextView detailText;// 显示用户选择的字母
	private ListView cityListView;// 联系人列表
	private LinearLayout indexLayout;// 右侧搜索条
	private LinearLayout allLayout;// 整个布局
	private FrameLayout bodyLayout;// 主体布局
	private SelectContactsAdapter adapter;// 列表适配器
	private Uri contactsUri;
	private ImageView quitSearchView;// 退出搜索图标
	private CommonTitleBar titleBar;

	private InputMethodManager inputMethodManager;// 输入法管理器

	private boolean searching;// 是否处于搜索状态
	private boolean indexTouching;// 是否处于触摸右侧索引条状态
	/**
	 * Maps each title row's text (a letter or "#") to its adapter position; it is rebuilt after
	 * every full load and used by the index bar to jump the list.
	 */
	private Map<String, Integer> letterPositions = new HashMap<String, Integer>();// 获取索引字母位置
	/**
	 * Stays null until the first touch on the index bar, because the bar's measured height is only
	 * known after layout.
	 */
	private Map<String, Integer> letterOffsets;
	/**
	 * Computed once on the first touch-scroll and reused afterwards.
	 */
	private int scrollOffset;// 可见项数的一半，用于定位列表中间项
    private Context context = this;
	/**
	 * List滚动监听器
	 */
	private final class ListScrollListener implements AbsListView.OnScrollListener {

		/**
		 * Shows the group letter of the row near the middle of the screen, e.g. first visible 10
		 * with scrollOffset 4 reads row 14; it is skipped while searching or while the index bar
		 * drives the list.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// 显示列表中间项的索引字母
			if (!searching && !indexTouching) {
				Cursor selectedCity = null;
				String indexStr = null;
				int p = firstVisibleItem + scrollOffset;
				selectedCity = (Cursor) adapter.getItem(p);
				if (selectedCity == null || selectedCity.getCount() < p) {
					return;
				}
				if (searching) {
					return;
				}
				// Column 4 is indexStr, the letter group of the row.
				indexStr = selectedCity.getString(4);
				if (indexStr.equals("热门城市")) {
					detailText.setTextSize(26);
					indexStr = "热门\n城市";
				} else {
					detailText.setTextSize(36);
				}
				detailText.setText(indexStr);

			}
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				if (scrollOffset == 0) {
					// With first visible 0 and last visible 9 this gives 4.
					scrollOffset = (cityListView.getLastVisiblePosition() - cityListView
							.getFirstVisiblePosition()) / 2;
				}
				if (!searching) {
					detailText.setVisibility(View.VISIBLE);
				}
			} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// The overlay is shown only while a finger drags the list and is hidden once
				// scrolling stops.
				detailText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Item点击事件监听器
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Hides the keyboard before the activity returns.
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			Cursor cur = (Cursor) parent.getItemAtPosition(position);
			// Column 3 is isTitle, so taps on title rows do nothing and the activity stays open.
			if (cur.getInt(3) != 1) {
				Intent intent = new Intent();
				intent.putExtra("name", cur.getString(1));
				intent.putExtra("number", cur.getString(2));

				// The caller receives the name column as "name" and the phone column as "number".
				setResult(1, intent);
				finish();
			}
		}
	};

	/**
	 * 搜索栏输入监听器
	 */
	private final class SearchTextWatcher implements TextWatcher {

		public void afterTextChanged(Editable editable) {
			if (editable.length() == 0) {
				loadSearchHistory();
			} else {
				// Apostrophes are stripped before the keyword is used as a prefix query.
				searchContacts(editable.toString().contains("'")?editable.toString().replaceAll("'", ""):editable.toString());
			}
		} 

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	/**
	 * 列表右边索引条触摸监听器
	 */
	private final class IndexTouchListener implements View.OnTouchListener {

		/**
		 * Down highlights the bar, computes offsets on first use, shows the letter and jumps if
		 * that letter has a group. Move only jumps, and up hides the overlay. It returns true so
		 * that move and up events keep coming to this listener.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				indexTouching = true;
				indexLayout
						.setBackgroundResource(R.drawable.select_city_background);
				if (letterOffsets == null) {
					computeLetterOffsets();
				}
				String letter = letterAt(event.getY());
				detailText.setTextSize(36);
				detailText.setText(letter);
				detailText.setVisibility(View.VISIBLE);
				Integer offset = letterPositions.get(letter);
				if (offset != null) {
					detailText.setText(letter);
					cityListView.setSelection(offset);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				indexTouching = false;
				indexLayout.setBackgroundDrawable(null);
				detailText.setVisibility(View.INVISIBLE);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				String letter = letterAt(event.getY());
				Integer offset = letterPositions.get(letter);
				if (offset != null) {
					detailText.setText(letter);
					cityListView.setSelection(offset);
				}
			}
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_contacts_activity);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The adapter must exist before loadContacts hands it a cursor, and listeners are bound
		// only after the first load.
		initViews();
		loadContacts();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes whichever cursor the adapter holds last: contacts, search results or history.
		if (adapter != null && adapter.getCursor() != null) {
			adapter.getCursor().close();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("选择联系人");

		searchInput = (EditText) findViewById(R.id.wf_input_edit);
		cityListView = (ListView) findViewById(R.id.wf_listview_cities);
		detailText = (TextView) findViewById(R.id.tv_show_detail);
		indexLayout = (LinearLayout) findViewById(R.id.wf_citychooserightlayout);
		allLayout = (LinearLayout) findViewById(R.id.ll_all);
		quitSearchView = (ImageView) findViewById(R.id.iv_quitsearch);
		bodyLayout = (FrameLayout) findViewById(R.id.fl_body);

		searchInput.setOnClickListener(this);
		quitSearchView.setOnClickListener(this);


		// Starts with no cursor; loadContacts supplies the first one.
		adapter = new SelectContactsAdapter(context, null);
		cityListView.setAdapter(adapter);
	}

	private void loadContacts() {
		// Kept in a field because searchContacts and buildHistoryCursor query the same URI.
		contactsUri = Uri.parse("content://com.android.contacts/data/phones");
		Cursor cur = context.getContentResolver().query(contactsUri,
				projection, // Which columns to return
				null, // Which rows to return (all rows)
				null, // Selection arguments (none)
				// Put the results in
				// ascending order by
				// name
				sortOrder);
		if (cur != null) {
			// An empty address book shows a toast and finishes with no result; a null cursor
			// leaves the list empty.
			if (cur.getCount() <= 0) {
				Toast.makeText(this.getApplicationContext(), "通讯录为空！",
						Toast.LENGTH_SHORT).show();
				finish();
			} else {
				// 显示列表并添加标题
				Cursor titledCursor = addTittleAndSwichLetter(cur);
				adapter.changeCursor(titledCursor);
				// Must follow changeCursor because it reads the adapter's current cursor.
				buildLetterPositions();
			}
		}
	}

	/**
	 * 增加列表标题并重新组合cursor
	 */
	private Cursor addTittleAndSwichLetter(Cursor cur) {
		// 手机联系人存为新Cursor
		final String Item_id = "_id";
		final String Item_name = "name";
		final String Item_phone = "phone";
		final String Item_isTitle = "isTitle";
		final String Item_indexStr = "indexStr";

		// Output columns: _id, name, phone, isTitle (1 for a title row, 0 for a contact) and
		// indexStr (the row's group).
		MatrixCursor mc = new MatrixCursor(new String[] {Item_id, Item_name, Item_phone, Item_isTitle, Item_indexStr });

		// Source positions of rows that go to the "#" group, replayed later with moveToPosition.
		List<Integer> nLetterList = new ArrayList<Integer>();
		char letter = ' ';
		// Tracks the source cursor position of the row being read, so it must advance for every
		// row, kept or not.
		int order = 0;// 所有字符串的排序位置
		int nID = 0;
		
		// Scans for the first row whose trimmed sort key starts with A to Z, emits its title and
		// the row, then breaks. Earlier rows with an empty key are passed over, and rows starting
		// with another character are queued for "#".
		while (cur.moveToNext()) {
			String nameStr = cur.getString(0);
			String sort_key = cur.getString(2);
			if (TextUtils.isEmpty(sort_key)) {
				order ++;
				continue;
			}
			letter = sort_key.trim().toUpperCase().charAt(0);
			if (letter < 'A' || letter > 'Z') {
				// 不是字母时记入"#"分组，继续查找第一个字母
				nLetterList.add(order);
				order ++;
				continue;
			}
			order ++;
			mc.addRow(new Object[] { nID,String.valueOf(letter), null, 1, String.valueOf(letter) });
			nID++;
			mc.addRow(new Object[] { nID, nameStr, cur.getString(1), 0, String.valueOf(letter) });
			nID++;
			
			break;
		}
		// Rows sharing the current letter are appended, a new A to Z letter opens a new title, and
		// other rows are queued for "#". For example, keys "An", "Al", "Bo" give title A, An, Al,
		// title B, Bo.
		while (cur.moveToNext()) {
			String nameStr = cur.getString(0);
			String sort_key = cur.getString(2);
			if (TextUtils.isEmpty(sort_key)) {
				nLetterList.add(order);
				order ++;
				continue;
			}
			char curLetter = sort_key.toUpperCase().charAt(0);
			if (letter == curLetter) {// 同一字母
				mc.addRow(new Object[] { nID, nameStr, cur.getString(1), 0,String.valueOf(letter) });
				nID++;
			} else {
				letter = curLetter;
				if (letter >= 'A' && letter <= 'Z') {

					mc.addRow(new Object[] { nID, String.valueOf(letter), null, 1,String.valueOf(letter) });
					nID++;

					mc.addRow(new Object[] { nID, nameStr, cur.getString(1), 0,String.valueOf(letter)});
					nID++;
				} else {
					nLetterList.add(order);
				}
			}
			order ++;
		}

		// The "#" title is added only when rows were queued, after all the letter groups, so that
		// group always comes last.
		if (nLetterList.size() > 0) {
			mc.addRow(new Object[] { nID, "#", null, 1, "#" });
			nID++;
		}
		for (Integer lIndex : nLetterList) {
			if (cur.moveToPosition(lIndex)) {
				String name = cur.getString(0);
				String number = cur.getString(1);
				mc.addRow(new Object[] { nID, name, number, 0, "#" });
				nID++;
			}
		}
		// Closes the source cursor, so the caller must not use it again.
		cur.close();

		return mc;
	}

	/**
	 * 绑定控件监听器
	 */
	private void bindListeners() {
		cityListView.setOnScrollListener(new ListScrollListener());
		cityListView.setOnItemClickListener(itemClickListener);
		// Dragging the list hides the keyboard. Returning false lets the list still scroll and
		// handle clicks.
		cityListView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}
		});
		indexLayout.setOnTouchListener(new IndexTouchListener());
		searchInput.addTextChangedListener(new SearchTextWatcher());
	}

	/**
	 * 根据关键字查询联系人 data1 like 'keyword%' or display_name like 'keyword%'
	 * @param keyword
	 */
	private void searchContacts(String keyword) {
		// Prefix match on number or name, with the keyword bound as an argument, e.g. "13" becomes
		// "13%".
		Cursor cursor = context.getContentResolver().query(contactsUri,
				new String[] {"_id", "display_name", "data1" },
				"data1 like ? OR display_name like ?" ,
				new String[] { keyword + "%", keyword + "%" },
				// Sort order selection: maps to ORDER BY sql clause
				sortOrder);
		
		// 把搜索到的数据存入新得cursor
		MatrixCursor c = new MatrixCursor(new String[] { "_id", "name",
				"phone", "isTitle","indexStr"});
		// Search rows have isTitle 0 and a null indexStr, so results show no titles.
		if (cursor!=null) {
			while (cursor.moveToNext()) {
				c.addRow(new Object[] { cursor.getInt(0),
						cursor.getString(1), cursor.getString(2),0,null });
			}
			cursor.close();
		}
		// 显示搜索结果
		adapter.changeCursor(c);
	}

	/**
	 * 搜索栏和退出搜索图标点击事件
	 */
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.wf_input_edit) {
			// Repeated taps on the box while already searching are ignored.
			if (searching) {
				return;
			}
			searching = true;
			enterSearchMode();
		} else if (id == R.id.iv_quitsearch) {
			searching = false;
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			exitSearchMode();
		}
	}

	/**
	 * 进入搜索状态
	 */
	private void enterSearchMode() {
		
		quitSearchView.setVisibility(View.VISIBLE);
		indexLayout.setVisibility(View.INVISIBLE);
		detailText.setVisibility(View.GONE);

		if (searchInput.getText().length() == 0) {
			loadSearchHistory();
		}
		animateTitleBarHide();
	}

	/**
	 * 退出搜索状态
	 */
	private void exitSearchMode() {
		quitSearchView.setVisibility(View.INVISIBLE);
		indexLayout.setVisibility(View.VISIBLE);
		// Clearing the text can trigger the watcher, which loads the history; loadContacts must
		// follow so the full list replaces it.
		searchInput.setText(null);
		loadContacts();
		animateTitleBarShow();
	}

	/** 
	 * 标题栏显示动画
	 */
	private void animateTitleBarShow() {
		// The body slides down by the title bar height while the bar slides in from above. The bar
		// is made visible when the body animation ends.
		TranslateAnimation bodyAnim = new TranslateAnimation(
				0, 0, 0, titleBar.getHeight());
		bodyAnim.setDuration(700);
		bodyAnim.setFillEnabled(true);
		bodyAnim.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				titleBar.setVisibility(View.VISIBLE);
			}
		});
		bodyLayout.setAnimation(bodyAnim);

		TranslateAnimation anim = new TranslateAnimation(0, 0,
				-titleBar.getHeight(), 0);
		anim.setDuration(700);

		titleBar.setAnimation(anim);
		
		anim.startNow();
		bodyAnim.startNow();
	}

	/**
	 * 标题栏隐藏动画
	 */
	private void animateTitleBarHide() {
		// The whole layout slides up by the title bar height, and the bar is removed from the
		// layout when the animation ends.
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0,
				0 - titleBar.getHeight());
		anim.setDuration(700);
		
		anim.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				titleBar.setVisibility(View.GONE);
			}
		});
		anim.setFillEnabled(true);
		allLayout.setAnimation(anim);
		anim.startNow();

	}

	/**
	 * 载入搜索历史
	 */
	private void loadSearchHistory() {
		// History is stored as space-separated numbers under one key; when nothing is stored, only
		// the header row is shown.
		String str = PreferenceData.getMQCString("SEACHHISTORYOFCONTACTS",null);
		Cursor history = null;
		if (str != null) {
			String[] arr = str.split(" ");
			history = buildHistoryCursor(arr);
		} else {
			history = buildHistoryCursor(null);
		}
		adapter.changeCursor(history);
	}

	/**
	 * 拼接历史字符串数组，标题
	 */
	private Cursor buildHistoryCursor(String[] arr) {
		final String Item_id = "_id";
		final String Item_name = "name";
		final String Item_number = "number";
		final String Item_isTitle = "isTitle";
		final String Item_indexStr = "indexStr";
		String str = "搜索历史";
		MatrixCursor mc = new MatrixCursor(new String[] { Item_id, Item_name,
				Item_number, Item_isTitle, Item_indexStr });
		// The header row has id 0 and isTitle 1, and the contact rows take ids from 1.
		mc.addRow(new Object[] { 0, str, null, 1, str });
		if (null != arr) {
			for (int i = 0; i < arr.length; i++) {
				// Each stored number is looked up by exact match on data1. Numbers with no
				// matching contact add no row, and only the first match is used.
				Cursor cursor = context.getContentResolver()
						.query(contactsUri, // The content URI of the
																// phone contacts
						projection, // The columns to return for each row
						"data1 = ?", new String[] { arr[i] },
						sortOrder);
				if (cursor.moveToNext()) {
					mc
							.addRow(new Object[] { i + 1,
									cursor.getString(0),
									cursor.getString(1), 0, null });
				}
				cursor.close();
			}

		}
		return mc;
	}

	/**
	 * 根据触摸位置获取对应的索引字母
	 */
	private String letterAt(float y) {
		// Returns the last letter whose offset is strictly below y. With a step of 21, y=50 passes
		// A(0), B(21) and C(42), giving "C"; y=0 passes none and gives null.
		int index = (int) y;
		String letter = null;
		for (int i = 0; i < letterOffsets.size(); i++) {
			String str = "" + (char) ('A' + i);
			letter = (index > letterOffsets.get(str)) ? str : letter;
		}
		return letter;
	}

	/**
	 * 设置字母位置
	 */
	private void buildLetterPositions() {
		// Clearing stops positions from an earlier load from lingering when a letter no longer has
		// any contacts.
		letterPositions.clear();
		Cursor c = adapter.getCursor();
		if (c.moveToFirst()) {
			int order = 0;// cursor游标移动位置
			do {
				// Only title rows are recorded, keyed by their name column, which is the letter or
				// "#".
				if (c.getInt(3) == 1) {
					String letter = c.getString(1);
					letterPositions.put(letter, order);
				}
				order++;
			} while (c.moveToNext());
		}
	}

	private void computeLetterOffsets() {
		letterOffsets = new HashMap<String, Integer>();
		int height = indexLayout.getMeasuredHeight();
		// A bar 520 pixels high gives 20, so letter i starts at i*21: A at 0, B at 21, up to Z at
		// 525.
		int size = height / 26;
		for (int i = 0; i < 26; i++) {
			String str = "" + (char) ('A' + i);
			int offset = i * (size + 1);
			letterOffsets.put(str, offset);
		}
	}

	public String getPageId() {
		return "106094";
	}
	
}
