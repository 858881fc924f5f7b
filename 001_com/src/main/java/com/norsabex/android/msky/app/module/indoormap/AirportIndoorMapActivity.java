/*
 * Shows an airport's indoor map in an AMap indoor map fragment and, for a flight, requests map
 * data for its gate, check-in counter or baggage carousel. onCreate first checks OpenGL ES 2.0
 * support, then configures the fragment, builds the search box, reads the request from the intent
 * and sets up the title bar. initSearchBox must run before loadIntentData, which changes the
 * search box's visibility, and loadIntentData must run before initToolbar, whose title uses the
 * airport name that loadIntentData looks up. Network callbacks and map listeners are separate
 * classes built with this activity; they share its fields and call back into package-visible
 * methods such as loadAirportMap, focusFeature, selectFeature, showSearchResult and goBack.
 */
package com.norsabex.android.msky.app.module.indoormap;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.im.data.IMDataManager;
import com.amap.api.im.listener.IMMapEventListener;
import com.amap.api.im.listener.IMMapLoadListener;
import com.amap.api.im.util.IMPoint;
import com.amap.api.im.util.IMSearchResult;
import com.amap.api.im.util.L;
import com.amap.api.im.view.IMIndoorMapFragment;
import com.amap.api.im.view.IMSearchFragment;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.SearchResultAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.TerminalItem;
import com.norsabex.android.msky.app.common.view.TerminalPopupWindow;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.app.entity.AirportIndoorMapBean;
import com.norsabex.android.msky.app.entity.AirportTerminalInfo;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirportIndoorMap;
import com.norsabex.android.msky.airport.indoormap.s2c.S2cGateIndoorMap;
import com.norsabex.android.msky.app.entity.s2c.data.S2cShowCkiInfoNewNew;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AirportIndoorMapActivity extends AbstractActivity {
    MarkerPlacer markerPlacer = null;
    IMIndoorMapFragment mapFragment = null;
    IMSearchFragment searchFragment = null;
    EditText searchEdit = null;
    IMDataManager dataManager = null;

    Context context = null;
    TerminalPopupWindow terminalPopup;
    List<String> keywordList = new ArrayList<>();

    @Bind(R.id.common_toolbar) CommonTitleBar commonToolbar;
    TextView rightTextView;
    private String airportCode;
    String airportName;
    /**
     * When true, onResume and goBack show the result panel again; it starts false, so a device
     * without OpenGL ES 2.0 never touches the unbound panel.
     */
    boolean hasSearchResult;
    String sourceId;
    AirportIndoorMapBean mapBean;
    boolean singleBuilding;
    List<S2cGateIndoorMap.MapInfoBean> gateMaps;
    List<S2cShowCkiInfoNewNew.BoardingPassBean.MapListBean> mapList;

    @Bind(R.id.tv_result_name) TextView tvResultName;
    @Bind(R.id.tv_result_address) TextView tvResultAddress;
    @Bind(R.id.fl_search_result) FrameLayout flSearchResult;
    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    String terminal;
    int floor;
    /**
     * Last feature recoloured by selectFeature; clearSelection uses it to remove that colour and
     * does not reset it.
     */
    String selectedId = null;
    ImageView markerView = null;
    FragmentManager fragmentManager;//回退栈
    FragmentTransaction transaction;//回退栈
    boolean searchDone;
    SearchResultAdapter searchAdapter;
    private ArrayList<TerminalItem> terminalItems;
    String terminalIds;
    String buildingId;
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Application context at first; initToolbar later replaces it with the activity itself.
        context = getApplicationContext();
        // Without OpenGL ES 2.0 no layout is set and none of the setup runs, so the map fragment
        // and the views stay null.
        if (IMIndoorMapFragment.isSupportsOpenGlEs2(this)) {
            setContentView(R.layout.airport_indoor_map_layout);
            ButterKnife.bind(this);
            mapFragment = (IMIndoorMapFragment) getSupportFragmentManager().findFragmentById(
                    R.id.indoor_main_map_view);
            mapFragment.setStyleDirectory("im_style");
            mapFragment.setIconDirectory("im_icon");

            L.d("##start!");

            dataManager = IMDataManager.getInstance();

            //设置超时时间
            IMDataManager.setRequestTimeOut(5000);
            mapFragment.setMapEventListener(mapEventListener);
            //初始化楼层切换控件
            mapFragment.initSwitchFloorToolBar();
            mapFragment.initZoomView();
            mapFragment.initCompass();
            mapFragment.initPlottingScale();
            initSearchBox();
            loadIntentData();
            initToolbar();
        } else {
            Toast.makeText(getApplicationContext(), "该设备不支持 OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void getTemplateParam () {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                mapBean = new GsonBuilder().create().fromJson(jsonStr,
                        AirportIndoorMapBean.class);
                if (mapBean != null) {
                    buildingId = mapBean.getBuildingId();
                    airportCode = mapBean.getAirportCode();
                    floor = mapBean.getFloor();
                    sourceId = mapBean.getSourceId();
                    mapBean.setType(2);
                }
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    private void loadIntentData () {
        // The indoorMapData extra takes priority: when it is present it replaces any mapBean
        // parsed from template data.
        if (getIntent() != null && getIntent().getSerializableExtra("indoorMapData") != null) {
            mapBean = (AirportIndoorMapBean) getIntent().getSerializableExtra("indoorMapData");
            // CityDao looks up the city name by this code, and that name becomes airportName,
            // which later forms the toolbar title.
            terminalIds = mapBean.getCityCode();
            String cityName = CityDao.getInstance(getApplicationContext()).getCityName(terminalIds);
            airportName = cityName;
            // Type 0 requests a single facility chosen by flightstatusType: 0 for the gate, 1 for
            // the check-in counter, 2 for the baggage carousel; any other value requests nothing.
            if (mapBean.getType() == 0) {
                if (mapBean.getFlightstatusType() == 0) {//加载登机口
                    requestGateMap(mapBean.getCityCode(), mapBean.getDeptGate(), mapBean.getTerminal());
                } else if (mapBean.getFlightstatusType() == 1) {//加载值机柜台
                    requestCkiMap(1, mapBean.getCityCode(), mapBean.getCkiCounter(), mapBean.getTerminal());
                } else if (mapBean.getFlightstatusType() == 2) {//加载行李转盘
                    requestCkiMap(2, mapBean.getCityCode(), mapBean.getCarousel(), mapBean.getTerminal());
                }
            } else if (mapBean.getType() == 3) {  //单独加载地图
                singleBuilding = true;
                // Expects the mapListBeen extra to be a non-empty list; only its first building is
                // loaded, and an empty or absent list throws here.
                mapList = (List<S2cShowCkiInfoNewNew.BoardingPassBean.MapListBean>) getIntent().getSerializableExtra("mapListBeen");
                mapFragment.loadMap(mapList.get(0).getBuildingId(), mapLoadListener);
                commonToolbar.setRightText(mapBean.getTerminal());
                searchEdit.setVisibility(View.GONE);
            } else if (mapBean.getType() == 1) { //加载机场航站楼
                searchEdit.setVisibility(View.VISIBLE);
                requestAirportMap();
            }
        } else {//无传入数据 独立加载
            // Without an intent bean, the building id and airport code from the template data are
            // used, each one only when it is non-empty.
            if (!AppUtils.isEmpty(buildingId)) {
                mapFragment.loadMap(buildingId, mapLoadListener);
            }
            if (!AppUtils.isEmpty(airportCode)) {
                String cityName = CityDao.getInstance(getApplicationContext()).getCityName(airportCode);
                airportName  = cityName;
            }
        }
    }

    //独立加载地图
    final void loadBuildingMap () {
        // Gives the same building-only view as intent type 3, but uses buildingId; an empty id
        // changes nothing.
        if (!AppUtils.isEmpty(buildingId)) {
            singleBuilding = true;
            mapFragment.loadMap(buildingId, mapLoadListener);
            commonToolbar.setRightText(mapBean.getTerminal());
            searchEdit.setVisibility(View.GONE);
        }
    }

    public IMMapLoadListener mapLoadListener = new MapLoadListener(this);

    /**
     * 根据建筑物楼层号 搜索设施Id地图点之后的操作
     *
     * @param buildingID
     * @param sourceID
     * @param floorNo
     */
    final void focusFeature (String buildingID, String sourceID, int floorNo) {
        // Both ids must be non-empty. The floor is switched before selecting so that the feature
        // is on the visible floor, and searchDone is cleared afterwards.
        if (!AppUtils.isEmpty(sourceID) && !AppUtils.isEmpty(buildingID)) {

            mapFragment.switchFloorByFloorNo(floorNo);
            selectFeature(sourceID);
            searchDone = false;
        }
    }

    /** Selects the feature, colours and centres it, and shows its details. */
    final void selectFeature(String sourceID) {
        // Remembered so that clearSelection can later remove this colour; the feature is then
        // selected, coloured, centred and the map redrawn before its details are looked up by id.
        selectedId = sourceID;
        mapFragment.selectSearchResult(sourceID);
        mapFragment.setFeatureColor(sourceID, "0xffea8081");
        mapFragment.setFeatureCenter(sourceID);
        mapFragment.refreshMap();
        IMSearchResult searchResult = dataManager.searchByID(sourceID);
        showSearchResult(searchResult);
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
    }

    private void initToolbar () {
        context = this;
        commonToolbar.setReturnOrRefreshClick(toolbarBackListener);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        // rightTextView is found only here, and showTerminalList uses it, so a terminal list must
        // not be shown before this runs.
        rightTextView = (TextView) commonToolbar.findViewById(R.id.titlebar_tv_right);
        commonToolbar.setTitle(airportName+"机场");
        // fragmentManager is set only here, and until then goBack simply finishes the activity.
        fragmentManager = getSupportFragmentManager();
    }

    private View.OnClickListener toolbarBackListener = new ToolbarBackListener(this);

    /**
     * 展示航站楼集合
     */
    private void showTerminalList (List<AirportTerminalInfo> searchResult) {
        // With several terminals, each one becomes a popup item built from its name and POI id,
        // and the label shows the first one, which matches the building loadAirportMap loads. The
        // right text also gains a down arrow, and taps on it go to RightTextClickListener. One
        // named terminal only sets the label; an empty list or a single unnamed terminal changes
        // nothing.
        if (searchResult.size() > 1) {
            // 有多个结果
            terminalItems = new ArrayList<TerminalItem>();
            for (AirportTerminalInfo airportTerminalInfo : searchResult) {
                terminalItems.add(new TerminalItem(this, airportTerminalInfo.getUmeTerm(), airportTerminalInfo.getPoiId(), null));
            }
            commonToolbar.setRightText(searchResult.get(0).getUmeTerm());
            terminalPopup = new TerminalPopupWindow(this, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, 1);

            addTerminalItems(terminalItems);
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.menu_arrow_down), null);
            rightTextView.setCompoundDrawablePadding(20);
            terminalPopup.setOnItemClickListener(new TerminalSelectListener(this));
            commonToolbar.setRightTextClick(new RightTextClickListener(this));
            terminalPopup.setOnDismissListener(new PopupDismissListener(this));
        } else if (searchResult.size() == 1 && !TextUtils.isEmpty(searchResult.get(0).getUmeTerm())) {
            commonToolbar.setRightText(searchResult.get(0).getUmeTerm());
        }
    }

    /**
     * 初始化搜索框
     */
    private void initSearchBox () {

        //获取搜索框对象
        searchEdit = (EditText) findViewById(R.id.indoor_search_edittext);
        searchEdit.setBackgroundColor(Color.WHITE);
        searchEdit.getBackground().setAlpha(150);

        // The hint is real text shown in grey. Because the box cannot take focus, a tap fires the
        // click listener instead of opening the keyboard.
        searchEdit.setText("  请输入要搜索的内容...");
        searchEdit.setTextColor(Color.GRAY);

        //设为不可编辑状态
        searchEdit.setFocusable(false);

        searchEdit.setOnClickListener(new SearchBoxClickListener(this));
    }

    /**
     * A null list adds nothing; otherwise the items are added in list order.
     */
    private void addTerminalItems (ArrayList<TerminalItem> terminalItems) {
        if (terminalItems != null) {
            for (int i = 0; i < terminalItems.size(); i++) {
                terminalPopup.addItem(terminalItems.get(i));
            }
        }
    }

    final void loadAirportMap (S2cAirportIndoorMap s2cAirportIndoorMap) {
        // A null or empty terminal list leaves the map unloaded; otherwise the first terminal's
        // POI id is loaded as the building.
        if (s2cAirportIndoorMap.getTerminalList() != null && s2cAirportIndoorMap.getTerminalList().size() > 0) {
            mapFragment.loadMap(s2cAirportIndoorMap.getTerminalList().get(0).getPoiId(), mapLoadListener);
            showTerminalList(s2cAirportIndoorMap.getTerminalList());
        }
    }



    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down back event is consumed and routed to goBack; every other event,
        // including the back key-up, goes to the default handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    //退出搜索模式
     final void goBack() {
        // fragmentManager stays null when the map could not be set up
        if (fragmentManager == null || fragmentManager.getBackStackEntryCount() == 0) {
            AirportIndoorMapActivity.this.finish();
        } else {
            // With a fragment on the back stack, back hides the keyboard, pops that fragment and
            // restores the result panel if a result was shown; any exception is printed and the
            // activity stays open.
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromInputMethod(getWindow().getDecorView().getWindowToken(),
                            0);
                }
                fragmentManager.popBackStack();
                if (hasSearchResult) {// 如果有搜索结果，显示
                    flSearchResult.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void requestGateMap (String airportCode, String deptGate, String terminal) {

        HashMap paramsMap = new HashMap();
        paramsMap.put("airportCode", airportCode);
        paramsMap.put("gateName", deptGate);
        paramsMap.put("terminal", terminal);

        // The reply is parsed as S2cGateIndoorMap and handed to GateMapCallback, which is built
        // with this activity.
        GateMapCallback callback = new GateMapCallback(this);

        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cGateIndoorMap.class, "1070002", true, paramsMap);

    }

    private void requestCkiMap (int flag, String airportCode, String deptGate, String terminal) {
        HashMap paramsMap = new HashMap();
        paramsMap.put("airportCode", airportCode);
        // Flag 1 sends the value as ckiCounter and flag 2 as carousel; any other flag sends only
        // airportCode and terminal. Both cases reuse the gate response type S2cGateIndoorMap under
        // their own service code.
        if (flag == 1) {
            paramsMap.put("ckiCounter", deptGate);
        } else if (flag == 2) {
            paramsMap.put("carousel", deptGate);
        }
        paramsMap.put("terminal", terminal);

        CkiMapCallback callback = new CkiMapCallback(this);

        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callback);

        okHttpWrapper.request(S2cGateIndoorMap.class, "1070003", true, paramsMap);
    }

    private void requestAirportMap () {
        HashMap paramsMap = new HashMap();
        // terminalIds holds the city code read in loadIntentData and is sent here as the airport
        // code; the reply is parsed as S2cAirportIndoorMap for AirportMapCallback.
        paramsMap.put("airportCode", terminalIds);

        AirportMapCallback callback = new AirportMapCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callback);

        okHttpWrapper.request(S2cAirportIndoorMap.class, "1070001", true, paramsMap);
    }

    /**
     * 显示搜索项
     */
    final void showSearchResult (IMSearchResult result) {
        // A null result, or one carrying the excluded name, is ignored and the panel stays as it
        // was. An empty name hides the panel and brings back the zoom controls. Otherwise the name
        // and the address plus floor fill the panel and the zoom controls are hidden: address
        // "Hall B" on floor 2 reads "Hall B 2".
        if (result != null && !"辅助面".equals(result.getName())) {
            if (!TextUtils.isEmpty(result.getName())) {
                flSearchResult.setVisibility(View.VISIBLE);
                tvResultName.setText(result.getName());
                tvResultAddress.setText(result.getAddress() + " " + result.getFloorNo());
                mapFragment.hideZoomView();
            } else {
                flSearchResult.setVisibility(View.GONE);
                mapFragment.showZoomView();
            }
        }
    }

    /**
     * 地图事件监听
     */
    private IMMapEventListener mapEventListener = new MapEventListener(this);
    /**
     * 清除选中项
     */
    final void clearSelection() {
        // The feature colour is cleared only when something was selected, but the selection itself
        // is always cleared.
        if(selectedId != null) {
            mapFragment.clearFeatureColor(selectedId);
        }
        mapFragment.clearSelected();
    }

    @Override
    protected void onResume () {
        super.onResume();
        Log.i("tag", "=============onresume");
        if (hasSearchResult) {// 如果有搜索结果，显示
            flSearchResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Centres markerView on the screen point of a fixed map coordinate: for a point at (500, 300)
     * and a 40 by 60 marker, the layout bounds are (480, 270, 520, 330). Nothing happens while
     * either the marker view or the map fragment is null.
     */
    class MarkerPlacer implements Runnable {
        @Override
        public void run () {

            if (markerView != null && mapFragment != null) {
                IMPoint p = mapFragment.convertCoordinateToScreen(120.107698516779, 30.2994756783572);
                markerView.layout((int) p.getX() - markerView.getWidth() / 2, (int) p.getY()
                                - markerView.getHeight() / 2, (int) p.getX() + markerView.getWidth()
                                / 2,
                        (int) p.getY() + markerView.getHeight() / 2);

            }
        }

    }
}
