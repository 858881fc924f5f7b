/*
 * A domestic-only city picker: one list from queryDomesticCities, an A to Z index strip and a
 * search box, with no tabs or bottom bars. onCreate wires the views to listener classes and loads
 * the list. Unless CommonUtil.showToast() returns 2, it also asks for airport updates once 24
 * hours have passed since LAST_UPDATE_CITY_TIMESTAMP. searchMode tracks whether the search header
 * is showing: tapping the box enters it, and the close icon leaves it and reloads the full list.
 * Search history is kept under its own preference key, separate from the one SelectAllCityActivity
 * uses.
 */
package com.norsabex.android.msky.activity.util;

import android.content.Context;
import android.database.Cursor;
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

public class SelectCityActivity extends AbstractActivity implements View.OnClickListener
{
    Context                             appContext;
    ListView cityListView;
    CityCursorAdapter                   cityAdapter;
    InputMethodManager                  inputMethodManager;

    /**
     * The section header text view, hidden on entering search; the list itself is cityListView.
     */
    TextView                            cityList;
    int                                 sectionHeight;
    RelativeLayout titleBar;
    private LinearLayout                searchHeaderPanel;

    LinearLayout                        letterIndexLayout;
    private EditText                    searchBox;
    private ImageView                   closeSearchIcon;
    /**
     * Set on entering search so repeated taps on the box are ignored; cleared by the close icon.
     */
    boolean                             searchMode;

    private FrameLayout                 contentFrame;

    /**
     * Filled by initLetterPositions. findIndexLetter needs all 26 keys from A to Z to be present.
     */
    Map<String, Integer>                letterPositions;

    /**
     * Rebuilt on each loadCities call. Maps a row's column 1 value to its row index.
     */
    Map<String, Integer> hotCityPositions = new HashMap<String, Integer>();

    boolean loaded;

    /**
     * 城市点击事件监听器
     */
    private AdapterView.OnItemClickListener cityClickListener = new SelectCityItemClickListener(this);

    private android.os.Handler          handler           = new SelectCityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_list2);
        appContext = getApplicationContext();
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        Button back = (Button)findViewById(R.id.cancel);
        searchBox = (EditText)findViewById(R.id.SearchBox);
        cityListView = (ListView)findViewById(R.id.NetchineseView);
        cityList = (TextView)findViewById(R.id.CityList);
        letterIndexLayout = (LinearLayout)findViewById(R.id.cityIndex);
        searchHeaderPanel = (LinearLayout)findViewById(R.id.selectcity_header_panel);
        titleBar = (RelativeLayout)findViewById(R.id.titleBar);
        closeSearchIcon = (ImageView)findViewById(R.id.close_search_icon);
        contentFrame = (FrameLayout)findViewById(R.id.content_frame);
        back.setOnClickListener(this);
        searchBox.setOnClickListener(this);
        closeSearchIcon.setOnClickListener(this);
        cityAdapter = new CityCursorAdapter(appContext);
        cityListView.setAdapter(cityAdapter);
        loadCities();
        cityListView.setOnScrollListener(new SelectCityScrollListener(this, (byte)0));
        cityListView.setOnItemClickListener(cityClickListener);
        cityListView.setOnTouchListener(new SelectCityListTouchListener(this));
        letterIndexLayout.setOnTouchListener(new SelectCityIndexTouchListener(this, (byte)0));
        searchBox.addTextChangedListener(new SelectCitySearchWatcher(this, (byte)0));
        if (CommonUtil.showToast() == 2)
        {
            return;
        }
        long lastTimestamp = PreferenceData.getMQLong("LAST_UPDATE_CITY_TIMESTAMP", 0);
        long currentTimestamp = System.currentTimeMillis();
        long twentyFourHours = 24 * 3600 * 1000;
        // The window is 86,400,000 ms. A missing timestamp reads as 0, so the first run always
        // sends the request.
        if (currentTimestamp >= lastTimestamp + twentyFourHours)
        {
            C2sGetAirportsUpdated param = new C2sGetAirportsUpdated();
            param.setRatimestamp(AppContextHolder.getInstance(this).getAirportsTimestamp());
            BusinessRequest requset = new BusinessRequest("updateairports3", "200157", param, 2);
            // Unlike the all-city screen, this callback is given the R.string.CS text instead of
            // null.
            BusinessCallback callback = new BusinessCallback(157, getString(R.string.CS),
                                                             S2cGetAirportsUpdated.class.getName(), handler);
            doBusinessNoProgress(requset, callback);
        }
    }

    /**
     * 将所选城市记入搜索历史，并返回该城市
     */
    static String saveSearchHistory(Cursor cursor)
    {
        // Column 5 is the stored name. With history "A B", choosing B removes " B" to leave "A",
        // then puts B in front, storing "B A".
        String city = cursor.getString(5);
        String history = PreferenceData.getMQCString("SEACHHISTORYDFOFCITYS", "").replace(" " + city, "");
        if (!history.startsWith(city))
        {
            history = city.concat(" ") + history;
        }
        // Stored under a different key from SelectAllCityActivity and cut to the first 20
        // characters, so the two screens keep separate histories.
        PreferenceData.putMQCString("SEACHHISTORYDFOFCITYS", history.length() > 20 ? history.substring(0, 20) : history);
        return city;
    }

    /**
     * 根据触摸位置找出对应的索引字母
     */
    static String findIndexLetter(SelectCityActivity activity, float y)
    {
        String letter = null;
        // Returns the last letter whose position lies below y. A y at or above A's position 0
        // returns null.
        for (int i = 0; i < activity.letterPositions.size(); i++)
        {
            String current = "" + (char)(i + 65);
            letter = (int)y > activity.letterPositions.get(current).intValue() ? current : letter;
        }
        return letter;
    }

    /**
     * 加载城市列表
     */
    private void loadCities()
    {
        // Always the domestic query. The cursor goes to the adapter and is then read back from it
        // for the row scan.
        Cursor cursor = AirlineNameHelper.getInstance(appContext).queryDomesticCities();
        cityAdapter.changeCursor(cursor);
        hotCityPositions.clear();
        cursor = cityAdapter.getCursor();
        if (cursor.moveToFirst())
        {
            for (int i = 0;; i++)
            {
                // Rows with column 3 equal to 1 store their row index under their column 1 value,
                // and a later duplicate key overwrites an earlier one.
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
     * 按关键字搜索城市
     */
    static void searchCities(SelectCityActivity activity, String keyword)
    {
        // Searches domestic cities only. hotCityPositions keeps the values from the last
        // loadCities.
        Cursor cursor = AirlineNameHelper.getInstance(activity.appContext).searchDomesticCities(keyword);
        activity.cityAdapter.changeCursor(cursor);
    }

    /**
     * 显示搜索历史
     */
    final void showSearchHistory()
    {
        String flightCitys = PreferenceData.getMQCString("SEACHHISTORYDFOFCITYS", null);
        // A missing history passes null to queryHistoryCities; otherwise the names are split on
        // single spaces.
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
    static void initLetterPositions(SelectCityActivity activity)
    {
        activity.letterPositions = new HashMap<String, Integer>();
        // For a 390 px strip, 390 / 26 + 1 = 16, which puts A at 0 and Z at 400.
        int step = activity.letterIndexLayout.getMeasuredHeight() / 26 + 1;
        for (int i = 0; i < 26; i++)
        {
            String letter = "" + (char)(i + 65);
            activity.letterPositions.put(letter, i * step);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.cancel:
                finish();
                break;
            case R.id.SearchBox:
                if (searchMode)
                {
                    break;
                }
                searchMode = true;
                // Entering search hides the index strip and section header and, when the box is
                // empty, shows the search history instead of all cities.
                closeSearchIcon.setVisibility(View.VISIBLE);
                letterIndexLayout.setVisibility(View.INVISIBLE);
                cityList.setVisibility(View.GONE);
                if (searchBox.getText().length() == 0)
                {
                    showSearchHistory();
                }
                // Only the header panel moves, up by the title bar height over 700 ms, since this
                // screen has no bottom bars to animate.
                int height = 0 - titleBar.getHeight();
                TranslateAnimation animation1 = new TranslateAnimation(0, 0, 0, height);
                animation1.setDuration(700);
                animation1.setAnimationListener(new SelectCityEnterHeaderListener(this));
                animation1.setFillEnabled(true);
                searchHeaderPanel.setAnimation(animation1);
                animation1.startNow();
                break;
            case R.id.close_search_icon:
                // Leaving search happens here: the keyboard is hidden, the index strip returns,
                // the box is cleared and the full list is reloaded. Then the content frame and
                // title bar slide back over 700 ms.
                searchMode = false;
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                closeSearchIcon.setVisibility(View.INVISIBLE);
                letterIndexLayout.setVisibility(View.VISIBLE);
                searchBox.setText(null);
                loadCities();
                TranslateAnimation animation2 = new TranslateAnimation(0, 0, 0, titleBar.getHeight());
                animation2.setDuration(700);
                animation2.setFillEnabled(true);
                animation2.setAnimationListener(new SelectCityExitContentListener(this));
                contentFrame.setAnimation(animation2);
                TranslateAnimation animation3 = new TranslateAnimation(0, 0, -titleBar.getHeight(), 0);
                animation3.setDuration(700);
                titleBar.setAnimation(animation3);
                animation3.startNow();
                animation2.startNow();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (cityAdapter != null)
        {
            // Closes the adapter's current cursor, from the list, a search or the history, when
            // the screen is destroyed.
            if (cityAdapter.getCursor() != null)
            {
                cityAdapter.getCursor().close();
            }

        }
    }

}
