/*
 * Lets the user pick an airline from recent, popular and full alphabetical lists, or by typing a
 * filter, then either returns the choice to its caller or opens a detail screen with it. A
 * presenter fills the lists through showAirlines, which also rebuilds the header-letter index and,
 * after layout, measures row and section heights. The side bar uses those shared fields to jump
 * the outer scroll view to a letter group. Focus on the search field swaps the browse block for
 * the filtered results, and the cancel button swaps them back.
 */
package com.norsabex.android.msky.ticket.activity;

import android.app.Activity;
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
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.adapter.SearchAirlinesAdapter;
import com.norsabex.android.msky.ticket.adapter.SearchAirlinesHotAdapter;
import com.norsabex.android.msky.ticket.contract.SearchAirlineContract;
import com.norsabex.android.msky.ticket.order.SearchAirlinePresenter;
import com.norsabex.android.msky.ticket.view.TicketTitleBar;

import java.util.HashMap;
import java.util.List;

public class AirlinesSearchActivity extends AbstractActivity implements SearchAirlineContract.View {

    private TicketTitleBar titleBar;
    private TextView charShowInCenter;
    private SideBar sideBar;
    private EditText searchEdit;
    private ImageView cancelButton;

    private RecyclerView allAirlinesRecycler;
    private RecyclerView historyRecycler;
    private RecyclerView hotRecycler;
    private RecyclerView searchResultRecycler;

    private TextView historyTitle;
    private TextView hotTitle;
    private TextView airlineTitle;

    private LinearLayout searchBlock;

    private ScrollView scroller;

    /**
     * Created in initAdapters; the null checks elsewhere guard calls that could run before it
     * exists.
     */
    private SearchAirlinePresenter presenter;//表示层:

    private SearchAirlinesAdapter allAirlinesAdapter;
    private SearchAirlinesHotAdapter historyAdapter;
    private SearchAirlinesHotAdapter hotAdapter;
    private SearchAirlinesHotAdapter searchResultAdapter;

    private HashMap<String, Integer> letterPositions;//字母和当前字母开始位置的映射
    /**
     * Filled by buildLetterIndexes from the current data; empty until the first load.
     */
    private HashMap<String, Integer> letterIndexes;

    /**
     * Only row height and header height below feed the scroll offset; they stay zero until the
     * first measure.
     */
    private boolean scrolled = false;
    private float headerHeight = 0F;
    private float letterItemHeight = 0F;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airlines_search);
        initViews();
        initAdapters();
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    /**
     * Clearing focus makes focusChangeListener restore the browse layout when the field had focus,
     * and the lists are reloaded on every return to the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        searchEdit.clearFocus();
        if (presenter != null)
            presenter.loadAirlines();
    }

    public String getPageId() {
        return "121001";
    }

    /**
     * Order matters: the side bar is configured before use, and the cancel handler only reads
     * fields that are assigned by the time it can be clicked.
     */
    private void initViews() {
        titleBar = (TicketTitleBar) findViewById(R.id.common_toolbar);
        charShowInCenter = (TextView) findViewById(R.id.char_show_in_center);
        sideBar = (SideBar) findViewById(R.id.airlines_sider_bar);
        initSideBar();
        searchEdit = (EditText) findViewById(R.id.airline_search_et);
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setOnFocusChangeListener(focusChangeListener);
        cancelButton = (ImageView) findViewById(R.id.airline_search_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            // Clearing the text also runs the text watcher with an empty query. Moving focus to
            // the title bar lets focusChangeListener take the not-focused branch when the field
            // loses focus, and the keyboard is hidden explicitly.
            @Override
            public void onClick(View v) {
                searchResultRecycler.setVisibility(View.GONE);
                searchBlock.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                searchEdit.setText("");
                titleBar.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                presenter.refreshView();
            }
        });
        allAirlinesRecycler = (RecyclerView) findViewById(R.id.all_airlines_rv);
        allAirlinesRecycler.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // Nested scrolling is off for lists inside the outer scroll view, so the whole page
        // scrolls as one and the letter jump can address rows by offset in that scroll view.
        allAirlinesRecycler.setNestedScrollingEnabled(false);
        historyRecycler = (RecyclerView) findViewById(R.id.airline_search_history_rv);
        GridLayoutManagerWrapper layoutManagerWrapper = new GridLayoutManagerWrapper(this, 3);
        historyRecycler.setLayoutManager(layoutManagerWrapper);
        historyRecycler.setNestedScrollingEnabled(false);
        hotRecycler = (RecyclerView) findViewById(R.id.airline_search_hot_rv);
        hotRecycler.setLayoutManager(new GridLayoutManagerWrapper(this, 3));
        hotRecycler.setNestedScrollingEnabled(false);
        searchResultRecycler = (RecyclerView) findViewById(R.id.search_result);
        searchResultRecycler.setLayoutManager(new LinearLayoutManagerWrapper(this));
        scroller = (ScrollView) findViewById(R.id.search_scroller);
        historyTitle = (TextView) findViewById(R.id.airline_search_history);
        hotTitle = (TextView) findViewById(R.id.airline_search_hot);
        airlineTitle = (TextView) findViewById(R.id.airline_title);
        searchBlock = (LinearLayout) findViewById(R.id.search_block_ll);
        initTitleBar();
    }

    private void initTitleBar() {
        TicketTitleBar titleBar = (TicketTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setTitleMode(this, "航空公司", false);
    }

    /**
     * The presenter must exist before loadData, which runs next in onCreate. Adapters start with
     * no data until showAirlines supplies it.
     */
    private void initAdapters() {
        presenter = new SearchAirlinePresenter(this);
        //全部
        allAirlinesAdapter = new SearchAirlinesAdapter(null, this);
        allAirlinesRecycler.setAdapter(allAirlinesAdapter);
        //历史
        historyAdapter = new SearchAirlinesHotAdapter(null, this);
        historyRecycler.setAdapter(historyAdapter);
        //热门
        hotAdapter = new SearchAirlinesHotAdapter(null, this);
        hotRecycler.setAdapter(hotAdapter);
        //搜索结果
        searchResultAdapter = new SearchAirlinesHotAdapter(null, this);
        searchResultRecycler.setAdapter(searchResultAdapter);
        letterPositions = new HashMap<>();
        initLetterPositions();
        letterIndexes = new HashMap<>();
    }


    private void loadData() {
        if (presenter != null)
            presenter.loadAirlines();
    }

    /**
     * Each of the 26 letters A–Z (char codes 65 to 90) gets a slot of the side-bar height over 27
     * plus one, using integer division: a 540 px bar gives 21 px slots, so B maps to 21. The
     * height is read as measured at this point in onCreate.
     */
    private void initLetterPositions() {
        int eachLength = sideBar.getMeasuredHeight() / 27 + 1;
        for (int i = 0; i < 26; i++) {
            String letter = (char) (i + 65) + "";
            letterPositions.put(letter, i * eachLength);
        }
    }

    /**
     * Maps each group-header letter to its row index in the all-airlines list. The mapping is
     * rebuilt from scratch on every data load.
     */
    private void buildLetterIndexes() {
        if (presenter == null || letterIndexes == null)
            return;
        letterIndexes.clear();
        List<SearchAirlineItem> allList = allAirlinesAdapter.getData();
        // Example: rows [header A, Air X, Air Y, header B] give A→0 and B→3. A repeated header
        // letter keeps the index of its last occurrence.
        for (int i = 0; i < allList.size(); i++) {
            SearchAirlineItem obj = allList.get(i);
            //字母分组标题的航司代码为空格,名称为字母
            if (" ".equals(obj.getAirlineCode()))
                letterIndexes.put(obj.getAirlineName(), i);
        }
    }

    private void initSideBar() {
        sideBar.setTextView(charShowInCenter);
        sideBar.setTextSize(40);
        sideBar.setTypeface(Typeface.DEFAULT);
        sideBar.setTextColor(Color.parseColor("#4198ff"));
    }

    /**
     * Header height is the sum of everything above the alphabetical list inside the scroll view,
     * so it is the scroll offset of row zero.
     */
    private void measureLayout() {
        // Row height is taken as the all-airlines list height divided by its row count, so every
        // row is assumed to be the same height. Both operands are ints, so the division truncates
        // before the float is stored: 3000 px over 100 rows gives 30. An empty list divides by one.
        letterItemHeight = allAirlinesRecycler.getMeasuredHeight() / Math.max(1, allAirlinesAdapter.getItemCount());
        headerHeight = historyTitle.getMeasuredHeight() +
                historyRecycler.getMeasuredHeight() +
                hotTitle.getMeasuredHeight() +
                hotRecycler.getMeasuredHeight() +
                airlineTitle.getMeasuredHeight();
        // The letter listener is attached only here, so side-bar touches do nothing before the
        // first measure; later loads replace it with the same listener.
        sideBar.setOnTouchingLetterChangedListener(letterTouchListener);
    }

    @Override
    public void showAirlines(List<SearchAirlineItem> historyAirline, List<SearchAirlineItem> hotAirline, List<SearchAirlineItem> allAirline) {
        // With null history only the title is hidden; the history grid keeps whatever data it
        // already had.
        if (historyAirline == null)
            historyTitle.setVisibility(View.GONE);
        else {
            historyTitle.setVisibility(View.VISIBLE);
            historyAdapter.setNewData(historyAirline);
            historyAdapter.notifyDataSetChanged();
        }
        hotAdapter.setNewData(hotAirline);
        allAirlinesAdapter.setNewData(allAirline);
        hotAdapter.notifyDataSetChanged();
        allAirlinesAdapter.notifyDataSetChanged();
        // Indexes are built before measuring, so the listener attached in measureLayout sees the
        // current letter groups. The heights are measured once the new rows are laid out.
        buildLetterIndexes();
        // Posting defers the measure to the UI thread's message queue, so it runs after the
        // current callback returns.
        allAirlinesRecycler.post(new Runnable() {
            @Override
            public void run() {
                measureLayout();
            }
        });
    }

    @Override
    public void onAirlineClick(SearchAirlineItem airlineItem, int position) {
        // History is saved before either branch, so it is recorded whether the screen returns a
        // result or opens the detail page.
        if (presenter != null)
            presenter.saveSearchHistory(airlineItem);
        // The isEmpty check handles a missing extra before equals is called. Only the exact value
        // "JsApi" takes the result branch.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("PageJumpFrom")) && getIntent().getStringExtra("PageJumpFrom").equals("JsApi")) {
            Intent intent = new Intent();
            intent.putExtra("JSAPI_RESULT", airlineItem);
            setResult(Activity.RESULT_OK, intent);
            // The result branch closes this screen; the other branch leaves it on the back stack.
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("citybean", airlineItem);
            intent.setClass(this, AirlinesHomePageActivity.class);
            startActivity(intent);
        }
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (presenter == null)
                return;
            // Runs on every edit with surrounding spaces trimmed; a null result leaves the
            // previous matches on screen.
            List<SearchAirlineItem> list = presenter.filterAirlines(s.toString().trim());
            if (list != null) {
                searchResultAdapter.setNewData(list);
                searchResultAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // INVISIBLE keeps the browse block's layout space while the results list is shown.
                searchBlock.setVisibility(View.INVISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                searchResultRecycler.setVisibility(View.VISIBLE);
            } else {
                searchBlock.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.INVISIBLE);
                searchResultRecycler.setVisibility(View.GONE);
            }
        }
    };

    private SideBar.OnTouchingLetterChangedListener letterTouchListener = new SideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Letters without a header row in the current data are ignored, leaving the centre
            // text and scroll position unchanged.
            Integer index = letterIndexes.get(s);
            if (index != null) {
                charShowInCenter.setText(s);
                // Example: index 3, row height 30 and header height 500 scroll to 3 × 30 + 500 =
                // 590; the cast truncates any fractional part.
                scroller.scrollTo(0, (int) (index * letterItemHeight + headerHeight));
            }
        }
    };
}
