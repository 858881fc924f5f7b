/*
 * Shows the user's trips for the year given in the "year" intent extra as curved route lines and
 * city labels on an AMap map, and lets the user share a screenshot of it. onStart runs
 * RouteLoadTask, which builds a city-pair-to-trip-count map through RouteMapUtil on a background
 * thread. On the main thread it then centres the camera, draws the arcs and adds one label marker
 * per city. Arc drawing fills cityBitmapCache, so markers must be added after it. The share button
 * asks for a map screenshot, puts the title bar above it and opens a share dialog;
 * onActivityResult then routes the user's choice.
 */
package com.norsabex.android.msky.app.module.map;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.umeutils.ActivityUtils;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.app.R;
import me.shaohui.shareutil.ShareManager;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.RouteMapUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.entity.City;
import com.norsabex.android.msky.app.entity.GdMapDispose;
import com.norsabex.android.msky.business.map.entity.MyPair;
import com.norsabex.android.msky.app.constant.AppState;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.io.ByteArrayOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.osmdroid.util.GeoPoint;

import com.norsabex.android.msky.util.ShareDialog;
import stats.click.ClickStatistics;

/**
 * 个人行程地图展示
 */
public class GDRouteMapActivity extends AbstractActivity implements View.OnClickListener, AMap.OnMapScreenShotListener {

    /**
     * Created only by shareRoute for choices other than 4 and 5, so it stays null until then;
     * onActivityResult and onDestroy check for that.
     */
    private ShareDialog shareDialog;
    private MapView mapView;
    private AMap aMap;
    /**
     * Shared by every label bitmap: its text width sets the label width, and textHeight sets the
     * label height and the text baseline.
     */
    private TextPaint textPaint;
    private float textHeight;

    /**
     * Key is a departure/arrival city pair, value is how many trips use it. It is written on the
     * background thread in loadRouteData and read on the main thread in onPostExecute.
     */
    private Map<MyPair, Integer> routeMap;
    /**
     * Handed to RouteMapUtil.buildRouteMap, and its getCenter() is then read in onPostExecute to
     * place the camera.
     */
    private GdMapDispose mapDispose;
    private Drawable popDrawable;
    /**
     * Soft references let the system reclaim label bitmaps under memory pressure, so
     * addCityMarkers checks each get() for null and redraws when needed.
     */
    private final Map<City, SoftReference<Bitmap>> cityBitmapCache = new HashMap<City, SoftReference<Bitmap>>();
    private RouteLoadTask loadTask;
    /**
     * Set only in onRouteLoaded. A task cancelled in onStop never reaches it, so the next onStart
     * loads again; once routes are drawn, later onStart calls skip the load.
     */
    private boolean mapLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gdroutemap);

        initTitleBar();

        mapDispose = new GdMapDispose();

        initMapView(savedInstanceState);
    }


    private void initMapView(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.mapview);
        // MapView needs the saved state before getMap(), and the activity forwards onResume,
        // onPause, onSaveInstanceState and onDestroy to it as well.
        mapView.onCreate(savedInstanceState);// 必须要写

        if (aMap == null) {
            aMap = mapView.getMap();

            if (aMap != null) {//aMap有可能为空
                UiSettings mUiSettings = aMap.getUiSettings();
                if (mUiSettings != null) {
                    // Rotation and tilt gestures are turned off, so the map stays north-up and
                    // flat.
                    mUiSettings.setRotateGesturesEnabled(false);
                    mUiSettings.setTiltGesturesEnabled(false);
                }
            }
        }

        textPaint = new TextPaint();
        textPaint.setTextSize(20);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        // FontMetrics.top is negative (above the baseline) and bottom is positive, so this gives
        // the height above the baseline minus the descent; for example top -21 and bottom 5 give
        // 16.
        textHeight = Math.abs(textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top);

        // Background image for every city label; createCityBitmap stretches it to each label's
        // size.
        popDrawable = getResources().getDrawable(R.drawable.routpop);
    }

    private void initTitleBar() {
        CommonTitleBar layout = (CommonTitleBar) findViewById(R.id.common_toolbar);
        ImageView shareButton = (ImageView) layout.findViewById(R.id.titlebar_iv_right);
        // The event id "101102" is the same one later passed to ShareManager.initData.
        ClickStatistics.bindClick(this, "101102", shareButton);
        layout.setReturnOrRefreshClick(systemBack);
        layout.setReturn(true);
        layout.setLogoVisible(false);
        layout.setTitle("航线图");
        layout.setRightIcon(R.drawable.share_icon, R.drawable.home_title_bg_selector);

        shareButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The progress indicator shown here is closed either in onRouteLoaded or in onStop.
        if (!mapLoaded) {
            loadTask = new RouteLoadTask();
            ActivityUtils.showProgress(this, null);
            loadTask.execute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SysProgress.closeProgress();
        // cancel(true) keeps onPostExecute from running, so the routes are not drawn and mapLoaded
        // stays false.
        loadTask.cancel(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }

    private void loadRouteData() {
        // Runs inside doInBackground, off the main thread, so it must not touch the map or views.
        routeMap = RouteMapUtil.buildRouteMap(this, mapDispose, getIntent().getStringExtra("year"));
    }

    /**
     * 根据城市坐标点和绘制的图片,为地图添加标注
     */
    private void addCityMarkers() {
        // Iterates the cities that cacheCityBitmaps stored during drawRoutes, so a city used by
        // many routes still gets only one marker.
        for (City city : cityBitmapCache.keySet()) {
            String cityName = city.getCityName();
            GeoPoint geoPoint = city.getGeoPoint();
            // If the soft reference was cleared, the label is redrawn here one text line tall
            // (height textHeight + 18), while cacheCityBitmaps sizes it for two lines; with width
            // 40 text and textHeight 16 that is 50x34 here against 50x50.
            Bitmap bitmap = cityBitmapCache.get(city).get();
            if (bitmap == null) {
                bitmap = createCityBitmap(5 + textPaint.measureText(cityName) + 5, 5 + textHeight + 5 + 8, cityName);
            }

            // The city's osmdroid GeoPoint is turned into an AMap LatLng for the marker position.
            MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude()));
            aMap.addMarker(markerOptions);
        }
    }

    /**
     * 计算每条航线的贝赛尔曲线称一个arc
     *
     * @param routeMap 路线的map
     */
    private void drawRoutes(Map<MyPair, Integer> routeMap) {
        // For each route, both city labels are cached first and then the route's arcs are added.
        for (Map.Entry<MyPair, Integer> routeEntry : routeMap.entrySet()) {
            cacheCityBitmaps(routeEntry);

            drawRouteArcs(routeMap, routeEntry);
        }
    }

    /**
     * 根据一条路线的数量,绘制曲线
     *
     * @param routeMap
     * @param routeEntry 路线的信息 包含开始城市结束城市以及该条路线的数量
     */
    private void drawRouteArcs(Map<MyPair, Integer> routeMap, Map.Entry<MyPair, Integer> routeEntry) {
        //开始城市正常坐标
        LatLng bearingLatLng = routeEntry.getKey().first.getLatLng();
        //结束城市正常坐标
        LatLng endLatLng = routeEntry.getKey().second.getLatLng();
        //中间点坐标
        LatLng middleLatLng = new LatLng((bearingLatLng.latitude + endLatLng.latitude) / 2, (bearingLatLng.longitude + endLatLng.longitude) / 2);

        // The larger of these two spans decides the shift axis: a route that spans more longitude
        // than latitude has its middle point moved in latitude, and otherwise in longitude.
        double middlePointLatOffset = Math.abs(bearingLatLng.latitude - endLatLng.latitude);
        double middlePointLngOffset = Math.abs(bearingLatLng.longitude - endLatLng.longitude);

        // One options object is reused for every arc of this route. Each pass overwrites its
        // points, colour and width before addArc, so the width 5 and blue colour set here never
        // reach the map. A route with a count of 0 adds no arc.
        ArcOptions arcOptions = new ArcOptions().point(bearingLatLng, middleLatLng, endLatLng).strokeWidth(5).strokeColor(0xff078cf2);
        for (int arcIndex = 0; arcIndex < routeEntry.getValue(); arcIndex++) {
            //根据一条路线的数量和序号,计算曲线的中心点
            double increasement = computeArcOffset(routeMap, routeEntry, arcIndex);
            LatLng routeLineMiddlePoint = null;
            //如果在占位序号为单序号
            if (arcIndex % 2 == 1) {
                if (middlePointLngOffset > middlePointLatOffset) {
                    routeLineMiddlePoint = new LatLng(middleLatLng.latitude + increasement, middleLatLng.longitude);
                } else {
                    routeLineMiddlePoint = new LatLng(middleLatLng.latitude, middleLatLng.longitude + increasement);
                }
            } else {  //如果在占位序号为双序号
                if (middlePointLngOffset > middlePointLatOffset) {
                    routeLineMiddlePoint = new LatLng(middleLatLng.latitude - increasement, middleLatLng.longitude);
                } else {
                    routeLineMiddlePoint = new LatLng(middleLatLng.latitude, middleLatLng.longitude - increasement);
                }
            }
            LogUtils.debug("GDRouteMapActivity", "middleLatLng1:(" + routeLineMiddlePoint.latitude + "," + routeLineMiddlePoint.longitude + ")");


            //根据路线上的三个点坐标重新修改曲线
            arcOptions.point(bearingLatLng, routeLineMiddlePoint, endLatLng).strokeColor(pickArcColor(bearingLatLng, endLatLng)).strokeWidth(4);
            //这样循环的向地图上添加曲线
            aMap.addArc(arcOptions);
        }
    }

    /**
     * 缓存出发地和目的地的图片
     *
     * @param routeEntry
     */
    private void cacheCityBitmaps(Map.Entry<MyPair, Integer> routeEntry) {
        // A label is created only for cities not yet in the cache. Both labels are sized for two
        // text lines: width is text width + 10, height is 2 * textHeight + 18.
        City begCity = routeEntry.getKey().first;
        if (cityBitmapCache.get(begCity) == null) {
            Bitmap bitmap = createCityBitmap(5 + textPaint.measureText(begCity.getCityName()) + 5, 5 + textHeight * 2 + 5 + 8, begCity.getCityName());
            SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(bitmap);
            cityBitmapCache.put(begCity, softReference);
        }

        City endCity = routeEntry.getKey().second;
        if (cityBitmapCache.get(endCity) == null) {
            Bitmap bitmap = createCityBitmap(5 + textPaint.measureText(endCity.getCityName()) + 5, 5 + textHeight * 2 + 5 + 8, endCity.getCityName());
            SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(bitmap);
            cityBitmapCache.put(endCity, softReference);
        }

        LogUtils.debug("GDRouteMapActivity", "begCity:" + begCity.getCityName() + "endCity:" + endCity.getCityName());
    }

    /**
     * 根据出发点和目的地的直线距离重新计算某条线上的位置
     *
     * @param processMap
     * @param routeEntry
     * @param linePosition
     * @return middle point lat or lng
     */
    private double computeArcOffset(Map<MyPair, Integer> processMap, Map.Entry<MyPair, Integer> routeEntry, int linePosition) {
        // Returns distance * offset / 2 / lineNumber. lineNumber is 1 plus the trip counts of
        // every entry linking the same two cities in either direction. offset is lineNumber at the
        // time this exact entry is reached, plus linePosition, so it depends on HashMap iteration
        // order.
        int lineNumber = 1; // 在路线上的条数(参与到这条路线上，此处先计为1)
        int offset = -1; // 计算偏移量

        LatLng bearingLatLng = routeEntry.getKey().first.getLatLng(); // 起飞地
        LatLng endLatLng = routeEntry.getKey().second.getLatLng(); // 目的地

        double latGoffset = Math.abs(bearingLatLng.latitude - endLatLng.latitude);
        // This term is already squared, so distance is the straight-line length in degrees; a
        // 3-degree latitude gap and a 4-degree longitude gap give 5.
        double lngGoffset = Math.pow(Math.abs((bearingLatLng.longitude - endLatLng.longitude)), 2);
        double distance = Math.sqrt(Math.pow(latGoffset, 2) + lngGoffset); // 两点坐标间的直线距离

        for (Map.Entry<MyPair, Integer> processEntry : processMap.entrySet()) {
            // Say B->A has 3 trips and A->B has 2. If B->A is iterated first, lineNumber is 4 when
            // A->B is reached, so A->B arcs use offsets 4 and 5, and the total lineNumber is 6.
            if (!isSameRoute(processEntry, routeEntry)) {
                continue;
            }

            if (isSameRouteWithCount(processEntry, routeEntry)) {
                // If no entry matches, for example because a city name is empty, offset stays -1
                // and lineNumber stays 1, giving -distance / 2.
                offset = lineNumber + linePosition;
            }
            lineNumber += processEntry.getValue();
        }

        // distance is a double, so the whole expression is computed in floating point and the int
        // division by 2 and lineNumber does not truncate.
        double increasement = distance * offset / 2 / lineNumber;
        LogUtils.debug("TestLine", " increasement:" + increasement + " radius:" + distance + " linePosition" + offset + " lineNumber:" + lineNumber);

        return increasement;
    }

    /**
     * To check is same route<br/>
     * 判断两条路线是否是一样的<br/>
     * Format:<br/>
     * A -> B<br/>
     * else<br/>
     * B -> A<br/>
     *
     * @param eachRoute
     * @param processedRoute
     * @return
     */
    private boolean isSameRoute(Map.Entry<MyPair, Integer> eachRoute, Map.Entry<MyPair, Integer> processedRoute) {
        // Cities are compared by name only, and a route counts as the same in either direction:
        // A->B matches both A->B and B->A.
        if (!hasValidCities(eachRoute, processedRoute)) {
            return false;
        }

        boolean isSameDirection = eachRoute.getKey().first.getCityName().equals(processedRoute.getKey().first.getCityName())
                && eachRoute.getKey().second.getCityName().equals(processedRoute.getKey().second.getCityName());// 同向
        boolean isVerseDirection = eachRoute.getKey().first.getCityName().equals(processedRoute.getKey().second.getCityName())
                && eachRoute.getKey().second.getCityName().equals(processedRoute.getKey().first.getCityName());// 反向

        // Same as isSameDirection || isVerseDirection.
        return isSameDirection ? true : isVerseDirection;
    }

    private boolean hasValidCities(Map.Entry<MyPair, Integer> eachRoute, Map.Entry<MyPair, Integer> processedRoute) {
        // Returns false when either city pair is null, or when AppUtils.isAnyEmpty reports any of
        // the four city names; routes with such entries never match.
        if (eachRoute.getKey() == null || processedRoute.getKey() == null) {
            return false;
        }
        return !AppUtils.isAnyEmpty(new String[]{
                eachRoute.getKey().first.getCityName()
                , eachRoute.getKey().second.getCityName()
                , processedRoute.getKey().first.getCityName()
                , processedRoute.getKey().second.getCityName()
        });
    }

    /**
     * 两条路线是否相同且次数都相等
     *
     * @param eachRoute
     * @param processedRoute
     * @return
     */
    private boolean isSameRouteWithCount(Map.Entry<MyPair, Integer> eachRoute, Map.Entry<MyPair, Integer> processedRoute) {
        // Unlike isSameRoute, a reversed pair never matches here, and the trip counts must also be
        // equal.
        if (!hasValidCities(eachRoute, processedRoute)) {
            return false;
        }

        //是否方向相同
        boolean isSameDirection = eachRoute.getKey().first.getCityName().equals(processedRoute.getKey().first.getCityName())
                && eachRoute.getKey().second.getCityName().equals(processedRoute.getKey().second.getCityName());

        if (isSameDirection) {
            //两条路线的线路的数量是否一样
            return eachRoute.getValue() == processedRoute.getValue();
        } else {
            return false;
        }
    }

    /**
     * 设置线路的颜色.
     *
     * @param start
     * @param end
     * @return 线路的颜色
     */
    private int pickArcColor(LatLng start, LatLng end) {
        //如果出发经度大于目的地就绘制红线
        if (start.longitude > end.longitude) {
            // Arcs whose start lies east of the end (heading west) are red; all others, including
            // equal longitudes, are black.
            return Color.RED;
        } else {  //否则绘制黑线
            return Color.BLACK;
        }
    }

    /**
     * shareWho arrives as the requestCode of a result carrying code 9527. Code 5 opens the system
     * chooser for plain text, 4 opens an SMS composer with the text in "sms_body", and any other
     * code goes to ShareDialog.
     */
    private void shareRoute(int shareWho) {
        String shareText = getResources().getString(R.string.my_route_map_share);
        if (5 == shareWho) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(shareIntent, "分享"));
        } else if (4 == shareWho) {

            Uri uri = Uri.parse("smsto:");
            Intent shareIntent = new Intent(Intent.ACTION_SENDTO, uri);
            shareIntent.putExtra("sms_body", shareText);
            startActivity(shareIntent);
        } else {
            this.shareDialog = new ShareDialog(this, shareText);
            this.shareDialog.share(shareWho);
        }
    }


    /**
     * 截取地图快照
     *
     */
    private void shareScreenshot() {
        // The screenshot is delivered asynchronously to onMapScreenShot(Bitmap, int).
        aMap.getMapScreenShot(this);
    }


    /**
     * Nothing is done in this overload; all screenshot handling is in the two-argument callback.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap) {
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {
        if (bitmap != null) {
            LinearLayout toolbar = (LinearLayout) findViewById(R.id.common_toolbar);
            // The drawing cache must be on for getDrawingCache to return the title bar as a
            // bitmap; it is turned off again once the bitmaps are combined.
            toolbar.setDrawingCacheEnabled(true);
            Bitmap toolBarBitmap = toolbar.getDrawingCache();

            // The title bar's width is used, and the map is drawn directly below it; a 1080x150
            // bar over a 1080x1600 map gives a 1080x1750 image.
            Bitmap combinedBitmap = Bitmap.createBitmap(toolBarBitmap.getWidth(), toolBarBitmap.getHeight() + bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(combinedBitmap);
            canvas.drawBitmap(toolBarBitmap, 0, 0, null);
            canvas.drawBitmap(bitmap, 0, toolBarBitmap.getHeight(), null);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The combined image is compressed as JPEG at quality 40, Base64-encoded and stored
            // under "share_image", which a result code of 9528 clears.
            combinedBitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
            byte[] imgData = baos.toByteArray();

            // The source bitmaps are released here. combinedBitmap is kept because it is handed to
            // the share dialog.
            bitmap.recycle();
            toolBarBitmap.recycle();

            toolbar.setDrawingCacheEnabled(false);

            PreferenceUtils.put("share_image", Base64.encodeToString(imgData));

            ShareManager shareHelper = new ShareManager();
            // The uncompressed combined bitmap is what the share dialog receives.
            shareHelper.initData(this, "101102", null, combinedBitmap);
            shareHelper.showDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned result marks this activity as the current one in AppState before
        // dispatching.
        AppState.currentActivity = this;

        // A result of 9527 means a share method was picked, and the requestCode is that method;
        // any other code goes to the ShareDialog, if one exists.
        if (resultCode == 9527) {
            shareRoute(requestCode);
        } else if (resultCode == 9528) {
            PreferenceUtils.put("share_image", null);
        } else if (this.shareDialog != null) {
            this.shareDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.release();
        }

        mapView.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The share button is the only view this listener handles.
        switch (view.getId()) {
            case R.id.titlebar_iv_right:
                //弹出分享对话框让用户选择分享方式
                shareScreenshot();
                break;
        }
    }

    private Bitmap createCityBitmap(float width, float height, String cityName) {
        // Float sizes are cut down to whole pixels. The text starts 5 pixels in from the left,
        // with its baseline at 5 + textHeight.
        Bitmap cityBitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        popDrawable.setBounds(0, 0, (int) width, (int) height);
        Canvas canvas = new Canvas(cityBitmap);
        popDrawable.draw(canvas);
        canvas.drawText(cityName, 5, 5 + textHeight, textPaint);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return cityBitmap;
    }

    /**
     * Inner class, so it reads and writes the activity's fields directly; onStop holds it through
     * loadTask to cancel it.
     */
    class RouteLoadTask extends AsyncTask<Void, Void, Map<MyPair, Integer>> {

        @Override
        protected Map<MyPair, Integer> doInBackground(Void... params) {
            loadRouteData();

            // Returns the routeMap field that loadRouteData has just filled; onPostExecute draws
            // from that same field.
            return routeMap;
        }

        @Override
        protected void onPostExecute(Map<MyPair, Integer> result) {
            // The camera is centred on mapDispose's centre at zoom level 4 before the routes and
            // markers are added.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mapDispose.getCenter().latitude, mapDispose.getCenter().longitude), 4));
            drawRoutes(routeMap);
            addCityMarkers();

            onRouteLoaded(result);
        }

        /**
         * Runs only after the routes and markers are on the map, closing the progress indicator
         * and stopping later onStart calls from reloading.
         */
        protected void onRouteLoaded(Map<MyPair, Integer> result) {
            SysProgress.closeProgress();
            mapLoaded = true;
        }
    }

}
