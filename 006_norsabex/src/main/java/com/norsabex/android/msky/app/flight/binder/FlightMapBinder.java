/*
 * Binds a flight-status item to a card with an AMap TextureMapView and distance, flight-time and
 * meal texts. onBindViewHolder stores the item and holder and recreates the map when needed. It
 * then fills the texts and copies the route's stop, flown and upcoming position lists into fields
 * through updateRoute. drawRoute reads those fields to clear the map and draw the lines, airplane,
 * route overlay and optional weather image, and to place the camera. Taps on the root layout or on
 * the map go to onRouteClick with the last bound item.
 */
package com.norsabex.android.msky.app.flight.binder;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.norsabex.android.msky.app.flight.s2c.FlightStop;
import com.braranor.android.lib.common.s2c.S2cFlightRoute;
import com.braranor.android.lib.common.s2c.S2cFlightRouteBean;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePosBean;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePosExtendBean;
import com.braranor.android.lib.common.util.TextHelper;
import com.norsabex.android.msky.app.flight.presenter.FlightStatusCallback;
import com.norsabex.android.msky.app.flight.status.chart.RoutePosConverter;
import com.norsabex.android.msky.app.flight.weather.overlay.GroundOverlayLoader;
import com.norsabex.android.msky.app.flight.view.FlightRouteMapOverlay;
import com.norsabex.android.msky.business.map.AirplaneDrawer;
import com.norsabex.android.msky.business.map.MapLineBuilder;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umeutils.NumberParser;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 地图
 * </pre>
 */
public class FlightMapBinder extends ItemViewBinder<S2cFlightStatusBean, FlightMapBinder.MapViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Holder from the latest bind. getMap and getMapView read it, so they return null until the
     * first bind.
     */
    private MapViewHolder holder;
    /**
     * Copies of the route lists. updateRoute refills them on every bind, and drawRoute and
     * moveCameraToRoute read them afterwards, so updateRoute must run first.
     */
    private List<S2cFlyRoutePosBean> stops = new ArrayList<>();
    private List<S2cFlyRoutePosExtendBean> nextPosList = new ArrayList<>();
    private List<S2cFlyRoutePosExtendBean> posList = new ArrayList<>();
    private S2cFlightStatusBean statusBean;
    private FlightStatusCallback actionListener;
    private PolylineOptions solidLine;
    private PolylineOptions dottedLine;
    /**
     * Passed to every TextureMapView.onCreate call made by initMap, including the recreations on
     * later binds.
     */
    private Bundle savedState;
    //地图缩放比例
    private float zoom = 5.0f;
    /**
     * Set at the end of the first bind. From then on each bind destroys and recreates the map view
     * before drawing.
     */
    private boolean initialized = false;
    private boolean drawn = false;


    public FlightMapBinder(Context context, FlightStatusCallback actionListener, Bundle savedState) {
        this.context = context;
        this.actionListener = actionListener;
        this.savedState = savedState;
    }

    @Override
    protected MapViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_fly_map, parent, false);
        return new MapViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(MapViewHolder holder, S2cFlightStatusBean item) {
        statusBean = item;
        this.holder = holder;
        //重复绑定时重建地图
        if (initialized) {
            holder.mapView.onDestroy();
            holder.initMap();
        }

        bindTexts(holder, item);
        updateRoute(item);

        // If getMap returned null, the view is destroyed and created once more. If the map is
        // still null, drawRoute skips all drawing.
        if (holder.map == null) {
            holder.mapView.onDestroy();
            holder.initMap();
        }
        drawRoute(holder, item);

        initialized = true;
    }

    @Override
    public void onClick(View view) {
        // Only the root layout id is handled. The item sent is statusBean from the latest bind,
        // and nothing happens before a bind or without a callback.
        int id = view.getId();
        if (actionListener != null && statusBean != null) {
            if (id == R.id.ll_root) {
                actionListener.onRouteClick(statusBean);
            }
        }
    }

    private void bindTexts(MapViewHolder holder, S2cFlightStatusBean item) {

        TextHelper.setText(holder.milesText, item.getDistanceDesc());
        TextHelper.setText(holder.flyTimeText, item.getFlyTimeDesc());
        TextHelper.setText(holder.mealText, item.getMeal());

        // Registers the binder itself, so onClick receives the tap and matches it on R.id.ll_root.
        holder.routeLayout.setOnClickListener(this);
    }


    /**
     * Non-static so initMap can read the binder's savedState. The constructor calls initMap once,
     * and later binds call it again after onDestroy.
     */
    class MapViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout routeLayout;
        private TextView milesText;
        private TextView flyTimeText;
        private TextView mealText;
        private TextureMapView mapView;
        private AMap map;

        public MapViewHolder(View itemView) {
            super(itemView);
            routeLayout = itemView.findViewById(R.id.ll_root);
            milesText = itemView.findViewById(R.id.tv_miles);
            flyTimeText = itemView.findViewById(R.id.tv_fly_time);
            mealText = itemView.findViewById(R.id.tv_meal);
            mapView = itemView.findViewById(R.id.map_fly);
            initMap();
        }

        /**
         * When getMap returns null, map stays null and no settings are applied; both
         * onBindViewHolder and drawRoute check for that. Otherwise gestures and zoom buttons are
         * turned off, and the camera starts at zoom 3 until drawRoute moves it.
         */
        public void initMap() {
            mapView.onCreate(savedState);
            map = mapView.getMap();
            if (map == null) {
                return;
            }
            map.setMapType(AMap.MAP_TYPE_NORMAL);
            UiSettings contorls = map.getUiSettings();
            if (contorls != null) {
                contorls.setAllGesturesEnabled(false);
                contorls.setZoomControlsEnabled(false);
            }
            map.moveCamera(CameraUpdateFactory.zoomTo(3));
        }
    }

    /**
     * Clears all three lists first so that no positions from an earlier item survive. A null item,
     * a null route, or a null or empty list leaves the matching field empty.
     */
    private void updateRoute(S2cFlightStatusBean item) {
        stops.clear();
        nextPosList.clear();
        posList.clear();
        if (null != item && null != item.getFlightRoute()) {
            S2cFlightRouteBean mRoute = item.getFlightRoute();
            if (mRoute.getFlightStopList() != null && mRoute.getFlightStopList().size() != 0) {
                stops.addAll(mRoute.getFlightStopList());
            }
            if (mRoute.getNextPosList() != null && mRoute.getNextPosList().size() != 0) {
                nextPosList.addAll(mRoute.getNextPosList());
            }
            if (mRoute.getPosList() != null && mRoute.getPosList().size() != 0) {
                posList.addAll(mRoute.getPosList());
            }
        }
    }

    /**
     * Clears the map, then draws flown positions with the flag false and upcoming positions with
     * the flag true. Next it places the airplane from a route built from both position lists, the
     * stops and the flight status. It then adds the stop overlay and moves the camera, and loads a
     * ground image only when a meteorogram URL is present.
     */
    private void drawRoute(MapViewHolder holder, S2cFlightStatusBean item) {
        if (holder.map != null) {
            resetPolylines();
            holder.map.clear();
            RoutePosConverter converter = new RoutePosConverter();
            // Derived from the item's fly distance. moveCameraToRoute uses it when there are no
            // stops; otherwise the 5.0 default or the previous bind's value would remain.
            zoom = converter.scaleForDistance(item.getFlyDistance());
            MapLineBuilder builder = new MapLineBuilder(holder.map);
            ArrayList<S2cFlyRoutePos> flyPos = converter.toRoutePositions(posList);
            ArrayList<S2cFlyRoutePos> nextPos = converter.toRoutePositionList(nextPosList);

            //画线
            builder.drawLines(flyPos, false);
            builder.drawLines(nextPos, true);

            S2cFlightRoute bean = new S2cFlightRoute();
            bean.setRealPos(flyPos);
            bean.setNextPos(nextPos);
            // This local list shadows the stops field. It holds FlightStop copies that feed both
            // the airplane route and the overlay.
            ArrayList<FlightStop> stops = toFlightStops(this.stops);
            bean.setFlightStopList(stops);
            bean.setFlightStatus(item.getFlightStatus());

            //画飞机
            AirplaneDrawer drawer = new AirplaneDrawer(holder.map, bean, planeListener);
            drawer.draw(2);

            showRouteMap(item, stops, holder);

            //调整camera视角
            moveCameraToRoute(holder);

            if (!TextUtils.isEmpty(item.getMeteorogramPicUrl())) {
                GroundOverlayLoader loader = new GroundOverlayLoader(holder.map, item.getMeteorogramPicUrl(), item.getImageBounds());
                loader.load();
            }

            // Registered on every draw, replacing the earlier listener. It sends the same
            // onRouteClick as the root layout tap.
            holder.map.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    if (actionListener != null && statusBean != null) {
                        actionListener.onRouteClick(statusBean);
                    }
                }
            });
        }
    }
    //初始化航线样式
    private void resetPolylines() {
        // Builds fresh solid and dotted styles, both 8 wide in route_line_red, replacing those
        // from the previous bind.
        solidLine = new PolylineOptions();
        dottedLine = new PolylineOptions();
        solidLine.setDottedLine(false);
        solidLine.width(8);
        solidLine.color(ContextCompat.getColor(context, R.color.route_line_red));

        dottedLine.setDottedLine(true);
        dottedLine.width(8);
        dottedLine.color(ContextCompat.getColor(context, R.color.route_line_red));
    }

    //将stopPos 转换为 flightStop
    private ArrayList<FlightStop> toFlightStops(List<S2cFlyRoutePosBean> pos) {
        // Copies lon, lat, airport name and ratio one to one, keeping the order. An empty input
        // gives an empty list.
        ArrayList<FlightStop> result = new ArrayList<>();
        for (int i = 0; i < pos.size(); i++) {
            S2cFlyRoutePosBean bean = pos.get(i);
            FlightStop stop = new FlightStop();
            stop.setLon(bean.getLon());
            stop.setLat(bean.getLat());
            stop.setAirportName(bean.getAirportName());
            stop.setRatio(bean.getRatio());
            result.add(stop);
        }
        return result;
    }

    /**
     * 轨迹图展示
     */
    private void showRouteMap(S2cFlightStatusBean item, ArrayList<FlightStop> stops, MapViewHolder holder) {
        // The overlay gets the stops plus the item's future and real GIS data, and marker clicks
        // are turned off before render.
        S2cFlightRoute routeBean = new S2cFlightRoute();
        routeBean.setFlightStopList(stops);
        routeBean.setFutureGis(item.getFutureGis());
        routeBean.setRealGis(item.getRealGis());

        FlightRouteMapOverlay overlay = new FlightRouteMapOverlay(context, holder.map, routeBean);
        overlay.setMarkerClickEnabled(false);
        overlay.render();
    }

    private void moveCameraToRoute(MapViewHolder holder) {
        // Uses the first source available. Stops are fitted to bounds once the map loads.
        // Otherwise the camera centres on the first flown position, and failing that on the first
        // upcoming position, at the computed zoom. With all three lists empty the camera stays at
        // initMap's zoom 3. Example: no stops and 40 flown positions centres on posList.get(0).
        RoutePosConverter converter = new RoutePosConverter();
        if (stops.size() > 0) {
            fitCameraToStops(holder, stops);
        } else if (posList.size() != 0) {
            holder.map.animateCamera(CameraUpdateFactory.newLatLngZoom(converter.extendBeanToLatLng(posList.get(0)), zoom));
        } else if (nextPosList.size() != 0) {
            holder.map.animateCamera(CameraUpdateFactory.newLatLngZoom(converter.extendBeanToLatLng(nextPosList.get(0)), zoom));
        }
    }

    //聚焦所有经停点
    private void fitCameraToStops(final MapViewHolder holder, final List<S2cFlyRoutePosBean> stops) {
        // Builds bounds from every stop that converts to a LatLng. moveCameraTo reads screen
        // points from the projection, so it is deferred to the map-loaded callback. The first stop
        // serves as the fallback centre.
        if (stops == null || stops.isEmpty()) return;
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (S2cFlyRoutePosBean stop : stops) {
            LatLng latLng = toLatLng(stop);
            if (latLng != null) {
                builder.include(latLng);
            }
        }
        final LatLngBounds bounds = builder.build();

        //地图加载完成回调
        holder.map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                moveCameraTo(holder.map, bounds, stops.get(0));
            }
        });
    }

    /**
     * Compares the on-screen width of the stop bounds with the visible map width, both from the
     * current projection. Example: with a visible width of 1080 px, stops spanning 1500 px don't
     * fit, so the camera centres on the first stop at zoom 3. Stops spanning 800 px fit, so
     * newLatLngBounds frames them all with 100 px padding.
     */
    private void moveCameraTo(AMap map, LatLngBounds bounds, S2cFlyRoutePosBean stop) {
        Projection projection = map.getProjection();
        LatLngBounds visibleBounds = projection.getVisibleRegion().latLngBounds;
        Point visibleNortheast = projection.toScreenLocation(visibleBounds.northeast);
        Point visibleSouthwest = projection.toScreenLocation(visibleBounds.southwest);
        int mapWidth = Math.abs(visibleNortheast.x - visibleSouthwest.x);
        //判断包含stop的bounds宽度是否超过当前地图, 是的话调整zoom到3.0f
        Point northeast = map.getProjection().toScreenLocation(bounds.northeast);
        Point southwest = map.getProjection().toScreenLocation(bounds.southwest);
        if (Math.abs(northeast.x - southwest.x) > mapWidth) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(stop), 3.0f));
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        }
    }

    /**
     * Returns null only for a null bean. A latitude or longitude that NumberParser can't read gets
     * the 0.0 fallback passed to it.
     */
    private LatLng toLatLng(S2cFlyRoutePosBean bean) {
        LatLng latLng = null;
        if (bean != null) {
            double lat = NumberParser.parseDouble(bean.getLat(), 0.0);
            double lon = NumberParser.parseDouble(bean.getLon(), 0.0);
            latLng = new LatLng(lat, lon);
        }
        return latLng;
    }

    private AirplaneDrawer.PlanePositionIi planeListener = new AirplaneDrawer.PlanePositionIi() {
        @Override
        public void onPositionChange(Marker planeMarker) {
        }
    };

    /**
     * Null before the first bind. Otherwise it is the latest holder's map, which can itself be
     * null if getMap failed in initMap.
     */
    public AMap getMap() {
        return holder == null ? null : holder.map;
    }

    public TextureMapView getMapView() {
        return holder == null ? null : holder.mapView;
    }
}
