/*
 * Lets the user pick a city from a cursor-backed list and returns it to the calling screen through
 * setResult with a "city" extra. onCreate must run initViews before loadCities, because the
 * adapter has to exist before its cursor is replaced and the letter index is built from it. The
 * list shows one of three cursors: all cities, saved history, or search results. Tapping the
 * search box switches to history or results and hides the side index; the clear icon switches
 * back. The activity-level searching and indexTouched flags decide whether the scroll listener may
 * overwrite the floating group label. Each pick is saved in a short history string in preferences,
 * and at most once a day a network request refreshes the airport data.
 */
package com.norsabex.android.msky.app.module.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.SearchCityAdapter;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetAirportsUpdated;
import com.norsabex.android.msky.business.s2c.S2cGetAirportsUpdated;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择城市页面
 */
public class SelectCityActivity extends AbstractActivity implements View.OnClickListener
{
    /**
     * Maps the letter in column 1 of each row whose column 3 equals 1 to that row's position in
     * the full city list. Only loadCities rebuilds it, so it always describes the full list, not
     * history or search results.
     */
    private Map<String, Integer> letterPositions = new HashMap<String, Integer>();

    private SearchCityAdapter cityAdapter;
    /**
     * True from ACTION_DOWN to ACTION_UP on the side index, so onScroll does not replace the
     * touched letter with a group name.
     */
    private boolean indexTouched;
    /**
     * Half the number of visible rows, set once on the first touch scroll and then kept. Example:
     * rows 10 to 20 visible gives 5, so the label follows row 15, near the middle.
     */
    private int scrollOffset;
    /**
     * Y offset of each letter A to Z on the index bar. Built lazily on the first touch, because
     * the bar's measured height is only known after layout.
     */
    private Map<String, Integer> letterOffsets;
    /**
     * True from tapping the search box until the clear icon is pressed. It stops the group label
     * from showing while the list holds history or results.
     */
    private boolean searching;

    CommonTitleBar titleBar;
    private EditText searchInput;
    private ListView cityList;
    private TextView detailText;
    private LinearLayout rightLayout;
    private LinearLayout allLayout;
    private ImageView clearSearchIcon;
    private FrameLayout bodyLayout;
    InputMethodManager inputManager;
    Context appContext;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_city_activity);
        appContext = getApplicationContext();
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        loadCities();

        bindListeners();
        updateAirportsIfStale();
    }

    /**
     * 释放资源
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (cityAdapter != null && cityAdapter.getCursor() != null)
        {
            cityAdapter.getCursor().close();
        }
    }

    /**
     * 初始化界面元素
     */
    private void initViews()
    {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("选择城市");
        searchInput = (EditText) findViewById(R.id.wf_input_edit);
        cityList = (ListView) findViewById(R.id.wf_listview_cities);
        detailText = (TextView) findViewById(R.id.tv_show_detail);
        rightLayout = (LinearLayout) findViewById(R.id.wf_citychooserightlayout);
        allLayout = (LinearLayout) findViewById(R.id.ll_all);
        clearSearchIcon = (ImageView) findViewById(R.id.iv_quitsearch);
        bodyLayout = (FrameLayout) findViewById(R.id.fl_body);
        searchInput.setOnClickListener(this);
        clearSearchIcon.setOnClickListener(this);
        cityAdapter = new SearchCityAdapter(appContext, null);
        cityList.setAdapter(cityAdapter);
    }

    /**
     * 加载全部城市
     */
    private void loadCities()
    {
        // buildLetterPositions must run after changeCursor, because it walks whatever cursor the
        // adapter holds at that moment.
        Cursor cityCursor = StaticDataCitycodeAdapter.searchCityOfChina();
        cityAdapter.changeCursor(cityCursor);
        buildLetterPositions();
    }

    /**
     * 绑定监听器
     */
    private void bindListeners()
    {
        cityList.setOnScrollListener(new CityScrollListener());
        cityList.setOnItemClickListener(itemClickListener);
        cityList.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent ev)
            {
                // Hides the keyboard once a finger drags across the list. Returning false leaves
                // scrolling and clicks to the list itself.
                View curFocus = getCurrentFocus();
                if (null == curFocus || null == ev)
                    return false;

                if (ev.getAction() == MotionEvent.ACTION_MOVE && SelectCityActivity.this.getCurrentFocus() != null
                    && SelectCityActivity.this.getCurrentFocus().getWindowToken() != null)
                {
                    ((InputMethodManager) SelectCityActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SelectCityActivity.this
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
        rightLayout.setOnTouchListener(new CityTouchListener());
        searchInput.addTextChangedListener(new SearchTextWatcher());
    }

    /**
     * 记录历史查询的机场
     * 
     * @return 所选项的代码
     */
    private String recordHistory(Cursor cursor)
    {
        // History is a space-separated string of the codes from column 5, newest first. Example:
        // "AAA BBB CCC" and a pick of BBB: removing " BBB" gives "AAA CCC", and prepending gives
        // "BBB AAA CCC". A code that is already first has no leading space, so it stays where it
        // is.
        String searchCode = cursor.getString(5);
        String historyAirpCodes = PreferenceUtils.getString("SEACHHISTORYDFOFCITYS", "");
        historyAirpCodes = historyAirpCodes.replace(" " + searchCode, "");
        if (!historyAirpCodes.startsWith(searchCode))
        {
            historyAirpCodes = searchCode + " " + historyAirpCodes;
        }
        if (historyAirpCodes.length() > 20)
        {
            historyAirpCodes = historyAirpCodes.substring(0, 20);
        }
        PreferenceUtils.putString("SEACHHISTORYDFOFCITYS", historyAirpCodes);
        return searchCode;
    }

    /**
     * 加载查询结果
     * 
     * @param searchText 查询内容
     */
    private void loadSearchResults(String searchText)
    {
        // Only the cursor changes here; letterPositions keeps the full list's positions while the
        // index bar is hidden.
        Cursor cursor = StaticDataCitycodeAdapter.searchCitysOfChina(searchText);
        cityAdapter.changeCursor(cursor);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.wf_input_edit:
                // A second tap on the box while already searching does nothing, so the animation
                // and history load are not repeated.
                if (!searching)
                {
                    searching = true;
                    enterSearchMode();
                }
                break;

            case R.id.iv_quitsearch:
                searching = false;
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                exitSearchMode();
                break;

            default:
                break;
        }

    }

    /**
     * 进入搜索模式
     */
    private void enterSearchMode()
    {
        clearSearchIcon.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.INVISIBLE);
        detailText.setVisibility(View.GONE);

        // An empty box shows saved history; text that is already typed keeps its current results.
        if (searchInput.getText().length() == 0)
        {
            loadHistory();
        }
        hideAllLayout();

    }

    /**
     * 退出搜索模式
     */
    private void exitSearchMode()
    {
        clearSearchIcon.setVisibility(View.INVISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
        // Clearing the text fires afterTextChanged, which loads history. loadCities therefore has
        // to come afterwards to put the full list back.
        searchInput.setText(null);
        loadCities();
        slideTitleBarIn();

    }

    /**
     * 將头部输入从顶端滑动进来
     */
    private void slideTitleBarIn()
    {
        // The body slides down by the title bar's height while the title bar slides in from above,
        // both over 700 ms. allLayout stays hidden until the body animation ends.
        TranslateAnimation animationbody = new TranslateAnimation(0, 0, 0, titleBar.getHeight());
        animationbody.setDuration(700);
        animationbody.setFillEnabled(true);
        animationbody.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                allLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                allLayout.setVisibility(View.VISIBLE);
            }
        });
        bodyLayout.setAnimation(animationbody);

        TranslateAnimation animation = new TranslateAnimation(0, 0, -titleBar.getHeight(), 0);
        animation.setDuration(700);
        titleBar.setAnimation(animation);
        animation.startNow();
        animationbody.startNow();
    }

    /**
     * 动画隐藏头部
     */
    private void hideAllLayout()
    {
        // Slides allLayout up by the title bar's height over 700 ms and hides it as soon as the
        // animation starts.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0 - titleBar.getHeight());
        animation.setDuration(700);
        animation.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public void onAnimationStart(Animation animation)
            {
                allLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
            }
        });
        animation.setFillEnabled(true);
        allLayout.setAnimation(animation);
        animation.startNow();
    }

    /**
     * 加载历史记录
     */
    private void loadHistory()
    {
        // The null default means nothing has been saved yet, and then null is passed to the
        // history query instead of an array of codes.
        String historyCode = PreferenceUtils.getString("SEACHHISTORYDFOFCITYS", null);
        String[] cityCode = null;
        if (historyCode != null)
        {
            cityCode = historyCode.split(" ");
        }
        Cursor historyCursor = StaticDataCitycodeAdapter.searchCityHistory(cityCode);

        cityAdapter.changeCursor(historyCursor);

    }

    /**
     * 计算触摸的是哪个字母
     * 
     * @param y 触摸的y坐标
     */
    private String letterAt(float y)
    {
        String result = null;
        // Returns the last letter whose offset is below y, or null when y is at or above the top.
        // Example: measured height 520 gives a step of 21, so y = 50 passes A(0), B(21) and C(42)
        // and returns "C".
        for (int i = 0; i < letterOffsets.size(); i++)
        {
            String letter = (char) (i + 'A') + "";
            result = (int) y > letterOffsets.get(letter) ? letter : result;
        }
        return result;
    }

    /**
     * 构建字母和其游标位置
     */
    private void buildLetterPositions()
    {
        letterPositions.clear();
        Cursor cs = cityAdapter.getCursor();
        // An empty cursor leaves the map empty, so index touches never move the list.
        if (cs.moveToFirst())
        {
            int index = 0;
            do
            {
                String indexText = null;
                // index counts every row, so the stored value is a list position. A later marked
                // row with the same letter overwrites an earlier one.
                int ishot = cs.getInt(3);
                if (ishot == 1)
                {
                    indexText = cs.getString(1);
                    letterPositions.put(indexText, index);
                }
                index++;
            }
            while (cs.moveToNext());
        }
    }

    /**
     * 计算指定标签的字符的位置（主要是y坐标）
     */
    private void buildLetterOffsets()
    {
        letterOffsets = new HashMap<String, Integer>();
        // Adding 1 rounds the integer step up, so the 26 slots reach the bar's full height.
        // Example: 500 / 26 = 19, plus 1 gives 20, so Z starts at 500.
        int height = (rightLayout.getMeasuredHeight() / 26) + 1;
        int index = 0;
        for (int i = 0; i < 26; i++)
        {
            String letter = (char) (i + 'A') + "";
            letterOffsets.put(letter, index);
            index += height;
        }
    }

    /**
     * 城市列表的滚动监听器
     * 
     * @ClassName: CityScrollListener
     */
    private final class CityScrollListener implements AbsListView.OnScrollListener
    {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
            {
                if (scrollOffset == 0)
                {
                    // The offset is measured only while the user drags and only once; a fling or a
                    // later change in list height does not update it.
                    scrollOffset = (cityList.getLastVisiblePosition() - cityList.getFirstVisiblePosition()) / 2;
                }
                if (!searching)
                {
                    detailText.setVisibility(View.VISIBLE);
                }
            }
            else if (scrollState == SCROLL_STATE_IDLE)
            {
                detailText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleIndex, int visibleCount, int TotalCount)
        {
            if (searching)
                return;
            if (indexTouched)
                return;
            // Reads the group name (column 4) of the row scrollOffset below the first visible one.
            // It stops if the adapter returns no row for that position.
            int decorIndex = scrollOffset + firstVisibleIndex;
            Cursor cursor = (Cursor) cityAdapter.getItem(decorIndex);
            if (cursor == null || cursor.getCount() < decorIndex || cursor.getCount() < 0)
                return;
            if (searching)
                return;
            String groupName = cursor.getString(4);
            // The hot-city group name is split over two lines and drawn at 26 instead of 36 so
            // that it fits the label.
            if ("热门城市".equals(groupName))
            {
                detailText.setTextSize(26);
                groupName = "热门\n城市";
            }
            else
            {
                detailText.setTextSize(36);
            }
            detailText.setText(groupName);
        }
    }

    /**
     * 绑定右侧的字母表的触摸事件
     * 
     * @ClassName: CityTouchListener
     */
    private final class CityTouchListener implements View.OnTouchListener
    {
        /**
         * 触摸的时候使得右侧过滤字母显示
         */
        @Override
        public boolean onTouch(View v, MotionEvent ev)
        {
            // On ACTION_DOWN the bar is highlighted, the offsets are built if needed and the
            // letter is shown even when no row has it. The list jumps only when letterPositions
            // holds that letter. Returning true keeps the MOVE and UP events coming to this
            // listener.
            if (ev.getAction() == MotionEvent.ACTION_DOWN)
            {
                indexTouched = true;
                rightLayout.setBackgroundResource(R.drawable.select_city_background);
                if (letterOffsets == null)
                    buildLetterOffsets();
                float touchY = ev.getY();
                String letter = letterAt(touchY);
                detailText.setTextSize(36);
                detailText.setText(letter);
                detailText.setVisibility(View.VISIBLE);

                Integer order = letterPositions.get(letter);
                if (order != null)
                {
                    detailText.setText(letter);
                    cityList.setSelection(order);
                }
            }
            else if (ev.getAction() == MotionEvent.ACTION_UP)
            {
                // Clearing indexTouched lets onScroll update the label from scrolling again.
                indexTouched = false;
                rightLayout.setBackgroundDrawable(null);
                detailText.setVisibility(View.INVISIBLE);
            }
            else if (ev.getAction() == MotionEvent.ACTION_MOVE)
            {
                float touchY = ev.getY();
                String letter = letterAt(touchY);
                Integer order = letterPositions.get(letter);
                if (order != null)
                {
                    detailText.setText(letter);
                    cityList.setSelection(order);
                }
            }
            return true;
        }

    }

    /**
     * 搜索框的变化监听器
     * 
     * @ClassName: SearchTextWatcher
     */
    private final class SearchTextWatcher implements TextWatcher
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Runs on every edit, including the clear done in exitSearchMode: empty text shows
            // history, any other text queries cities.
            if (s.length() == 0)
            {
                loadHistory();
            }
            else
            {
                loadSearchResults(s.toString());
            }
        }
    }

    /**
     * 点击查询到的城市之后 跳到前一个页面， 记录选择过的机场；
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The adapter hands back a cursor positioned on the tapped row. recordHistory saves
            // its code and returns it, and getCityObject turns the code into the object returned
            // under "city".
            Cursor item = (Cursor) cityList.getAdapter().getItem(position);
            // The caller reads the chosen city as "city".
            setResult(RESULT_OK, new Intent().putExtra("city", StaticDataCitycodeAdapter.getCityObject(recordHistory(item))));// 此页面回退
            finish();
        }
    };

    /**
     * 进行查询机场的刷新动作；
     */
    private void updateAirportsIfStale()
    {

        // The refresh is skipped without a network (status 2).
        if (NetHelper.checkNetStatus(appContext) != 2)
        {
            // With a default of 0, a first run always refreshes. The check needs at least
            // 86,400,000 ms since the stored time.
            long histTimes = PreferenceUtils.getLong("LAST_UPDATE_CITY_TIMESTAMP", 0);
            long currTimes = System.currentTimeMillis();

            // 距上次更新已满一天才重新请求
            if(currTimes >= histTimes + 1000l * 60 * 60 * 24)
            {
                C2sGetAirportsUpdated c2sGetAirportsUpdated = new C2sGetAirportsUpdated();
                // The request carries the local airport timestamp from SqliteConfigAdapter;
                // UpdateAirportsCallback receives the response together with this activity.
                c2sGetAirportsUpdated.setRatimestamp(SqliteConfigAdapter.getAirportTimestamp());
                OkHttpWrapper wrapper = new OkHttpWrapper(appContext);
                wrapper.setCallBack(new UpdateAirportsCallback(this));
                wrapper.requestWithRname(S2cGetAirportsUpdated.class, "200157", false, c2sGetAirportsUpdated, 2,"updateairports3");
            }
        }
    }
}
