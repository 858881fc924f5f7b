/*
 * Shows an aircraft's footprint as map markers, one per city, using the AircraftFootPrintBean
 * passed as the "mapData" extra. The two city lists are merged. For each city a marker view is
 * inflated and its image is loaded, and only when loading completes is the view turned into a
 * marker icon and placed at the city's coordinates. The MapView is created in initMap and gets its
 * resume, pause and destroy calls forwarded from the activity's own lifecycle methods.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.s2c.AircraftFootPrintBean;
import com.braranor.android.lib.common.util.Globar;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.List;

public class PerformPlaneTracksActivity extends AbstractActivity {

    CommonTitleBar titleBar;
    MapView mapView;
    Context context;
    AMap aMap;
    TextView tipsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perform_plane_track_layout);
        initTitleBar();
        initMap(savedInstanceState);
    }

    private void initTitleBar() {
        // context is set here because initMap uses it to resolve the tint colour, so initTitleBar
        // must run before initMap.
        context = this;
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.perform_plane_track_title));
    }

    private void initMap(Bundle savedInstanceState) {

        tipsText = (TextView) findViewById(R.id.tv_map_tips);
        // Only the first character of the tip text (range 0 to 1) gets the green colour.
        SpannableString msp = new SpannableString(getString(R.string.perform_plane_tracks_tips));
        //设置字体前景色
        msp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.green_53)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsText.setText(msp);
        mapView = (MapView) findViewById(R.id.mv_track);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        if (uiSettings != null) {
            uiSettings.setLogoBottomMargin(-50);
        }
        // With no "mapData" extra no markers are added and the camera zoom below is never applied.
        AircraftFootPrintBean aircraftFootPrintBean = (AircraftFootPrintBean) getIntent().getSerializableExtra("mapData");
        if (aircraftFootPrintBean != null) {
            addFootprintMarkers(aircraftFootPrintBean);
        }

    }

    private void addFootprintMarkers(AircraftFootPrintBean mapData) {
        final List<AircraftFootPrintBean.CityCountBean> cityCountBeen = new ArrayList<>();
        // Either list may be null or empty; the merged list keeps the first list's cities before
        // the second's.
        if (mapData.getCityCountListCivil() != null && mapData.getCityCountListCivil().size() > 0) {
            cityCountBeen.addAll(mapData.getCityCountListCivil());
        }
        if (mapData.getCityCountListAbrod() != null && mapData.getCityCountListAbrod().size() > 0) {
            cityCountBeen.addAll(mapData.getCityCountListAbrod());
        }

        if (cityCountBeen != null && cityCountBeen.size() > 0) {
            for (int i = 0; i < cityCountBeen.size(); i++) {
                // The options and the bean are final because the asynchronous loading listener
                // captures them.
                final MarkerOptions customMarker = new MarkerOptions();
                final AircraftFootPrintBean.CityCountBean cityCountBean = cityCountBeen.get(i);
                customMarker.draggable(true);

                // Each city gets its own view. fromView takes its snapshot only after the texts
                // are filled in on load completion.
                final View markerView = LayoutInflater.from(getBaseContext()).inflate(R.layout.perform_plane_tracks_marker, null);
                ImageView imageView = (ImageView) markerView.findViewById(R.id.iv_city_img);
                ImageLoaderUtil.loadeImage(cityCountBeen.get(i).getUrl(), imageView, Globar.getPerformPlaneTracksImgOpitons(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        TextView cityCountText = (TextView) markerView.findViewById(R.id.tv_city_count);
                        cityCountText.setText(cityCountBean.getCityArivCount());
                        TextView cityNameText = (TextView) markerView.findViewById(R.id.tv_city_name);
                        cityNameText.setText(cityCountBean.getCityName());

                        customMarker.icon(BitmapDescriptorFactory.fromView(markerView));
                        customMarker.setFlat(true);
                        // Coordinates arrive as strings. Double.parseDouble throws on a null or
                        // malformed value, which would fail inside the loading callback.
                        customMarker.position(new LatLng(Double.parseDouble(cityCountBean.getCityLat()), Double.parseDouble(cityCountBean.getCityLon())));
                        aMap.addMarker(customMarker);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
        }

        // The zoom is applied at once, before any asynchronous marker has been added.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(2.0f));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView requires the activity's lifecycle calls to be forwarded to it; the same applies
        // to onPause and onDestroy below.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public String getPageId() {
        return "106316";
    }


}
