/*
 * Shows a picker activity that lists domestic or international cities from cursors supplied by
 * CityCursorQuery and returns the chosen city to the caller. A letter index bar and a floating
 * detail view help the user jump through the list and see the current section. Tapping the search
 * icon turns the title bar into an input field: an empty query shows recently picked cities, read
 * from a space-separated id string in PrefStore, and any other text filters the current mode's
 * cities. Choosing a row records it in that history, looks up its CityData and finishes with
 * result code 1. On creation it may also ask the server for updated airports, at most once a day.
 */
package com.norsabex.android.msky.business;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sGetAirportsUpdated;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.storage.PrefStore;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.adapter.CityCursorQuery;
import com.norsabex.android.msky.business.s2c.S2cGetAirportsUpdated;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SelectAllCityActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * PrefStore key for the recent-city history, a space-separated list of airport ids with the
     * newest first.
     */
    private static final String SEACH_HISTORY_TK_OF_CITYS = "SEACHHISTORYTKOFCITYS";

    // 字母索引标题行的标记值
    private static final int ITEM_IS_LETTER_HEADER = 1;

    /**
     * Set when the search input is tapped and cleared on leaving search; while set, scrolling does
     * not update the floating detail view.
     */
    private boolean searching; // 是否正在搜索中

    private CommonTitleBar titleBar; // 标题

    private LinearLayout rootLayout;

    private LinearLayout tabBar;

    private FrameLayout bodyLayout;

    private EditText searchEdit;

    private TextView tabOne;

    private TextView tabTwo;

    private TextView tabOneBorder;

    private TextView tabTwoBorder;

    private ListView cityList;

    private TextView detailView;

    private LinearLayout indexBar;

    /**
     * True between ACTION_DOWN and ACTION_UP on the index bar, so scroll callbacks caused by
     * setSelection do not overwrite the letter shown in the detail view.
     */
    private boolean indexTouching; // 索引条是否正在被按着

    /**
     * Letter to top Y offset in the index bar, built lazily on the first index touch; null until
     * then.
     */
    private Map<String, Integer> letterOffsets;

    private CityCursorAdapter cityAdapter;

    /**
     * Chooses which query set feeds the list: true for domestic, false for international; switched
     * by the two tabs.
     */
    private boolean domesticMode = true;

    /**
     * Letter to list row of that letter's header row; rebuilt by mapLetterRows on every full
     * reload, not on search results.
     */
    private Map<String, Integer> letterRows = new HashMap<String, Integer>();

    private InputMethodManager inputManager;

    private Context context;

    /**
     * Toggled by the title bar's right icon and decides whether that icon enters or leaves search;
     * distinct from searching, which the input field sets.
     */
    private boolean searchMode = false;

    /**
     * Rows added to firstVisibleItem to pick the row whose tag the detail view shows; stays 0
     * until the first touch scroll.
     */
    private int headerOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.select_all_city);
        context = this;

        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Views must exist before reloadCities, which hands its cursor to the adapter created in
        // initViews, and before bindListeners attaches to them.
        initViews();
        reloadCities();
        bindListeners();
        syncAirports();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the adapter's current cursor; earlier cursors were already closed by changeCursor
        // when they were replaced.
        if (cityAdapter != null) {
            if (cityAdapter.getCursor() != null) {
                cityAdapter.getCursor().close();
            }
        }
    }

    private void initViews() {
        // Runs first because it assigns searchEdit, which gets a click listener further down.
        initTitleBar();
        cityList = (ListView) findViewById(R.id.wf_listview_cities);
        detailView = (TextView) findViewById(R.id.tv_show_detail);
        indexBar = (LinearLayout) findViewById(R.id.wf_citychooserightlayout);
        rootLayout = (LinearLayout) findViewById(R.id.ll_all);
        bodyLayout = (FrameLayout) findViewById(R.id.fl_body);
        tabBar = (LinearLayout) findViewById(R.id.top_tab_bar);

        // A "type" extra of "china" hides the tab bar so only domestic cities can be shown; with
        // no extras the tab bar keeps its layout visibility.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                String type = getIntent().getStringExtra("type");
                if (type != null && type.equals("china")) {
                    tabBar.setVisibility(View.GONE);
                } else {
                    tabBar.setVisibility(View.VISIBLE);
                }
            }
        }

        tabOne = (TextView) tabBar.findViewById(R.id.tab_one);
        tabTwo = (TextView) tabBar.findViewById(R.id.tab_two);
        tabOneBorder = (TextView) tabBar.findViewById(R.id.tab_one_border);
        tabTwoBorder = (TextView) tabBar.findViewById(R.id.tab_two_border);

        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);

        searchEdit.setOnClickListener(this);

        // Starts with no cursor; reloadCities supplies the first one right after initViews
        // returns.
        cityAdapter = new CityCursorAdapter(context, null);
        cityList.setAdapter(cityAdapter);

        tabOneBorder.setVisibility(View.VISIBLE);
        tabTwoBorder.setVisibility(View.GONE);
    }

    private void filterCities(final String keyword) {
        // Used only for non-empty search text; results replace the list, but letterRows keeps the
        // full list's rows.
        Cursor cursor;
        if (domesticMode) {
            cursor = CityCursorQuery.searchDomesticCities(keyword);
        } else {
            cursor = CityCursorQuery.searchInternationalCities(keyword);
        }

        // changeCursor closes the previous cursor, so cursors taken from the adapter earlier must
        // not be used afterwards.
        cityAdapter.changeCursor(cursor);
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("选择城市");
        titleBar.setRightIcon(R.drawable.actionbar_search_selector, R.drawable.home_title_bg_selector);
        searchEdit = (EditText) titleBar.findViewById(R.id.titlebar_et);
        titleBar.findViewById(R.id.titlebar_iv_right).setOnClickListener(this);
    }

    /**
     * Loads the full list for the current mode and then rebuilds the letter-to-row map from that
     * same cursor.
     */
    private void reloadCities() {
        Cursor cursor;
        if (domesticMode) {
            cursor = CityCursorQuery.queryDomesticCities();
        } else {
            cursor = CityCursorQuery.queryInternationalCities();
        }

        cityAdapter.changeCursor(cursor);

        mapLetterRows();
    }

    private void bindListeners() {
        cityList.setOnScrollListener(new CityScrollListener());
        cityList.setOnItemClickListener(itemClickListener);
        // Hides the soft keyboard as soon as the list is dragged; returning false lets the
        // ListView still scroll.
        cityList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    inputManager.hideSoftInputFromWindow(
                            v.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

                return false;
            }
        });
        indexBar.setOnTouchListener(new IndexTouchListener());

        searchEdit.addTextChangedListener(new SearchTextWatcher());
    }

    /**
     * Keeps the floating detail view showing the section tag of the row near the middle of the
     * visible rows while the user scrolls.
     */
    private final class CityScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                final int totalItemCount) {
            if (searching || indexTouching) {
                return;
            }

            // With first visible 12 and headerOffset 5, the tag of row 17 is shown.
            int position = firstVisibleItem + headerOffset;

            // CursorAdapter.getItem moves the shared cursor to that position, so the reads below
            // refer to that row.
            Cursor cursor = (Cursor) cityAdapter.getItem(position);
            if (cursor == null) {
                return;
            }
            if (cursor.getCount() < position) {
                return;
            }
            if (cursor.getCount() < 0) {
                return;
            }

            if (searching) {
                return;
            }

            try {
                if (cursor.getCount() > 4) {
                    // Column 4 holds the row's section tag; the hot-city and history sections hide
                    // the detail view instead of naming themselves.
                    String tag = cursor.getString(4);
                    if ("热门城市".equals(tag) || "历史记录".equals(tag)) {
                        detailView.setVisibility(View.GONE);
                    } else {
                        // 非热门城市条目
                        if (firstVisibleItem > 1) {
                            // 特殊处理热门城市那个条目
                            detailView.setVisibility(View.VISIBLE);
                        }
                        detailView.setText(tag);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                if (headerOffset == 0) {
                    // Computed once, on the first touch scroll, as half the visible row count:
                    // first visible 0 and last visible 10 give 5.
                    headerOffset = (cityList.getLastVisiblePosition() - cityList.getFirstVisiblePosition()) / 2;
                }
                if (searching == false) {
                    detailView.setVisibility(View.VISIBLE);
                }
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // The view is hidden whenever scrolling stops, so it only appears during a drag or
                // fling.
                detailView.setVisibility(View.GONE);
            }
        }

    }

    private final class SearchTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(final Editable s) {
            // Clearing the field, including setText(null) in exitSearchMode, shows the recent-city
            // history instead of an empty result.
            if (s.length() == 0) {
                loadSearchHistory();
            } else {
                // Single quotes and percent signs are removed before querying, so "Xi'an%" is
                // searched as "Xian".
                String fix = s.toString().replace("\'", "").replace("%", "");
                filterCities(fix);
            }
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        }
    }

    /**
     * Maps a finger's Y on the index bar to a letter and scrolls the list to that letter's header
     * row.
     */
    private final class IndexTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                indexTouching = true;
                indexBar.setBackgroundResource(R.drawable.select_city_background);
                // Offsets are computed here rather than in onCreate because the bar's measured
                // height is only known after layout.
                if (letterOffsets == null) {
                    computeLetterOffsets();
                }

                String letter = letterAt(event.getY());
                // The touched letter is shown even when no header row exists for it; the list only
                // moves when letterRows has an entry.
                detailView.setText(letter);
                detailView.setVisibility(View.VISIBLE);
                Integer position = letterRows.get(letter);
                if (null != position) {
                    detailView.setText(letter);
                    cityList.setSelection(position);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                indexTouching = false;
                indexBar.setBackgroundDrawable(null);
                detailView.setVisibility(View.GONE);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                String letter = letterAt(event.getY());

                Integer position = letterRows.get(letter);
                if (null != position) {
                    detailView.setText(letter);
                    cityList.setSelection(position);
                }
            }
            // Consuming the event keeps MOVE and UP events coming to this listener for the whole
            // gesture.
            return true;
        }
    }

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                final long id) {
            // 隐藏软键盘
            inputManager.hideSoftInputFromWindow(parent.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            Cursor cursor = (Cursor) parent.getItemAtPosition(position);
            // Letter header rows are not selectable; any other row ends the activity with that
            // city.
            if (cursor.getInt(3) != ITEM_IS_LETTER_HEADER) {
                // History is written before lookup; the returned airport id (column 5) is the key
                // used to fetch the full CityData.
                String airportId = recordHistory(cursor);
                CityData city = CityCursorQuery.findCity(airportId);

                Intent intent = new Intent();
                intent.putExtra("city", city);
                // The caller receives result code 1 with the CityData under the "city" extra.
                setResult(1, intent);
                finish();
             }
        }
    };

    /**
     * Moves the underline to the selected tab and reloads the list for the new mode.
     */
    private void updateTabs() {
        if (domesticMode) {
            tabOneBorder.setVisibility(View.VISIBLE);
            tabTwoBorder.setVisibility(View.GONE);
        } else {
            tabTwoBorder.setVisibility(View.VISIBLE);
            tabOneBorder.setVisibility(View.GONE);
        }

        reloadCities();
    }

    /**
     * Swaps the search icon for a cancel icon, shows the input field and keyboard, and hides the
     * index bar, detail view and tabs so only search results are visible.
     */
    private void enterSearchMode() {
        titleBar.setRightIcon(R.drawable.actionbar_cancel_selector, R.drawable.home_title_bg_selector);
        titleBar.setTitle("");
        titleBar.setInputEtVisible(true);
        showKeyboard();

        indexBar.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);

        // 先显示历史记录
        if (searchEdit.getText().length() == 0) {
            loadSearchHistory();
        }

        tabBar.setVisibility(View.GONE);
    }

    private void showKeyboard() {
        searchEdit.requestFocus();
        // The keyboard is requested 200 ms later, on a Timer thread, so the freshly shown field
        // has taken focus first.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMs = (InputMethodManager) searchEdit.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputMs.showSoftInput(searchEdit, 0);
            }
        }, 200);
    }

    private void exitSearchMode() {
        searchMode = false;
        titleBar.setRightIcon(R.drawable.actionbar_search_selector, R.drawable.home_title_bg_selector);
        titleBar.setTitle("选择城市");

        titleBar.setInputEtVisible(false);// 隐藏输入框

        titleBar.setReturnOrRefreshClick(systemBack);

        indexBar.setVisibility(View.VISIBLE);
        // Clearing the text fires the watcher, which loads history; reloadCities must run after it
        // so the full list is what remains.
        searchEdit.setText(null);
        tabBar.setVisibility(View.VISIBLE);
        reloadCities();
    }
    @Override
    public void onClick(final View v) {
        int vId = v.getId();
        if (vId == R.id.tab_one) {
            domesticMode = true;
            updateTabs();
        } else if (vId == R.id.tab_two) {
            domesticMode = false;
            // Exceptions from switching to the international tab are swallowed so the tap leaves
            // the activity running.
            try {
				updateTabs();
			} catch (Exception e) {
				// 忽略切换标签时的异常
			}
        } else if (vId == R.id.titlebar_et) {
            // Entering search from the input field only happens once per search session, because
            // searching stays true until it is left.
            if (searching == false) {
                searching = true;
                enterSearchMode();
            }
        } else if (vId == R.id.titlebar_iv_right) {
            // The right icon toggles search: cancel hides the keyboard and restores the full list,
            // search opens the input.
            if (searchMode) {
                searching = false;
                inputManager.hideSoftInputFromWindow(SelectAllCityActivity.this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                exitSearchMode();
                searchMode = false;
            } else {
                enterSearchMode();
                searchMode = true;
            }
        }
    }

    @Override
    protected boolean onBack() {
        if (searchMode) {
            searching = false;
            inputManager.hideSoftInputFromWindow(SelectAllCityActivity.this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            exitSearchMode();
        } else {
            finish();
        }

        return true;
    }

    /**
     * Returns the last letter whose top offset is below y; with 21-pixel slots, y 30 is past A (0)
     * and B (21) but not C (42), giving "B". A touch at y 0 or above the bar returns null.
     */
    private String letterAt(final float y) {
        String letter = null;
        for (int i = 0; i < letterOffsets.size(); i++) {
            String key = "" + (char) ('A' + i);

            if ((int) y > letterOffsets.get(key)) {
                letter = key;
            }
        }

        return letter;
    }

    /**
     * Moves the chosen id to the front of the history. With "B C" stored, choosing C removes " C"
     * and prepends it, giving "C B"; choosing B leaves "B C" unchanged. The string is then cut to
     * its first 20 characters.
     */
    private String recordHistory(final Cursor cursor) {
        String airportId = cursor.getString(5);

        String historicCityIds = PrefStore.getString(SEACH_HISTORY_TK_OF_CITYS, "");
        historicCityIds = historicCityIds.replace(" " + airportId, "");
        if (historicCityIds.startsWith(airportId) == false) {
            historicCityIds = airportId + " " + historicCityIds;
        }
        if (historicCityIds.length() > 20) {
            historicCityIds = historicCityIds.substring(0, 20);
        }
        PrefStore.putString(SEACH_HISTORY_TK_OF_CITYS, historicCityIds);

        return airportId;
    }

    private void loadSearchHistory() {
        // A null default, not an empty string, lets queryCities receive null when no history was
        // ever saved.
        String historicCityIds = PrefStore.getString(SEACH_HISTORY_TK_OF_CITYS, null);
        Cursor cursor = CityCursorQuery.queryCities(historicCityIds == null ? null : historicCityIds.split(" "));

        cityAdapter.changeCursor(cursor);
    }

    /**
     * Walks the whole cursor counting rows and records the row index of each header, keyed by the
     * letter in column 1.
     */
    private void mapLetterRows() {
        letterRows.clear();

        Cursor cursor = cityAdapter.getCursor();
        int rowNumber = 0;
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getInt(3) == ITEM_IS_LETTER_HEADER) {
                    String firstLetter = cursor.getString(1);
                    letterRows.put(firstLetter, rowNumber);
                }

                rowNumber++;
            } while (cursor.moveToNext());
        }
    }

    // 计算每个字母应该占用的Y区间
    private void computeLetterOffsets() {
        // Splits the bar's height into 26 equal slots, rounding up by adding 1: a height of 520
        // gives 21, so A starts at 0, B at 21 and Z at 525.
        letterOffsets = new HashMap<String, Integer>();

        int height = indexBar.getMeasuredHeight();
        int singleHeight = height / 26 + 1;
        for (int i = 0; i < 26; i++) {
            String key = "" + (char) ('A' + i);
            letterOffsets.put(key, i * singleHeight);
        }
    }

    /**
     * Fetches airport updates at most once per 24 hours (86,400,000 ms) and only when the net
     * status is not 2.
     */
    private void syncAirports() {
        int netMode = NetHelper.checkNetStatus();
        if (netMode != 2) {// 当前无网络连接，不请求城市。
            long lastUpdateTimeStamp = PrefStore.getLong("LAST_UPDATE_CITY_TIMESTAMP", 0l);
            long currentTimeStamp = System.currentTimeMillis();
            // 不满一天，不链接网络刷新数据
            if (currentTimeStamp < lastUpdateTimeStamp + 24 * 3600 * 1000) {
                return;
            }

            C2sGetAirportsUpdated c2s = new C2sGetAirportsUpdated();
            // Sends the locally stored airport timestamp so the server can return only changes
            // made since then.
            c2s.setRatimestamp(SqliteConfigAdapter.getAirportTimestamp());

            OkHttpWrapper okHttp = new OkHttpWrapper(context);
            okHttp.setCallBack(new OkRequestCallBack() {
                @Override
                public void onError(final String dialogMessage, final Exception e,
                        final String... object) {
                }

                @Override
                public void onSuccess(final Object returnObj,
                        final String returnMessage, final String... object) {
                    S2cGetAirportsUpdated s2c = (S2cGetAirportsUpdated) returnObj;
                    AirportCache.saveAirports(context, s2c.getPairportarray());
                    AirportCache.saveTimestamp(context, s2c.getPatimestamp());
                    // The last-update time is saved only on success, so a failed request is
                    // retried the next time the activity is created.
                    PrefStore.putLong("LAST_UPDATE_CITY_TIMESTAMP",
                            System.currentTimeMillis());
                }
            });
            okHttp.requestWithRname(S2cGetAirportsUpdated.class,
                    "200157", false, c2s, 2,
                    "updateairports3");

        }
    }
}
