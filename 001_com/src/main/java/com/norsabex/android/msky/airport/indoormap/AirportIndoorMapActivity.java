/*
 * Shows an airport's indoor map in an IMIndoorMapFragment. What it loads is chosen from an
 * S2cAirportIndoorMapBean, taken from the "indoorMapData" intent extra or parsed from jsonStr in
 * getTemplateParam. onCreate prepares the map fragment, then runs initSearchBox, initFromIntent
 * and initTitleBar in that order. Depending on the bean, the map is loaded directly by building id
 * or fetched through one of three OkHttpWrapper requests, each with a callback that holds this
 * activity. The fields selectedId and hasSearchResult, together with the fragment back stack, link
 * search highlighting, the result panel and back handling.
 */
package com.norsabex.android.msky.airport.indoormap;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.im.data.IMDataManager;
import com.amap.api.im.listener.IMMapEventListener;
import com.amap.api.im.listener.IMMapLoadListener;
import com.amap.api.im.util.IMPoint;
import com.amap.api.im.util.IMSearchResult;
import com.amap.api.im.util.L;
import com.amap.api.im.view.IMIndoorMapFragment;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cAirportIndoorMapBean;
import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.DropdownPopup;
import com.braranor.android.lib.common.view.TerminalItem;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.indoormap.adapter.IndoorSearchAdapter;
import com.norsabex.android.msky.airport.indoormap.s2c.AirportTerminalInfo;
import com.norsabex.android.msky.airport.indoormap.s2c.S2cAirportIndoorMap;
import com.norsabex.android.msky.airport.indoormap.s2c.S2cGateIndoorMap;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AirportIndoorMapActivity extends AbstractActivity {
    TextView resultNameView;
    TextView resultAddressView;
    TextView titleRightView;
    FrameLayout searchResultLayout;

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    CommonTitleBar titleBar;
    DropdownPopup popupWindow;
    RecyclerView recyclerView;
    IndoorSearchAdapter searchAdapter;

    private String airportCode;
    String buildingId;
    int floor;
    String cityCode;
    String airportName;

    S2cAirportIndoorMapBean mapBean;
    private ArrayList<TerminalItem> terminalItems;

    List<S2cShowCkiInfoNewNew.BoardingPassBean.MapListBean> mapList;
    List<S2cGateIndoorMap.MapInfoBean> gateMapInfos;

    MarkerPositioner markerPositioner = null;
    IMIndoorMapFragment indoorMapFragment = null;

    IMSearchFragment searchFragment = null;

    EditText searchEditText = null;
    IMDataManager dataManager = null;
    Context context = null;

    /**
     * Id of the feature that focusSearchResult last highlighted; clearSelection uses it to remove
     * that feature's colour.
     */
    String selectedId = null;
    String lastCode;

    ImageView markerView = null;
    List<String> selectedIds = new ArrayList<String>();

    boolean isSearching;
    /**
     * Set when the map is loaded straight from a building id rather than from the airport's
     * terminal list.
     */
    boolean buildingMapLoaded;
    /**
     * While true, onResume and handleBack show the result panel again.
     */
    boolean hasSearchResult;

    /**
     * Each listener is created once per activity and refers back to it; mapLoadListener is passed
     * to every loadMap call in this class.
     */
    public IMMapLoadListener mapLoadListener = new MapLoadListener(this);

    private View.OnClickListener titleClickListener = new TitleClickListener(this);

    private IMMapEventListener mapEventListener = new MapEventListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getApplicationContext();

        // Without OpenGL ES 2.0 setup stops after the toast: no layout is set and none of the
        // later init steps run.
        if (!IMIndoorMapFragment.isSupportsOpenGlEs2(AirportIndoorMapActivity.this)) {
            Toast.makeText(getApplicationContext(), "该设备不支持 OpenGL ES 2.0.",
                    Toast.LENGTH_LONG).show();
            return;
        }

        setContentView(R.layout.airport_indoor_map_layout);
        initViews();

        // The map fragment is declared in the layout, so it can only be looked up after
        // setContentView. Its style and icon directories are set before any map is loaded.
        indoorMapFragment = (IMIndoorMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.indoor_main_map_view);
        indoorMapFragment.setStyleDirectory("im_style");
        indoorMapFragment.setIconDirectory("im_icon");

        L.d("##start!");

        dataManager = IMDataManager.getInstance();
        IMDataManager.setRequestTimeOut(5000);

        indoorMapFragment.setMapEventListener(mapEventListener);

        //初始化控制楼层控制view
        indoorMapFragment.initSwitchFloorToolBar();

        indoorMapFragment.initZoomView();

        indoorMapFragment.initCompass();

        indoorMapFragment.initPlottingScale();

        // Order matters here. initFromIntent uses searchEditText, which initSearchBox creates, and
        // it sets airportName, which initTitleBar puts into the title.
        initSearchBox();
        initFromIntent();
        initTitleBar();
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        resultNameView = (TextView) findViewById(R.id.tv_result_name);
        resultAddressView = (TextView) findViewById(R.id.tv_result_address);
        searchResultLayout = (FrameLayout) findViewById(R.id.fl_search_result);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void getTemplateParam() {
        // Parses jsonStr into mapBean and copies the building id, airport code and floor out of
        // it, then sets the bean's type to 2. Parse errors are only printed, which leaves mapBean
        // unchanged.
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                mapBean = new GsonBuilder().create().fromJson(jsonStr, S2cAirportIndoorMapBean.class);
                if (mapBean != null) {
                    buildingId = mapBean.getBuildingId();
                    airportCode = mapBean.getAirportCode();
                    floor = mapBean.getFloor();
                    mapBean.setType(2);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * An intent bean replaces any template bean. Type 0 picks one request by flightstatusType: 0
     * for the gate, 1 for the check-in counter, 2 for the baggage carousel. Type 3 loads a
     * building directly and hides search. Type 1 shows search and requests the whole airport map.
     * Any other type loads nothing. Without the extra, an existing template bean triggers a
     * carousel request keyed by its airport code.
     */
    private void initFromIntent() {
        if (getIntent() != null && getIntent().getSerializableExtra("indoorMapData") != null) {
            mapBean = (S2cAirportIndoorMapBean) getIntent().getSerializableExtra("indoorMapData");
            cityCode = mapBean.getCityCode();
            airportName = AirportCityResolver.getCityName(cityCode);

            if (mapBean.getType() == 0) {
                if (mapBean.getFlightstatusType() == 0) {
                    requestGateMap(mapBean.getCityCode(), mapBean.getDeptGate(), mapBean.getTerminal());
                } else if (mapBean.getFlightstatusType() == 1) {
                    requestCkiOrCarouselMap(1, mapBean.getCityCode(), mapBean.getCkiCounter(), mapBean.getTerminal());
                } else if (mapBean.getFlightstatusType() == 2) {
                    requestCkiOrCarouselMap(2, mapBean.getCityCode(), mapBean.getCarousel(), mapBean.getTerminal());
                }
            } else if (mapBean.getType() == 3) {
                buildingMapLoaded = true;
                // mapList must hold at least one entry; only the first entry's building is loaded.
                mapList = (List<S2cShowCkiInfoNewNew.BoardingPassBean.MapListBean>) getIntent().getSerializableExtra("mapListBeen");
                indoorMapFragment.loadMap(mapList.get(0).getBuildingId(), mapLoadListener);
                titleBar.setRightText(mapBean.getTerminal());
                searchEditText.setVisibility(View.GONE);
            } else if (mapBean.getType() == 1) {
                searchEditText.setVisibility(View.VISIBLE);
                requestAirportMap();
            }
        } else {
            if (mapBean != null) {
                requestCkiOrCarouselMap(2, mapBean.getAirportCode(), mapBean.getCarousel(), mapBean.getTerminal());
            }
            // Here airportCode can only come from getTemplateParam, and it provides the name used
            // in the title.
            if (!StringUtils.isEmpty(airportCode)) {
                airportName = AirportCityResolver.getCityName(airportCode);
            }
        }
    }

    /**
     * 按照buildingid加载地图
     */
    final void loadMapByBuilding() {

        // Switches to the single-building view: the map is loaded by buildingId, the terminal is
        // shown in the title and the search box is hidden. An empty buildingId does nothing.
        if (!StringUtils.isEmpty(buildingId)) {
            buildingMapLoaded = true;
            indoorMapFragment.loadMap(buildingId, mapLoadListener);
            titleBar.setRightText(mapBean.getTerminal());
            searchEditText.setVisibility(View.GONE);
        }
    }

    private void focusSearchResult(String address, String poiId, int floor) {
        // Both poiId and address must be non-empty. The floor is switched first so the feature
        // sits on the visible floor before it is selected, coloured and centred. refreshMap then
        // redraws the map, and the panel is filled from the data manager's lookup of the same id.
        if (!StringUtils.isEmpty(poiId) && !StringUtils.isEmpty(address)) {
            indoorMapFragment.switchFloorByFloorNo(floor);
            selectedId = poiId;
            indoorMapFragment.selectSearchResult(poiId);
            indoorMapFragment.setFeatureColor(poiId, "0xffea8081");
            indoorMapFragment.setFeatureCenter(poiId);
            indoorMapFragment.refreshMap();
            showSearchResult(dataManager.searchByID(poiId));
            isSearching = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitleBar() {
        // Replaces the application context set in onCreate with the activity itself.
        // fragmentManager is first set here, and handleBack treats a null manager as an empty back
        // stack.
        context = this;
        titleBar.setReturnOrRefreshClick(titleClickListener);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleRightView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setTitle(airportName + "机场");
        fragmentManager = getSupportFragmentManager();
    }

    private void showTerminalMenu(List<AirportTerminalInfo> terminalList) {
        // With two or more terminals, the title shows the first one with a down arrow, and a
        // dropdown lists all of them with their poi ids. For example, terminals T1 and T2 give the
        // title "T1" and a popup holding both. With exactly one terminal, its name is shown only
        // if it is non-empty. An empty list changes nothing.
        if (terminalList.size() > 1) {
            terminalItems = new ArrayList<TerminalItem>();
            for (AirportTerminalInfo terminal : terminalList) {
                terminalItems.add(new TerminalItem(this, terminal.getUmeTerm(), terminal.getPoiId(), null));
            }
            titleBar.setRightText(terminalList.get(0).getUmeTerm());
            popupWindow = new DropdownPopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    1);
            addTerminalItems(terminalItems);
            titleRightView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.menu_arrow_down), null);
            titleRightView.setCompoundDrawablePadding(20);
            popupWindow.setOnItemClickListener(new PopupItemListener(this));
            titleBar.setRightTextClick(new RightTextClickListener(this));
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
        } else if (terminalList.size() == 1 && !TextUtils.isEmpty(terminalList.get(0).getUmeTerm())) {
            titleBar.setRightText(terminalList.get(0).getUmeTerm());
        }

    }

    private void initSearchBox() {
        searchEditText = (EditText) findViewById(R.id.indoor_search_edittext);
        // The box is white at alpha 150 out of 255. Its hint is real grey text, and the box is not
        // focusable, so tapping it never opens the keyboard here; SearchBoxClickListener handles
        // the tap instead.
        searchEditText.setBackgroundColor(0xFFFFFFFF);
        searchEditText.getBackground().setAlpha(150);
        searchEditText.setText("  请输入要搜索的内容...");
        searchEditText.setTextColor(Color.GRAY);
        searchEditText.setFocusable(false);
        searchEditText.setOnClickListener(new SearchBoxClickListener(this));
    }

    /**
     * 添加航站楼列表项
     *
     * @param terminalItems
     */
    private void addTerminalItems(ArrayList<TerminalItem> terminalItems) {
        if (terminalItems != null) {
            for (int i = 0; i < terminalItems.size(); i++) {
                popupWindow.addItem(terminalItems.get(i));
            }
        }
    }

    /**
     * 加载航站楼地图
     *
     * @param response
     */
    private void loadTerminalMap(S2cAirportIndoorMap response) {
        // The first terminal's poi id is loaded as the initial map, which matches the title that
        // showTerminalMenu sets. Nothing happens for a null or empty terminal list.
        if (response.getTerminalList() != null && response.getTerminalList().size() > 0) {
            indoorMapFragment.loadMap(((AirportTerminalInfo) response.getTerminalList().get(0)).getPoiId(), mapLoadListener);
            showTerminalMenu(response.getTerminalList());
        }
    }

    /**
     * 实现物理键的监听
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isConsumed;
        // Action 0 is KeyEvent.ACTION_DOWN, so the back key is handled once per press, and the
        // matching up event goes to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == 0) {
            handleBack();
            isConsumed = true;
        } else {
            isConsumed = super.dispatchKeyEvent(event);
        }
        return isConsumed;
    }

    final void handleBack() {
        // With no back stack the activity finishes. Otherwise it asks the input method manager to
        // hide the soft input, pops the top fragment, and shows the result panel again if a search
        // result exists. Exceptions in this path are only printed.
        if (fragmentManager == null || fragmentManager.getBackStackEntryCount() == 0) {
            finish();
        } else {
            try {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromInputMethod(getWindow().getDecorView().getWindowToken(), 0);
                }
                fragmentManager.popBackStack();
                if (hasSearchResult) {
                    searchResultLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 登机口地图请求
     *
     * @param airportCode
     * @param gateName
     * @param terminal
     */
    private void requestGateMap(String airportCode, String gateName, String terminal) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("airportCode", airportCode);
        paramMap.put("gateName", gateName);
        paramMap.put("terminal", terminal);

        // Each request builds a new OkHttpWrapper whose callback holds this activity. The requests
        // differ in their parameters, their string code and their response class.
        GateResponseCallback callback = new GateResponseCallback(this);
        OkHttpWrapper apiHttpWrapper = new OkHttpWrapper(this);
        apiHttpWrapper.setCallBack(callback);
        apiHttpWrapper.request(S2cGateIndoorMap.class, "1070002", true, paramMap);

    }

    /**
     * CKI柜台及行李提取转盘
     *
     * @param type        1:CKI柜台2:行李提取转盘
     * @param airportCode
     * @param name
     * @param terminal
     */
    private void requestCkiOrCarouselMap(int type, String airportCode, String name, String terminal) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("airportCode", airportCode);
        // Only types 1 and 2 add a name key; any other type sends just the airport code and
        // terminal. Both types share the same code and response class.
        if (type == 1) {
            paramMap.put("ckiCounter", name);
        } else if (type == 2) {
            paramMap.put("carousel", name);
        }
        paramMap.put("terminal", terminal);

        CkiResponseCallback callback = new CkiResponseCallback(this);
        OkHttpWrapper apiHttpWrapper = new OkHttpWrapper(this);
        apiHttpWrapper.setCallBack(callback);
        apiHttpWrapper.request(S2cGateIndoorMap.class, "1070003", true, paramMap);
    }

    /**
     * 获取机场地图请求
     */
    private void requestAirportMap() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // The key is airportCode, but its value is cityCode, which initFromIntent reads from the
        // intent bean.
        paramMap.put("airportCode", cityCode);

        AirportMapResponseCallback callback = new AirportMapResponseCallback(this);
        OkHttpWrapper apiHttpWrapper = new OkHttpWrapper(this);
        apiHttpWrapper.setCallBack(callback);
        apiHttpWrapper.request(S2cAirportIndoorMap.class, "1070001", true, paramMap);
    }


    /**
     * 显示关键信息
     *
     * @param searchResult
     */
    private void showSearchResult(IMSearchResult searchResult) {
        // Features named "辅助面" are skipped, which leaves the panel as it was. A non-empty name
        // opens the panel with the name and "address floor" and hides the zoom buttons; for
        // example, address "T2" with floor 1 gives "T2 1". An empty name hides the panel and shows
        // the zoom buttons again.
        if (searchResult == null || searchResult.getName().equals("辅助面")) {
            return;
        }
        if (!TextUtils.isEmpty(searchResult.getName())) {
            searchResultLayout.setVisibility(View.VISIBLE);
            resultNameView.setText(searchResult.getName());
            resultAddressView.setText(searchResult.getAddress() + " "
                    + searchResult.getFloorNo());
            indoorMapFragment.hideZoomView();
        } else {
            searchResultLayout.setVisibility(View.GONE);
            indoorMapFragment.showZoomView();
        }
    }

    /**
     * 将标记图片居中摆放在固定坐标对应的屏幕位置
     */
    class MarkerPositioner implements Runnable {
        /**
         * Centres markerView on the screen point of one fixed coordinate pair, and does nothing
         * until both the marker view and the map fragment exist. For example, a 40 by 40 marker at
         * screen point (200, 300) is laid out from (180, 280) to (220, 320).
         */
        @Override
        public void run() {
            if (markerView == null || indoorMapFragment == null) {
                return;
            }
            IMPoint point = indoorMapFragment.convertCoordinateToScreen(
                    120.107698516779,
                    30.2994756783572);
            markerView.layout((int) point.getX() - markerView.getWidth() / 2,
                    (int) point.getY() - markerView.getHeight() / 2,
                    (int) point.getX() + markerView.getWidth() / 2,
                    (int) point.getY() + markerView.getHeight() / 2);

        }
    }


    /**
     * 清除高亮
     */
    final void clearSelection() {
        // The colour is cleared only for the id that focusSearchResult stored. clearSelected then
        // drops the fragment's selection whether or not an id was stored.
        if (selectedId != null) {
            indoorMapFragment.clearFeatureColor(selectedId);
        }
        indoorMapFragment.clearSelected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The panel is only shown here, never hidden, so while hasSearchResult is true a panel
        // hidden elsewhere reappears on resume.
        if(hasSearchResult){
            searchResultLayout.setVisibility(View.VISIBLE);
        }
    }

}
