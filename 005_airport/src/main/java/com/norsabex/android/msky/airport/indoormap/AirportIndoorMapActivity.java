/*
 * Shows an indoor map in a map SDK fragment and highlights the features that the launch data
 * selects: a gate, counters or carousels returned by the server, marker positions passed in the
 * intent, or a whole airport with switchable terminals. Launch data comes either from a serialized
 * intent extra or from a JSON template string, and loadIntentData chooses a gate, floor or airport
 * request from its type fields. Each response stores building, floor and feature ids in fields and
 * then calls loadMap. The shared mapLoadListener reads those same fields and the bean's type once
 * loading finishes, so they must be filled before loadMap runs. POI selection, taps, the search
 * fragment and the back key all share the selection fields and the bottom result panel.
 */
package com.norsabex.android.msky.airport.indoormap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.im.data.IMDataManager;
import com.amap.api.im.listener.IMMapEventListener;
import com.amap.api.im.listener.IMMapLoadListener;
import com.amap.api.im.listener.MapLoadStatus;
import com.amap.api.im.overlay.LonLat;
import com.amap.api.im.overlay.Marker;
import com.amap.api.im.util.IMPoint;
import com.amap.api.im.util.IMSearchResult;
import com.amap.api.im.util.L;
import com.amap.api.im.view.IMIndoorMapFragment;
import com.amap.api.im.view.IMSearchFragment;
import com.amap.api.maps.model.MarkerOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cAirportIndoorMapBean;
import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.MorefuntionBarItem;
import com.braranor.android.lib.common.view.TitlePopup;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.indoormap.adapter.IndoorMapSourceListAdapter;
import com.norsabex.android.msky.airport.indoormap.s2c.AirportTerminalInfo;
import com.norsabex.android.msky.airport.indoormap.s2c.S2cAirportIndoorMap;
import com.norsabex.android.msky.airport.indoormap.s2c.S2cGateIndoorMap;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that holds the map fragment, the launch bean and the per-screen selection state; all
 * work runs from onCreate, the network callbacks and the map SDK listeners.
 */
public class AirportIndoorMapActivity extends AbstractActivity {

    /**
     * Layout task posted from onFrameDrawOver while a marker image exists; onMapLoadSuccess sets
     * it back to null together with the marker.
     */
    MarkerLayoutTask pendingLayoutTask = null;

    /**
     * 室内地图fragment
     */
    private IMIndoorMapFragment mapFragment = null;
    /**
     * 搜索fragment
     */
    private IMSearchFragment searchFragment = null;
    /**
     * 搜索区域
     */
    private EditText searchEditText = null;
    /**
     * 室内地图数据管理器
     */
    private IMDataManager dataManager = null;
    /**
     * Set to this activity in onCreate and again in setupTitleBar; the request callbacks use it as
     * the toast context.
     */
    private Context context = null;
    /**
     * Source id of the single feature coloured by the last list click, POI selection or
     * highlightGate; clearHighlight and the next selection remove its colour.
     */
    private String selectedSourceId = null;
    private ImageView markerImage = null;
    /**
     * Source ids coloured together from the floor-map list; onSelectedPoi and list item clicks
     * clear their colour before colouring a single feature.
     */
    private List<String> highlightedSourceIds = new ArrayList<>();
    private S2cAirportIndoorMapBean indoorMapBean;
    /**
     * List from the floor-map response, stored even when the response fails; onMapLoadSuccess
     * reads it for flight status types 1 and 2 and for type 2.
     */
    private List<S2cGateIndoorMap.MapInfoBean> mapInfoBeans;
    private String buildingId;
    private String airportCode;
    /**
     * Starts as the floor from the template bean; a successful gate response overwrites it with
     * the departure gate floor.
     */
    private int gateFloor;
    // title bar
    CommonTitleBar titleBar;
    private TextView rightTextView;
    private TitlePopup terminalPopup;
    private ArrayList<MorefuntionBarItem> popupItems;

    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;

    TextView resultNameView;
    TextView resultAddressView;
    FrameLayout searchResultLayout;
    RecyclerView recyclerView;
    /**
     * True right after onSelectedPoi, so the next onSingleTap keeps the result panel open;
     * highlightGate and list clicks set it to false.
     */
    private boolean fromMapSelection;
    /**
     * Records whether opening the search fragment hid a visible result panel, so goBack and
     * onResume can show it again.
     */
    private boolean searchResultHidden;
    /**
     * Set true once a building map is requested through loadBuildingMap or the type 3 path; type 0
     * highlighting in onMapLoadSuccess runs only when it is set.
     */
    private boolean hasMapList;
    private List<S2cShowCkiInfoNewNew.BoardingPassBean.MapListBean> mapListBeans;
    /**
     * Departure gate feature id from the gate response; highlightGate uses it for type 0, and the
     * type 3 branch copies it into selectedSourceId.
     */
    private String gateSourceId;
    String cityName;
    String cityCode;
    IndoorMapSourceListAdapter sourceListAdapter;

    /**
     * Places markerImage centred on the screen point of a fixed longitude and latitude. For
     * example, a screen point of (300, 500) with a 40 by 60 image gives layout bounds 280, 470,
     * 320, 530.
     */
    private class MarkerLayoutTask implements Runnable {
        AirportIndoorMapActivity activity;

        @Override
        public void run() {
            // Does nothing unless both the marker image and the map fragment exist.
            if (activity.markerImage != null && activity.mapFragment != null) {
                IMPoint point = activity.mapFragment.convertCoordinateToScreen(120.107698516779, 30.2994756783572);
                activity.markerImage.layout((int) point.getX() - activity.markerImage.getWidth() / 2, (int) point.getY() - activity.markerImage.getHeight() / 2, (int) point.getX() + activity.markerImage.getWidth() / 2, (int) point.getY() + activity.markerImage.getHeight() / 2);
            }
        }
    }

    /**
     * Runs after every loadMap call, including terminal switches from the popup, and picks what to
     * highlight from the bean's type and flightstatusType and from the fields that the request
     * callbacks filled.
     */
    public IMMapLoadListener mapLoadListener = new IMMapLoadListener() {

        private ArrayList<MarkerOptions> markerOptionsList;

        @Override
        public void onMapLoadSuccess() {
            // 1. 如果上一个楼层有Marker，先把上一个楼层上的Marker删除
            if (markerImage != null) {
                LinearLayout mapContainer = (LinearLayout) AirportIndoorMapActivity.this.findViewById(R.id.rootlayout);
                mapContainer.removeView(markerImage);
                markerImage = null;
                pendingLayoutTask = null;
            }
            // Type 0 means flight-status data from the intent; flightstatusType 0 highlights the
            // gate, while 1 and 2 show a list of counters or carousels.
            if (indoorMapBean.getType() == 0 && hasMapList) {
                if (indoorMapBean.getFlightstatusType() == 0) {
                    highlightGate(buildingId, gateSourceId, gateFloor);
                } else if (indoorMapBean.getFlightstatusType() == 1 || indoorMapBean.getFlightstatusType() == 2) {
                    if (mapInfoBeans != null) {
                        for (int i = 0; i < mapInfoBeans.size(); i++) {
                            // Ids are appended on each load, so every item in the list is coloured
                            // in a single call below.
                            highlightedSourceIds.add(mapInfoBeans.get(i).getSourceId());
                        }

                        // Shows the list and attaches a fresh adapter that starts empty;
                        // setNewData fills it after the click listener is attached.
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(AirportIndoorMapActivity.this));
                        sourceListAdapter = new IndoorMapSourceListAdapter(AirportIndoorMapActivity.this, new ArrayList<S2cGateIndoorMap.MapInfoBean>());
                        recyclerView.setAdapter(sourceListAdapter);
                        // A list click clears all list colours, hides the list, moves to the
                        // item's floor and then selects, colours, centres and describes that
                        // single feature, as highlightGate does.
                        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                            @Override
                            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                try {
                                    S2cGateIndoorMap.MapInfoBean item = (S2cGateIndoorMap.MapInfoBean) adapter.getData().get(position);
                                    // Items with an empty source id are ignored, and an exception
                                    // such as a bad position is only printed.
                                    if (!Tools.isEmptyString(item.getSourceId())) {
                                        //清除之前高亮的区域
                                        for (int i = 0; i < highlightedSourceIds.size(); i++) {
                                            mapFragment.clearFeatureColor(highlightedSourceIds.get(i));
                                        }
                                        // listview 隐藏掉
                                        recyclerView.setVisibility(View.GONE);
                                        // 设置楼层
                                        mapFragment.switchFloorByFloorNo(item.getFloor());
                                        selectedSourceId = item.getSourceId();
                                        mapFragment.selectSearchResult(item.getSourceId());
                                        mapFragment.setFeatureColor(item.getSourceId(), "0xffea8081");
                                        mapFragment.setFeatureCenter(item.getSourceId());
                                        mapFragment.refreshMap();
                                        // 底部详细介绍
                                        IMSearchResult imSearchResult = dataManager.searchByID(item.getSourceId());
                                        showSearchResult(imSearchResult);
                                        fromMapSelection = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // 加载数据到listview
                        sourceListAdapter.setNewData(mapInfoBeans);
                        // Shows the first item's floor and colours every listed feature at once,
                        // centring the view on the whole group.
                        mapFragment.switchFloorByFloorNo(mapInfoBeans.get(0).getFloor());
                        mapFragment.selectSearchResultList(highlightedSourceIds);
                        mapFragment.setFeatureColor(highlightedSourceIds, "0xffea8081");
                        mapFragment.setFeatureCenter(highlightedSourceIds);
                        mapFragment.refreshMap();
                        // With more than three items the list height is capped at 150 dp,
                        // converted to pixels for the current density; with three or fewer it
                        // keeps its layout height.
                        if (mapInfoBeans.size() > 3) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                            layoutParams.height = Tools.dip2px(AirportIndoorMapActivity.this, 150);
                            recyclerView.setLayoutParams(layoutParams);
                        }
                    }
                }
            }

            // Type 2 comes from getTemplateParam when the template flag is false; only the first
            // returned feature is highlighted, and the floor response guarantees that the list is
            // not empty before loadMap runs.
            if (indoorMapBean.getType() == 2 && mapInfoBeans != null) {
                highlightGate(buildingId, mapInfoBeans.get(0).getSourceId(), mapInfoBeans.get(0).getFloor());
            }

            // Type 3 shows one marker for each intent map point and starts on the first point's
            // floor.
            if (indoorMapBean.getType() == 3) {
                selectedSourceId = gateSourceId;
                markerOptionsList = new ArrayList<>();
                if (mapListBeans != null && mapListBeans.size() > 0) {
                    mapFragment.switchFloorByFloorNo(mapListBeans.get(0).getFloorNo());
                }
                for (int i = 0; i < mapListBeans.size(); i++) {
                    // Marker ids are the list index as text, such as "0", "1", "2", and the same
                    // string is used as the icon key.
                    Marker marker = new Marker("" + i);
                    Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gdmap_search_icon);
                    // The anchor sits at the icon's horizontal centre and bottom edge; longitude
                    // and latitude are parsed from strings, so text that is not a number throws
                    // NumberFormatException.
                    marker.setIcon(iconBitmap, "" + i).setAnchor(iconBitmap.getWidth() / 2, iconBitmap.getHeight()).setPosition(new LonLat(Double.parseDouble(mapListBeans.get(i).getLng()), Double.parseDouble(mapListBeans.get(i).getLat())));
                    marker.setFloorIndex(mapListBeans.get(i).getFloorNo());
                    // Each marker carries its own floor index, and the map is refreshed after
                    // every addition.
                    mapFragment.addMarker(marker);
                    mapFragment.refreshMap();
                }
            }
        }

        @Override
        public void onMapLoadFailure(MapLoadStatus status) {
            // Logs the SDK status and the calling thread id, then tells the user in a long toast
            // that loading failed.
            SystemLog.error("onMapLoadFailure", "#######-------- onMapLoadFailure:" + status + ", id:" + Thread.currentThread().getId());
            UmeSystem.showLongToast(getApplicationContext(), "地图加载失败");
        }
    };

    // 返回按钮listener
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            goBack();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Without OpenGL ES 2.0 no layout is set and only a toast is shown, so none of the view
        // fields are assigned.
        if (IMIndoorMapFragment.isSupportsOpenGlEs2(this)) {
            setContentView(R.layout.airport_indoor_map_layout);
            // Views must be found before loadIntentData, which uses titleBar and the result views.
            initViews();
            mapFragment = (IMIndoorMapFragment) getSupportFragmentManager().findFragmentById(R.id.indoor_main_map_view);
            mapFragment.setStyleDirectory("im_style");
            mapFragment.setIconDirectory("im_icon");
            L.d("##start!");
            //从单例获得室内地图管理器
            dataManager = IMDataManager.getInstance();
            //设置网络请求的最大超时时间
            IMDataManager.setRequestTimeOut(5000);
            // Registers the tap, selection and frame callbacks before any map is loaded.
            mapFragment.setMapEventListener(mapEventListener);
            //初始化控件
            mapFragment.initSwitchFloorToolBar();
            mapFragment.initZoomView();
            mapFragment.initCompass();
            mapFragment.initPlottingScale();
            // The search box must exist before loadIntentData, which shows or hides it, and
            // setupTitleBar runs last because the title uses the cityName that loadIntentData
            // resolves.
            setupSearchBox();
            loadIntentData();
            setupTitleBar();
        } else {
            Toast.makeText(getApplicationContext(), "该设备不支持 OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
        }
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
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                indoorMapBean = new GsonBuilder().create().fromJson(jsonStr, S2cAirportIndoorMapBean.class);
                if (indoorMapBean != null) {
                    buildingId = indoorMapBean.getBuildingId();
                    airportCode = indoorMapBean.getAirportCode();
                    gateFloor = indoorMapBean.getFloor();
                    // When the flag is false, type is forced to 2, so loadIntentData requests a
                    // carousel floor map and onMapLoadSuccess highlights the first result.
                    if (!indoorMapBean.isFlag()) {
                        indoorMapBean.setType(2);
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    private void loadIntentData() {

        // An intent extra replaces any bean parsed from the template, and its type selects one of
        // three flows; types other than 0, 1 and 3 request nothing here.
        if (getIntent() != null && getIntent().getSerializableExtra("indoorMapData") != null) {
            indoorMapBean = (S2cAirportIndoorMapBean) getIntent().getSerializableExtra("indoorMapData");
            cityCode = indoorMapBean.getCityCode();
            cityName = StaticDataCitycodeAdapter.getCityNameByCode(cityCode);
            // Type 0 shows the flight status text when present and then maps flightstatusType 0, 1
            // and 2 to a gate, check-in counter or carousel request.
            if (indoorMapBean.getType() == 0) {
                TextView tvStatusDesc = (TextView) findView(R.id.tv_flight_status_desc);
                if (!TextUtils.isEmpty(indoorMapBean.getFlightStatusDesc())) {

                    tvStatusDesc.setVisibility(View.VISIBLE);
                    tvStatusDesc.setText(indoorMapBean.getFlightStatusDesc());
                }
                if (indoorMapBean.getFlightstatusType() == 0) {
                    requestGateMap(indoorMapBean.getCityCode(), indoorMapBean.getDeptGate(), indoorMapBean.getTerminal());
                } else if (indoorMapBean.getFlightstatusType() == 1) {
                    requestFloorMap(1, indoorMapBean.getCityCode(), indoorMapBean.getCkiCounter(), indoorMapBean.getTerminal());
                } else if (indoorMapBean.getFlightstatusType() == 2) {
                    requestFloorMap(2, indoorMapBean.getCityCode(), indoorMapBean.getCarousel(), indoorMapBean.getTerminal());
                }
            } else if (indoorMapBean.getType() == 3) {
                hasMapList = true;
                mapListBeans = (List<S2cShowCkiInfoNewNew.BoardingPassBean.MapListBean>) getIntent().getSerializableExtra("mapListBeen");
                mapFragment.loadMap(mapListBeans.get(0).getBuildingId(), mapLoadListener);
                titleBar.setRightText(indoorMapBean.getTerminal());
                searchEditText.setVisibility(View.GONE);
            } else if (indoorMapBean.getType() == 1) {
                // Type 1 keeps search visible and asks the server for the airport's terminal list
                // using cityCode.
                searchEditText.setVisibility(View.VISIBLE);
                requestAirportMap();
            }
        } else {
            // Template path: a true flag requests the gate map by airport code; otherwise the
            // floor map is requested with the bean's type, which getTemplateParam has set to 2.
            if (indoorMapBean != null) {
                if (indoorMapBean.isFlag()) {
                    cityCode = indoorMapBean.getAirportCode();
                    requestGateMap(indoorMapBean.getAirportCode(), indoorMapBean.getGate(), indoorMapBean.getTerminal());
                } else {
                    requestFloorMap(indoorMapBean.getType(), indoorMapBean.getAirportCode(), indoorMapBean.getCarousel(), indoorMapBean.getTerminal());
                }
            }
            // The title's city name comes from the template airport code, because this path sets
            // no cityName from an intent bean.
            if (!Tools.isEmptyString(airportCode)) {
                cityName = StaticDataCitycodeAdapter.getCityNameByCode(airportCode);
            }
        }
    }

    /**
     * Shared by the gate and floor responses once buildingId is known; an empty id leaves the map
     * unloaded and the search box unchanged.
     */
    private void loadBuildingMap() {
        if (!Tools.isEmptyString(buildingId)) {
            hasMapList = true;
            // Loading is asynchronous; highlighting happens later in onMapLoadSuccess, which reads
            // hasMapList set just above.
            mapFragment.loadMap(buildingId, mapLoadListener);
            // 添加title
            titleBar.setRightText(indoorMapBean.getTerminal());
            searchEditText.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless both ids are non-empty; otherwise it switches floor, selects, colours
     * and centres the feature, then fills the result panel from a local lookup.
     */
    private void highlightGate(String buildingId, String sourceId, int gateFloor) {
        if (!Tools.isEmptyString(sourceId) && !Tools.isEmptyString(buildingId)) {
            mapFragment.switchFloorByFloorNo(gateFloor);
            selectedSourceId = sourceId;
            mapFragment.selectSearchResult(sourceId);
            mapFragment.setFeatureColor(sourceId, "0xffea8081");
            mapFragment.setFeatureCenter(sourceId);
            mapFragment.refreshMap();
            IMSearchResult imSearchResult = dataManager.searchByID(sourceId);
            showSearchResult(imSearchResult);
            fromMapSelection = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Needs cityName already resolved; with no city found, the title begins with the text "null".
     * Also stores the fragment manager that the search box and goBack use.
     */
    private void setupTitleBar() {
        context = this;
        titleBar.setReturnOrRefreshClick(backClickListener); // 返回按钮listener
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        rightTextView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setTitle(cityName + "机场");
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Builds a terminal menu only when there are two or more terminals; one terminal only sets the
     * title text, and an empty list changes nothing.
     */
    private void setupTerminalMenu(List<AirportTerminalInfo> terminalList) {
        if (terminalList.size() > 1) {
            popupItems = new ArrayList<MorefuntionBarItem>();
            for (AirportTerminalInfo terminalInfo : terminalList) {
                // Each item's title is the terminal name and its content the building id, which
                // the click handler passes to loadMap.
                popupItems.add(new MorefuntionBarItem(this, terminalInfo.getUmeTerm(), terminalInfo.getPoiId(), null));
            }
            titleBar.setRightText(terminalList.get(0).getUmeTerm());
            terminalPopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            addPopupItems(popupItems);
            // The down arrow marks the title text as a menu; rightTextView is assigned in
            // setupTitleBar, which runs before any response arrives.
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.menu_arrow_down), null);
            rightTextView.setCompoundDrawablePadding(20);
            terminalPopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
                @Override
                public void onItemClick(MorefuntionBarItem item, int position) {
                    try {
                        if (item != null && !TextUtils.isEmpty(item.mContent)) {
                            // Switching terminal reloads the map through the shared listener; the
                            // title is updated even when the item has no building id.
                            mapFragment.loadMap(item.mContent.toString(), mapLoadListener);
                        }
                        titleBar.setRightText(item.mTitle.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            titleBar.setRightTextClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses any open popup before showing it again, and flips the arrow up
                    // while the popup is open.
                    terminalPopup.dismiss();
                    rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.menu_arrow_up), null);
                    terminalPopup.show(view);
                }
            });
            terminalPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Resets the arrow when the popup closes by any means.
                    rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.menu_arrow_down), null);
                }
            });
        } else if (terminalList.size() == 1) {
            if (!TextUtils.isEmpty(terminalList.get(0).getUmeTerm())) {//title显示航站楼
                titleBar.setRightText(terminalList.get(0).getUmeTerm());
            }
        }
    }

    //设置搜索框
    private void setupSearchBox() {
        // The box works as a button: the placeholder is real grey text, the background is white at
        // alpha 150 of 255, and it cannot take focus, so tapping opens the search fragment instead
        // of the keyboard.
        searchEditText = (EditText) findViewById(R.id.indoor_search_edittext);
        searchEditText.setBackgroundColor(Color.WHITE);
        searchEditText.getBackground().setAlpha(150);
        searchEditText.setText("  请输入要搜索的内容...");
        searchEditText.setTextColor(Color.GRAY);
        searchEditText.setFocusable(false);
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**搜索框点击，进入搜索界面*/
                if (null == searchFragment) {
                    // The search fragment is created once and reused; it receives the map
                    // fragment, the data manager and this edit text.
                    searchFragment = IMSearchFragment.newInstance(AirportIndoorMapActivity.this, mapFragment, null);
                    searchFragment.setDataManager(dataManager);
                    searchFragment.setSearchEditText(searchEditText);
                }
                transaction = fragmentManager.beginTransaction();
                // All four animation resource ids are 0, so no transition animations run.
                transaction.setCustomAnimations(0, 0, 0, 0);
                if (!searchFragment.isAdded()) {
                    // The first show is pushed on the back stack, so goBack's popBackStack removes
                    // the search fragment and shows the map again.
                    transaction.hide(mapFragment).add(R.id.indoor_main_view, searchFragment);
                    transaction.addToBackStack(null);
                } else {
                    transaction.hide(mapFragment).show(searchFragment);
                    searchFragment.refresh();
                }
                // A visible result panel is hidden while searching, and the flag lets goBack or
                // onResume restore it.
                if (searchResultLayout.getVisibility() == View.VISIBLE) { //隐藏搜索结果界面
                    searchResultLayout.setVisibility(View.GONE);
                    searchResultHidden = true;
                } else {
                    searchResultHidden = false;
                }
                // Commits even after the state has been saved, so the transaction cannot throw for
                // that reason but may be lost on restore.
                transaction.commitAllowingStateLoss();
            }
        });
    }

    /* @Description 动态添加Items */
    private void addPopupItems(ArrayList<MorefuntionBarItem> items) {
        // A null list adds nothing; items keep their list order in the popup.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                terminalPopup.addAction(items.get(i));
            }
        }
    }

    /* @Description 加载机场和terminal地图 */
    private void loadTerminalMap(S2cAirportIndoorMap indoorMap) {
        // Loads the first terminal's building and builds the terminal menu; a null or empty list
        // leaves the map unloaded.
        if (indoorMap.getTerminalList() != null && indoorMap.getTerminalList().size() > 0) {
            mapFragment.loadMap(indoorMap.getTerminalList().get(0).getPoiId(), mapLoadListener);
            setupTerminalMenu(indoorMap.getTerminalList());
        }
    }

    //在activity中最早受到键盘通知，比activity的onKeyDown早
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        // Only the back key's down event is consumed and routed to goBack; every other event,
        // including the back key's up event, goes to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * 返回時執行的方法
     */
    private void goBack() {

        // fragmentManager is assigned in setupTitleBar. It is null when OpenGL ES 2.0 is
        // unsupported, and back then closes the screen.
        if (fragmentManager == null || fragmentManager.getBackStackEntryCount() == 0) { //回退栈为空时直接退出Activity
            AirportIndoorMapActivity.this.finish();
        } else { //否则隐藏键盘并弹出回退栈
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard left open by the search fragment before leaving it.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                }
                fragmentManager.popBackStack();
                // Restores the result panel that opening search hid.
                if (searchResultHidden) {
                    searchResultLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends airport code, gate name and terminal to the gate service; on status 1 with gate info,
     * it stores the departure gate's source id, floor and building and loads that building;
     * otherwise it toasts the server's description.
     */
    private void requestGateMap(String airportCode, String gate, String terminal) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("airportCode", airportCode);
        params.put("gateName", gate);
        params.put("terminal", terminal);
        UmeHttp.defaultRequest().pid("1070002").data(params).request(new RequestCallback<S2cGateIndoorMap>(this) {
            @Override
            public void onRequestSuccess(S2cGateIndoorMap result, boolean isDataFromCache) {
                handleGateResponse(result, isDataFromCache);
            }

            public void handleGateResponse(S2cGateIndoorMap response, boolean isDataFromCache) {
                if (response != null) {
                    try {
                        if (response.getStatus() == 1 && response.getGateInfo() != null) {
                            gateSourceId = response.getGateInfo().getDeptGateSourceId();
                            gateFloor = response.getGateInfo().getDeptGateFloor();
                            buildingId = response.getGateInfo().getDeptGateBuildingId();
                            loadBuildingMap();
                        } else {
                            UmeSystem.showLongToast(context, response.getDesc());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The same number goes under ckiCounter for type 1 or carousel for type 2; any other type
     * sends only the airport code and terminal.
     */
    private void requestFloorMap(final int type, String airportCode, String number, String terminal) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("airportCode", airportCode);
        if (type == 1) { //值机柜台
            params.put("ckiCounter", number);
        } else if (type == 2) { //行李转盘
            params.put("carousel", number);
        }
        params.put("terminal", terminal);
        UmeHttp.defaultRequest().pid("1070003").data(params).request(new RequestCallback<S2cGateIndoorMap>(this) {
            @Override
            public void onRequestSuccess(S2cGateIndoorMap result, boolean isDataFromCache) {
                handleFloorResponse(result, isDataFromCache);
            }

            public void handleFloorResponse(S2cGateIndoorMap response, boolean isDataFromCache) {
                if (response != null) {
                    try {
                        // The list is stored before the status check, so onMapLoadSuccess always
                        // sees the latest response's list.
                        mapInfoBeans = response.getMapInfoList();
                        if (response.getStatus() == 1 && mapInfoBeans != null && mapInfoBeans.size() > 0) {
                            // A map loads only when the status is 1 and at least one feature came
                            // back, and the building id is then the terminal's POI id.
                            buildingId = response.getTerminalPoiId();
                            loadBuildingMap();
                        } else {
                            UmeSystem.showLongToast(context, response.getDesc());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requests the terminal list for cityCode; a null response or any status other than 1 ends the
     * flow silently.
     */
    private void requestAirportMap() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("airportCode", cityCode);
        UmeHttp.defaultRequest().pid("1070001").data(params).request(new RequestCallback<S2cAirportIndoorMap>(this) {
            @Override
            public void onRequestSuccess(S2cAirportIndoorMap result, boolean isDataFromCache) {
                handleAirportResponse(result, isDataFromCache);
            }

            public void handleAirportResponse(S2cAirportIndoorMap response, boolean isDataFromCache) {
                try {
                    if (response != null && response.getStatus() == 1) {
                        loadTerminalMap(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Null results and those whose name equals the fixed label are ignored. A non-empty name shows
     * the panel with the address and floor, so address "A" on floor 2 reads "A 2", and hides the
     * zoom buttons; an empty name hides the panel and brings the zoom buttons back.
     */
    private void showSearchResult(IMSearchResult imSearchResult) {
        if (imSearchResult != null && !imSearchResult.getName().equals("辅助面")) {
            if (!TextUtils.isEmpty(imSearchResult.getName())) {
                searchResultLayout.setVisibility(View.VISIBLE);
                resultNameView.setText(imSearchResult.getName());
                resultAddressView.setText(imSearchResult.getAddress() + " " + imSearchResult.getFloorNo());
                mapFragment.hideZoomView();
            } else {
                searchResultLayout.setVisibility(View.GONE);
                mapFragment.showZoomView();
            }
        }
    }

    /**
     * 清除点击高亮的区域
     */
    private void clearHighlight() {
        // Removes the colour of the last single selection, if any, then clears the SDK selection;
        // list colours are not touched here.
        if (selectedSourceId != null) {
            mapFragment.clearFeatureColor(selectedSourceId);
        }
        mapFragment.clearSelected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the panel again when it was hidden by opening search.
        if (searchResultHidden) {
            searchResultLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a fixed page identifier.
     */
    public String getPageId() {
        return "103001";
    }

    /**
     * Only frame drawing, POI selection, single tap, double tap and rotation have bodies; the
     * other callbacks are empty.
     */
    private IMMapEventListener mapEventListener = new IMMapEventListener() {
        @Override
        public void onMarkerClick(String markerID) {

        }

        @Override
        public void onInclineBegin() {

        }

        @Override
        public void onIncline(float x, float y, float z) {

        }

        @Override
        public void onInclineEnd() {

        }

        @Override
        public void onScaleBegin() {

        }

        @Override
        public void onScale(float x, float y, float z) {

        }

        @Override
        public void onFrameDrawOver() {
            // Positions the overlay image after each frame is drawn, posted to the image's queue
            // so the layout happens on the UI thread.
            if (markerImage != null && pendingLayoutTask != null) {
                markerImage.post(pendingLayoutTask);
            }
        }

        @Override
        public void onScaleEnd() {

        }

        @Override
        public void onTranslateBegin() {

        }

        @Override
        public void onTranslate(float x, float y) {

        }

        @Override
        public void onTranslateEnd() {

        }

        @Override
        public void onRotateBegin() {

        }

        @Override
        public void onRotate(float x, float y, float z) {
            mapFragment.getMapRotation();
        }

        @Override
        public void onRotateEnd() {

        }

        @Override
        public void onFloorChange(int floorNo) {

        }

        // Selecting a POI on the map closes the list, clears all list colours and the previous
        // single colour, then highlights and describes the new feature; an empty id only closes
        // the list and clears the list colours.
        @Override
        public void onSelectedPoi(String sourceID) {
            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
            }

            if (highlightedSourceIds != null && highlightedSourceIds.size() > 0) {
                for (int i = 0; i < highlightedSourceIds.size(); i++) {
                    mapFragment.clearFeatureColor(highlightedSourceIds.get(i));
                }
            }

            if (!Tools.isEmptyString(sourceID)) {
                if (selectedSourceId != null) {
                    mapFragment.clearFeatureColor(selectedSourceId);
                }
                selectedSourceId = sourceID;
                mapFragment.selectSearchResult(sourceID);
                mapFragment.setFeatureColor(sourceID, "0xffea8081");
                mapFragment.setFeatureCenter(sourceID);
                mapFragment.refreshMap();
                IMSearchResult imSearchResult = dataManager.searchByID(sourceID);
                showSearchResult(imSearchResult);
                // Marks that the next single tap follows a POI selection, so that tap keeps the
                // panel open.
                fromMapSelection = true;
            }
        }

        @Override
        public void onSingleTap(double lng, double lat) {

            mapFragment.convertCoordinateToScreen(lng, lat);
            /** 点击收起底部信息栏*/
            if (!fromMapSelection) {//排除点击marker
                searchResultLayout.setVisibility(View.GONE);
                //恢复放大缩小按钮
                mapFragment.showZoomView();
                clearHighlight();
            }
            fromMapSelection = false;
        }

        @Override
        public void onDoubleTap() {
            // Each double tap zooms in one step through the fragment.
            mapFragment.zoomIn();
        }

        @Override
        public void onLongPress(double lng, double lat) {

        }
    };
}
