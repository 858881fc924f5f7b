/*
 * Lets the user pick a country or region from the locally stored check-in nation list. onCreate
 * binds the views, sets the title, then reads fieldName and multipleTag from the intent and wires
 * the side letter bar and the list listener. loadNations then turns each nation into a SortModel
 * and sorts the list with PinyinComparator. The sorted list goes to NationAdapter.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Window;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.SortModel;
import com.braranor.android.lib.common.s2c.S2cCkiNationUpdateSub;
import com.braranor.android.lib.common.storage.adapter.StaticDataCkiNationAdapter;
import com.braranor.android.lib.common.util.CharacterParser;
import com.braranor.android.lib.common.util.PinyinComparator;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.SideBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.NationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 国家地区选择
 * 
 *
 */
public class NationSelectActivity extends AbstractActivity {

	private List<SortModel> sortModels;
	private Context context;
	CommonTitleBar titleBar;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	SideBar sideBar;
	RecyclerView recyclerView;// 国家列表
	String multipleTag, fieldName;
	NationAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nation_select_activity);
		initViews();
		initTitleBar();
		initData();
		loadNations();
	}

	/**
	 * 页面控件init
	 */
	private void initViews() {

		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
	}

	/**
	 * 标题栏 init
	 */
	private void initTitleBar() {
		context = this;
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.checkin_nation_selected_title));
	}

	private void initData() {
		if (getIntent() != null) {
			fieldName = getIntent().getStringExtra("fieldName");
			multipleTag = getIntent().getStringExtra("multipleTag");
		}
		// The parser and comparator must exist before loadNations runs, since toSortModels and the
		// sort use them.
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar.setOnTouchingLetterChangedListener(new NationLetterChangedListener(this));
		recyclerView.a(new NationListListener(this));
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

	}

	private void loadNations() {

		sortModels = toSortModels(StaticDataCkiNationAdapter.getAllCkiNationList());
		Collections.sort(sortModels, pinyinComparator);
		if (adapter == null) {
			// The adapter is created once, and its third argument is true only when fieldName is
			// phoneCountryCode. Later calls only replace its data with updateData.
			adapter = new NationAdapter(this, sortModels, !TextUtils.isEmpty(fieldName) && fieldName.equals("phoneCountryCode"));
			recyclerView.setAdapter(adapter);
		} else {
			adapter.updateData(sortModels);
		}

	}

	/**
	 * 将国家数据转换为列表排序数据
	 * 
	 * @param data
	 * @return 排序数据列表
	 */
	private List<SortModel> toSortModels(List<S2cCkiNationUpdateSub> data) {
		// Each nation's index letter is the first letter of its pinyin, uppercased; anything
		// outside A to Z is filed under #. Example: a name whose pinyin is zhongguo goes under Z,
		// while one starting with a digit goes under #. The pinyin must be non-empty, or substring
		// throws.
		List<SortModel> sortModels = new ArrayList<SortModel>();
		for (int i = 0; i < data.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(data.get(i).getCountryName());
			// 汉字转换成拼音
			String pinyin = characterParser.getPinyin(data.get(i).getCountryName());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			// The area code is carried with the name into the sorted model handed to the adapter.
			sortModel.setAreaCode(data.get(i).getAreaCode());
			sortModels.add(sortModel);
		}
		return sortModels;
	}
}
