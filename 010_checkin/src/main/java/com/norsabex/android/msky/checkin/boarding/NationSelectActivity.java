/*
 * Shows the checkin nation list sorted by the first letter of each country name's spelling, with a
 * side letter bar that jumps to a letter's section. Tapping a row posts the nation's code over
 * EventBus and closes the screen. onCreate must call initListeners before loadNationData, because
 * initListeners creates characterParser and comparator and reads fieldName, and loadNationData
 * uses all three. The posted FlightInfo2 carries fieldName and multipleTag from the launching
 * intent, so the receiver can tell which field the code fills.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.SortModel;
import com.braranor.android.lib.common.s2c.S2cCkiNationUpdateSub;
import com.braranor.android.lib.common.storage.adapter.StaticDataCkiNationAdapter;
import com.braranor.android.lib.common.util.CharacterParser;
import com.braranor.android.lib.common.util.SpellComparator;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.SideBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.SortRecyclerViewAdapter;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels.FlightInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 国家选择
 */
public class NationSelectActivity extends AbstractActivity {

    RecyclerView recyclerView;
    SideBar sideBar;
    CommonTitleBar titleBar;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;

    /**
     * 根据拼音来排列RecyclerView里面的数据类
     */
    private SpellComparator comparator;
    private SortRecyclerViewAdapter adapter;
    private List<SortModel> sortModels;
    private String fieldName;
    private String multipleTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android rejects window features
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nation_select_activity);
        initViews();
        initTitleBar();
        initListeners();
        // Creates the adapter here; the side bar listener reads the adapter field only when
        // touched, so it is set by then.
        loadNationData();
    }

    private void initViews() {
        recyclerView=findViewById(R.id.recycler_view);
        sideBar=findViewById(R.id.sidrbar);
    }

    private void initTitleBar() {
        titleBar=findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.checkin_nation_selected_title));
    }

    private void initListeners() {
        if (getIntent() != null) {
            // Both extras are only echoed back in the posted FlightInfo2, except that a fieldName
            // of "phoneCountryCode" also switches the adapter mode in loadNationData.
            fieldName = getIntent().getStringExtra("fieldName");
            multipleTag = getIntent().getStringExtra("multipleTag");
        }

        // Must be assigned before loadNationData, since convertToSortModels calls getSelling on it
        // for every country.
        characterParser = CharacterParser.getInstance();  //汉字转拼音排序

        comparator = new SpellComparator();

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; a result of -1 is
                // treated as no matching section and leaves the list where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // An offset of 0 places the section's first row at the top of the list.
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // This adapter is the listener's parameter, not the field; position indexes
                    // into its current data list.
                    SortModel sortModel = (SortModel) adapter.getData().get(position);
                    String s;
                    // The "needTwoCode" extra picks the lookup; it defaults to false, so the
                    // three-code lookup is used when the extra is absent.
                    if (isNeedTwoCode()) {
                        s = getTwoCodeByName(sortModel.getName());
                    } else {
                        s = getThreeCodeByName(sortModel.getName());
                    }

                    // Posts before finish so the waiting screen receives the code; on any
                    // exception above, nothing is posted and the screen stays open.
                    EventBus.getDefault().post(new FlightInfo2(fieldName, s, multipleTag));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void loadNationData() {
        sortModels = convertToSortModels(StaticDataCkiNationAdapter.getAllCkiNationList());
        // The adapter and the side bar's getPositionForSection both work on this sorted order.
        Collections.sort(sortModels, comparator);
        if (adapter == null) {
            // The third argument is true only when fieldName equals "phoneCountryCode"; isEmpty
            // keeps a null fieldName from reaching equals.
            adapter = new SortRecyclerViewAdapter(NationSelectActivity.this, sortModels, !TextUtils.isEmpty(fieldName) && fieldName.equals("phoneCountryCode"));
            recyclerView.setAdapter(adapter);
        } else {
            // Reached only on a later call; onCreate's single call always finds adapter null.
            adapter.setNewData(sortModels);
        }
    }

    private boolean isNeedTwoCode() {
        return getIntent().getBooleanExtra("needTwoCode", false);
    }

    private List<SortModel> convertToSortModels(List<S2cCkiNationUpdateSub> list) {
        List<SortModel> sortModelList = new ArrayList<SortModel>();
        for (int i = 0; i < list.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(list.get(i).getCountryName());
            String pinyin = characterParser.getSelling(list.get(i).getCountryName());
            // The first character of the spelling, upper-cased, picks the section: a spelling
            // starting with "r" gives "R", and one starting with a digit or symbol fails the [A-Z]
            // test and goes under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            // The area code travels with the row so the adapter can show it in phone code mode.
            sortModel.setAreaCode(list.get(i).getAreaCode());

            sortModelList.add(sortModel);
        }
        return sortModelList;
    }

    private String getThreeCodeByName(String name) {
        return StaticDataCkiNationAdapter.getThreeCodeByCkiNationName(name);
    }

    private String getTwoCodeByName(String name) {
        return StaticDataCkiNationAdapter.getTwoCodeByCkiNationName(name);
    }

    @Override
    public String getPageId() {
        return "104113";
    }
}
