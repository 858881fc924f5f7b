/*
 * Shows a city picker whose rows come from a static city cursor filtered by the incoming
 * serviceId, with letter header rows, a floating letter bubble and an A–Z index bar. onCreate
 * binds views, loads the cursor, builds the header-letter-to-row map, then attaches listeners. The
 * list scroll listener and the index bar touch listener share the bubble and the indexTouched
 * flag, so only one of them drives the bubble at a time. Picking a city row, or the
 * current-location row when cityName and cityCode were passed in, returns them with result code
 * 5001 and closes the screen.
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
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.CityListAdapter;

import java.util.HashMap;
import java.util.Map;

public class CarServiceChangeCityActivity extends AbstractActivity {

    private Context context;
    private CommonTitleBar titleBar;
    private FrameLayout bodyLayout;

    private ListView cityList;
    private TextView detailText;
    private LinearLayout indexBar;
    private RelativeLayout currentLocationLayout;
    private TextView currentLocationName;

    /**
     * Maps each header letter to its row position in the cursor; rebuilt by buildLetterIndex
     * whenever cities are loaded.
     */
    private Map<String, Integer> letterIndex = new HashMap<>();
    /**
     * Lazily built map of letter to its top y offset on the index bar, filled on the first touch.
     */
    private Map<String, Integer> letterOffsets;
    private int scrollOffset; // 可见条目数的一半，滚动时用于取中间项
    /**
     * True while a finger is on the index bar; suppresses the scroll listener's bubble updates so
     * the bubble keeps the touched letter.
     */
    private boolean indexTouched;

    private CityListAdapter cityAdapter;
    private Cursor cityCursor;

    private InputMethodManager inputMethodManager;
    private Intent intent;
    int serviceId;

    @Override
    protected boolean onBack() {
        finish();
        return true;
    }

    public String getPageId() {
        return "198003";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_change_city);

        context = this;
        intent = this.getIntent();
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        // Reads serviceId without null checks, so the launching intent must carry extras; it
        // selects which cities the cursor returns.
        serviceId = intent.getExtras().getInt("serviceId");
        loadCities(serviceId);
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The cursor held by the adapter is closed here because the adapter only releases older
        // cursors when a new one replaces them.
        if (cityAdapter != null && cityAdapter.getCursor() != null) {
            cityAdapter.getCursor().close();
        }
    }

    private void initViews() {

        initTitleBar();

        cityList = (ListView) findViewById(R.id.wf_listview_cities);
        detailText = (TextView) findViewById(R.id.tv_show_detail);
        indexBar = (LinearLayout) findViewById(R.id.wf_citychooserightlayout);
        bodyLayout = (FrameLayout) findViewById(R.id.fl_body);

        // The adapter starts with no cursor; loadCities swaps in the real one.
        cityAdapter = new CityListAdapter(context, null);
        cityList.setAdapter(cityAdapter);

        currentLocationLayout = (RelativeLayout) findViewById(R.id.current_location);
        currentLocationName = (TextView) findViewById(R.id.current_location_cityname);
        // The current-location row is offered only when both cityName and cityCode were passed in;
        // otherwise it is hidden.
        if (intent != null && intent.getExtras() != null && intent.getExtras().getString("cityName") != null
                && intent.getExtras().getString("cityCode") != null) {
            final String cityCode = intent.getExtras().getString("cityCode");
            final String cityName = intent.getExtras().getString("cityName");
            currentLocationName.setText(cityName);
            currentLocationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CarServiceChangeCityActivity.this, CarServiceSelectAddressActivity.class);
                    intent.putExtra("cityCode", cityCode);
                    intent.putExtra("cityName", cityName);
                    // Result code 5001 is the same one used by a list pick, so the caller handles
                    // both paths alike.
                    setResult(5001, intent);
                    CarServiceChangeCityActivity.this.finish();
                }
            });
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

    private void loadCities(int providerId) {
        cityCursor = StaticDataCitycodeAdapter.getCityListCursor(providerId);
        // changeCursor must run before buildLetterIndex, which walks the adapter's cursor rather
        // than the local field.
        cityAdapter.changeCursor(cityCursor);
        buildLetterIndex();
    }

    private void bindListeners() {
        cityList.setOnScrollListener(new CityScrollListener());
        cityList.setOnItemClickListener(itemClickListener);
        cityList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Hides the soft keyboard as soon as the list is dragged; returning false lets the
                // list still handle the scroll.
                if (arg1.getAction() == MotionEvent.ACTION_MOVE) {
                    inputMethodManager.hideSoftInputFromWindow(CarServiceChangeCityActivity.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                }
                return false;
            }
        });
        indexBar.setOnTouchListener(new CityIndexTouchListener());
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            inputMethodManager.hideSoftInputFromWindow(CarServiceChangeCityActivity.this.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            cityCursor.moveToPosition(position);
            // Rows whose column 1 is "1" are letter headers and ignore taps; other rows return
            // code from column 5 and name from column 3, written into the launching intent.
            if (!cityCursor.getString(1).equals("1")) {
                intent.putExtra("cityCode", cityCursor.getString(5));
                intent.putExtra("cityName", cityCursor.getString(3));
                setResult(5001, intent);
                CarServiceChangeCityActivity.this.finish();

            }

        }
    };

    private final class CityScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                // Computed once, on the first finger drag, as half the visible row count, e.g.
                // first 10, last 18 gives 4, so the bubble tracks the middle row.
                if (scrollOffset == 0) {
                    scrollOffset = (cityList.getLastVisiblePosition() - cityList.getFirstVisiblePosition()) / 2;
                }
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // The bubble disappears once scrolling stops.
                detailText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (!indexTouched) {
                int index = firstVisibleItem + scrollOffset;
                Cursor cursor = (Cursor) cityAdapter.getItem(index);
                if (cursor != null && cursor.getCount() >= index && cursor.getCount() >= 0) {
                    try {
                        if (cursor.getCount() > 4) {
                            String detail = cursor.getString(4);

                            // Rows whose column 4 holds the hot-city label hide the bubble; any
                            // other value shows its first character.
                            if ("热门城市".equals(detail)) {
                                detailText.setVisibility(View.GONE);
                            } else {
                                // The bubble is only made visible after scrolling past the first
                                // two rows, though its text is still updated.
                                if (firstVisibleItem > 1) {
                                    detailText.setVisibility(View.VISIBLE);
                                }
                                String detailText1 = detail.charAt(0) + "";
                                detailText.setText(detailText1);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private final class CityIndexTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                indexTouched = true;
                indexBar.setBackgroundResource(R.drawable.select_city_background);
                // Offsets are built on first touch rather than in onCreate because the bar's
                // measured height is only known after layout.
                if (letterOffsets == null) {
                    buildLetterOffsets();
                }
                String key = letterAt(event.getY());
                detailText.setText(key);
                detailText.setVisibility(View.VISIBLE);
                // Letters with no header row in the current city list leave the list where it is
                // but still show in the bubble.
                Integer offset = letterIndex.get(key);
                if (offset != null) {
                    detailText.setText(key);
                    cityList.setSelection(offset);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                indexTouched = false;
                indexBar.setBackgroundDrawable(null);
                detailText.setVisibility(View.GONE);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                String key = letterAt(event.getY());

                Integer offset = letterIndex.get(key);
                if (offset != null) {
                    detailText.setText(key);
                    cityList.setSelection(offset);
                }
            }
            // Consuming every event keeps ACTION_MOVE and ACTION_UP coming to this listener after
            // ACTION_DOWN.
            return true;
        }
    }

    /**
     * Returns the last letter whose top offset is strictly above y, e.g. with 21-pixel cells y=50
     * passes A(0), B(21), C(42) and fails D(63), giving "C"; y at or below 0 gives null.
     */
    private String letterAt(float y) {
        String letter = null;
        for (int i = 0; i < letterOffsets.size(); i++) {
            String key = (char) (i + 'A') + "";
            letter = (int) y > letterOffsets.get(key) ? key : letter;
        }
        return letter;
    }

    // 建立字母对应的位置index
    private void buildLetterIndex() {

        letterIndex.clear();
        Cursor cursor = cityAdapter.getCursor();

        int index = 0;
        // Counts every row, headers included, so stored indexes match ListView positions for
        // setSelection.
        if (cursor.moveToFirst()) {
            do {
                String isLetter = cursor.getString(1);
                if (isLetter != null && isLetter.equals("1")) {
                    String indexLetter = cursor.getString(2);
                    letterIndex.put(indexLetter, index);
                }
                index += 1;
            } while (cursor.moveToNext());
        }

    }

    private void buildLetterOffsets() {
        letterOffsets = new HashMap<>();
        // Splits the bar into 26 equal cells, adding 1 to cover the remainder of the division;
        // e.g. height 520 gives 21-pixel cells, so A starts at 0 and Z at 525.
        int cellHeight = indexBar.getMeasuredHeight() / 26 + 1;
        for (int i = 0; i < 26; i++) {
            String key = (char) (i + 'A') + "";
            letterOffsets.put(key, (i * cellHeight));
        }
    }

}
