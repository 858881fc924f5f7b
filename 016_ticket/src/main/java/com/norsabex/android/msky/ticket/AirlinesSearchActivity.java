/*
 * Lets the user pick an airline from an A–Z list, with history and hot grids above it in one
 * scroller, plus a live search result list that replaces them while the search box has focus. An
 * AirlineSearchPresenter, created in initAdapters with this activity as its callback, loads the
 * lists and reports back through onAirlinesLoaded. That method fills the adapters and records
 * where each group header sits. After the next layout pass it also measures row and header heights
 * and arms the letter sidebar. Typing filters through the presenter into the result adapter.
 * Choosing an airline saves it to search history, then either opens the airline home page or, for
 * a JsApi caller, returns it as the activity result and finishes.
 */
package com.norsabex.android.msky.ticket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.entity.SearchAirlineItem;
import com.braranor.android.lib.common.view.GridLayoutManagerWrapper;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.SideBar;
import com.norsabex.android.msky.ticket.adapter.SearchAirlinesAdapter;
import com.norsabex.android.msky.ticket.adapter.SearchAirlinesHotAdapter;
import com.norsabex.android.msky.ticket.activity.AirlinesHomePageActivity;
import com.norsabex.android.msky.ticket.presenter.AirlineSearchPresenter;
import com.norsabex.android.msky.ticket.view.TicketTitleBar;

import java.util.HashMap;
import java.util.List;

public class AirlinesSearchActivity extends AbstractActivity implements AirlineSearchView.AirlineSearchCallback {

    /* views */
    private TicketTitleBar titleBar;
    private TextView centerLetterView; // 中间显示的字母
    private SideBar sideBar; // 字母索引的sidebar
    private EditText searchEditText;
    private ImageView cancelButton;
    private RecyclerView allAirlinesRecyclerView;
    private RecyclerView historyRecyclerView;
    private RecyclerView hotRecyclerView;
    private RecyclerView searchResultRecyclerView;
    private ScrollView scroller;
    private TextView historyTitle, hotTitle, airlineTitle;
    private LinearLayout searchBlock;

    /* 适配器 */
    private SearchAirlinesAdapter allAirlinesAdapter;
    private SearchAirlinesHotAdapter historyAdapter;
    private SearchAirlinesHotAdapter hotAdapter;
    private SearchAirlinesHotAdapter searchResultAdapter;

    /* data */
    private AirlineSearchPresenter searchManager;

    /**
     * Maps each single letter "A" to "Z" to a pixel offset taken from the sidebar's measured
     * height; filled once in initAdapters.
     */
    private HashMap<String, Integer> letterPositions;
    /**
     * Maps a group header's airline name to its index in the all-airlines list; rebuilt on every
     * load, empty until the first one.
     */
    private HashMap<String, Integer> namePositions;

    private boolean initialized = false;
    /**
     * Both stay 0 until computeScrollMetrics runs after the first load; the sidebar listener that
     * reads them is not installed before then.
     */
    private float headerOffset = 0;
    private float itemHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airlines_search);
        initViews();
        initAdapters();
        refreshData();
    }

    @Override protected void onStart() {
        super.onStart();
        // Runs on every start, so the white status bar is set again when the user comes back to
        // this screen.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing focus fires the focus listener, which brings the history, hot and A–Z block
        // back and hides the result list on each resume.
        searchEditText.clearFocus();
        if (searchManager != null) {
            // The lists are reloaded on every resume as well as in onCreate, so history saved by a
            // selection shows up on return.
            searchManager.loadAirlines();
        }
    }

    private void initViews() {
        titleBar = findViewById(R.id.common_toolbar);
        centerLetterView = findViewById(R.id.char_show_in_center);
        sideBar = findViewById(R.id.airlines_sider_bar);
        initCharSideBar();

        searchEditText = findViewById(R.id.airline_search_et);
        // The watcher filters on each keystroke; the focus listener switches between the block and
        // the result list.
        searchEditText.addTextChangedListener(searchTextWatcher);
        searchEditText.setOnFocusChangeListener(focusListener);
        cancelButton = findViewById(R.id.airline_search_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View view) {
                // Restores the non-search layout by hand; clearing the text below also makes the
                // watcher filter once with an empty query before clearSearch runs.
                searchResultRecyclerView.setVisibility(View.GONE);
                searchBlock.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                searchEditText.setText("");
                // If the title bar takes focus, the edit text loses it and the focus listener runs
                // too, which leaves the cancel button INVISIBLE rather than GONE.
                titleBar.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                searchManager.clearSearch();
            }
        });

        allAirlinesRecyclerView = findViewById(R.id.all_airlines_rv);
        // Nested scrolling is turned off for the three lists inside the ScrollView so the scroller
        // moves them all together; the sidebar jump scrolls the scroller, not a list.
        allAirlinesRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        allAirlinesRecyclerView.setNestedScrollingEnabled(false);
        historyRecyclerView = findViewById(R.id.airline_search_history_rv);
        // History and hot airlines are shown three per row.
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(this, 3);
        historyRecyclerView.setLayoutManager(layoutManager);
        historyRecyclerView.setNestedScrollingEnabled(false);
        hotRecyclerView = findViewById(R.id.airline_search_hot_rv);
        hotRecyclerView.setLayoutManager(new GridLayoutManagerWrapper(this, 3));
        hotRecyclerView.setNestedScrollingEnabled(false);
        searchResultRecyclerView = findViewById(R.id.search_result);
        searchResultRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));

        scroller = findViewById(R.id.search_scroller);
        historyTitle = findViewById(R.id.airline_search_history);
        hotTitle = findViewById(R.id.airline_search_hot);
        airlineTitle = findViewById(R.id.airline_title);
        searchBlock = findViewById(R.id.search_block_ll);

        initTitleBar();
    }

    private void initTitleBar() {
        TicketTitleBar ticketTitleBar = findViewById(R.id.common_toolbar);
        ticketTitleBar.setTitleMode(this, "航空公司", false);
    }

    private void initAdapters() {
        // The presenter must exist before refreshData and the listeners call into it; each adapter
        // starts with null data until onAirlinesLoaded fills it.
        searchManager = new AirlineSearchPresenter(this);
        allAirlinesAdapter = new SearchAirlinesAdapter(null, this);
        allAirlinesRecyclerView.setAdapter(allAirlinesAdapter);
        historyAdapter = new SearchAirlinesHotAdapter(null, this);
        historyRecyclerView.setAdapter(historyAdapter);
        hotAdapter = new SearchAirlinesHotAdapter(null, this);
        hotRecyclerView.setAdapter(hotAdapter);
        searchResultAdapter = new SearchAirlinesHotAdapter(null, this);
        searchResultRecyclerView.setAdapter(searchResultAdapter);

        letterPositions = new HashMap<>();
        fillLetterPositions();

        namePositions = new HashMap<>();
    }

    private void refreshData() {
        if (searchManager != null) {
            searchManager.loadAirlines();
        }
    }

    private void fillLetterPositions() {
        // Splits the sidebar height into 27 slots plus one pixel, e.g. 540 px gives 21, so "A"
        // maps to 0 and "C" to 42; integer division truncates.
        int height = sideBar.getMeasuredHeight() / 27 + 1;
        for (int i = 0; i < 26; i++) {
            String string = "" + (char) ('A' + i);
            letterPositions.put(string, i * height);
        }
    }

    // 分组标题项（航司代码为空格）按名称记录其在列表中的位置
    private void buildNamePositions() {
        if (searchManager != null && namePositions != null) {
            // Cleared first so names from an earlier load do not point at stale indexes; if two
            // headers share a name, the later index wins.
            namePositions.clear();
            List<SearchAirlineItem> list = searchManager.getAllAirlines();
            for (int i = 0; i < list.size(); i++) {
                SearchAirlineItem item = list.get(i);
                if (" ".equals(item.getAirlineCode())) {
                    namePositions.put(item.getAirlineName(), i);
                }
            }
        }
    }

    private void initCharSideBar() {
        sideBar.setTextView(centerLetterView);
        sideBar.setTextSize(40);
        sideBar.setTypeface(Typeface.DEFAULT);
        sideBar.setTextColor(Color.parseColor("#4198ff"));
    }

    private void computeScrollMetrics() {
        // Every row, header rows included, is taken as one height, divided as integers before the
        // float store: 1000 px over 30 items gives 33; an empty list divides by one.
        itemHeight = allAirlinesRecyclerView.getMeasuredHeight() / Math.max(1, allAirlinesAdapter.getItemCount());
        // Adds the measured heights of the history title, history grid, hot title, hot grid and
        // list title; every sidebar jump adds this to the row offset.
        headerOffset = historyTitle.getMeasuredHeight() + historyRecyclerView.getMeasuredHeight() + hotTitle.getMeasuredHeight() + hotRecyclerView.getMeasuredHeight() + airlineTitle.getMeasuredHeight();
        // The listener is set only here, so sidebar touches do nothing until the first load's
        // posted run completes.
        sideBar.setOnTouchingLetterChangedListener(letterTouchListener);
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (searchManager != null) {
                // The query is trimmed first; a null result leaves the previous results on screen.
                List<SearchAirlineItem> list = searchManager.filterAirlines(charSequence.toString().trim());
                if (list != null) {
                    searchResultAdapter.setNewData(list);
                    searchResultAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override public void afterTextChanged(Editable editable) {

        }
    };

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        @Override public void onFocusChange(View view, boolean hasFocus) {

            if (hasFocus) {
                // INVISIBLE hides the block but it still takes up its space in the layout, while
                // the result list is shown.
                searchBlock.setVisibility(View.INVISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                searchResultRecyclerView.setVisibility(View.VISIBLE);
            } else {
                searchBlock.setVisibility(View.VISIBLE);
                // On blur the cancel button is INVISIBLE, not GONE, so it keeps its space.
                cancelButton.setVisibility(View.INVISIBLE);
                searchResultRecyclerView.setVisibility(View.GONE);
            }
        }
    };

    private SideBar.OnTouchingLetterChangedListener letterTouchListener = new SideBar.OnTouchingLetterChangedListener() {

        @Override public void onTouchingLetterChanged(String s) {
            // Letters are looked up as header names; a letter with no matching header neither
            // changes the centre text nor scrolls.
            Integer position = namePositions.get(s);
            if (position != null) {
                centerLetterView.setText(s);
                // Target y is row height times header index plus the header offset, e.g. 33 × 4 +
                // 500 = 632 px; the int cast truncates any fraction.
                scroller.scrollTo(0, (int) (itemHeight * position + headerOffset));
            }
        }
    };


    @Override
    public void onAirlinesLoaded(List<SearchAirlineItem> historyList, List<SearchAirlineItem> hotList, List<SearchAirlineItem> allAirlinesList) {
        // Only the title is hidden; the history adapter keeps whatever data it last held.
        if (historyList == null) {// 没有历史记录时隐藏历史标题
            historyTitle.setVisibility(View.GONE);
        } else {
            historyTitle.setVisibility(View.VISIBLE);
            historyAdapter.setNewData(historyList);
            historyAdapter.notifyDataSetChanged();
        }

        // Hot and all-airline lists are passed to the adapters as given, with no null check.
        hotAdapter.setNewData(hotList);
        allAirlinesAdapter.setNewData(allAirlinesList);
        hotAdapter.notifyDataSetChanged();
        allAirlinesAdapter.notifyDataSetChanged();

        // Both run after the adapters hold the new list, so positions and item count match it; the
        // heights are read once the new rows are laid out.
        buildNamePositions();
        // Posting defers the measuring until the new rows are laid out; reading heights right
        // after notifyDataSetChanged would use the old layout.
        allAirlinesRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                computeScrollMetrics();
            }
        });
    }

    @Override
    public void onAirlineSelected(SearchAirlineItem data, int from) {
        if (searchManager != null) {
            // The selection is saved as history before either path runs.
            searchManager.saveSearchHistory(data);
        }
        // A missing extra or any value other than exactly "JsApi" opens the home page and keeps
        // this activity open; only "JsApi" returns the item and finishes.
        if (TextUtils.isEmpty(getIntent().getStringExtra("PageJumpFrom")) || (!getIntent().getStringExtra("PageJumpFrom").equals("JsApi"))) {
            Intent intent = new Intent();
            intent.putExtra("citybean", data);
            intent.setClass(this, AirlinesHomePageActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            // For the JsApi path the chosen item goes back under "JSAPI_RESULT" with RESULT_OK.
            intent.putExtra("JSAPI_RESULT", data);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
	public String getPageId() {
		// Fixed page id string for this screen.
		return "121001";
	}
}
