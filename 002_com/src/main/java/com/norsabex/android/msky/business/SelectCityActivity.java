/*
 * Lets the user pick a city from a locally stored list and returns it to the caller as a CityData
 * extra. The list is a cursor from StaticDataCitycodeAdapter, shown through SearchCityAdapter. A
 * letter side bar jumps to group header rows using a letter-to-row table, and a scroll listener
 * shows the current group label in an overlay. Tapping the search box switches to filter mode:
 * typed text narrows the list, and an empty box shows recently picked cities, which are kept as
 * one space-separated string in preferences. The quit icon restores the full list, and on creation
 * the screen also asks the server for airport updates at most once a day.
 */
package com.norsabex.android.msky.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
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

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sGetAirportsUpdated;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.s2c.S2cAirPortSearchUpdate;
import com.braranor.android.lib.common.s2c.S2cAirPortSearchUpdateSub;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.SideBar;
import com.norsabex.android.msky.business.s2c.S2cGetAirportsUpdated;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class SelectCityActivity extends AbstractActivity implements
        View.OnClickListener
{
    private CommonTitleBar titleBar;
    private SearchCityAdapter mAdapter;
    private Context context;
    private EditText ed_searchCityEdit;
    private ListView cityList;
    private TextView tv_show_detail;
    private SideBar cityChooserBar;
    private ImageView iv_quitsearch;
    /**
     * True while search mode is active; it hides the scroll-driven group label and is set and
     * cleared only in onClick.
     */
    private boolean isfilter;
    private LinearLayout ll_all;
    /**
     * Preference key holding recently chosen city codes as one space-separated string, newest
     * first.
     */
    private static final String SEACHHISTORYOFCITYS = "SEACHHISTORYDFOFCITYS";
    private FrameLayout fl_body;
    /**
     * Duration in milliseconds of both search-mode slide animations.
     */
    private static final int ANIMATIONTIME = 700;
    /**
     * Maps each letter to its vertical pixel offset on the side bar; initShowCharTable builds it
     * lazily once the bar has a measured height.
     */
    private Map<String, Integer> showCharTable;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The order matters: initPanel creates the adapter that initListData fills, and
        // setListener relies on the views found in initPanel.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_city_activity);
        context = this;
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initPanel();
        initListData();
        setListener();
        callService();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Closes the cursor still attached to the adapter when the screen goes away.
        if (mAdapter != null && mAdapter.getCursor() != null)
        {
            mAdapter.getCursor().close();
        }
    }

    private void initPanel()
    {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("选择城市");
        ed_searchCityEdit = (EditText) findViewById(R.id.wf_input_edit);
        cityList = (ListView) findViewById(R.id.wf_listview_cities);
        tv_show_detail = (TextView) findViewById(R.id.tv_show_detail);
        cityChooserBar = (SideBar) findViewById(R.id.city_chooser_bar);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        iv_quitsearch = (ImageView) findViewById(R.id.iv_quitsearch);
        fl_body = (FrameLayout) findViewById(R.id.fl_body);
        ed_searchCityEdit.setOnClickListener(this);
        iv_quitsearch.setOnClickListener(this);
        // The adapter starts with no cursor; initListData supplies the first one.
        mAdapter = new SearchCityAdapter(context, null);
        cityList.setAdapter(mAdapter);
        cityChooserBar
                .setLetters(new String[] { "A", "B", "C", "D", "E", "F", "G",
                        "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
                        "S", "T", "U", "V", "W", "X", "Y", "Z" });
        // The side bar writes the touched letter into the same overlay that the scroll listener
        // uses.
        cityChooserBar.setTextView(tv_show_detail);
        cityChooserBar.setTextSize(40);
        cityChooserBar.setTypeface(Typeface.DEFAULT);
        cityChooserBar.setTextColor(Color.parseColor("#4198ff"));
        cityChooserBar
                .setTouchedBackgroundDrawableResource(R.drawable.select_city_background);
    }

    private void initListData()
    {
        // Loads the full city list. The letter table indexes rows of whichever cursor is current,
        // so initPositionTable must run after changeCursor.
        Cursor c = StaticDataCitycodeAdapter.searchCityOfChina();
        mAdapter.changeCursor(c);
        initPositionTable();
    }

    private void setListener()
    {
        cityList.setOnScrollListener(new CityListOnScroll());
        cityList.setOnItemClickListener(cityListOnItemClickListener);
        cityList.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Hides the keyboard as soon as a drag starts; returning false leaves the touch to
                // the list, so it still scrolls and clicks.
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
        cityChooserBar
                .setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener()
                {
                    public void onTouchingLetterChanged(String s)
                    {
                        // The table is built on first touch because the bar's measured height is
                        // known only after layout; the jump itself uses charPostionTable.
                        if (showCharTable == null) initShowCharTable();
                        // A letter with no header row in the current list gives null and is
                        // ignored.
                        Integer i = charPostionTable.get(s);
                        if (i != null)
                        {
                            tv_show_detail.setText(s);
                            cityList.setSelection(i);
                        }
                    }
                });
        ed_searchCityEdit.addTextChangedListener(new SearchWatcher());
    }

    /**
     * Moves the chosen code to the front of the history. For example, with "PEK SHA " stored,
     * choosing SHA removes " SHA" to leave "PEK ", then prefixes it to give "SHA PEK ".
     */
    private String saveHistory(Cursor c)
    {
        // Column 5 holds the city code that is stored in history and later passed to
        // getCityObject.
        String code = c.getString(5);
        String SEACHHISTORYDFOFCITYSs = PreferenceData.getMQCString(
                SEACHHISTORYOFCITYS, "");
        // Only a later occurrence is preceded by a space; a code already at the front is caught by
        // the startsWith check below, so it is not repeated.
        if (SEACHHISTORYDFOFCITYSs != null
                && SEACHHISTORYDFOFCITYSs.contains(" " + code))
        SEACHHISTORYDFOFCITYSs = SEACHHISTORYDFOFCITYSs
                    .replace(" " + code, "");
        if (!SEACHHISTORYDFOFCITYSs.startsWith(code))
            SEACHHISTORYDFOFCITYSs = code.concat(" ") + SEACHHISTORYDFOFCITYSs;
        // Caps the stored string at 20 characters; with three-letter codes that is five entries,
        // and the oldest entries fall off the end.
        PreferenceData.putMQCString(SEACHHISTORYOFCITYS,
                SEACHHISTORYDFOFCITYSs.length() > 20 ? SEACHHISTORYDFOFCITYSs
                        .substring(0, 20) : SEACHHISTORYDFOFCITYSs);
        return code;
    }

    private final class CityListOnScroll implements AbsListView.OnScrollListener
    {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            // At the first touch scroll, mid is fixed at half the number of rows then visible. For
            // example, rows 0 to 10 give 5, so the label follows the row near the middle of the
            // screen.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
            {
                if (mid == 0)
                {
                    mid = (cityList.getLastVisiblePosition() - cityList
                            .getFirstVisiblePosition()) / 2;
                }
                // The overlay appears while a finger drags the list and is hidden again when
                // scrolling stops.
                if (!isfilter)
                    tv_show_detail.setVisibility(View.VISIBLE);
            }
            else if (scrollState == SCROLL_STATE_IDLE)
                tv_show_detail.setVisibility(View.GONE);
        }
        private int mid;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount)
        {
            // Skipped while filtering or when isLine is set.
            if (isfilter || isLine) return;

            // Until the first touch scroll, mid is 0, so this is simply the top visible row.
            int position = firstVisibleItem + mid;
            Cursor c = (Cursor) mAdapter.getItem(position);
            if (c == null || c.getCount() < (position)) return;
            if (c.getCount() < 0 || isfilter) return;
            // Column 4 is the row's group label; the hot-cities label is broken over two lines in
            // smaller text.
            String text = c.getString(4);
            if ("热门城市".equals(text))
            {
                tv_show_detail.setTextSize(26);
                text = "热门\n城市";
            }
            else
            {
                tv_show_detail.setTextSize(36);
            }
            tv_show_detail.setText(text);
        }
    }

    private final class SearchWatcher implements TextWatcher
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count)
        {
            
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after)
        {
            
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // An empty box, including the clear done by endSearch, shows the search history; any
            // other text filters the list.
            if (s.length() == 0)
            {
                showSearchHistory();
            }
            else
            {
                filterData(s.toString());
            }
        }
    }

    private void filterData(String startstr)
    {
        // Each change in the text runs a new query and swaps the adapter's cursor.
        Cursor c = StaticDataCitycodeAdapter.searchCitysOfChina(startstr);
        mAdapter.changeCursor(c);
    }

    /** 定义按钮响应事件 **/
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // Repeated taps while already searching do nothing, so the enter animation runs once per
        // search session.
        if (id == R.id.wf_input_edit)
        {
            if (!isfilter)
            {
                isfilter = true;
                startSearch();
            }
        }
        else if (id == R.id.iv_quitsearch)
        {
            isfilter = false;
            // Hides the keyboard before the list is restored.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            endSearch();
        }
    }

    private void startSearch()
    {
        iv_quitsearch.setVisibility(View.VISIBLE);
        cityChooserBar.setVisibility(View.INVISIBLE);
        tv_show_detail.setVisibility(View.GONE);
        // An empty box fires no text change, so the history is loaded here directly.
        if (ed_searchCityEdit.getText().length() == 0) showSearchHistory();
        showSearchAnimation();
    }

    private void endSearch()
    {
        iv_quitsearch.setVisibility(View.INVISIBLE);
        cityChooserBar.setVisibility(View.VISIBLE);
        // Clearing the text fires afterTextChanged, which loads the history. initListData must
        // come after it so the full list replaces the history and the letter table is rebuilt.
        ed_searchCityEdit.setText(null);
        initListData();
        hiddenSearchAnimation();
    }

    private void hiddenSearchAnimation()
    {
        // Slides the body down by the title bar's height while the title bar slides in from above,
        // both over ANIMATIONTIME; the bar is shown again when the body animation ends.
        TranslateAnimation t = new TranslateAnimation(0, 0, 0,
                titleBar.getHeight());
        t.setDuration(ANIMATIONTIME);
        t.setFillEnabled(true);
        t.setAnimationListener(new TranslateAnimation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
                
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                titleBar.setVisibility(View.VISIBLE);
            }
        });
        fl_body.setAnimation(t);

        TranslateAnimation t2 = new TranslateAnimation(0, 0,
                -titleBar.getHeight(), 0f);
        t2.setDuration(ANIMATIONTIME);
        titleBar.setAnimation(t2);
        t2.startNow();
        t.startNow();
    }

    private void showSearchAnimation()
    {
        // Slides the whole content up by the title bar's height and removes the title bar at the
        // end, giving the search box the top of the screen.
        TranslateAnimation t = new TranslateAnimation(0, 0, 0, 0
                - titleBar.getHeight());
        t.setDuration(ANIMATIONTIME);
        t.setAnimationListener(new TranslateAnimation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                 
            }
            
            @Override
            public void onAnimationRepeat(Animation animation)
            {
                
            }
            
            @Override
            public void onAnimationEnd(Animation animation)
            {
                titleBar.setVisibility(View.GONE);
            }
        });
        t.setFillEnabled(true);
        ll_all.setAnimation(t);
        t.startNow();
    }

    private void showSearchHistory()
    {
        String SEACHHISTORYDFOFCITYSs = PreferenceData.getMQCString(
                SEACHHISTORYOFCITYS, null);
        // With nothing stored, null is passed on; otherwise, for example, "SHA PEK " splits into
        // SHA and PEK, since split drops the trailing empty item.
        String[] history = SEACHHISTORYDFOFCITYSs != null ? SEACHHISTORYDFOFCITYSs
                .split(" ") : null;
        Cursor c = StaticDataCitycodeAdapter.searchCityHistory(history);
        mAdapter.changeCursor(c);
    }

    /**
     * Returns the last letter whose band starts above y. For example, with 21-pixel bands, a y of
     * 50 passes A, B and C and gives C, while a y of 0 gives null. showCharTable must already be
     * built.
     */
    private String getBoardSelString(float y)
    {
        String string = null;
        for (int i = 0; i < showCharTable.size(); i++)
        {
            String temp = "" + ((char) ('A' + i));
            string = (int) y > showCharTable.get(temp) ? temp : string;
        }
        return string;
    }

    /**
     * Maps a header row's letter to that row's index in the current cursor.
     */
    private Map<String, Integer> charPostionTable = new HashMap<String, Integer>();

    private void initPositionTable()
    {
        // Cleared first so positions from a previous cursor do not remain.
        charPostionTable.clear();
        Cursor c = mAdapter.getCursor();
        if (c.moveToFirst())
        {
            int i = 0;
            do
            {
                // Rows with column 3 equal to 1 are letter headers; their column 1 letter maps to
                // the running row index, so a B header at row 12 stores B to 12.
                if (c.getInt(3) == 1)
                {
                    String key = c.getString(1);
                    charPostionTable.put(key, i);
                }
                i++;
            }
            while (c.moveToNext());
        }
    }

    private void initShowCharTable()
    {
        showCharTable = new HashMap<String, Integer>();
        int height = cityChooserBar.getMeasuredHeight();
        // Splits the bar height into 26 bands, adding one pixel. A 520-pixel bar gives 21-pixel
        // bands, so A starts at 0, B at 21 and Z at 525.
        int d = height / 26 + 1;
        for (int i = 0; i < 26; i++)
        {
            String temp = "" + (char) (i + 65);
            showCharTable.put(temp, i * d);
        }
    }

    /**
     * Checked by the scroll listener; while true, no group label is shown.
     */
    private boolean isLine;

    private AdapterView.OnItemClickListener cityListOnItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                long id)
        {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            Cursor c = (Cursor) parent.getItemAtPosition(position);
            // Header rows are not selectable. Any other row is saved to history, resolved to a
            // CityData by its code and returned as the city extra with RESULT_OK before the screen
            // closes.
            if (c.getInt(3) != 1)
            {
                String code = saveHistory(c);
                CityData cc = StaticDataCitycodeAdapter.getCityObject(code);
                Intent intent = new Intent();
                intent.putExtra("city", cc);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

    private void callService()
    {
        // Returns early when NetHelper reports status 2. It also returns when less than 86400000
        // ms, or 24 hours, has passed since the last successful update.
        if (NetHelper.checkNetStatus() == 2) return;
        long time = PreferenceData.getMQLong(
                "LAST_UPDATE_CITY_TIMESTAMP", 0);
        if (System.currentTimeMillis() < time + 86400000) return;
        C2sGetAirportsUpdated data = new C2sGetAirportsUpdated();
        // Sends the airport timestamp held in the local config table with the request.
        data.setRatimestamp(SqliteConfigAdapter.getAirportTimestamp());
        UmeHttp.requestFor(2)
                .pid("200157")
                .rname("updateairports3").data(data)
                .request(new RequestCallback<S2cGetAirportsUpdated>(context, false)
        {
            @Override
            public void onRequestSuccess(S2cGetAirportsUpdated data, boolean isFromCache)
            {
                Airport.saveAirport(context, data.getPairportarray());
                Airport.saveAirporttimestamp(context, data.getPatimestamp());
                // The update time is written only on success, so a failed request is tried again
                // on the next visit.
                PreferenceData.putMQLong("LAST_UPDATE_CITY_TIMESTAMP", System.currentTimeMillis());
            }
        });
    }

    private void airport(S2cAirPortSearchUpdateSub[] item)
    {
        // Null or empty arrays are ignored; otherwise the items are wrapped in
        // S2cAirPortSearchUpdate for the static-data store.
        if (item != null && item.length > 0)
        {
            S2cAirPortSearchUpdate z = new S2cAirPortSearchUpdate();
            z.setPairport(item);
            StaticDataCitycodeAdapter.update_airports(z);
        }
    }

    private void airporttimestamp(long item)
    {
        // Only a positive timestamp replaces the stored one.
        if (item > 0) SqliteConfigAdapter.updateAirportTimestamp(item);
    }

    public String getPageId()
    {
        return "198029";
    }

    public static Map getParameters()
    {
        // Returns a new empty map on each call.
        return new HashMap();
    }
}
