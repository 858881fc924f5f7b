/*
 * City picker. initViews builds the list with an empty CityCursorAdapter. loadCities then swaps in
 * the cursor from AirportCityResolver for the intent's serviceId and records the row each letter
 * header sits on, and bindListeners wires the list and the A–Z side bar. Touching the bar turns
 * the finger's y coordinate into a letter through pixel bands computed from the bar's measured
 * height, then jumps the list to that letter's header row. While the bar is not touched, scrolling
 * shows in detailText the first character of the city near the middle of the visible rows. The
 * adapter's cursor is closed in onDestroy.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.CityCursorAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择城市列表展示界面
 */
public class CarServiceChangeCityActivity extends AbstractActivity {
    /**
     * Maps a letter tag to the list row index of that letter's header row; indexLetterPositions
     * rebuilds it each time a cursor is loaded.
     */
    private Map<String, Integer> letterPositions = new HashMap<String, Integer>(); // 定位表
    /**
     * True between ACTION_DOWN and ACTION_UP on the side bar, so onScroll does not overwrite the
     * letter the bar has chosen.
     */
    private boolean isSideBarTouching; // 判断是否触摸了侧边栏
    /**
     * Rows added to firstVisibleItem to pick the row whose city letter is shown; set once, on the
     * first touch scroll.
     */
    private int scrollOffset; // 滚动偏移
    /**
     * Maps a letter to the y pixel where its band starts on the side bar. It stays null until the
     * first side-bar touch, since it needs the bar's measured height.
     */
    private Map<String, Integer> letterOffsets; // 字母表偏移量

    private TextView detailText; // 展示字母的位置
    private LinearLayout sideBar; // 右侧的字母看条
    private ListView cityList; // 显示列表
    private CityCursorAdapter adapter;
    private FrameLayout body; // 主内容
    private CommonTitleBar titleBar;
    InputMethodManager inputMethodManager; // 软键盘控制器
    Cursor cursor;
    private RelativeLayout currentLocationLayout;// 当前城市layout
    private TextView currentLocationName; // 当前城市名
    Intent intent;
    int serviceId;
    private Context context;

    private AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_change_city);

        // 获取参数
        context = getApplicationContext();
        intent = getIntent();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 初始化界面，加载数据
        initViews();
        // getInt returns 0 when the key is absent. This runs after initViews because loadCities
        // hands its cursor to the adapter created there.
        serviceId = intent.getExtras().getInt("serviceId"); 
        loadCities(serviceId);

        // 绑定各种listener
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // changeCursor closes each cursor it replaces, so only the current one is left to close
        // here.
        if (null != adapter) {
            if (null != adapter.getCursor()) {
                adapter.getCursor().close();
            }
        }
    }

    // 初始化界面
    private void initViews() {
        initTitleBar();
        cityList = (ListView) findViewById(R.id.wf_listview_cities);
        detailText = (TextView) findViewById(R.id.tv_show_detail);
        sideBar = (LinearLayout) findViewById(R.id.wf_citychooserightlayout);
        body = (FrameLayout) findViewById(R.id.fl_body);
        adapter = new CityCursorAdapter(context, null);
        cityList.setAdapter(adapter);

        currentLocationLayout = (RelativeLayout) findViewById(R.id.current_location);
        currentLocationName = (TextView) findViewById(R.id.current_location_cityname);
        // The current-location row is shown only when both the cityName and cityCode extras are
        // present; otherwise it is removed from the layout.
        if (null != intent && null != intent.getExtras()
                && null != intent.getExtras().getString("cityName")
                && null != intent.getExtras().getString("cityCode")) {
            final String cityCode = intent.getExtras().getString("cityCode");
            final String cityName = intent.getExtras().getString("cityName");
            currentLocationName.setText(cityName);
            currentLocationLayout.setOnClickListener(new CurrentLocationClickListener(this, cityCode, cityName));
        } else {
            currentLocationLayout.setVisibility(View.GONE);
        }
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("选择城市");
    }

    /**
     * 加载城市
     */
    private void loadCities(int serviceId) {
        cursor = AirportCityResolver.getCityCursor(serviceId);
        // changeCursor must come before indexLetterPositions, which reads the cursor back from the
        // adapter.
        adapter.changeCursor(cursor);
        indexLetterPositions();
    }

    // 绑定相关监听器
    private void bindListeners() {
        cityList.setOnScrollListener(new CityListScrollListener());
        cityList.setOnItemClickListener(itemClickListener);
        cityList.setOnTouchListener(new CityListTouchListener(this));
        sideBar.setOnTouchListener(new CitySideBarTouchListener());
    }

    @Override
    protected boolean onBack() {
        finish();
        return true;
    }

    // 根据触摸位置获得所在的字母
    private String letterAt(float y) {
        // Returns the last letter whose band starts strictly above y. With 21 px bands, y = 50
        // passes A (0), B (21) and C (42) but not D (63), giving C. y = 0 passes none and returns
        // null, and any y past Z's start gives Z.
        String letter = null;
        for (int i = 0; i < letterOffsets.size(); i++) {
            // Builds letters from ASCII codes: 65 + 0 is A and 65 + 25 is Z.
            String str = "" + (char) (i + 65);
            if ((int) y > letterOffsets.get(str)) {
                letter = str;
            }
        }
        return letter;
    }

    // 记录每个字母标题在列表中的位置
    private void indexLetterPositions() {
        // Cleared first so letters from an earlier cursor do not survive; an empty cursor leaves
        // the map empty.
        letterPositions.clear();
        Cursor cursor = adapter.getCursor();
        if (cursor.moveToFirst()) {
            int counter = 0;
            do {
                // Column 1 equal to "1" marks a letter header row, and column 2 holds its letter.
                // counter advances on every row, so a header at row 12 maps its letter to 12, and
                // a repeated letter keeps its last row.
                if (null != cursor.getString(1) && cursor.getString(1).equals("1")) {
                    String tag = cursor.getString(2);
                    letterPositions.put(tag, counter);
                }
                counter++;
            } while (cursor.moveToNext());
        }
    }

    private void computeLetterOffsets() {
        // 计算每个字母的偏移量
        letterOffsets = new HashMap<String, Integer>();
        // Splits the bar into 26 bands and adds 1 px to make up for the integer division: a 520 px
        // bar gives 21 px bands, with A at 0 and Z at 525.
        int letterHeight = (sideBar.getMeasuredHeight() / 26) + 1;
        for (int i = 0; i < 26; i++) {
            String letter = "" + (char) (i + 65);
            letterOffsets.put(letter, letterHeight * i);
        }
    }

    /**
     * 侧边栏触摸监听器，滑动右侧定位侧边栏的监听器
     */
    private final class CitySideBarTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The listener returns true for every event, which consumes the gesture so MOVE and UP
            // also reach it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isSideBarTouching = true;
                sideBar.setBackgroundResource(R.drawable.select_city_background);
                // Computed lazily here because the bar's measured height is known only after
                // layout.
                if (null == letterOffsets) {
                    computeLetterOffsets();
                }
                String str = letterAt(event.getY());
                detailText.setText(str);
                detailText.setVisibility(View.VISIBLE);
                // A null letter, or a letter that has no cities, finds no position, so the list
                // stays where it is while the overlay still shows.
                Integer position = letterPositions.get(str);
                    if (null != position) {
                        detailText.setText(str);
                        cityList.setSelection(position);
                    }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                isSideBarTouching = false;
                sideBar.setBackgroundDrawable(null);
                detailText.setVisibility(View.GONE);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // A move updates the overlay and the list only when the letter under the finger
                // has a header row.
                String str = letterAt(event.getY());
                Integer position = letterPositions.get(str);
                if (null != position) {
                    detailText.setText(str);
                    cityList.setSelection(position);
                }
            }
            return true;
        }
    }

    private final class CityListScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                // Only the first touch scroll sets the offset: with first visible row 0 and last
                // visible row 10, it becomes 5, about mid-screen.
                if (scrollOffset == 0) {
                    scrollOffset = (cityList.getLastVisiblePosition() - cityList.getFirstVisiblePosition()) / 2;
                }
            } else if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
                detailText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (!isSideBarTouching) {
                // The sampled row sits scrollOffset rows below the top visible row; while the
                // offset is still 0, it is the top row itself.
                int position = firstVisibleItem + scrollOffset;
                Cursor cursor = (Cursor) adapter.getItem(position);
                if (null != cursor && cursor.getCount() >= position && cursor.getCount() >= 0) {
                    try {
                        // Column 4 is read as the city name. The hot-city header hides the overlay
                        // instead of showing a letter.
                        if (cursor.getCount() > 4) {
                            String cityName = cursor.getString(4);
                            if ("热门城市".equals(cityName)) {
                                detailText.setVisibility(View.GONE);
                            } else {
                                // The overlay is made visible only once the list is past its first
                                // two rows, but its letter is updated either way.
                                if(firstVisibleItem > 1) {
                                    detailText.setVisibility(View.VISIBLE);
                                }

                                String str = "" + cityName.charAt(0);
                                detailText.setText(str);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
