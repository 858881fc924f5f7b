/*
 * Lists nations for the user to pick from. onCreate binds the views with ButterKnife, sets up the
 * title bar, then loads nations from CityDao and turns each into a SortModel with a name, area
 * code and index letter taken from its pinyin. The list is sorted with PinyinComparator and shown
 * in a SortRecyclerViewAdapter. The side bar and recycler touch listeners are objects built from
 * this activity. A fieldName of "phoneCountryCode" switches on the adapter's boolean flag.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.checkin.boarding.adapter.SortRecyclerViewAdapter;
import com.braranor.android.lib.common.util.CharacterParser;
import com.braranor.android.lib.common.util.PinyinComparator;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.SideBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.braranor.android.lib.common.entity.SortModel;
import com.braranor.android.lib.common.s2c.S2cCkiNationUpdateSub;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择国籍的列表
 */
public class NationSelectActivity extends AbstractActivity {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.sidrbar)
    SideBar sidrbar;
    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    private Context context;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    private List<SortModel> sortModels;
    /**
     * 根据拼音来排列列表里面的数据类
     */
    private PinyinComparator pinyinComparator;
    SortRecyclerViewAdapter nationAdapter;

    /**
     * Read from the intent in initViews; only the value "phoneCountryCode" changes behaviour,
     * through the adapter flag.
     */
    String fieldName;//区分是国籍选择还是电话国家选择
    String multipleTag;//多选标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must precede setContentView, because Android throws once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        setContentView(R.layout.nation_select_activity);
        // Binding needs the content view set, since the bound ids live in nation_select_activity.
        ButterKnife.bind(this);

        // initViews creates characterParser and pinyinComparator, which loadNations uses, so this
        // order is required.
        initTitleBar();
        initViews();
        loadNations();
    }

    private void initTitleBar() {
        context = this;
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getString(R.string.checkin_nation_selected_title));
    }

    private void initViews() {
        if (getIntent() != null) {
            fieldName = getIntent().getStringExtra("fieldName");
            multipleTag = getIntent().getStringExtra("multipleTag");
        }
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sidrbar.setOnTouchingLetterChangedListener(new LetterChangeListener(this));
        recyclerView.addOnItemTouchListener(new ScrollListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    private void loadNations() {
        sortModels = toSortModels(CityDao.getInstance(context).getNations());
        // 根据a-z进行排序源数据
        Collections.sort(sortModels, pinyinComparator);
        if (nationAdapter == null) {
            // The adapter is created on the first load only; later loads swap its data through
            // setNewData. The flag is true only for fieldName "phoneCountryCode", and a null or
            // empty fieldName gives false.
            nationAdapter = new SortRecyclerViewAdapter(this, sortModels, !TextUtils.isEmpty(fieldName) && fieldName.equals("phoneCountryCode"));
            recyclerView.setAdapter(nationAdapter);
        } else {
            nationAdapter.setNewData(sortModels);
        }

    }

    /**
     * 为列表填充数据
     */
    private List<SortModel> toSortModels(List<S2cCkiNationUpdateSub> data) {
        List<SortModel> sortModelList = new ArrayList<SortModel>();
        for (int i = 0; i < data.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(data.get(i).getCountryName());
            // 汉字转换成拼音
            String pinyin = characterParser.getPinyin(data.get(i).getCountryName());
            // The first pinyin character, uppercased, is the index letter: pinyin starting with
            // "z" gives "Z", and a non-letter such as a digit maps to "#". An empty pinyin string
            // would make substring throw.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            sortModel.setAreaCode(data.get(i).getAreaCode());

            sortModelList.add(sortModel);
        }
        return sortModelList;

    }
}
