/*
 * Screen that lists countries and regions for selection. onCreate sets the layout, binds views,
 * configures the title bar, the side letter bar and the list, then requests the nation list
 * through OkHttpWrapper using helper callback and listener objects built with this activity.
 * handleNationList is package-private, so classes in this package can call it with a response. The
 * response's first group is shown first, unsorted, under "常用". The remaining groups are merged,
 * tagged with the uppercase first letter of their pinyin or "#", and sorted with PinyinComparator.
 */
package com.norsabex.android.msky.app.common.util;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.login.adapter.NationAndCodeAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.SideBar;
import com.braranor.android.lib.common.entity.SortModel;
import com.norsabex.android.msky.app.entity.s2c.data.S2cNationList;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.braranor.android.lib.common.util.CharacterParser;
import com.braranor.android.lib.common.util.PinyinComparator;

public class NationSelectToolActivity extends AbstractActivity{
    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.sidrbar)
    SideBar sidrbar;

    NationAndCodeAdapter adapter;
    private CharacterParser characterParser;
    private List<SortModel> sortModels;
    private PinyinComparator pinyinComparator;


    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nation_select_activity);
        // Binding happens after setContentView so the ids resolve. initToolbar and initViews use
        // the bound fields.
        ButterKnife.bind(this);
        initToolbar();
        initViews();
        loadNationList();
    }

    private void initToolbar() {
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle("国家/地区");
    }

    private void initViews(){

        // The parser and the comparator must exist before handleNationList runs, because
        // toSortModels and the sort use them. That is why initViews runs before loadNationList.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sidrbar.setOnTouchingLetterChangedListener(new NationLetterChangedListener(this));
        recyclerView.addOnScrollListener(new NationListScrollListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadNationList(){
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(new NationListCallback(this));
        httpWrapper.request(S2cNationList.class, "1100070", true,new NationListListener(this));
    }

    void handleNationList(S2cNationList response) {
        // 第一组为常用国家，不参与排序；其余各组合并后按拼音排序

        List<SortModel> nationList = new ArrayList<>();
        List<String> sourceData = new ArrayList<>();
        // getCodeList must hold at least one group. An empty list throws IndexOutOfBoundsException
        // here.
        for (int i = 0; i < response.getCodeList().get(0).size(); i++) {
            nationList.add(new SortModel(response.getCodeList().get(0).get(i),"常用"));
        }
        for (int i = 1; i < response.getCodeList().size(); i++) {
            sourceData.addAll(response.getCodeList().get(i));
        }
        sortModels = toSortModels(sourceData);
        Collections.sort(sortModels, pinyinComparator);
        // The first group is inserted at index 0 after sorting, so it stays on top in server
        // order. For example, groups [[A, B], [D], [C]] give A, B under "常用", then C and D in
        // pinyin order.
        sortModels.addAll(0,nationList);
        // The first response creates the adapter, and later responses only replace its data.
        if (adapter == null) {
            adapter = new NationAndCodeAdapter(NationSelectToolActivity.this, sortModels);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(sortModels);
        }
        // Set on every call, so each response replaces the previous click listener.
        adapter.setItemClickListener(new NationItemClickListener(this));
    }

    private List<SortModel> toSortModels(List<String> sourceData) {
        List<SortModel> sortModels = new ArrayList<>();
        for (int i = 0; i < sourceData.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(sourceData.get(i));
            String pinyin = characterParser.getSelling(sourceData.get(i));
            // Takes the first pinyin character. An empty pinyin string makes substring throw
            // StringIndexOutOfBoundsException.
            String s = pinyin.substring(0, 1).toUpperCase();
            sortModel.setName(sourceData.get(i));
            //正则表达式，判断首字母是否是英文字母
            if (s.matches("[A-Z]")) {
                sortModel.setSortLetters(s.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            sortModels.add(sortModel);
        }
        return sortModels;
    }
}
