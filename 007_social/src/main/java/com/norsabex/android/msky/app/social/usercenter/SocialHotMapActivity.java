/*
 * Shows a full-screen heat map with one heat circle per airport, using either the profile passed
 * as "hotmapData" or, when jumpFlag is 1, sample data fetched from the server. loadIntentData runs
 * first and fills heatMapData, nickName and headImageUrl from the intent. initViews then picks the
 * data source, and loadHotMap draws on a background HandlerThread and loads the avatar. Tapping
 * the tips area switches its text between the tips string and the nickname.
 */
package com.norsabex.android.msky.app.social.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.TileOverlayOptions;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.s2c.S2cHotMapPreview;
import com.braranor.android.lib.common.s2c.S2cPersonalCenter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.storage.bean.MapPointBean;
import com.braranor.android.lib.common.util.Globar;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.social.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

public class SocialHotMapActivity extends AbstractActivity implements
        View.OnClickListener {

    CommonTitleBar titleBar;
    MapView mapView;
    ImageView headImage;
    TextView contentText;
    ImageView arrowIcon;

    private AMap map;
    private Context context;
    private HandlerThread hotMapThread;
    /**
     * Set from the intent extra, then replaced by the preview response when jumpFlag is 1.
     */
    private List<S2cPersonalCenter.HeatMapBean> heatMapData;
    private String nickName;
    private String headImageUrl;
    /**
     * When this is 1, the intent data is not used and sample data is requested instead.
     */
    private int jumpFlag;
    /**
     * Tracks which text the tips area shows: false for the tips string, true for the nickname.
     */
    private boolean expanded;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_hotmap_layout);
        loadIntentData();
        initViews(savedInstanceState);

    }

    private void loadIntentData() {
        context = this;
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        Intent intent = getIntent();
        jumpFlag = intent.getIntExtra("jumpFlag", 0);
        // Without the extra, all three fields stay null. drawHeatMap then only sets the zoom, and
        // no avatar is loaded.
        S2cPersonalCenter personalCenter = (S2cPersonalCenter) intent.getSerializableExtra("hotmapData");
        if (personalCenter != null) {
            heatMapData = personalCenter.getHeatMap();
            nickName = personalCenter.getNickName();
            headImageUrl = personalCenter.getHeadImage();
        }

        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.personal_hot_map));

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * The drawing thread is stopped before the map view is destroyed.
     */
    public void onDestroy() {
        super.onDestroy();
        if (hotMapThread != null) {
            hotMapThread.quit();
        }
        mapView.onDestroy();
    }

    /**
     * 画热力图
     */
    private void drawHeatMap() {
        // Runs on hotMapThread. Unlike the profile page, it does not clear the map, add a click
        // listener or change gesture settings.
        map = mapView.getMap();
        map.moveCamera(CameraUpdateFactory.zoomTo(5));
        if (heatMapData == null) {
            return;
        }
        LatLng[] latlngs = new LatLng[1];
        // Each airport gets its own one-point overlay. Codes with no stored point are skipped,
        // coordinates that cannot be parsed fall back to (0, 0), and the radius is heat*2+12, so
        // heat 3 gives 18.
        for (int i = 0; i < heatMapData.size(); i++) {
            MapPointBean pointBean = StaticDataCitycodeAdapter
                    .getGpoint(heatMapData.get(i).getAirport());
            if (pointBean != null) {
                try {
                    latlngs[0] = new LatLng(Double.parseDouble(pointBean
                            .getgPoint_Y()), Double.parseDouble(pointBean.getgPoint_X()));
                } catch (NumberFormatException e) {
                    latlngs[0] = new LatLng(0, 0);
                }
                // 构造热力图对象
                HeatmapTileProvider.Builder provBuilder = new HeatmapTileProvider.Builder();
                provBuilder.data(Arrays.asList(latlngs))
                        .gradient(HeatmapTileProvider.DEFAULT_GRADIENT)
                        .radius(heatMapData.get(i).getHeat() * 2 + 12);
                HeatmapTileProvider tp = provBuilder.build();
                TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
                tileOverlayOptions.tileProvider(tp);
                map.addTileOverlay(tileOverlayOptions);
            }
        }
    }


    private void initViews(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.mapview);
        headImage = (ImageView) findViewById(R.id.iv_head);
        contentText = (TextView) findViewById(R.id.tv_content);
        arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
        findViewById(R.id.ll_hotmap_tips).setOnClickListener(this);
        // onCreate is passed to the map view before drawing starts, because drawing calls getMap.
        mapView.onCreate(savedInstanceState);
        // The request and the drawing are both started after the map view has been created.
        if (jumpFlag == 1) {
            requestPreview();
        } else {
            loadHotMap();
        }
    }

    /**
     * Starts a new thread each time it is called and posts one message to it, which draws
     * heatMapData once. The avatar is loaded on the main thread at the same time.
     */
    private void loadHotMap() {
        /**画热力图*/
        hotMapThread = new HandlerThread("initHotMap");
        hotMapThread.start();
        new Handler(hotMapThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    drawHeatMap();
                } catch (NoSuchElementException e) {
                    e.printStackTrace();
                }
            }
        }.sendEmptyMessage(1);

        if (!TextUtils.isEmpty(headImageUrl)) {
            ImageLoaderUtil.loadeImage(headImageUrl, headImage, Globar.getHopMapHeadOpitons(), null);

        }
    }


    /**
     * 获取热力图示例数据
     */
    private void requestPreview() {
        // Sends request id 1107023 with no data. A null response leaves the map undrawn.
        UmeHttp.defaultRequest().pid("1107023")
                .data(null).request(new RequestCallback<S2cHotMapPreview>(this, true) {

            @Override
            public void onRequestSuccess(S2cHotMapPreview s2c, boolean fromCache) {
                handlePreview(s2c, fromCache);
            }

            public void handlePreview(S2cHotMapPreview entity, boolean fromCache) {
                if (entity != null) {
                    // The response overwrites the intent-derived fields before loadHotMap runs, so
                    // the map shows only the sample data.
                    heatMapData = entity.getHeatMap();
                    nickName = entity.getNickName();
                    headImageUrl = entity.getHeadImage();
                    loadHotMap();
                }
            }

        });
    }

    /**
     * The tips area is the only view that uses this listener, so no view id check is needed. If
     * nickName is empty, expanding hides the arrow but leaves the tips text in place.
     */
    @Override
    public void onClick(View view) {
        if (expanded) {
            expanded = false;
            contentText.setText(getString(R.string.hotmap_tips));
            arrowIcon.setVisibility(View.VISIBLE);
        } else {
            expanded = true;
            if (!TextUtils.isEmpty(nickName)) {
                contentText.setText(nickName);
            }
            arrowIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public String getPageId() {
        return "200503";
    }
}
