/*
 * Lets the user pick a city from a scrolling list with domestic and overseas tabs, an A to Z index
 * strip and a search box. onCreate wires the views to listener classes and loads the domestic
 * list. At most once per 24 hours, judged by the stored LAST_UPDATE_CITY_TIMESTAMP, it also asks
 * the server for airport updates without a progress indicator. domesticMode picks the query that
 * loadCities and searchCities run, and searchMode records whether the search layout is showing.
 * Every list change goes through cityAdapter.changeCursor, and onDestroy closes whichever cursor
 * is current.
 */
package com.norsabex.android.msky.activity.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.C2sGetAirportsUpdated;
import com.norsabex.android.msky.business.s2c.S2cGetAirportsUpdated;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.CityCursorAdapter;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.locale.AppContextHolder;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class SelectAllCityActivity extends AbstractActivity implements View.OnClickListener
{
    Context                             appContext;
    ListView                            cityList;
    CityCursorAdapter                   cityAdapter;
    InputMethodManager                  inputMethodManager;
    
    TextView                            sectionHeader;
    int                                 sectionHeight;
    RelativeLayout titleBar;
    LinearLayout bottomBar;
    private LinearLayout                searchHeaderPanel;
    
    /**
     * Starts true to match the domestic tab highlighted in onCreate. onClick changes it before
     * calling switchTab, so the reload uses the new value.
     */
    boolean                             domesticMode = true;
    private TextView                    domesticTab;
    private TextView                    overseasTab;
    
    LinearLayout                        letterIndexLayout;
    EditText                            searchBox;
    private ImageView                   closeSearchIcon;
    /**
     * Stops repeated taps on the search box from restarting the enter animation, and decides
     * whether onBack leaves search or finishes.
     */
    boolean                             searchMode;
    
    private FrameLayout                 contentFrame;
    
    /**
     * Null until initLetterPositions runs. findIndexLetter reads it and expects all 26 keys from A
     * to Z to be present.
     */
    Map<String, Integer>                letterPositions;

    /**
     * Rebuilt on every loadCities call. It maps a row's column 1 value to that row's index in the
     * current cursor.
     */
    Map<String, Integer> hotCityPositions = new HashMap<String, Integer>();

    boolean loaded;

    /**
     * 城市点击事件监听器
     */
    private AdapterView.OnItemClickListener cityClickListener = new SelectAllCityItemClickListener(this);

    private android.os.Handler          handler           = new SelectAllCityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_list);
        appContext = getApplicationContext();
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        Button back = (Button)findViewById(R.id.cancel);
        searchBox = (EditText)findViewById(R.id.SearchBox);
        domesticTab = (TextView)findViewById(R.id.domestic);
        overseasTab = (TextView)findViewById(R.id.overseas);
        cityList = (ListView)findViewById(R.id.NetchineseView);
        sectionHeader = (TextView)findViewById(R.id.CityList);
        letterIndexLayout = (LinearLayout)findViewById(R.id.cityIndex);
        searchHeaderPanel = (LinearLayout)findViewById(R.id.selectcity_header_panel);
        titleBar = (RelativeLayout)findViewById(R.id.titleBar);
        bottomBar = (LinearLayout)findViewById(R.id.city_bottom);
        closeSearchIcon = (ImageView)findViewById(R.id.close_search_icon);
        contentFrame = (FrameLayout)findViewById(R.id.content_frame);
        back.setOnClickListener(this);
        domesticTab.setOnClickListener(this);
        overseasTab.setOnClickListener(this);
        searchBox.setOnClickListener(this);
        closeSearchIcon.setOnClickListener(this);
        cityAdapter = new CityCursorAdapter(appContext);
        cityList.setAdapter(cityAdapter);
        domesticTab.setBackgroundResource(R.drawable.extent_small_on);
        overseasTab.setBackgroundColor(Color.TRANSPARENT);
        loadCities();
        cityList.setOnScrollListener(new SelectAllCityScrollListener(this, (byte)0));
        cityList.setOnItemClickListener(cityClickListener);
        cityList.setOnTouchListener(new SelectAllCityListTouchListener(this));
        letterIndexLayout.setOnTouchListener(new SelectAllCityIndexTouchListener(this, (byte)0));
        searchBox.addTextChangedListener(new SelectAllCitySearchWatcher(this, (byte)0));
        // When CommonUtil.showToast() returns 2, the update check is skipped and the list loaded
        // above is used as it is.
        if (CommonUtil.showToast() == 2)
        {
            return;
        }
        long lastTimestamp = PreferenceData.getMQLong("LAST_UPDATE_CITY_TIMESTAMP", 0);
        long currentTimestamp = System.currentTimeMillis();
        // 24 * 3600 * 1000 = 86,400,000 ms, which fits in an int. A missing timestamp reads as 0,
        // so the first run always sends the request. A stored time T sends again only once the
        // clock reaches T + 86,400,000.
        long twentyFourHours = 24 * 3600 * 1000;
        if (currentTimestamp >= lastTimestamp + twentyFourHours)
        {
            C2sGetAirportsUpdated param = new C2sGetAirportsUpdated();
            // The request carries the airports timestamp held by AppContextHolder.
            param.setRatimestamp(AppContextHolder.getInstance(this).getAirportsTimestamp());
            BusinessRequest requset = new BusinessRequest("updateairports3", "200157", param, 2);
            BusinessCallback callback = new BusinessCallback(157, null,
                                                             S2cGetAirportsUpdated.class.getName(), handler);
            doBusinessNoProgress(requset, callback);
        }
    }

    /**
     * 将所选城市记入搜索历史，并返回该城市
     */
    static String saveSearchHistory(Cursor cursor)
    {
        // Column 5 holds the name written to history. Example with history "B A": choosing A
        // removes " A" to give "B", which does not start with A, so "A B" is stored. Choosing B
        // leaves "B A" as it is, because B is already first.
        String city = cursor.getString(5);
        String history = PreferenceData.getMQCString("SEACHHISTORYTKOFCITYS", "").replace(" " + city, "");
        if (!history.startsWith(city))
        {
            history = city.concat(" ") + history;
        }
        // Only the first 20 characters are stored, so the oldest names fall off the end as new
        // ones go in front.
        PreferenceData.putMQCString("SEACHHISTORYTKOFCITYS", history.length() > 20 ? history.substring(0, 20) : history);
        return city;
    }

    /**
     * 根据触摸位置找出对应的索引字母
     */
    static String findIndexLetter(SelectAllCityActivity activity, float y)
    {
        String letter = null;
        // Returns the last letter whose position is strictly below y. With a step of 21, y = 50
        // passes A (0), B (21) and C (42) but not D (63), so it returns "C". y = 0 passes none and
        // returns null.
        for (int i = 0; i < activity.letterPositions.size(); i++)
        {
            // i + 65 turns 0 to 25 into the characters 'A' to 'Z', the same keys
            // initLetterPositions writes.
            String current = "" + (char)(i + 65);
            letter = (int)y > activity.letterPositions.get(current).intValue() ? current : letter;
        }
        return letter;
    }

    /**
     * 加载城市列表，并记录各分组首行的位置
     */
    private void loadCities()
    {
        Cursor cursor;
        // The current tab decides which table of cities the full list shows.
        if (domesticMode)
        {
            cursor = AirlineNameHelper.getInstance(appContext).queryDomesticCities();
        }
        else
        {
            cursor = AirlineNameHelper.getInstance(appContext).queryOverseasCities();
        }
        cityAdapter.changeCursor(cursor);
        hotCityPositions.clear();
        cursor = cityAdapter.getCursor();
        // An empty cursor skips the loop and leaves hotCityPositions empty. Otherwise i counts
        // rows from 0 in step with moveToNext.
        if (cursor.moveToFirst())
        {
            for (int i = 0;; i++)
            {
                // Only rows whose column 3 equals 1 are recorded. A later row with the same column
                // 1 value replaces the earlier index.
                if (cursor.getInt(3) == 1)
                {
                    String letter = cursor.getString(1);
                    hotCityPositions.put(letter, i);
                }
                if (!cursor.moveToNext())
                {
                    break;
                }
            }
        }
    }

    /**
     * 按关键字搜索当前页面的城市
     */
    static void searchCities(SelectAllCityActivity activity, String keyword)
    {
        Cursor cursor;
        // Uses the same tab choice as loadCities, so a search on the overseas tab covers only
        // overseas cities. hotCityPositions is not rebuilt here.
        if (activity.domesticMode)
        {
            cursor = AirlineNameHelper.getInstance(activity.appContext).searchDomesticCities(keyword);
        }
        else
        {
            cursor = AirlineNameHelper.getInstance(activity.appContext).searchOverseasCities(keyword);
        }
        activity.cityAdapter.changeCursor(cursor);
    }
   
    /**
     * 切换国内/国际页面
     */
    private void switchTab()
    {
        // Only the selected tab gets the highlight drawable and the other turns transparent. The
        // list is then reloaded for the new mode.
        if (domesticMode)
        {
            domesticTab.setBackgroundResource(R.drawable.extent_small_on);
            overseasTab.setBackgroundColor(Color.TRANSPARENT);
        }
        else
        {
            overseasTab.setBackgroundResource(R.drawable.extent_small_on);
            domesticTab.setBackgroundColor(Color.TRANSPARENT);
        }
        loadCities();
    }

    /**
     * 退出搜索模式
     */
    private void exitSearchMode()
    {
        // Brings back the index strip, clears the search box and reloads the full list for the
        // current tab before the bars are animated back.
        closeSearchIcon.setVisibility(View.INVISIBLE);
        letterIndexLayout.setVisibility(View.VISIBLE);
        searchBox.setText(null);
        loadCities();
        // The content frame slides down by the title bar height while the title bar slides in from
        // above. Both run for 700 ms, so they finish together.
        TranslateAnimation animation1 = new TranslateAnimation(0, 0, 0, titleBar.getHeight());
        animation1.setDuration(700);
        animation1.setFillEnabled(true);
        animation1.setAnimationListener(new SelectAllCityExitContentListener(this));
        contentFrame.setAnimation(animation1);
        TranslateAnimation animation2 = new TranslateAnimation(0, 0, -titleBar.getHeight(), 0);
        animation2.setDuration(700);
        titleBar.setAnimation(animation2);
        // The second bottom bar slides down by the first bar's height in 350 ms. The main bottom
        // bar then enters from beyond the right edge after a 350 ms offset, so the bars swap in
        // turn within the same 700 ms.
        TranslateAnimation animation3 = new TranslateAnimation(0, 0, 0, bottomBar.getHeight());
        animation3.setDuration(350);
        animation3.setAnimationListener(new SelectAllCityExitLowerBarListener(this));
        animation3.setFillEnabled(true);
        LinearLayout bottomBar2 = (LinearLayout)findViewById(R.id.city_bottom2);
        bottomBar2.setAnimation(animation3);

        TranslateAnimation animation4 = new TranslateAnimation(getWindowManager().getDefaultDisplay().getWidth()
                + bottomBar.getWidth(), 0, 0, 0);
        animation4.setDuration(350);
        animation4.setAnimationListener(new SelectAllCityExitBottomBarListener(this));
        animation4.setStartOffset(350);
        bottomBar.setAnimation(animation4);
        animation3.startNow();
        animation2.startNow();
        animation1.startNow();
        animation4.startNow();
    }

    /**
     * 显示搜索历史
     */
    final void showSearchHistory()
    {
        // With no stored history, null is passed to queryHistoryCities. Otherwise the stored
        // string is split on single spaces into names.
        String flightCitys = PreferenceData.getMQCString("SEACHHISTORYTKOFCITYS", null);
        String[] cityNames = null;
        if (flightCitys != null)
        {
            cityNames = flightCitys.split(" ");
        }
        else
        {
            cityNames = null;
        }
        AirlineNameHelper helper = AirlineNameHelper.getInstance(appContext);
        Cursor cursor = helper.queryHistoryCities(cityNames);
        cityAdapter.changeCursor(cursor);
    }

    /**
     * 按索引栏高度计算每个字母的位置
     */
    static void initLetterPositions(SelectAllCityActivity activity)
    {
        activity.letterPositions = new HashMap<String, Integer>();
        // Divides the measured strip height by 26 and adds 1. A 520 px strip gives 520 / 26 + 1 =
        // 21, putting A at 0, B at 21 and Z at 525. Before layout the height is 0, so every step
        // is 1.
        int step = activity.letterIndexLayout.getMeasuredHeight() / 26 + 1;
        for (int i = 0; i < 26; i++)
        {
            String letter = "" + (char)(i + 65);
            activity.letterPositions.put(letter, i * step);
        }
    }

    @Override
    protected boolean onBack()
    {
        // A back press while searching only leaves search mode and stays on this screen; only a
        // press outside search finishes it. true is returned in both cases, so the event is always
        // treated as handled.
        if (searchMode)
        {
            searchMode = false;
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            exitSearchMode();
        }
        else
        {
            finish();
        }
        return true;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.cancel:
                finish();
                break;
            case R.id.domestic:
                domesticMode = true;
                switchTab();
                break;
            case R.id.overseas:
                domesticMode = false;
                switchTab();
                break;
            // Entering search hides the index strip and section header. When the box is empty, it
            // lists the search history instead of all cities.
            case R.id.SearchBox:
                if (searchMode)
                {
                    break;
                }
                searchMode = true;
                closeSearchIcon.setVisibility(View.VISIBLE);
                letterIndexLayout.setVisibility(View.INVISIBLE);
                sectionHeader.setVisibility(View.GONE);
                if (searchBox.getText().length() == 0)
                {
                    showSearchHistory();
                }
                // The header panel moves up by the title bar height over 700 ms. Meanwhile the
                // bottom bar leaves to the right in 350 ms, and the second bottom bar rises after
                // a 350 ms offset. Each animation carries its own listener for when it ends.
                int height = 0 - titleBar.getHeight();
                TranslateAnimation animation1 = new TranslateAnimation(0, 0, 0, height);
                animation1.setDuration(700);
                animation1.setAnimationListener(new SelectAllCityEnterHeaderListener(this));
                animation1.setFillEnabled(true);
                searchHeaderPanel.setAnimation(animation1);
                TranslateAnimation animation2 = new TranslateAnimation(0,
                        getWindowManager().getDefaultDisplay().getWidth() + bottomBar.getWidth(), 0, 0);
                animation2.setDuration(350);
                animation2.setAnimationListener(new SelectAllCityEnterBottomBarListener(this));
                bottomBar.setAnimation(animation2);
                TranslateAnimation animation3 = new TranslateAnimation(0, 0, 0, 0 - bottomBar.getHeight());
                animation3.setDuration(350);
                animation3.setStartOffset(350);
                animation3.setAnimationListener(new SelectAllCityEnterLowerBarListener(this));
                animation3.setFillEnabled(true);
                LinearLayout bottomBar2 = (LinearLayout)findViewById(R.id.city_bottom2);
                bottomBar2.setAnimation(animation3);
                animation1.startNow();
                animation3.startNow();
                animation2.startNow();
                break;
            case R.id.close_search_icon:
                // Same exit path as a back press during search: the keyboard is hidden before the
                // list and bars are restored.
                searchMode = false;
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                exitSearchMode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Closes the adapter's current cursor, whichever query set it last, when the screen is
        // destroyed.
        if (cityAdapter != null)
        {
            if (cityAdapter.getCursor() != null)
            {
                cityAdapter.getCursor().close();
            }

        }
    }

}
