/*
 * Shows the privileges of each membership card level for one airline, one tab per level. onCreate
 * reads the airline code and the member's card level from the intent and requests the privilege
 * data. The callback splits the reply's map, keyed 0 to 3, into four lists and adds a tab title
 * only for the lists that are not empty. It then attaches SelectPagerAdapter and selects the
 * member's own level. The adapter uses pageTitles as its index: each page's title is mapped back
 * to its list, and that list is handed to an FFCCardTypeDetailsFragment.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.s2c.S2cFfpPrivilegeInfoBean;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sGetFfpPrivilege;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetFfpPrivilege;
import com.norsabex.android.msky.checkin.checkin.view.UmeTabPageIndicator;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FFCCardMemberRightsActivity extends AbstractActivity {

    /**
     * Keys 0, 1, 2 and 3 select the normal, silver, gold and platinum lists below; any other key
     * is ignored.
     */
    private Map<Integer, List<S2cFfpPrivilegeInfoBean>> privilegeMap;
    private String airlineCode;
    /**
     * Defaults to 0, the normal card, when the intent has no "cardlevel".
     */
    private int cardLevel;
    private List<String> pageTitles;
    private int currentIndex;

    private List<S2cFfpPrivilegeInfoBean> normalCardList;
    private List<S2cFfpPrivilegeInfoBean> silverCardList;
    private List<S2cFfpPrivilegeInfoBean> goldCardList;
    private List<S2cFfpPrivilegeInfoBean> whiteGoldCardList;
    
    /**
     * Each holds only the most recently built page; getItem overwrites them every time it runs.
     */
    FFCCardTypeDetailsFragment detailsFragment;
    private Bundle fragmentArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffc_card_member_rights);

        loadArguments();
        initTitleBar();
        requestPrivilege();
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("会员权益");
        // Created here, before the request starts, so the callback has a list to add titles to.
        pageTitles = new ArrayList<String>();
    }

    private void loadArguments() {
        airlineCode = getIntent().getStringExtra("airlinecode");
        cardLevel = getIntent().getIntExtra("cardlevel", 0);
    }

    private void requestPrivilege() {
        C2sGetFfpPrivilege params = new C2sGetFfpPrivilege();
        params.setAirlineCode(airlineCode);
        UmeHttp.defaultRequest().pid("1101071").data(params)
                .request(new RequestCallback<S2cGetFfpPrivilege>(this, true) {
                    public void onRequestSuccess(S2cGetFfpPrivilege result, boolean mustData) {
                        showPrivileges(result);
                    }
                });
    }

    private void showPrivileges(S2cGetFfpPrivilege item) {
        if (item != null) {
            privilegeMap = item.getPrivilegeMap();
            if (privilegeMap == null) {
                privilegeMap = new HashMap<Integer, List<S2cFfpPrivilegeInfoBean>>();
            }
            normalCardList = new ArrayList<S2cFfpPrivilegeInfoBean>();
            silverCardList = new ArrayList<S2cFfpPrivilegeInfoBean>();
            goldCardList = new ArrayList<S2cFfpPrivilegeInfoBean>();
            whiteGoldCardList = new ArrayList<S2cFfpPrivilegeInfoBean>();
            // A level whose key is missing or null keeps its empty list, so it gets no tab.
            if (privilegeMap.get(0) != null) {
                normalCardList = privilegeMap.get(0);
            }
            if (privilegeMap.get(1) != null) {
                silverCardList = privilegeMap.get(1);
            }
            if (privilegeMap.get(2) != null) {
                goldCardList = privilegeMap.get(2);
            }
            if (privilegeMap.get(3) != null) {
                whiteGoldCardList = privilegeMap.get(3);
            }
        } else {
            // With no reply the method returns early, so no adapter is attached and the pager
            // stays empty.
            Toast.makeText(getApplicationContext(), "操作失败,请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // The order of these checks sets the tab order. For example, if only silver and gold have
        // entries, the titles are [银卡, 金卡].
        if (!normalCardList.isEmpty()) {
            pageTitles.add("普通卡");
        }
        if (!silverCardList.isEmpty()) {
            pageTitles.add("银卡");
        }
        if (!goldCardList.isEmpty()) {
            pageTitles.add("金卡");
        }
        if (!whiteGoldCardList.isEmpty()) {
            pageTitles.add("白金卡");
        }

        ViewPager pager = (ViewPager) findViewById(R.id.ll_fragment_conten);
        SelectPagerAdapter tabAdapter = new SelectPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(tabAdapter);
        UmeTabPageIndicator indicator = (UmeTabPageIndicator) findViewById(R.id.ffc_laucher_tab_top);
        indicator.setViewPager(pager);

        pager.setCurrentItem(findCurrentPageIndex());
    }
    
    /**
     * Levels 0 to 3 get the same title strings used for the tabs. Any other level returns the text
     * "null", which matches no tab.
     */
    private String cardLevelName(int level) {
        String levelName = "null";
        switch (level) {
            case 0:
                levelName = "普通卡";
                break;
            case 1:
                levelName = "银卡";
                break;
            case 2:
                levelName = "金卡";
                break;
            case 3:
                levelName = "白金卡";
                break;
            default:
                break;
        }
        return levelName;
    }
    
    /**
     * Picks the tab whose title matches the member's level, and falls back to tab 0. With the
     * titles [银卡, 金卡] and cardLevel 2, the result is 1; with cardLevel 0, there is no normal tab,
     * so the result is 0.
     */
    private int findCurrentPageIndex() {
        currentIndex = 0;
        for (int i = 0; i < pageTitles.size(); i++) {
            if (pageTitles.get(i).equals(cardLevelName(cardLevel))) {
                currentIndex = i;
            }
        }
        return currentIndex;
    }

    public String getPageId() {
        return "211009";
    }
    
    public class SelectPagerAdapter extends FragmentPagerAdapter {

        public SelectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Maps a tab title back to its level list. A title not listed here gives null.
         */
        private List<S2cFfpPrivilegeInfoBean> privilegeListFor(String level) {
            List<S2cFfpPrivilegeInfoBean> targetList = null;
            if (level.equals("普通卡")) {
                targetList = normalCardList;
            } else if (level.equals("银卡")) {
                targetList = silverCardList;
            } else if (level.equals("金卡")) {
                targetList = goldCardList;
            } else if (level.equals("白金卡")) {
                targetList = whiteGoldCardList;
            }
            return targetList;

        }

        /**
         * FragmentPagerAdapter calls this only when the fragment for a position is not already in
         * the fragment manager. The level's list is passed to the fragment as a Serializable under
         * "ffc_card_details".
         */
        @Override
        public Fragment getItem(int position) {
            String pageTitle = pageTitles.get(position);
            List<S2cFfpPrivilegeInfoBean> targetList = privilegeListFor(pageTitle);
            detailsFragment = new FFCCardTypeDetailsFragment();
            fragmentArgs = new Bundle();
            fragmentArgs.putSerializable("ffc_card_details", (Serializable)targetList);
            detailsFragment.setArguments(fragmentArgs);
            return detailsFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        @Override
        public int getCount() {
            return pageTitles.size();
        }
    }

}
