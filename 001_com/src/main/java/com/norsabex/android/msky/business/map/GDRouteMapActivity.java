/*
 * Draws a route map on an AMap view. Once the map reports loaded, routes for the TravelFilter
 * passed in the Intent are loaded as a map from city pair to route count. Each pair gets that many
 * curved arcs, with a rotated plane marker at each arc's middle, and each city gets one text label
 * marker. Arcs are placed by converting both cities to screen points through the map projection,
 * shifting a middle point on screen and converting it back to a coordinate. The share icon takes a
 * map screenshot, which is joined under the toolbar image and handed to a share dialog.
 */
package com.norsabex.android.msky.business.map;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.TravelFilter;
import com.braranor.android.lib.common.log.AppLog2;
import com.braranor.android.lib.common.storage.PrefStore;
import com.braranor.android.lib.common.util.Base64;
import me.shaohui.shareutil.ShareManager;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.R;
import com.norsabex.android.msky.business.map.entity.FlightDirectionEnum;
import com.norsabex.android.msky.business.map.entity.MyPair;
import com.braranor.android.lib.common.entity.City;
import com.norsabex.android.msky.app.entity.GdMapDispose;

import java.io.ByteArrayOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.osmdroid.util.GeoPoint;

import app.share.ShareHelper;

/**
 * 航线图
 */
public class GDRouteMapActivity extends AbstractActivity implements View.OnClickListener, AMap.OnMapLoadedListener, AMap.OnMapScreenShotListener {

    private MapView mapView;
    private AMap aMap;
    private GdMapDispose mapDispose;
    /**
     * Filled in onMapLoaded; each key is a city pair and its value is how many arcs to fan out
     * between them.
     */
    private Map<MyPair, Integer> routeMap;
    /**
     * Taken in onMapLoaded before any drawing; every screen/coordinate conversion in drawArcs goes
     * through it.
     */
    private Projection projection;
    private Context context;
    private TextPaint textPaint;
    private Drawable popDrawable;
    /**
     * Set in initMap from the font metrics; used as the text baseline offset and to size label
     * bitmaps.
     */
    private float textHeight;
    /**
     * One label per city seen in the routes; the collector may clear a referent, so readers must
     * check get() for null.
     */
    private final Map<City, SoftReference<Bitmap>> cityBitmapCache = new HashMap<>();

    /**
     * 计算两点连线与水平方向的夹角
     *
     * @param begPoint 起点
     * @param endPoint 终点
     * @return 弧度
     */
    private double calculateAngle(Point begPoint, Point endPoint) {
        // Absolute differences keep the result between 0 and π/2 whatever the direction, so
        // callers work out the direction from the point order themselves; e.g. (100,100) to
        // (400,500) gives atan2(400,300) ≈ 0.927.
        int x = Math.abs(begPoint.x - endPoint.x);
        int y = Math.abs(begPoint.y - endPoint.y);
        return Math.atan2(y, x);
    }

    private int calculateArcOffset(double angle, Point begPoint, Point endPoint, int routes, int ndxRoute) {
        int x = Math.abs(begPoint.x - endPoint.x);
        // x / cos(angle) is the on-screen distance between the points; 40% of it is split into
        // equal steps, one per route. With x 300 and angle 0.927 the distance is 500, so for 2
        // routes the offsets are 100 and 200 px.
        return (int) ((x / Math.cos(angle)) * .4 / routes * (ndxRoute + 1));
    }

    private int getRouteColor(LatLng begLocation, LatLng endLocation) {
        // Only north-to-south routes are red; every other direction from FlightDirectionEnum stays
        // black.
        int result = Color.BLACK;
        FlightDirectionEnum dirNS = FlightDirectionEnum.getDirectionNS(begLocation, endLocation);
        switch (dirNS) {
            case NORTH_TO_SOUTH:
                result = Color.RED;
                break;
            default:
                break;
        }
        return result;
    }

    private Bitmap createLabelBitmap(float width, float height, String text) {
        // Draws the background drawable stretched over the whole bitmap, then the text 5 px in
        // from the left with its baseline 5 + textHeight from the top.
        Bitmap result = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        popDrawable.setBounds(0, 0, (int) width, (int) height);
        Canvas canvas = new Canvas(result);
        popDrawable.draw(canvas);
        canvas.drawText(text, 5, 5 + textHeight, textPaint);
        canvas.save(Canvas.ALL_SAVE_FLAG);// 保存
        canvas.restore();
        return result;
    }

    private Bitmap rotateBitmap(Bitmap origin, double alpha) {
        if (origin == null) {
            return null;
        }

        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate((float) alpha);
        // Rotates about the origin; createBitmap sizes the result to hold the rotated content, so
        // it can be larger than the source.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (newBM.equals(origin)) {
            return newBM;
        }
        return newBM;
    }

    private Point computeOffsetPoint(Point centerPoint, Point begPoint, Point endPoint, int x, int y) {
        // Picks the sign of the x and y shift from the screen direction of travel. For example, a
        // start above and left of the end gives +x and -y, so with x 60 and y 80 the middle moves
        // 60 px right and 80 px up.
        if (begPoint.y < endPoint.y) {
            if (begPoint.x < endPoint.x) {
                return new Point(centerPoint.x + x, centerPoint.y - y);
            }
            return new Point(centerPoint.x + x, centerPoint.y + y);
        } else {
            if (begPoint.x > endPoint.x) {
                return new Point(centerPoint.x - x, centerPoint.y + y);
            }
            return new Point(centerPoint.x - x, centerPoint.y - y);
        }
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        ImageView shareButton = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        // ShareHelper decides whether the share icon shows for this value; clicks on it are
        // handled in onClick.
        ShareHelper.setShareViewVisibility(this, "101102", shareButton);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("航线图");
        titleBar.setRightIcon(R.drawable.share_icon, R.drawable.home_title_bg_selector);
        shareButton.setOnClickListener(this);
    }

    private void addArrowMarker(double angle, LatLng middleAtArcLocation, Point begPoint, Point endPoint) {
        MarkerOptions options = new MarkerOptions();
        options.position(middleAtArcLocation);
        options.draggable(true);
        // The angle arrives in radians from calculateAngle; each branch maps it to a rotation for
        // one of the four screen quadrants, e.g. 53.13° going down-right becomes 143.13°.
        angle = Math.toDegrees(angle);
        Bitmap baseFlightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flight_icon_for_gdroute);
        Bitmap rotatedBitmap;
        if (begPoint.y < endPoint.y) {
            if (begPoint.x < endPoint.x) {
                rotatedBitmap = rotateBitmap(baseFlightBitmap, angle + 90);
            } else {
                rotatedBitmap = rotateBitmap(baseFlightBitmap, 270 - angle);
            }
        } else {
            if (begPoint.x > endPoint.x) {
                rotatedBitmap = rotateBitmap(baseFlightBitmap, angle + 270);
            } else {
                rotatedBitmap = rotateBitmap(baseFlightBitmap, 90 - angle);
            }
        }

        options.icon(BitmapDescriptorFactory.fromBitmap(rotatedBitmap));
        options.setFlat(true);
        Marker marker = aMap.addMarker(options);
        // Anchor (.5, .5) centres the rotated icon on the arc's middle point.
        marker.setAnchor(.5f, .5f);
    }

    private void initMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.mapview);
        // The MapView must receive onCreate before getMap; the other lifecycle calls are forwarded
        // in onPause, onResume, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);

        if (aMap == null) {
            aMap = mapView.getMap();
            if (aMap != null) {
                UiSettings settings = aMap.getUiSettings();
                if (settings != null) {
                    settings.setRotateGesturesEnabled(false);  //设置旋转手势是否可用
                    settings.setTiltGesturesEnabled(false);  //设置倾斜手势是否可用
                }

                // All drawing waits for this callback, since the projection is only read once the
                // map has loaded.
                aMap.setOnMapLoadedListener(this);
            }
        }

        textPaint = new TextPaint();
        textPaint.setTextSize(20);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        textHeight = Math.abs(fm.bottom + fm.top);
        popDrawable = getResources().getDrawable(R.drawable.routpop);
    }

    private void cacheCityLabels(Map.Entry<MyPair, Integer> entry) {
        City begCity = entry.getKey().first;
        // Cities repeat across pairs, so a label is built only for a city not yet in the cache,
        // sized text width + 10 by twice textHeight + 18.
        if (cityBitmapCache.get(begCity) == null) {
            Bitmap begLabelBitmap = createLabelBitmap(
                    textPaint.measureText(begCity.getCityName()) + 10,
                    textHeight * 2 + 10 + 8,
                    begCity.getCityName());
            SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(begLabelBitmap);
            cityBitmapCache.put(begCity, softReference);
        }

        City endCity = entry.getKey().second;
        if (cityBitmapCache.get(endCity) == null) {
            Bitmap endLabelBitmap = createLabelBitmap(
                    textPaint.measureText(endCity.getCityName()) + 10,
                    textHeight * 2 + 10 + 8,
                    endCity.getCityName());
            SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(endLabelBitmap);
            cityBitmapCache.put(endCity, softReference);
        }

        AppLog2.debug(
                "GDRouteMapOldActivity",
                "begCity:" + begCity.getCityName() + "endCity:" + endCity.getCityName());
    }

    private void drawRoutes(Map<MyPair, Integer> map) {
        for (Map.Entry<MyPair, Integer> entry : map.entrySet()) {
            // Labels are cached before any marker is added, so addCityMarkers, which runs
            // afterwards, finds every city of every route.
            cacheCityLabels(entry);
            drawArcs(map, entry);
        }
    }

    private void drawArcs(Map<MyPair, Integer> map, Map.Entry<MyPair, Integer> entry) {
        LatLng begLocation = entry.getKey().first.getLatLng();
        LatLng endLocation = entry.getKey().second.getLatLng();
        // These screen points depend on the camera at load time; onMapLoaded moves the camera only
        // after drawing.
        Point begScreenPoint = LocationCalcuteUtil.convertLatlng2Point(projection, begLocation);
        Point endPoint = LocationCalcuteUtil.convertLatlng2Point(projection, endLocation);

        Point centerPoint = LocationCalcuteUtil.getCenterPoint(begScreenPoint, endPoint);
        LatLng centerLocationCalc = LocationCalcuteUtil.convertPoint2Latlng(projection, centerPoint);

        double angle = calculateAngle(begScreenPoint, endPoint);
        int ttlRoutes = entry.getValue();
        int x;
        int y;
        // Each route index gets a larger offset, so several routes between the same pair get
        // different middle points instead of one shared arc.
        for (int ndxRoute = 0; ndxRoute < ttlRoutes; ndxRoute++) {
            int length = calculateArcOffset(angle, begScreenPoint, endPoint, ttlRoutes, ndxRoute);
            x = (int) (length * Math.cos(angle));
            y = (int) (length * Math.sin(angle));
            Point centerArcPoint = computeOffsetPoint(centerPoint, begScreenPoint, endPoint, x, y);
            LatLng middleAtArcLocation = LocationCalcuteUtil.convertPoint2Latlng(projection, centerArcPoint);
            // The chained strokeColor and strokeWidth below are applied after these, so the arc
            // ends up 4 px wide in the getRouteColor colour.
            ArcOptions options = new ArcOptions().strokeWidth(5f).strokeColor(0xFF078CF2);
            options
                    .point(begLocation, middleAtArcLocation, endLocation)
                    .strokeColor(getRouteColor(begLocation, endLocation))
                    .strokeWidth(4);
            aMap.addArc(options);
            // The arrow uses the same angle and middle point as the arc, so it sits on that arc's
            // middle.
            addArrowMarker(angle, middleAtArcLocation, begScreenPoint, endPoint);
            AppLog2.debug("GDRoute",
                    "Start: "
                            + begLocation.toString()
                            + " Middle: "
                            + centerLocationCalc.toString()
                            + " CenterPoint "
                            + centerPoint.toString()
                            + " CenterArcPoint "
                            + centerArcPoint.toString()
                            + " MiddleAtArc: "
                            + middleAtArcLocation.toString()
                            + " End: "
                            + endLocation.toString()
                            + " Angle: "
                            + angle);
        }

    }

    private void takeMapScreenShot() {
        // Asynchronous: the image arrives later in onMapScreenShot.
        aMap.getMapScreenShot(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Registers this activity again as the session's current one after another activity
        // returns a result.
        AppSession.currentActivity=this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_iv_right) {// 分享
            takeMapScreenShot();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ){

        }else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context=GDRouteMapActivity.this;
        setContentView(R.layout.gdroutemap);
        initTitleBar();
        mapDispose = new GdMapDispose();//初始化
        initMap(savedInstanceState);
    }

    private void loadRouteData() {
        // Reads the TravelFilter extra; mapDispose is passed in, and its center is later used to
        // place the camera.
        routeMap = RouteLoader.loadRoutes(context, mapDispose, (TravelFilter) getIntent().getSerializableExtra("travelFilter"));
    }

    @Override
    public void onMapLoaded() {
        // Order matters: drawRoutes needs the projection and fills the label cache that
        // addCityMarkers reads; the camera then centres on mapDispose at zoom 4.
        projection = aMap.getProjection();
        loadRouteData();
        drawRoutes(routeMap);
        addCityMarkers();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(mapDispose.getCenter().latitude, mapDispose.getCenter().longitude), 4));
    }

    private void addCityMarkers() {
        String citryName;
        GeoPoint geoPoint = null;
        Bitmap bitmap = null;
        for (City currentCity : cityBitmapCache.keySet()) {
            citryName = currentCity.getCityName();
            geoPoint = currentCity.getGeoPoint();
            // Only cities cached by drawRoutes get a marker; a cleared soft reference is rebuilt
            // here with a height of textHeight + 18.
            bitmap = cityBitmapCache.get(currentCity).get();
            // 如果地区缓存中bitmap为空则重新创建
            if (bitmap == null) {
                bitmap = createLabelBitmap(
                        textPaint.measureText(citryName) + 10,
                        textHeight + 10 + 8,
                        citryName);
            }
            aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).
                    position(
                            new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude())));
        }
    }

    @Override
    public void onMapScreenShot(Bitmap arg0) {

    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int arg1) {
        if (bitmap != null) {
            LinearLayout shortcutLayout = (LinearLayout) findViewById(R.id.common_toolbar);
            // The toolbar's drawing cache gives its current image, which goes above the map shot
            // in a bitmap as wide as the toolbar and as tall as both.
            shortcutLayout.setDrawingCacheEnabled(true);
            // 截屏获取Bitmap
            Bitmap shortcut = shortcutLayout.getDrawingCache();
            // 合成bitmap
            Bitmap combined = Bitmap.createBitmap(
                    shortcut.getWidth(),
                    shortcut.getHeight() + bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(combined);
            canvas.drawBitmap(shortcut, 0, 0, null);
            canvas.drawBitmap(bitmap, 0, shortcut.getHeight(), null);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 40, then Base64 into PrefStore under share_image; the source bitmaps
            // are recycled only after combined holds their pixels.
            combined.compress(Bitmap.CompressFormat.JPEG, 40, baos);
            byte[] byteArray = baos.toByteArray();
            bitmap.recycle();
            shortcut.recycle();
            shortcutLayout.setDrawingCacheEnabled(false);
            PrefStore.put(
                    "share_image",
                    Base64.encodeToString(byteArray));
            // The dialog gets the combined bitmap directly, with the same value "101102" passed to
            // ShareHelper in initTitleBar.
            ShareManager shareManager = new ShareManager();
            shareManager.initData(this, "101102", null, combined);
            shareManager.showDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
