/*
 * Lets the user pick a city from a domestic or an international list, filter that list by typed
 * text, or choose from recent picks, then returns the chosen city to the caller. onCreate binds
 * the views, loads the matching cursor into a SearchCityAdapter, attaches listeners and may
 * refresh airport data from the server. The tabs flip isSearchChina and reload the list, and the
 * search icon toggles search mode. In search mode, typed text swaps in a filtered cursor and empty
 * text swaps in the history cursor. The side letter bar jumps to header rows through
 * charPostionTable, which is rebuilt on every list load.
 */
package com.norsabex.android.msky.business;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sGetAirportsUpdated;
import com.braranor.android.lib.common.network.net.NetHelper;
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
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAllCityActivity extends AbstractActivity implements View.OnClickListener {
    private static final int ANIMATIONTIME = 700;
    private SideBar cityChooserBar;
    private ListView cityList;
    private Context context;
    private String currentCode;
    private EditText ed_searchCityEdit;
    private InputMethodManager imm;
    private boolean isLine;
    /**
     * Chooses between the domestic and international queries in initListData and filterData. It
     * starts true, so the domestic list loads unless a JsApi launch says otherwise.
     */
    private boolean isSearchChina = true;
    private boolean isSearching = false;
    /**
     * Set while search mode was entered by tapping the edit field. While set, scrolling does not
     * show the floating letter, and the set guard stops that tap from restarting search.
     */
    private boolean isfilter;
    private LinearLayout ll_citytype;
    /**
     * Tab bar visibility captured at the end of initPanel, so endSearch can restore it after
     * startSearch has hidden the bar.
     */
    private int citytypeVisibility;
    private boolean fromJSAPI = false;
    private SearchCityAdapter mAdapter;
    /**
     * Half the number of visible rows, measured on the first touch scroll. onScroll adds it to
     * firstVisibleItem to sample the row nearest the middle of the list.
     */
    private int mid;
    private Map<String, Integer> showCharTable;
    /**
     * Defaults to -1 when the extra is absent. A value of 0 or more makes a click also post the
     * city on the EventBus, tagged with this position and supplementType.
     */
    private int supplementPosition;
    private int supplementType;
    private TextView tabBorder1;
    private TextView tabBorder2;
    private CommonTitleBar titleBar;
    private TextView tv_chinaCitySelect;
    private TextView tv_internationalCitySelect;
    private TextView tv_show_detail;
    /**
     * Maps each header row's text (column 1) to that row's index in the current cursor; the letter
     * bar looks letters up here.
     */
    private Map<String, Integer> charPostionTable = new HashMap();

    private final class CityListOnScroll implements AbsListView.OnScrollListener {
        private CityListOnScroll() {
        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A touch scroll measures mid once, for example first visible 0 and last visible 10
            // gives mid 5, and it shows the floating letter unless search mode is active. Going
            // idle hides the letter again.
            if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                if (SelectAllCityActivity.this.mid == 0) {
                    SelectAllCityActivity.this.mid = (SelectAllCityActivity.this.cityList.getLastVisiblePosition() - SelectAllCityActivity.this.cityList.getFirstVisiblePosition()) / 2;
                }
                if (!SelectAllCityActivity.this.isfilter) {
                    SelectAllCityActivity.this.tv_show_detail.setVisibility(View.VISIBLE);
                }
            } else if (SCROLL_STATE_IDLE == scrollState) {
                SelectAllCityActivity.this.tv_show_detail.setVisibility(View.GONE);
            }
        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (!(SelectAllCityActivity.this.isfilter || SelectAllCityActivity.this.isLine)) {
                // getItem positions the adapter cursor on the middle row before column 4 is read.
                // Column 4 holds that row's index string, which becomes the floating letter.
                Cursor cursor = (Cursor) SelectAllCityActivity.this.mAdapter.getItem(firstVisibleItem + SelectAllCityActivity.this.mid);
                if (cursor != null && cursor.getCount() >= firstVisibleItem + SelectAllCityActivity.this.mid && cursor.getCount() >= 0 && !SelectAllCityActivity.this.isfilter) {
                    try {
                        if (cursor.getCount() > 4) {
                            String s = cursor.getString(4);
                            // The hot-city and history sections keep the floating letter hidden.
                            // For other rows the letter only appears after the list has scrolled
                            // past the first two rows.
                            if ("热门城市".equals(s) || "历史记录".equals(s)) {
                                SelectAllCityActivity.this.tv_show_detail.setVisibility(View.GONE);
                            } else {
                                if (firstVisibleItem > 1) {
                                    SelectAllCityActivity.this.tv_show_detail.setVisibility(View.VISIBLE);
                                }
                                SelectAllCityActivity.this.tv_show_detail.setText(s);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private final class SearchWatcher implements TextWatcher {
        private SearchWatcher() {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Empty text falls back to the history list. Otherwise single quotes and percent signs are
         * removed before the text reaches the search query, so "x'%a" is searched as "xa".
         */
        public void afterTextChanged(Editable editable) {
            if (editable.length() == 0) {
                SelectAllCityActivity.this.showSearchHistory();
                return;
            }
            SelectAllCityActivity.this.filterData(editable.toString().replace("'", "").replace("%", ""));
        }
    }

    private AdapterView.OnItemClickListener cityListOnItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
            SelectAllCityActivity.this.imm.hideSoftInputFromWindow(adapterView.getWindowToken(), 2);
            Cursor cursor = (Cursor) adapterView.getItemAtPosition(position);
            // Header rows (column 3 equal to 1) ignore clicks. For city rows, saveHistory records
            // the code in column 5 and returns it, and that code is then looked up as a CityData.
            if (cursor.getInt(3) != 1) {
                CityData city = StaticDataCitycodeAdapter.getCityObject(SelectAllCityActivity.this.saveHistory(cursor));
                Intent intent = new Intent();
                intent.putExtra("city", city);
                // Callers that launched the page with PageJumpFrom set to "JsApi" also get the
                // city under JSAPI_RESULT.
                if (!(TextUtils.isEmpty(SelectAllCityActivity.this.getIntent().getStringExtra("PageJumpFrom")) || !SelectAllCityActivity.this.getIntent().getStringExtra("PageJumpFrom").equals("JsApi"))) {
                    intent.putExtra("JSAPI_RESULT", city);
                }
                if (SelectAllCityActivity.this.supplementPosition >= 0) {
                    city.setPosition(SelectAllCityActivity.this.supplementPosition);
                    city.setType(SelectAllCityActivity.this.supplementType);
                    EventBus.getDefault().post(city);
                }
                // Result code 1 carries the city back to the caller, and the activity closes.
                SelectAllCityActivity.this.setResult(1, intent);
                SelectAllCityActivity.this.finish();
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_all_city);
        this.context = this;
        this.imm = (InputMethodManager) getSystemService("input_method");
        // Order matters here. initTitleBar, called inside initPanel, assigns ed_searchCityEdit
        // before initPanel sets its click listener. initPanel also creates the adapter and decides
        // isSearchChina before initListData queries. setListener runs last, after every view it
        // touches exists.
        initPanel();
        initListData();
        setListener();
        callService();
    }

    protected void onDestroy() {
        super.onDestroy();
        // The adapter owns the current cursor, so it is closed here when the page is destroyed.
        if (!(this.mAdapter == null || this.mAdapter.getCursor() == null)) {
            this.mAdapter.getCursor().close();
        }
    }

    private void initPanel() {
        initTitleBar();
        this.cityList = (ListView) findViewById(R.id.wf_listview_cities);
        this.tv_show_detail = (TextView) findViewById(R.id.tv_show_detail);
        this.cityChooserBar = (SideBar) findViewById(R.id.city_chooser_bar);
        this.ll_citytype = (LinearLayout) findViewById(R.id.top_tab_bar);
        // The domestic and international tab bar is hidden only when extras are present and type
        // is "china"; in every other case it keeps or gets visibility.
        if (!(getIntent() == null || getIntent().getExtras() == null)) {
            String type = getIntent().getStringExtra("type");
            if (type == null || !type.equals("china")) {
                this.ll_citytype.setVisibility(View.VISIBLE);
            } else {
                this.ll_citytype.setVisibility(View.GONE);
            }
        }
        this.citytypeVisibility = this.ll_citytype.getVisibility();
        this.supplementPosition = getIntent().getIntExtra("supplementPosition", -1);
        this.supplementType = getIntent().getIntExtra("supplementType", -1);
        this.tv_chinaCitySelect = (TextView) this.ll_citytype.findViewById(R.id.tab_one);
        this.tv_internationalCitySelect = (TextView) this.ll_citytype.findViewById(R.id.tab_two);
        this.tabBorder1 = (TextView) this.ll_citytype.findViewById(R.id.tab_one_border);
        this.tabBorder2 = (TextView) this.ll_citytype.findViewById(R.id.tab_two_border);
        this.tv_chinaCitySelect.setOnClickListener(this);
        this.tv_internationalCitySelect.setOnClickListener(this);
        this.ed_searchCityEdit.setOnClickListener(this);
        this.mAdapter = new SearchCityAdapter(this.context, null);
        this.cityList.setAdapter(this.mAdapter);
        this.tabBorder1.setVisibility(View.VISIBLE);
        this.tabBorder2.setVisibility(View.GONE);
        this.cityChooserBar.setLetters(new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"});
        this.cityChooserBar.setTextView(this.tv_show_detail);
        this.cityChooserBar.setTextSize(40);
        this.cityChooserBar.setTypeface(Typeface.DEFAULT);
        this.cityChooserBar.setTextColor(Color.parseColor("#4198ff"));
        this.cityChooserBar.setTouchedBackgroundDrawableResource(R.drawable.select_city_background);
        // A JsApi launch may pass JSON containing currentCode. If that city's iscivil value is
        // present, isSearchChina becomes true only when the value equals "1", and the matching tab
        // border is shown. initListData later scrolls to that city.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("PageJumpFrom")) && getIntent().getStringExtra("PageJumpFrom").equals("JsApi")) {
            this.fromJSAPI = true;
            String param = getIntent().getStringExtra("JSAPI_PARAM");
            if (!TextUtils.isEmpty(param)) {
                try {
                    this.currentCode = new JSONObject(param).getString("currentCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            CityData city = StaticDataCitycodeAdapter.getCityObject(this.currentCode);
            if (!(city == null || TextUtils.isEmpty(city.getIscivil()))) {
                this.isSearchChina = city.getIscivil().equals("1");
            }
            if (this.isSearchChina) {
                this.tabBorder1.setVisibility(View.VISIBLE);
                this.tabBorder2.setVisibility(View.GONE);
                return;
            }
            this.tabBorder2.setVisibility(View.VISIBLE);
            this.tabBorder1.setVisibility(View.GONE);
        }
    }

    private void initTitleBar() {
        this.titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        this.titleBar.setReturnOrRefreshClick(systemBack);
        this.titleBar.setReturn(true);
        this.titleBar.setLogoVisible(false);
        this.titleBar.setTitle("选择城市");
        this.titleBar.setRightIcon(R.drawable.actionbar_search_selector, R.drawable.home_title_bg_selector);
        this.ed_searchCityEdit = (EditText) this.titleBar.findViewById(R.id.titlebar_et);
        this.titleBar.findViewById(R.id.titlebar_iv_right).setOnClickListener(this);
    }

    private void initListData() {
        Cursor cursor;
        // Swapping the cursor through changeCursor lets the adapter close the previous one. The
        // position table is rebuilt every time, so letter jumps always match the list that is
        // currently shown.
        if (this.isSearchChina) {
            cursor = StaticDataCitycodeAdapter.searchCityOfChina();
        } else {
            cursor = StaticDataCitycodeAdapter.searchCityOfInternational();
        }
        this.mAdapter.changeCursor(cursor);
        // Only the first load after a JsApi launch with a non-empty currentCode scrolls to the
        // city, because moveByCode then clears fromJSAPI.
        if (this.fromJSAPI) {
            moveByCode(cursor, this.currentCode);
        }
        initPositionTable();
    }

    private void setListener() {
        this.cityList.setOnScrollListener(new CityListOnScroll());
        this.cityList.setOnItemClickListener(this.cityListOnItemClickListener);
        this.cityList.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent event) {
                // Action 2 is a move: dragging the list hides the keyboard. Returning false leaves
                // the list's normal scrolling and clicks in place.
                if (event.getAction() == 2) {
                    SelectAllCityActivity.this.imm.hideSoftInputFromWindow(arg0.getWindowToken(), 2);
                }
                return false;
            }
        });
        this.cityChooserBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            public void onTouchingLetterChanged(String selectString) {
                // The pixel table is built on the first letter touch, when the side bar has
                // already been measured. The jump itself uses charPostionTable, and letters with
                // no header row are ignored.
                if (SelectAllCityActivity.this.showCharTable == null) {
                    SelectAllCityActivity.this.initShowCharTable();
                }
                Integer number = SelectAllCityActivity.this.charPostionTable.get(selectString);
                if (number != null) {
                    SelectAllCityActivity.this.tv_show_detail.setText(selectString);
                    SelectAllCityActivity.this.cityList.setSelection(number.intValue());
                }
            }
        });
        this.ed_searchCityEdit.addTextChangedListener(new SearchWatcher());
    }

    private String saveHistory(Cursor cursor) {
        // History is one space-separated string of city codes with the newest first. Example: the
        // stored value "PEK SHA" and a pick of "SHA" leads to removing " SHA", which gives "PEK",
        // then prepending, which gives "SHA PEK". A code that is already first stays unchanged.
        // The result is cut to 20 characters, which fits five three-letter codes.
        String data = cursor.getString(5);
        String s = PreferenceData.getMQCString("SEACHHISTORYTKOFCITYS", "").replace(" " + data, "");
        if (!s.startsWith(data)) {
            s = data.concat(" ") + s;
        }
        PreferenceData.putMQCString("SEACHHISTORYTKOFCITYS", s.length() > 20 ? s.substring(0, 20) : s);
        return data;
    }

    private void filterData(String sql) {
        Cursor cursor;
        if (this.isSearchChina) {
            cursor = StaticDataCitycodeAdapter.searchCitysOfChina(sql);
        } else {
            cursor = StaticDataCitycodeAdapter.searchCitysOfInternational(sql);
        }
        this.mAdapter.changeCursor(cursor);
    }

    private void moveByCode(Cursor cursor, String code) {
        // Scans forward from the cursor's current position and selects the first row whose code in
        // column 5 matches. The scan and the flag reset both happen only when currentCode is
        // non-empty.
        if (!TextUtils.isEmpty(this.currentCode)) {
            while (cursor.moveToNext()) {
                if (code.equals(cursor.getString(5))) {
                    this.cityList.setSelection(cursor.getPosition());
                    break;
                }
            }
            this.fromJSAPI = false;
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tab_one) {
            this.isSearchChina = true;
            this.tv_chinaCitySelect.setTextColor(getResources().getColor(R.color.green_41));
            this.tv_internationalCitySelect.setTextColor(getResources().getColor(R.color.grey_99));
            changeSearchType();
        } else if (id == R.id.tab_two) {
            this.isSearchChina = false;
            this.tv_chinaCitySelect.setTextColor(getResources().getColor(R.color.grey_99));
            this.tv_internationalCitySelect.setTextColor(getResources().getColor(R.color.green_41));
            // Any exception while switching to the international list is swallowed, and the tab
            // colours stay switched.
            try {
                changeSearchType();
            } catch (Exception e) {
            }
        } else if (id == R.id.titlebar_et) {
            if (!this.isfilter) {
                this.isfilter = true;
                startSearch();
            }
        } else if (id == R.id.titlebar_iv_right) {
            // The right icon toggles search mode. Leaving search hides the keyboard and restores
            // the normal list, and entering search shows the edit field.
            if (this.isSearching) {
                this.isfilter = false;
                this.imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
                endSearch();
                this.isSearching = false;
                return;
            }
            startSearch();
            this.isSearching = true;
        }
    }

    /**
     * Always consumes back. While searching, back leaves search mode instead of closing the page.
     */
    protected boolean onBack() {
        if (this.isSearching) {
            this.isfilter = false;
            this.imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
            endSearch();
        } else {
            finish();
        }
        return true;
    }

    private void changeSearchType() {
        if (this.isSearchChina) {
            this.tabBorder1.setVisibility(View.VISIBLE);
            this.tabBorder2.setVisibility(View.GONE);
        } else {
            this.tabBorder2.setVisibility(View.VISIBLE);
            this.tabBorder1.setVisibility(View.GONE);
        }
        initListData();
    }

    private void startSearch() {
        this.titleBar.setRightIcon(R.drawable.actionbar_cancel_selector, R.drawable.home_title_bg_selector);
        this.titleBar.setTitle("");
        this.titleBar.setInputEtVisible(true);
        showKeyBoard();
        this.cityChooserBar.setVisibility(View.GONE);
        this.tv_show_detail.setVisibility(View.GONE);
        // The edit field starts empty, so entering search first shows the recent picks.
        if (this.ed_searchCityEdit.getText().length() == 0) {
            showSearchHistory();
        }
        this.ll_citytype.setVisibility(View.GONE);
    }

    private void showKeyBoard() {
        this.ed_searchCityEdit.requestFocus();
        // The keyboard request is delayed by 200 ms on a Timer thread, which gives the edit field
        // time to become visible and take focus.
        new Timer().schedule(new TimerTask() {
            public void run() {
                ((InputMethodManager) SelectAllCityActivity.this.ed_searchCityEdit.getContext().getSystemService("input_method")).showSoftInput(SelectAllCityActivity.this.ed_searchCityEdit, 0);
            }
        }, 200);
    }

    private void endSearch() {
        this.isSearching = false;
        this.titleBar.setRightIcon(R.drawable.actionbar_search_selector, R.drawable.home_title_bg_selector);
        this.titleBar.setTitle("选择城市");
        this.titleBar.setInputEtVisible(false);
        this.titleBar.setReturnOrRefreshClick(systemBack);
        this.cityChooserBar.setVisibility(View.VISIBLE);
        // Clearing the text fires SearchWatcher, which loads the history cursor. initListData then
        // runs afterwards and replaces it with the full list, so this order must be kept.
        this.ed_searchCityEdit.setText(null);
        this.ll_citytype.setVisibility(this.citytypeVisibility);
        initListData();
    }

    private void showSearchHistory() {
        String histroyString = PreferenceData.getMQCString("SEACHHISTORYTKOFCITYS", null);
        // The stored string is split on spaces into codes, and null is passed when no history has
        // been saved.
        this.mAdapter.changeCursor(StaticDataCitycodeAdapter.searchCityHistory(histroyString != null ? histroyString.split(" ") : null));
    }

    private String getBoardSelString(float y) {
        String ret = null;
        for (int i = 0; i < this.showCharTable.size(); i++) {
            String key = "" + ((char) (i + 65));
            if (((int) y) > this.showCharTable.get(key).intValue()) {
                ret = key;
            }
        }
        return ret;
    }

    private void initPositionTable() {
        this.charPostionTable.clear();
        Cursor cursor = this.mAdapter.getCursor();
        int index = 0;
        // Walks every row and counts rows, not just headers, so each header maps to its true list
        // position. Example: rows A, Anqing, Anshan, B give A to 0 and B to 3.
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getInt(3) == 1) {
                    this.charPostionTable.put(cursor.getString(1), Integer.valueOf(index));
                }
                index++;
            } while (cursor.moveToNext());
        }
    }

    private void initShowCharTable() {
        this.showCharTable = new HashMap();
        // Gives each of the 26 letters A to Z a top offset one twenty-sixth of the bar height plus
        // 1. A bar 520 px high gives baseDis 21, so "C" (char 67) maps to 42.
        int baseDis = (this.cityChooserBar.getMeasuredHeight() / 26) + 1;
        for (int i = 0; i < 26; i++) {
            String key = "" + ((char) (i + 65));
            this.showCharTable.put(key, Integer.valueOf(i * baseDis));
        }
    }

    private void callService() {
        // The refresh is skipped when checkNetStatus returns 2. The last-update time is stored
        // only in the success callback, so a failed request is retried the next time the page
        // opens.
        if (NetHelper.checkNetStatus() != 2) {
            long last_timestamp = PreferenceData.getMQLong("LAST_UPDATE_CITY_TIMESTAMP", 0);
            long now = System.currentTimeMillis();
            // refresh the airport list at most once a day
            if (now >= last_timestamp + 86400000L) {
                C2sGetAirportsUpdated c2sRequestInfo = new C2sGetAirportsUpdated();
                // Sends the locally stored airport timestamp to the server. The response's airport
                // array and new timestamp are then saved through Airport.
                c2sRequestInfo.setRatimestamp(SqliteConfigAdapter.getAirportTimestamp());
                UmeHttp.requestFor(2).rname("updateairports3").pid("200157").data(c2sRequestInfo).request(new RequestCallback<S2cGetAirportsUpdated>(this.context, false) {
                    public void onRequestSuccess(S2cGetAirportsUpdated s2c, boolean cancel) {
                        Airport.saveAirport(SelectAllCityActivity.this.context, s2c.getPairportarray());
                        Airport.saveAirporttimestamp(SelectAllCityActivity.this.context, s2c.getPatimestamp());
                        PreferenceData.putMQLong("LAST_UPDATE_CITY_TIMESTAMP", System.currentTimeMillis());
                    }
                });
            }
        }
    }

    public String getPageId() {
        return "198033";
    }

    public static Map getParameters() {
        return new HashMap();
    }
}
