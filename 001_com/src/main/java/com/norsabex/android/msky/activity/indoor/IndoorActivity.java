/*
 * Shows an indoor airport map for the airport, terminal and floor passed in the intent, with one
 * tab per floor and a facility browser. onCreate configures the MapView and its tile source,
 * optionally marks a starting point, builds the floor tabs and calls loadHotPoints. loadHotPoints
 * either uses a facility table MapDataManager already holds or asks the server for it. Tapping a
 * floor tab resets the overlays and reloads for that floor. The title's right button opens
 * IndoorCategoryActivity with request code 3, and a 99 result brings back a subcategory whose
 * points replace the map overlays.
 */
package com.norsabex.android.msky.activity.indoor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sMapInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.map.PoiListOverlay;
import com.norsabex.android.msky.activity.map.MarkedPoiOverlay;
import com.norsabex.android.msky.bean.PoiInfo;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.util.map.MapDataManager;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.d.c.f;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * 室内地图界面
 *
 */
public class IndoorActivity extends AbstractActivity implements View.OnClickListener {
    private MapView mapView;
    private LinearLayout floorTabs; // 楼层切换标签
    private TextView terminalText; // 航站楼文字标签
    private Button selectedFloorButton; // 当前选中的楼层按钮
    MarkedPoiOverlay poiOverlay;
    private PoiListOverlay poiListOverlay;

    SystemTitle systemTitle;

    String airportCode; // 机场代码
    String terminal; // 航站楼
    String floor; // 楼层

    List<PoiInfo> poiList;
    MapDataManager mapDataManager;// 用来获取细化结果

    /**
     * Passed to the BusinessCallback in loadHotPoints as the target for the server reply.
     */
    Handler handler = new IndoorHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.indoor_activity);

        Intent intent = getIntent();
        airportCode = intent.getStringExtra("airportCode");
        terminal = intent.getStringExtra("terminal");
        floor = intent.getStringExtra("floor");

        systemTitle = (SystemTitle) findViewById(R.id.screen_system_title);
        systemTitle.init();
        systemTitle.setBackListener(super.systemBack);
        systemTitle.showBackButton();
        systemTitle.requestFocus();
        // A failure while resolving the airport name only leaves the title unset; the screen
        // carries on.
        try {
            TextView tvTietle = (TextView) findViewById(R.id.tv_title);
            AirlineNameHelper.init(getApplicationContext());
            tvTietle.setText(AirlineNameHelper.getAirportName(airportCode) + " " + terminal);
        } catch (Exception e) {
            // do nothing
        }
        systemTitle.rightButton.setText("全部设施");
        systemTitle.rightButton.setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.map);

        // The shared tile source object held in org.osmdroid.d.c.h.b is given the airport code,
        // terminal and floor before being set on the map. onClick reuses the same object when
        // switching floors.
        f tileSource = (f) org.osmdroid.d.c.h.b;
        tileSource.b(airportCode);
        tileSource.c(terminal);
        tileSource.d(floor);
        mapView.setTileSource(tileSource);
        // (The served osmdroid 4.3 has no safe-canvas switch: setUseSafeCanvas(true) is gone.)
        // -85.05112877980658 is the latitude bound of the Web Mercator projection: the whole world.
        mapView.setScrollableAreaLimit(new BoundingBoxE6(85.05112877980658, 180.0, -85.05112877980658, -180.0));
        mapView.setMultiTouchControls(true);

        floorTabs = (LinearLayout) findViewById(R.id.floorTabs);

        terminalText = (TextView) findViewById(R.id.terminal);
        terminalText.setText(terminal);

        poiOverlay = new MarkedPoiOverlay(this);

        Intent intent2 = getIntent();
        // Both default to 0. GeoPoint takes latitude first, so y is the latitude and x the
        // longitude.
        double x = intent2.getDoubleExtra("x", 0);
        double y = intent2.getDoubleExtra("y", 0);

        // Both coordinates must be non-zero to count as a target. A real target is marked and
        // shown at zoom 4, while a point with either value at 0 falls back to the default centre
        // at zoom 2.
        if (x != 0 && y != 0) {
            GeoPoint poiPoint = new GeoPoint(y, x);
            poiOverlay.setPoint(poiPoint);
            mapView.getController().setCenter(poiPoint);
            mapView.getController().setZoom(4);
        } else {
            mapView.getController().setCenter(new GeoPoint(7.105427357601002E-15D, 0D));
            mapView.getController().setZoom(2);
        }

        mapView.getOverlayManager().add(poiOverlay);

        String[] floors = intent2.getStringArrayExtra("floors");
        // Without a floor list there is nothing to switch between, so the screen closes before any
        // tabs or data are loaded.
        if (floors == null || floors.length == 0) {
            Toast.makeText(getApplicationContext(), "无此登机口数据", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        for (int i = 0; i < floors.length; i++) {
            int leftMargin = 0;
            // Every tab after the first gets a 15 px left margin; for example, three floors give
            // margins 0, 15 and 15.
            if (i != 0) {
                leftMargin = 15;
            }

            String floor = floors[i];
            Button tab = new Button(this);
            int buttonWidth = (int) getResources().getDimension(R.dimen.menu_floor_button_width);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(buttonWidth, buttonWidth, 0.0f);
            param.leftMargin = leftMargin;
            tab.setLayoutParams(param);
            tab.setText(floor);
            tab.setTextSize(getResources().getDimension(R.dimen.menu_floor_button_text_size));

            floorTabs.addView(tab);

            // The tab matching the floor extra is styled as selected and remembered, because
            // onClick needs selectedFloorButton to restyle it later.
            if (this.floor.equals(floor)) {
                tab.setTextColor(Color.WHITE);
                tab.setBackgroundResource(R.drawable.button_indoor_selected);
                selectedFloorButton = tab;
            } else {
                tab.setTextColor(0xFF848492);
                tab.setBackgroundResource(R.drawable.indoor_floor_tab_normal_bg);
            }

            // The tag carries the floor name that onClick reads back when this tab is tapped.
            tab.setTag(floor);
            tab.setOnClickListener(this);
        }

        loadHotPoints();

        poiList = new ArrayList<PoiInfo>();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mapDataManager != null) {
            mapDataManager.close();
        }
        super.onDestroy();
    }

    /**
     * If MapDataManager already has a table for this airport, terminal and floor, the facility
     * button is shown and a ScanRunnable runs on a new thread. Otherwise a getHotPoint request
     * goes to the server without a progress dialog, and its reply is delivered to handler.
     */
    private void loadHotPoints() {
        // Makes sure the map directory exists before MapDataManager is used; mkdir creates only
        // the last level of the path.
        File mapdirFile = new File(StoragePaths.mapDir);
        if (!mapdirFile.exists()) {
            mapdirFile.mkdir();
        }

        mapDataManager = MapDataManager.getInstance();
        boolean hasTable = mapDataManager.hasTable(airportCode, terminal, floor);
        if (!hasTable) {
            C2sMapInfo reqData = new C2sMapInfo();
            reqData.setAirportCode(airportCode);
            reqData.setFloor(String.valueOf(floor));
            reqData.setTerminal(terminal);
            BusinessRequest request = new BusinessRequest("getHotPoint", "300187", reqData, 3);
            BusinessCallback callback = new BusinessCallback(187, "获取地图数据失败",
                    "cn.hx.msky.mob.p1.s2c.data.S2cMapHotPoint", handler);
            doBusinessNoProgress(request, callback);
        } else {
            systemTitle.rightButton.setVisibility(View.VISIBLE);
            Thread t = new Thread(new ScanRunnable(this));
            t.start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 matches the facility browser started in onClick. 99 is the code
        // IndoorCategoryActivity forwards when a subcategory was chosen.
        if (requestCode == 3 && resultCode == 99) {
            String subCategory = data.getStringExtra("subcategory");
            List<PoiInfo> subList = mapDataManager.getPois(subCategory, airportCode, terminal, floor);

            mapView.getOverlayManager().remove(poiOverlay);
            if (poiListOverlay == null) {
                poiListOverlay = new PoiListOverlay(this);
            }
            poiListOverlay.setPois(subList);
            // All overlays, including the start marker, are replaced by the list overlay for the
            // chosen subcategory.
            mapView.getOverlayManager().clear();
            mapView.getOverlayManager().add(poiListOverlay);
            // A single result is centred at zoom 4. Zero or several results only reset the zoom to
            // 2, without moving the map.
            if (subList.size() == 1) {
                mapView.getController().setZoom(4);
                mapView.getController().setCenter(subList.get(0).getPoint());
            } else {
                mapView.getController().setZoom(2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The title's right button is the facility button; all other views on this listener are floor
        // tabs.
        if (v == systemTitle.rightButton) {
            Intent intent = new Intent(this, IndoorCategoryActivity.class);
            intent.putExtra("airportCode", airportCode);
            intent.putExtra("terminal", terminal);
            intent.putExtra("floor", floor);
            startActivityForResult(intent, 3);
        } else {
            // Tapping the floor that is already selected does nothing.
            if (selectedFloorButton == v) {
                return;
            }

            // loadHotPoints shows the button again right away only when the new floor's table is
            // already present.
            systemTitle.rightButton.setVisibility(View.INVISIBLE);

            poiOverlay.setPoint((GeoPoint) null);
            selectedFloorButton.setBackgroundResource(R.drawable.indoor_floor_tab_unselected_bg);
            selectedFloorButton.setTextColor(0xFF848492);

            mapView.getOverlayManager().clear();
            mapView.getOverlayManager().add(poiOverlay);

            v.setBackgroundResource(R.drawable.button_indoor_selected);
            ((Button) v).setTextColor(Color.WHITE);
            selectedFloorButton = (Button) v;
            floor = (String) v.getTag();

            // Only b and d are called on the tile source here, with the airport code and the new
            // floor.
            f tileSource = (f) org.osmdroid.d.c.h.b;
            tileSource.b(airportCode);
            tileSource.d(floor);
            mapView.setTileSource(tileSource);

            loadHotPoints();
        }
    }
}
