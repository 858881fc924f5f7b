/*
 * Shows the phone's contacts as an alphabetically grouped list, with a letter bar for jumping to a
 * group, a search mode, and a tap that places a call. loadContacts reads the phone-number provider
 * into a MatrixCursor of title rows and contact rows, with the columns _id, name, phone, isTitle
 * and indexStr. indexTitlePositions then records where each title row sits, so the letter bar can
 * jump to it. Tapping the search field enters search mode: an empty field shows the search history
 * and typed text runs searchContacts, while closing the search reloads the full list. Tapping a
 * contact row moves its number to the front of a space-separated history preference and dials it.
 */
package com.norsabex.android.msky.activity.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.ContactsCursorAdapter;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectContactsActivity extends AbstractActivity implements View.OnClickListener{
	
	/*
	 * 点击条目回调：保存搜索历史并拨打电话
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				Cursor cursor = adapter.getCursor();
				cursor.moveToPosition(position);
				// Column 3 is isTitle, so only contact rows (0) react and group title rows are
				// ignored.
				if(cursor.getInt(3) == 0){
					// 号码
					String number = cursor.getString(2);
					
					// 保存搜索历史
					String searchhistory = PreferenceData.getMQCString("SEACHHISTORYOFCONTACTS", null);
					String[] ids = null;
					if(searchhistory != null){
						ids = searchhistory.split(" ");
						List<String> temp = new ArrayList<String>();
							for (int i = 0; i < ids.length; i++) {
								// Drops any earlier copy of this number, so a repeated call moves
								// the number to the front instead of storing it twice.
								if(ids[i].compareTo(number) != 0){
									temp.add(ids[i]);
								}
							}
						ids = temp.toArray(new String[]{});
					}
					
					StringBuilder ss = new StringBuilder();
					ss.append(number);
					int len = ids == null?0:ids.length;
					// Keeps at most three older entries, so the stored history holds at most four
					// numbers. For example, with "B C D E" stored, tapping C gives "C B D E" and
					// tapping A gives "A B C D".
					len = len>3?3:len;
					for (int i = 0; i < len; i++) {
						ss.append(" ").append(ids[i]);
					}
					
					PreferenceData.setMQCString("SEACHHISTORYOFCONTACTS", ss.toString());
					
					// ACTION_CALL places the call directly, rather than opening the dialer as
					// ACTION_DIAL would.
					Uri uri = Uri.parse("tel:"+number);   
					Intent intent = new Intent(Intent.ACTION_CALL, uri);  
			        startActivity(intent);
				}
			}
	};
	
	private EditText searchInput;
	private LinearLayout searchPanel;
	RelativeLayout titleBar;
	private ImageView closeSearch;
	LinearLayout letterBar;
	TextView hintView;
	ListView contactsList;
	ContactsCursorAdapter adapter;
	
	/**
	 * Maps each letter A–Z to its starting y offset in the letter bar. It is built lazily on the
	 * first touch, because the bar's measured height is only known after layout.
	 */
	Map<String, Integer> letterPositions;
	/**
	 * Maps a title row's text, a letter or "#", to its row position in the adapter's current
	 * cursor. indexTitlePositions rebuilds it after every full load.
	 */
	Map<String, Integer> titlePositions = new HashMap<String, Integer>();
	/**
	 * The last position jumped to, so that a drag staying within one group does not call
	 * setSelection again for each move event.
	 */
	int selectedIndex; //当前选中的索引
	
	private Context context = this;
	
	/**
	 * Indices 0, 1 and 2 of this projection (name, number, sort key) are read by position in
	 * loadContacts and loadSearchHistory.
	 */
	private String[] projection = new String[]{
			"display_name",
			"data1",
			"sort_key",
	};
	
	String sortOrder = "display_name COLLATE LOCALIZED ASC";
	Uri contactsUri;
	InputMethodManager inputMethodManager;
	/**
	 * True while search mode is open. It gates the text watcher and the hiding of the keyboard on
	 * list touches.
	 */
	boolean searching;
	
	boolean ready;
	
	/*
	 * 根据触摸位置获取对应的字母
	 */
	private String getLetterAt(float y){
		String letter = null;
		// Keeps the last letter whose start offset lies below y. With a step of 21 and y = 50, A
		// (0), B (21) and C (42) pass and D (63) fails, so the result is "C". A y of 0 or less
		// returns null.
		for (int i = 0; i < letterPositions.size(); i++) {
			String key = "" + (char) (i + 65);
			letter = (int) y > letterPositions.get(key) ? key : letter;
		}
		return letter;
	}
	
	/*
	 * 加载联系人信息
	 */
	private void loadContacts(){
		
		contactsUri = Uri.parse("content://com.android.contacts/data/phones");
		
		/*
		 * 按联系人排序
		 */
		Cursor cursor = managedQuery(contactsUri, 
				projection, 
				null, 
				null, 
				sortOrder);
		
		// An empty address book shows a toast and closes the screen. The return stops the list
		// from being built from an empty cursor.
		if(cursor.getCount()<=0){
			Toast.makeText(getApplicationContext(), "通讯录为空！", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		// 游标位置
		int c = 0;
		// 条目id
		int id = 0;
		MatrixCursor m = new MatrixCursor(new String[]{"_id","name","phone","isTitle","indexStr",});
		// Cursor positions of contacts whose sort key does not start with A–Z. They are re-read at
		// the end and listed under a single "#" group.
		List<Integer> special = new ArrayList<Integer>();
		char a;
		char lastTitle = ' ';
		
		/*
		 * 取第一个以字母开头的联系人做为初始标题
		 */
		while(cursor.moveToNext()){
			String key = cursor.getString(2).trim().toUpperCase();
			if(CommonUtil.isEmpty(key)){c++;continue;}
			a = key.charAt(0);
			
			// 65–90 is the ASCII range 'A'–'Z'.
			if(a < 65 || a > 90){
				special.add(c);
				c++;
			}else{
				lastTitle = a;
				m.addRow(new Object[]{0,String.valueOf(a),null,1,String.valueOf(a)});
				m.addRow(new Object[]{1,cursor.getString(0),cursor.getString(1),0,String.valueOf(a)});
				c++;
				id = 2;
				break;
			}
		}
		
		/*
		 * 遍历联系人，生成字母开头联系人，非字母开头为
		 * '#'字符
		 */
		
		//id(0)+name(1)+number(2)+isTitle(3)
		while(cursor.moveToNext()){
			String name = cursor.getString(0);
			String key = cursor.getString(2).toUpperCase();
			if(CommonUtil.isEmpty(key)){
				special.add(c);
				c++;
				continue;
			}
			
			a = key.charAt(0);
			//条目到别是否存在。
			if(lastTitle == a){
				m.addRow(new Object[]{id,name,cursor.getString(1),0,String.valueOf(a)});
				id++;
			}else{
				//非字母开头号数，暂时做'#'处理
				if(a < 65 || a > 90){
					special.add(c);
					c++;
					continue;
				}
				lastTitle = a;
				m.addRow(new Object[]{id,String.valueOf(a),null,1,String.valueOf(a)});
				id++;
				m.addRow(new Object[]{id,name,cursor.getString(1),0,String.valueOf(a)});
				id++;
			}
			c++;
		}
		
		/*
		 * 如果存在未字母开头的联系人，则生成‘#’开头栏目
		 */
		if(special.size()>0){
			m.addRow(new Object[]{id,"#",null,1,"#"});
			id++;
		}
		
		for(Integer p:special){
			// Re-reads each saved row by its position in the provider cursor, which is still open
			// at this point.
			if(cursor.moveToPosition(p)){
				m.addRow(new Object[]{id,cursor.getString(0),cursor.getString(1),0,"#"});
				id++;
			}
			
		}
		
		//关闭资源
		stopManagingCursor(cursor);
		cursor.close();
		
		//提交数据并处理不同条目结构
		adapter.changeCursor(m);
		
		// Must run after changeCursor, because it walks the adapter's new cursor.
		indexTitlePositions();
	}
	
	/*
	 * 按号码或姓名前缀搜索联系人
	 */
	private void searchContacts(String filter){
		// Matches the typed text as a prefix of either the number or the display name. The rows
		// carry no titles and a null indexStr, and the letter bar is hidden while searching.
		Cursor cursor = managedQuery(contactsUri, 
				new String[]{"_id","display_name","data1"}, 
				"data1 like ? OR display_name like ?", 
				new String[]{filter + "%", filter + "%"}, 
				sortOrder);
		MatrixCursor m = new MatrixCursor(new String[]{"_id","name","phone","isTitle","indexStr"});
		while(cursor.moveToNext()){
			m.addRow(new Object[]{cursor.getInt(0),cursor.getString(1),cursor.getString(2),0,null});
		}
		adapter.changeCursor(m);
	}

	//搜索历史条目 isTitle+indexStr+number
	final void loadSearchHistory(){
		// Builds a "搜索历史" title row followed by one row per stored number that still matches a
		// provider row. Numbers with no match are skipped, and ids come from their index in the
		// history (j + 1).
		String searchhistory = PreferenceData.getMQCString("SEACHHISTORYOFCONTACTS", null);
		String[] ids = searchhistory == null ? null : searchhistory.split(" ");
		MatrixCursor m = new MatrixCursor(new String[]{"_id","name","number","isTitle","indexStr"});
		m.addRow(new Object[]{0,"搜索历史",null,1,"搜索历史"});
		
		if(ids != null){
			Cursor cursor;
			
			for (int j = 0; j < ids.length; j++) {
				cursor = managedQuery(contactsUri, 
						projection, 
						"data1 = ?", 
						new String[]{ids[j]}, 
						sortOrder);
				if(cursor.moveToNext()){
					m.addRow(new Object[]{j + 1,
							cursor.getString(0),
							cursor.getString(1),
							0,
							null});
				}
				stopManagingCursor(cursor);
				cursor.close();
			}
		}
		adapter.changeCursor(m);
	}
	
	/*
	 * 获取滚动条标题位置信息
	 */
	private void indexTitlePositions(){

		titlePositions.clear();
		
		Cursor cursor = adapter.getCursor();
		if(cursor.moveToFirst()){
			int position = 0;
			do{
				// position counts every row, titles included, so the stored values match the
				// ListView positions used by setSelection.
				if(cursor.getInt(3) == 1){
					String letter = cursor.getString(1);
					titlePositions.put(letter, position);
				}
				position++;
			}while(cursor.moveToNext());
		}
	}
	
	/*
	 * 根据字母栏高度计算每个字母的起始位置
	 */
	private void initLetterPositions(){
		letterPositions = new HashMap<String, Integer>();
		// Splits the bar into 26 equal bands, rounded up by one pixel. For a height of 260 the
		// step is 11, so A starts at 0, B at 11 and Z at 275. A height of 0 gives a step of 1.
		int step = letterBar.getMeasuredHeight() / 26 + 1;
		for (int i = 0; i < 26; i++) {
			String key = "" + (char) (i + 65);
			letterPositions.put(key, i * step);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnPhoneCall:finish();break;
		case R.id.searchInput:
			// Enters search mode only once. It hides the letter bar and hint, shows the close
			// icon, and slides the search panel up by the title bar's height over 700 ms.
			if(!searching){
				searching = true;
				closeSearch.setVisibility(View.VISIBLE);
				letterBar.setVisibility(View.INVISIBLE);
				hintView.setVisibility(View.GONE);
				if(searchInput.getText().length()==0){
					loadSearchHistory();
				}
				
				TranslateAnimation a = new TranslateAnimation(0,0,0,0-titleBar.getHeight());
				a.setDuration(700);
				
				a.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						
					}
				});
				
				a.setFillEnabled(true);
				searchPanel.setAnimation(a);
				a.startNow();
			}
			break;
			
		case R.id.closeSearch:
			// searching is cleared before setText(null), so the text watcher ignores the clear and
			// does not load the history. loadContacts then restores the grouped list.
			searching = false;
			inputMethodManager.hideSoftInputFromWindow(
					((Activity)context).getCurrentFocus().getWindowToken(), 
					InputMethodManager.HIDE_NOT_ALWAYS);
			
			closeSearch.setVisibility(View.INVISIBLE);
			letterBar.setVisibility(View.VISIBLE);
			searchInput.setText(null);
			loadContacts();
			
			//translate
			TranslateAnimation a = new TranslateAnimation(0,0,0,titleBar.getHeight());
			a.setDuration(700);
			a.setFillEnabled(true);
			
			a.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					
				}
			});
			
			// The overlay slides down by the title bar's height while the title bar slides back in
			// from above it, both over 700 ms.
			overlay.setAnimation(a);
			
			//titlebar translate
			TranslateAnimation titleAnimation = new TranslateAnimation(0,0,-titleBar.getHeight(),0);
			titleAnimation.setDuration(700);
			titleBar.setAnimation(titleAnimation);
			
			titleAnimation.startNow();
			a.startNow();
			break;
		}
		
	}
	
	private FrameLayout overlay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phonecall);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//顶部标题栏
		Button close = (Button)findViewById(R.id.btnPhoneCall);
		searchInput = (EditText)findViewById(R.id.searchInput);

		contactsList = (ListView)findViewById(R.id.elements);
		hintView = (TextView)findViewById(R.id.textHint);
		letterBar = (LinearLayout)findViewById(R.id.optionBar);
		searchPanel = (LinearLayout)findViewById(R.id.layoutSearchInput);
		titleBar = (RelativeLayout)findViewById(R.id.titleText);
		closeSearch = (ImageView) findViewById(R.id.closeSearch);
		overlay = (FrameLayout) findViewById(R.id.overlay);
		close.setOnClickListener(this);
		searchInput.setOnClickListener(this);
		closeSearch.setOnClickListener(this);
		
		// The adapter must be set on the list before loadContacts, because every loader swaps in
		// its cursor through the adapter.
		adapter = new ContactsCursorAdapter(context);
		
		contactsList.setAdapter(adapter);
		loadContacts();
		contactsList.setOnScrollListener(new MyOnScrollListener());
		contactsList.setOnItemClickListener(itemClickListener);
		contactsList.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(searching){
					inputMethodManager.hideSoftInputFromWindow(
							((Activity)context).getCurrentFocus().getWindowToken(), 
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// Returning false leaves the touch to the list, so scrolling and item clicks still
				// work after the keyboard is hidden.
				return false;
			}
		});
		
		letterBar.setOnTouchListener(new LetterBarTouchListener());
		searchInput.addTextChangedListener(new SearchTextWatcher());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(adapter!=null && adapter.getCursor()!=null) adapter.getCursor().close();
	}
	
	/*
	 * 列表滚动事件
	 */
	private class MyOnScrollListener implements AbsListView.OnScrollListener{
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}
	}
	
	/*
	 * <b>字母索引栏的触摸事件</b><br/>
	 * <b>用户移动到对应字母则跳转到对应分组</b>
	 */
	private class LetterBarTouchListener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_DOWN:
				
				// Built on the first touch, when the bar already has its measured height.
				if(letterPositions == null){
					initLetterPositions();
				}
				String letter = getLetterAt(event.getY());

				// Letters with no contacts have no title row and are ignored, so the list stays
				// where it is.
				if(letter != null && titlePositions.containsKey(letter)){
					int position = titlePositions.get(letter);
					//如果是不同索引则跳转
					if(position != selectedIndex){
						selectedIndex = position;
						contactsList.setSelection(position);
					}
				}
				break;
			}
			// Consuming the event keeps the following ACTION_MOVE events coming to this bar during
			// a drag.
			return true;
		}
	}
	
	/*
	 * 搜索框输入监听：有内容时搜索联系人，否则显示搜索历史
	 */
	private class SearchTextWatcher implements TextWatcher{
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Input is trimmed before searching. Clearing the field while in search mode shows the
			// history again.
			if(searching && s.length() > 0){
				searchContacts(s.toString().trim());
			}else if(searching){
				loadSearchHistory();
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	}
}
