/*
 * Shows a scrollable list of cities loaded from the local city table for the service id passed in
 * the intent, plus an optional row for the current location. A side letter bar lets the user drag
 * to jump through the list. A touch's y position is mapped to a letter through letterOffsets, and
 * that letter to a list position through letterIndex, while a large overlay shows the letter.
 * While the bar is not held, the scroll listener instead updates the overlay from a row near the
 * middle of the visible area. The touching flag is the state the two listeners share.
 */
package com.norsabex.android.msky.app.module.carservice;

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

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.carservice.adapter.CityListAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择城市页
 */
public class CarServiceChangeCityActivity extends AbstractActivity {
    private CommonTitleBar titleBar;    // 自定义标题栏
    private ListView cityListView;  // 城市列表
    private LinearLayout letterBar;  // 右侧索引条panel
    private TextView detailView;  //中间放大的文字
    private FrameLayout bodyLayout;  // 主界面body部分
    // 所有城市的cursor对象
    Cursor cursor;
    private CityListAdapter cityAdapter;  // 城市列表的适配器
    /**
     * Set while a finger is on the letter bar, so scroll callbacks caused by setSelection do not
     * overwrite the overlay letter chosen from the bar.
     */
    private boolean touching;
    /**
     * Built lazily on the first touch of the letter bar; maps each letter A to Z to the y pixel
     * where its slice of the bar begins.
     */
    private Map<String, Integer> letterOffsets;
    /**
     * Maps a key text from the cursor to the list position of its row, and is rebuilt on each
     * load.
     */
    private Map<String, Integer> letterIndex = new HashMap<String, Integer>();
    /**
     * Half the visible row count, computed once on the first drag of the list and then reused; 0
     * means it is not yet computed.
     */
    private int scrollOffset;
    private Context context;
    // 当前定位信息
    Intent intent;
    private RelativeLayout currentLocationLayout;
    private TextView currentLocationName;

    int serviceId;
    InputMethodManager inputMethodManager;


    /**
     * City列表onItem监听器
     */
    private AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_change_city);
        context = getApplicationContext();
        // The intent is read before initViews because the current location row depends on its
        // extras.
        intent = getIntent();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initViews();
        // The extras must carry serviceId; it becomes the parent id of the city query.
        serviceId = intent.getExtras().getInt("serviceId");
        // Must follow initViews, since loadCities feeds the adapter created there.
        loadCities(serviceId);
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes whichever cursor the adapter holds at the end, which is the one set by
        // loadCities.
        if (cityAdapter != null && cityAdapter.getCursor() != null) {
            cityAdapter.getCursor().close();
        }
    }

    private void initViews() {
        initTitleBar();
        cityListView = (ListView) findViewById(R.id.wf_listview_cities);
        detailView = (TextView) findViewById(R.id.tv_show_detail);
        letterBar = (LinearLayout) findViewById(R.id.wf_citychooserightlayout);
        bodyLayout = (FrameLayout) findViewById(R.id.fl_body);
        // Created with no cursor; loadCities supplies the data.
        cityAdapter = new CityListAdapter(context, null);
        cityListView.setAdapter(cityAdapter);
        // 当前定位
        currentLocationLayout = (RelativeLayout) findViewById(R.id.current_location);
        currentLocationName = (TextView) findViewById(R.id.current_location_cityname);
        // The current location row is shown only when both the cityName and cityCode extras are
        // present; otherwise it is hidden entirely.
        if (intent != null && intent.getExtras() != null&&intent.getExtras().getString("cityName")!=null&&intent.getExtras().getString("cityCode")!=null) {
            final String cityCode = intent.getExtras().getString("cityCode");
            final String cityName = intent.getExtras().getString("cityName");
            currentLocationName.setText(cityName);
            // The listener receives the code and name captured here.
            currentLocationLayout.setOnClickListener(new CurrentLocationClickListener(this,cityCode,cityName));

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


    private void loadCities(int parentId) {
        cursor = CityDao.getInstance(context).queryCities(parentId);
        cityAdapter.changeCursor(cursor);
        // The index is built from the adapter's cursor, so it must run after changeCursor.
        buildLetterIndex();
    }

    private void bindListeners() {
        cityListView.setOnScrollListener(new CityListScrollListener());
        cityListView.setOnItemClickListener(itemClickListener);
        cityListView.setOnTouchListener(new CityListTouchListener(this));
        letterBar.setOnTouchListener(new CityIndexTouchListener());
    }


    /**
     * 返回键处理
     */
    @Override
    protected boolean onBack() {
        finish();
        return true;
    }


    /**
     * Drives the letter bar: down highlights the bar, shows the overlay and jumps; move keeps
     * jumping; up hides the overlay and clears the highlight. Returning true consumes every event,
     * which keeps the move and up events coming to this listener.
     */
    private final class CityIndexTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touching = true;
                letterBar.setBackgroundResource(R.drawable.select_city_background);
                // Offsets are computed on the first touch, once the bar has been laid out and its
                // measured height is known; later size changes are not picked up.
                if (letterOffsets == null) {
                    buildLetterOffsets();
                }
                String letter = letterAt(event.getY());
                detailView.setText(letter);
                detailView.setVisibility(View.VISIBLE);

                // A letter with no entry in letterIndex still shows in the overlay but leaves the
                // list where it is.
                Integer idx = letterIndex.get(letter);
                if (idx != null) {
                    detailView.setText(letter);
                    cityListView.setSelection(idx);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                touching = false;
                letterBar.setBackgroundDrawable(null);
                detailView.setVisibility(View.GONE);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                String letter = letterAt(event.getY());
                Integer idx = letterIndex.get(letter);
                if (idx != null) {
                    detailView.setText(letter);
                    cityListView.setSelection(idx);
                }
            }
            return true;
        }
    }

    private final class CityListScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                if (scrollOffset == 0) {
                    // Example: with rows 3 to 12 visible, (12 - 3) / 2 = 4, so the row four below
                    // the top is sampled.
                    scrollOffset = (cityListView.getLastVisiblePosition() - cityListView.getFirstVisiblePosition()) / 2;
                }
            } else if (scrollState == SCROLL_STATE_IDLE) {
                detailView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Skipped while the letter bar is held, so the overlay keeps the bar's letter.
            if (!touching) {
                int index = firstVisibleItem + scrollOffset;
                // The adapter returns its cursor for the row scrollOffset below the first visible
                // one.
                Cursor row = (Cursor) cityAdapter.getItem(index);
                if (row == null || row.getCount() < index || row.getCount() < 0) {
                    return;
                }
                try {
                    if (row.getCount() > 4) {
                        String name = row.getString(4);
                        // When the sampled row's name is the hot-city heading, the overlay is
                        // hidden instead of showing a letter.
                        if ("热门城市".equals(name)) {
                            detailView.setVisibility(View.GONE);
                            return;
                        }
                        // The overlay is made visible only once the list is scrolled past its
                        // first two rows; before that the text updates but visibility is
                        // unchanged.
                        if (firstVisibleItem > 1) {
                            detailView.setVisibility(View.VISIBLE);
                        }

                        String letter = "" + name.charAt(0);
                        detailView.setText(letter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the last letter whose slice starts strictly above y, or null when y is at or above
     * the top offset 0. Example: with 21 pixel slices, y = 50 passes A (0), B (21) and C (42) but
     * not D (63), giving "C". Requires letterOffsets to be built.
     */
    private String letterAt(float y) {
        String letter = null;
        for (int i = 0; i < letterOffsets.size(); i++) {
            String curLetter = "" + (char) (i + 65);
            if ((int) y > letterOffsets.get(curLetter)) {
                letter = curLetter;
            }
        }
        return letter;
    }

    /**
     * 构造索引
     *
     */
    private void buildLetterIndex() {
        // Clearing first keeps entries from a previous cursor from pointing at stale positions.
        letterIndex.clear();

        Cursor cursor = cityAdapter.getCursor();
        // An empty cursor leaves the index empty, so the letter bar then moves nothing.
        if (cursor.moveToFirst()) {
            int lastIdx = 0;
            do {
                String hot = cursor.getString(1);
                // Only rows whose column 1 equals "1" become entries, keyed by their column 2
                // text; if two such rows share a key, the later position wins. Lookups use single
                // uppercase letters, so only the keys "A" to "Z" can be reached from the bar.
                if (hot != null && hot.equals("1")) {
                    String name = cursor.getString(2);
                    letterIndex.put(name, lastIdx);
                }
                // lastIdx counts every row, so each stored value is the row's absolute position in
                // the list.
                lastIdx++;
            } while (cursor.moveToNext());
        }
    }

    private void buildLetterOffsets() {
        letterOffsets = new HashMap<String, Integer>();
        // Adding 1 after the integer division makes the 26 slices cover the whole bar. A 520 pixel
        // bar gives 21 pixel slices starting at 0, 21, 42 and so on.
        int height = (letterBar.getMeasuredHeight() / 26) + 1;
        for (int i = 0; i < 26; i += 1) {
            String letter = "" + (char) (i + 'A');
            letterOffsets.put(letter, i * height);
        }
    }
}
