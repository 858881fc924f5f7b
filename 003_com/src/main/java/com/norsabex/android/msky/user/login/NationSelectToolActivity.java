/*
 * Shows a country/area picker. It loads the list from the server once and puts the first group of
 * entries at the top under the label "常用". The remaining entries are sorted by the pinyin initial
 * of their names, and a side letter bar scrolls to the chosen section. Tapping an entry posts a
 * NationCodeEvent.SelectNationAndCode with the code and name over EventBus, then closes the
 * screen. onCreate binds the views first because the title bar setup, the letter-bar listener and
 * the layout manager all use them, and the list is requested last.
 */
package com.norsabex.android.msky.user.login;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.entity.SortModel;
import com.braranor.android.lib.common.event.NationCodeEvent;
import com.braranor.android.lib.common.s2c.S2cNationList;
import com.braranor.android.lib.common.util.CharacterParser;
import com.braranor.android.lib.common.util.SpellComparator;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.SideBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.adapter.NationAndCodeAdapter;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 国家/地区列表
 */
public class NationSelectToolActivity extends AbstractActivity {

    RecyclerView recyclerView;
    SideBar sideBar;
    CommonTitleBar titleBar;

    private CharacterParser characterParser;
    /**
     * Holds the common entries followed by the sorted remaining entries. It is rebuilt each time
     * showNationList runs and is checked by the item click guard.
     */
    private List<SortModel> sortModels;
    private NationAndCodeAdapter adapter;
    private SpellComparator spellComparator;

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, otherwise the window
        // feature call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nation_select_activity);

        initViews();
        initTitleBar();
        initData();
        loadNationList();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("国家/地区");
    }

    private void initData() {
        characterParser = CharacterParser.getInstance();
        spellComparator = new SpellComparator();
        // Takes the first character of the touched letter and asks the adapter for the first row
        // in that section; -1 means no entry has that letter, so nothing scrolls. The adapter null
        // check covers touches made before the asynchronous list has arrived.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            public void onTouchingLetterChanged(String s) {
                if(adapter != null) {
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if(position != -1){
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // An offset of 0 places the section's first row flush with the top of the
                        // list instead of just bringing it into view.
                        manager.scrollToPositionWithOffset(position, 0);
                    }
                }
            }
        });
        // Set here, before the request, so the list is laid out as soon as showNationList attaches
        // the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
    }

    private void loadNationList() {
        // The empty anonymous C2sParamInf means the request carries no parameters of its own.
        UmeHttp.defaultRequest().pid("1100070").data(new C2sParamInf() {
        }).request(new RequestCallback<S2cNationList>(this, true) {
            public void onRequestSuccess(S2cNationList entity, boolean flag) {
                handleNationList(entity, flag);
            }

            public void handleNationList(final S2cNationList nationList, boolean isCache) {
                // The isCache flag is ignored, so cached and fresh responses are handled alike. A
                // null or empty response shows nothing and leaves the list blank.
                if(nationList != null && nationList.getCodeList().size() > 0) {
                    showNationList(nationList);
                }
            }
        });
    }

    /**
     * getCodeList is a list of groups. Group 0 becomes the common entries and groups 1 onward are
     * merged. For example, [[A,B],[C],[E,D]] yields commons A,B and others C,E,D, which are sorted
     * and then placed after A,B.
     */
    private void showNationList(S2cNationList nationList) {
        List<SortModel> commons = new ArrayList<>();
        List<String> other = new ArrayList<>();
        // 最常用的国家/地区
        for(int i = 0; i < nationList.getCodeList().get(0).size(); i++) {
            commons.add(new SortModel(nationList.getCodeList().get(0).get(i), "常用"));
        }

        for(int i = 1; i < nationList.getCodeList().size(); i++) {
            other.addAll(nationList.getCodeList().get(i));
        }
        sortModels = buildSortModels(other);
        // Sorting happens before the common entries are inserted at index 0, so those stay on top
        // regardless of their own initials.
        Collections.sort(sortModels, spellComparator);
        sortModels.addAll(0, commons);
        // The first load creates and attaches the adapter; a later call reuses it and swaps the
        // data through setNewData.
        if(adapter == null) {
            adapter = new NationAndCodeAdapter(this, sortModels);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(sortModels);
        }

        adapter.setItemClickListener(new NationAndCodeAdapter.OnNationCodeClickListener() {
            @Override
            public void onItemClick(View view, String code, String nation) {
                // Taps are ignored while there is no data or the adapter reports it is loading.
                // Otherwise the selection is posted to EventBus subscribers, such as the bind
                // screen, and this screen finishes.
                if (adapter == null || sortModels == null || sortModels.isEmpty() || adapter.isLoading()
                        || adapter.getData().isEmpty()) {
                    return;
                }
                EventBus.getDefault().post(new NationCodeEvent.SelectNationAndCode(code, nation));
                finish();
            }
        });
    }

    /**
     * 构建对应国家列表
     */
    private List<SortModel> buildSortModels(List<String> data) {
        // Each name gets a sort letter from the first character of its pinyin from
        // characterParser, upper-cased. A result in A–Z becomes the letter, for example a name
        // whose pinyin starts with "zhong" gets "Z". Anything else, such as a digit or a symbol,
        // gets "#".
        List<SortModel> models = new ArrayList<>();
        for(int i = 0; i < data.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(data.get(i));
            String pinyin = characterParser.getSelling(data.get(i));
            String sortString = pinyin.substring(0, 1).toUpperCase();
            sortModel.setName(data.get(i));
            if(sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            models.add(sortModel);
        }
        return models;
    }

    /**
     * Fixed identifier for this screen, returned to the base activity.
     */
    public String getPageId() {
        return "110304";
    }
}
