/*
 * Draws a flight's route on an AMap map as two kinds of custom-view markers, waypoint markers
 * built from the route's future and real GIS lists and airport markers built from its stop list,
 * and lets the user tap them. Each marker carries its source bean as its object and a title of
 * "airport" or "point". The click listener uses the title to choose how to handle a tap, and the
 * handler rebuilds the tapped marker in its other expanded or collapsed state. The expand state
 * and the precomputed anchor live on the beans themselves (markerType, uiStatus, anchorOpen_X), so
 * they persist across these rebuilds. Tapping a normal waypoint that is already expanded instead
 * requests flow data and plots it as a two-line chart in a reusable dialog. Callers construct the
 * overlay and then call render; nothing is drawn before that.
 */
package com.norsabex.android.msky.app.flight.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.norsabex.android.msky.app.flight.s2c.FlightStop;
import com.braranor.android.lib.common.s2c.S2cFlightRoute;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.norsabex.android.msky.app.flight.c2s.C2sGetFlightRouteFlowDiagram;
import com.norsabex.android.msky.app.flight.s2c.S2cGetFlightRouteFlowDiagram;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umeutils.NumberParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Holds the map, the route data and the single flow-chart dialog for one rendered route; all
 * marker and chart work runs through this instance's fields.
 */
public class FlightRouteMapOverlay {
    /**
     * Airports in route order; the first is drawn as departure, the last as destination and any
     * others as stopovers.
     */
    private ArrayList<FlightStop> flightStops;
    private Context context;
    private AMap map;
    private S2cFlightRoute route;
    /**
     * Optional; when present it supplies the flight and airport fields of the flow-diagram
     * request.
     */
    private S2cFlightStatusBean statusBean;
    /**
     * Both GIS lists are drawn the same way, future points first, then real points.
     */
    private ArrayList<S2cFlightRoute.GisBean> futureGis;
    private ArrayList<S2cFlightRoute.GisBean> realGis;

    /**
     * 是否可以点击标记 默认可以
     */
    private boolean markerClickEnabled = true;

    /**
     * 设置是否响应标记点击
     */
    public void setMarkerClickEnabled(boolean markerClickEnabled) {
        // Read at click time, so toggling it takes effect for markers that are already on the map.
        this.markerClickEnabled = markerClickEnabled;
    }

    /**
     * Leaves statusBean null, so flow-diagram requests from this instance carry only the
     * waypoint's gis value. With a null route the lists stay null and render draws nothing.
     */
    public FlightRouteMapOverlay(Context context, AMap map,
                                 S2cFlightRoute route) {
        this.context = context;
        this.map = map;
        this.route = route;
        if (route != null) {
            this.flightStops = route.getFlightStopList();
            this.futureGis = route.getFutureGis();
            this.realGis = route.getRealGis();

        }
    }

    public FlightRouteMapOverlay(Context context, AMap map,
                                 S2cFlightRoute route, S2cFlightStatusBean statusBean) {
        this.context = context;
        this.map = map;
        this.statusBean = statusBean;
        this.route = route;
        if (route != null) {
            this.flightStops = route.getFlightStopList();
            this.futureGis = route.getFutureGis();
            this.realGis = route.getRealGis();
        }
    }

    /**
     * 在地图上添加GIS点和机场标记并绑定点击事件
     */
    public void render() {
        // isReady fails when context, map or route is missing, and then nothing is added and no
        // listener is bound.
        if (isReady()) {
            addPointMarkers(futureGis);
            addPointMarkers(realGis);
            addAirportMarkers(flightStops);
            // Binding comes last so the listener only ever sees markers that carry the title and
            // object set by the add methods.
            bindMarkerClickListener();
        }
    }

    /**
     * Replaces any marker click listener already set on this map. Every marker not titled
     * "airport" is cast to GisBean, so all other markers on the map must carry a GisBean object.
     */
    public void bindMarkerClickListener() {
        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (markerClickEnabled) {
                    // Airport taps always toggle between the collapsed (markerType 5) and expanded
                    // (markerType 6) views through refreshAirportMarker.
                    if ("airport".equals(marker.getTitle())) {
                        FlightStop mFlightStop = (FlightStop) marker.getObject();
                        int markerType = mFlightStop.getMarkerType();
                        refreshAirportMarker(markerType, marker);
                    } else {
                        S2cFlightRoute.GisBean gisBean = (S2cFlightRoute.GisBean) marker.getObject();
                        // A normal waypoint (abnormalSigns 0) expands from folded (uiStatus 0);
                        // once expanded, a tap loads the flow diagram instead of folding it. A
                        // waypoint with any abnormal sign just toggles each time.
                        if (gisBean.getAbnormalSigns() == 0) {
                            if (gisBean.getUiStatus() == 0) {
                                refreshPointMarker(marker, gisBean);
                            } else {
                                loadFlowDiagram(gisBean);
                            }
                        } else {
                            refreshPointMarker(marker, gisBean);
                        }
                    }
                }
                // Returning true tells AMap the tap is consumed, even when clicks are disabled.
                return true;
            }
        });
    }

    /**
     * 触发加载流量信息
     */
    private void loadFlowDiagram(final S2cFlightRoute.GisBean gisBean) {
        // The request always carries the tapped waypoint's gis value; the other four fields are
        // set only when a status bean was supplied.
        C2sGetFlightRouteFlowDiagram params = new C2sGetFlightRouteFlowDiagram();
        if (statusBean != null) {
            params.setArrAirport(statusBean.getDestCityCode());//航程终点（到达机场三字码）
            params.setFlightNo(statusBean.getFlightNo());//航班号
            params.setDeptFlightDate(statusBean.getDeptFlightDate());//航班日期
            params.setDepAirport(statusBean.getDeptCityCode());//出发机场（出发机场三字码）
        }
        params.setGis(gisBean.getGis());//航程点

        // Sends the request under a fixed pid. The result is shown only when the response object
        // is non-null.
        UmeHttp.defaultRequest().pid("200368").data(params).request(new RequestCallback<S2cGetFlightRouteFlowDiagram>(context) {
            @Override
            public void onRequestSuccess(S2cGetFlightRouteFlowDiagram response, boolean success) {
                if (response != null) {
                    showFlowDiagram(response);
                }
            }
        });
    }

    /**
     * 加载流量图
     */
    private void showFlowDiagram(S2cGetFlightRouteFlowDiagram response) {
        // The dialog is built once and reused on later taps, so its close handler and transparent
        // background are set up only the first time.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(context)
                    .customView(R.layout.routemap_gis_linechart_dialog, true)
                    .build();
            ImageView close = (ImageView) dialog.findViewById(R.id.gis_linechart_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        // The context must be an Activity for this cast. Showing is skipped while it is finishing,
        // though the dialog may already have been built.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // The dialog is shown before the chart is filled because fillChart looks up the chart view
        // from the dialog.
        dialog.show();
        //绘制曲线
        fillChart(response);
    }

    /**
     * Chart view and data are refreshed on every fillChart call, since the dialog and its chart
     * view are shared across taps.
     */
    private LineChartView chartView;
    private LineChartData chartData;
    MaterialDialog dialog;


    /**
     * Delegates to Tools.hasEmptyObject over the three objects render needs.
     */
    private boolean isReady() {
        if (Tools.hasEmptyObject(context, map, route)) {
            return false;
        }
        return true;
    }

    /**
     * Index 0 is checked first, so a single stop is drawn as departure (type 1). Two stops give
     * types 1 and 3, and four stops give 1, 2, 2, 3.
     */
    private void addAirportMarkers(ArrayList<FlightStop> flightStops) {
        if (flightStops == null || flightStops.size() == 0) {
            return;
        }
        for (int i = 0; i < flightStops.size(); i++) {
            if (i == 0) {//起飞机场
                addAirportMarker(flightStops.get(i), 1);
            } else if (i == flightStops.size() - 1) {//降落机场
                addAirportMarker(flightStops.get(i), 3);
            } else {//中间停留机场
                addAirportMarker(flightStops.get(i), 2);
            }
        }
    }

    /**
     * Null or empty lists add nothing.
     */
    private void addPointMarkers(ArrayList<S2cFlightRoute.GisBean> gis) {
        if (gis == null || gis.size() == 0) {
            return;
        }
        for (int i = 0; i < gis.size(); i++) {
            addPointMarker(gis.get(i));
        }
    }

    /**
     * 添加航路中间点标记
     */
    private void addPointMarker(S2cFlightRoute.GisBean gisBean) {
        // The marker bitmap is taken from an inflated layout, so every visibility and anchor
        // choice must be made before fromView at the end.
        MarkerOptions pointMarkerOption = new MarkerOptions();
        View pointView = LayoutInflater.from(context).inflate(
                R.layout.marker_point_item_layout, null);
        LinearLayout ll_desc_container = (LinearLayout) pointView.findViewById(R.id.ll_desc_container);
        LinearLayout ll_desc = (LinearLayout) pointView.findViewById(R.id.ll_desc);
        LinearLayout ll_point_container = (LinearLayout) pointView.findViewById(R.id.ll_point_container);
        LinearLayout ll_all = (LinearLayout) pointView.findViewById(R.id.ll_all);
        ImageView imgException = (ImageView) pointView.findViewById(R.id.iv_exception);
        ImageView iv_marker_arrow = (ImageView) pointView.findViewById(R.id.iv_marker_arrow);
        // The dot colour comes from the first description entry's colour code. With no entries it
        // stays "0", which setPointIcon draws as the green dot.
        String color = "0";
        if (gisBean.getGisInfoDescribeList() != null && gisBean.getGisInfoDescribeList().size() > 0) {
            color = gisBean.getGisInfoDescribeList().get(0).getGisInfoBriefDescColor();
        }
        setPointIcon(gisBean.getAbnormalSigns(), pointView, color);
        //设置详情
        if (gisBean.getGisInfoDescribeList() != null && gisBean.getGisInfoDescribeList().size() > 0) {
            // These two flags decide below whether the description panel starts visible and which
            // anchor the marker uses.
            boolean hasDesc = false;//合并后的description是否有值
            boolean isFoldState = false;//是否有折叠状态的内容
            for (int i = 0; i < gisBean.getGisInfoDescribeList().size(); i++) {
                S2cFlightRoute.GisBean.GisInfoDescribeListBean infoDescribeListBean = gisBean.getGisInfoDescribeList().get(i);
                View descView = LayoutInflater.from(context).inflate(R.layout.desc_item_detail, null);
                TextView tv_gisinfo_time = (TextView) descView.findViewById(R.id.tv_gisinfo_time);
                TextView tv_gisinfo_content = (TextView) descView.findViewById(R.id.tv_gisinfo_content);
                tv_gisinfo_time.setText(infoDescribeListBean.getGisInfoTimeDesc());
                tv_gisinfo_content.setText(infoDescribeListBean.getGisInfoBriefDesc());
                //是否有值
                if (!TextUtils.isEmpty(infoDescribeListBean.getGisInfoTimeDesc()) || !TextUtils.isEmpty(infoDescribeListBean.getGisInfoBriefDesc())) {
                    hasDesc = true;
                }
                // Each entry's text is coloured by its own code: "0" gives green and anything else
                // gives yellow.
                color = gisBean.getGisInfoDescribeList().get(i).getGisInfoBriefDescColor();
                if (color.equals("0")) {
                    tv_gisinfo_content.setTextColor(ContextCompat.getColor(context, R.color.flight_airport_desc_green));
                } else {
                    tv_gisinfo_content.setTextColor(ContextCompat.getColor(context, R.color.flight_airport_desc_yellow));
                }

                // uiStatus stays folded once any entry is folded, matching isFoldState, which
                // becomes true if any entry is folded.
                String isUnfold = infoDescribeListBean.getIsunfold();
                if ("0".equals(isUnfold)) {//折叠
                    isFoldState = true;
                    gisBean.setUiStatus(0);//状态为折叠
                } else if (!isFoldState) {
                    gisBean.setUiStatus(1);//状态为展开
                }
                // Every entry gets its own row, even when both of its texts are empty.
                ll_desc_container.addView(descView);
            }
            // Measuring with UNSPECIFIED specs gives each view's natural size before it is turned
            // into a bitmap, which the anchor ratios below need.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            ll_all.measure(w, h);
            int width = ll_all.getMeasuredWidth();
            //展开时的X锚点：图标中心相对整个标记宽度的比例
            if (gisBean.getAbnormalSigns() == 0) {
                ll_point_container.measure(w, h);
                int point_width = ll_point_container.getMeasuredWidth();
                // The X anchor is the centre of the dot area as a fraction of the whole marker
                // width. For example, a 20px dot in a 200px marker gives 10 / 200 = 0.05, so the
                // dot, not the panel, sits on the coordinate.
                float anchor_X = point_width / 2.0f / width;
                pointMarkerOption.anchor(anchor_X, 0.5f);
                // Stored on the bean so that refreshPointMarker can reuse the expanded anchor
                // without measuring again.
                gisBean.setAnchorOpen_X(anchor_X);
            } else {
                iv_marker_arrow.setVisibility(View.GONE);
                imgException.measure(w, h);
                int point_width = imgException.getMeasuredWidth();
                float anchor_X = point_width / 2.0f / width;
                // Abnormal points measure the exception icon instead and add 0.01 to the ratio.
                // The arrow is hidden for them.
                pointMarkerOption.anchor(anchor_X + 0.01f, 0.5f);
                gisBean.setAnchorOpen_X(anchor_X + 0.01f);
            }
            // Folded or text-less markers show only the icon, so they are centred at 0.5. The
            // stored expanded anchor is kept for a later expand.
            if (isFoldState || !hasDesc) {
                pointMarkerOption.anchor(0.5f, 0.5f);
                ll_desc.setVisibility(View.GONE);
            } else {
                ll_desc.setVisibility(View.VISIBLE);
            }
        } else {
            pointMarkerOption.anchor(0.5f, 0.5f);
            // With no description entries the bean still gets a centred expanded anchor, so any
            // later refresh stays centred.
            gisBean.setAnchorOpen_X(0.5f);
            ll_desc.setVisibility(View.GONE);
        }

        pointMarkerOption.icon(BitmapDescriptorFactory.fromView(pointView));
        // The latitude and longitude strings must parse as decimals, because Double.valueOf throws
        // on anything else.
        pointMarkerOption.position(new LatLng(Double.valueOf(gisBean.getGislat()),
                Double.valueOf(gisBean.getGislon())));

        Marker pointMarker = map.addMarker(pointMarkerOption);
        // The object and title set here are what bindMarkerClickListener reads to dispatch a tap
        // back to this bean.
        pointMarker.setObject(gisBean);
        pointMarker.setTitle("point");
    }

    /**
     * 设置某个中间点的图标样式
     *
     * @param abnormalSigns 中间点值，0时按color决定圆点颜色（"0"：绿色；其他：黄色），1-7显示对应的异常图标
     * @param v
     * @param color
     */
    private void setPointIcon(int abnormalSigns, View v, String color) {
        // Only one visual is switched on here: the dot container for 0, or the exception image for
        // 1 to 7. Any other value changes nothing in the inflated layout.
        View point_view = v.findViewById(R.id.point_view);
        LinearLayout ll_point_container = (LinearLayout) v.findViewById(R.id.ll_point_container);
        ImageView imgException = (ImageView) v.findViewById(R.id.iv_exception);
        switch (abnormalSigns) {
            case 0://正常
                ll_point_container.setVisibility(View.VISIBLE);
                // The colour code applies only to normal points; abnormal points ignore it.
                if ("0".equals(color)) {
                    point_view.setBackgroundResource(R.drawable.gis_shape_green_circle);
                } else {
                    point_view.setBackgroundResource(R.drawable.gis_shape_yellow_circle);
                }
                break;
            case 1://雷雨
                imgException.setVisibility(View.VISIBLE);
                imgException.setImageResource(R.drawable.flight_thunderstorm);
                break;
            case 2://管制
                imgException.setVisibility(View.VISIBLE);
                imgException.setImageResource(R.drawable.flight_regulate);
                break;
            case 3://颠簸
                imgException.setVisibility(View.VISIBLE);
                imgException.setImageResource(R.drawable.flight_bumpy);
                break;
            case 4://管制雷雨
                imgException.setVisibility(View.VISIBLE);
                imgException.setImageResource(R.drawable.flight_regulate_thunderstorm);
                break;
            case 5://颠簸雷雨
                imgException.setVisibility(View.VISIBLE);
                imgException.setImageResource(R.drawable.flight_bumpy_thunderstorm);
                break;
            case 6://颠簸管制
                imgException.setVisibility(View.VISIBLE);
                imgException.setImageResource(R.drawable.flight_bumpy_regulate);
                break;
            case 7://颠簸管制雷雨
                imgException.setVisibility(View.VISIBLE);
                imgException.setImageResource(R.drawable.flight_bumpy_regulate_thunderstorm);
                break;
            default:
                break;
        }
    }

    /**
     * @param flightStop
     * @param airportType 机场图标状态 1:起飞机场;2:中间停留机场;3:降落机场;
     */
    private void addAirportMarker(FlightStop flightStop, int airportType) {
        // The initial view depends on the stop's colour code. For "0", weather, temperature and
        // delay text are shown in red and markerType becomes 6 (expanded). Otherwise they are
        // hidden and markerType becomes 5, which the next tap will expand.
        MarkerOptions airportMarkerOption = new MarkerOptions();
        View airportView = LayoutInflater.from(context).inflate(
                R.layout.marker_airport_item_layout, null);

        ImageView iv_airport_location_icon = (ImageView) airportView.findViewById(R.id.iv_airport_location_icon);
        TextView tv_airport_name = (TextView) airportView.findViewById(R.id.tv_airport_name);
        TextView tv_weather_temperature = (TextView) airportView.findViewById(R.id.tv_weather_temperature);
        ImageView iv_operation = (ImageView) airportView.findViewById(R.id.iv_operation);
        TextView tv_airport_desc = (TextView) airportView.findViewById(R.id.tv_airport_desc);
        tv_airport_name.setText(flightStop.getAirportName());
        tv_weather_temperature.setText(flightStop.getWeather() + " " + flightStop.getTemperature());
        tv_airport_desc.setText(flightStop.getDelayStat());
        String airportStatus = flightStop.getColor();
        if ("0".equals(airportStatus)) {
            airportView.findViewById(R.id.view_separate).setVisibility(View.VISIBLE);
            tv_weather_temperature.setVisibility(View.VISIBLE);
            tv_airport_desc.setVisibility(View.VISIBLE);
            iv_operation.setImageResource(R.drawable.flight_airport_close);
            tv_airport_desc.setTextColor(ContextCompat.getColor(context, R.color.flight_airport_desc_red));
            flightStop.setMarkerType(6);//关闭状态
        } else {
            airportView.findViewById(R.id.view_separate).setVisibility(View.GONE);
            tv_weather_temperature.setVisibility(View.GONE);
            tv_airport_desc.setVisibility(View.GONE);
            iv_operation.setImageResource(R.drawable.flight_airport_open);
            tv_airport_desc.setTextColor(ContextCompat.getColor(context, R.color.flight_airport_desc_green));
            flightStop.setMarkerType(5);//开启状态
        }
        // Stored so that refreshAirportMarker can redraw the same departure, stopover or
        // destination icon.
        flightStop.setAirportType(airportType);

        setAirportLocationIcon(iv_airport_location_icon, airportType);

        // The bottom edge, near the left, is pinned to the coordinate in both initial states.
        airportMarkerOption.anchor(0.095f, 1.0f);

        airportMarkerOption.icon(BitmapDescriptorFactory.fromView(airportView));
        // Unparseable coordinates fall back to 0.0 through NumberParser, so the marker is still
        // added.
        airportMarkerOption.position(new LatLng(NumberParser.parseDouble(flightStop
                .getLat(), 0.0), NumberParser.parseDouble(flightStop.getLon(), 0.0)));
        Marker pointMarker = map.addMarker(airportMarkerOption);
        pointMarker.setObject(flightStop);
        pointMarker.setTitle("airport");
    }


    /**
     * @param iv_airport_location_icon 设置地点标记
     * @param airportType              1:起飞机场;2:中间停留机场;3:降落机场;
     */
    private void setAirportLocationIcon(ImageView iv_airport_location_icon, int airportType) {
        switch (airportType) {
            case 1:
                iv_airport_location_icon.setImageResource(R.drawable.flight_airport_location_dept);
                break;
            case 2:
                iv_airport_location_icon.setImageResource(R.drawable.flight_airport_location_mid);
                break;
            case 3:
                iv_airport_location_icon.setImageResource(R.drawable.flight_airport_location_dest);
                break;
            default:
                iv_airport_location_icon.setImageResource(R.drawable.flight_airport_location_dept);
                break;
        }
    }



    /**
     * @param markerType 刷新点击的机场图标
     *                   markerType 5:开启;6:关闭;
     */
    private void refreshAirportMarker(int markerType, Marker markerOld) {
        // A marker's view can't be re-inflated in place, so a new marker is built at the old
        // position and the old one is removed at the end. The FlightStop object carries over.
        MarkerOptions airportMarkerOption = new MarkerOptions();
        FlightStop  flightStop = (FlightStop) markerOld.getObject();
        View airportView = LayoutInflater.from(context).inflate(
                R.layout.marker_airport_item_layout, null);
        ImageView iv_airport_location_icon = (ImageView) airportView.findViewById(R.id.iv_airport_location_icon);
        TextView tv_airport_name = (TextView) airportView.findViewById(R.id.tv_airport_name);
        TextView tv_weather_temperature = (TextView) airportView.findViewById(R.id.tv_weather_temperature);
        ImageView iv_operation = (ImageView) airportView.findViewById(R.id.iv_operation);
        TextView tv_airport_desc = (TextView) airportView.findViewById(R.id.tv_airport_desc);
        tv_airport_name.setText(flightStop.getAirportName());
        tv_weather_temperature.setText(flightStop.getWeather() + " " + flightStop.getTemperature());
        tv_airport_desc.setText(flightStop.getDelayStat());

        // markerType 5 means currently collapsed, so this branch expands the view and records 6. A
        // tap on an expanded marker (6) takes the else branch and collapses it back to 5.
        if (markerType == 5) {//开启
            airportView.findViewById(R.id.view_separate).setVisibility(View.VISIBLE);
            tv_weather_temperature.setVisibility(View.VISIBLE);
            tv_airport_desc.setVisibility(View.VISIBLE);
            iv_operation.setImageResource(R.drawable.flight_airport_close);
            // The expanded view on refresh uses 0.06, and the collapsed view keeps the 0.095 used
            // when the marker was first added.
            airportMarkerOption.anchor(0.06f, 1.0f);
            flightStop.setMarkerType(6);
        } else {
            airportMarkerOption.anchor(0.095f, 1.0f);
            airportView.findViewById(R.id.view_separate).setVisibility(View.GONE);
            tv_weather_temperature.setVisibility(View.GONE);
            tv_airport_desc.setVisibility(View.GONE);
            iv_operation.setImageResource(R.drawable.flight_airport_open);
            flightStop.setMarkerType(5);
        }
        // The delay-text colour follows the stop's colour code, whichever expand state was chosen.
        String airportStatus = flightStop.getColor();
        if ("0".equals(airportStatus)) {
            tv_airport_desc.setTextColor(ContextCompat.getColor(context, R.color.flight_airport_desc_red));
        } else {
            tv_airport_desc.setTextColor(ContextCompat.getColor(context, R.color.flight_airport_desc_green));
        }
        setAirportLocationIcon(iv_airport_location_icon, flightStop.getAirportType());

        airportMarkerOption.icon(BitmapDescriptorFactory.fromView(airportView));
        airportMarkerOption.position(new LatLng(markerOld.getPosition().latitude,
                markerOld.getPosition().longitude));
        Marker pointMarker = map.addMarker(airportMarkerOption);
        pointMarker.setObject(flightStop);
        pointMarker.setTitle("airport");
        // The old marker is removed only after its replacement is added, so the airport never
        // disappears between the two calls.
        markerOld.remove();
    }

    /**
     * @param markerOld 刷新点击的中间点图标
     * @param gisBean
     */
    private void refreshPointMarker(Marker markerOld, S2cFlightRoute.GisBean gisBean) {
        // This rebuilds the whole point view from the bean and flips uiStatus. For example, a
        // folded bean (0) becomes 1 and uses the anchorOpen_X stored by addPointMarker, and an
        // expanded bean (1) becomes 0 and is centred. addPointMarker must have run for this bean
        // first.
        MarkerOptions pointMarkerOption = new MarkerOptions();
        View pointView = LayoutInflater.from(context).inflate(
                R.layout.marker_point_item_layout, null);
        LinearLayout ll_desc_container = (LinearLayout) pointView.findViewById(R.id.ll_desc_container);
        LinearLayout ll_desc = (LinearLayout) pointView.findViewById(R.id.ll_desc);
        ImageView iv_marker_arrow = (ImageView) pointView.findViewById(R.id.iv_marker_arrow);
        String color = "0";
        if (gisBean.getGisInfoDescribeList() != null && gisBean.getGisInfoDescribeList().size() > 0) {
            color = gisBean.getGisInfoDescribeList().get(0).getGisInfoBriefDescColor();
        }
        setPointIcon(gisBean.getAbnormalSigns(), pointView, color);

        if (gisBean.getGisInfoDescribeList() != null && gisBean.getGisInfoDescribeList().size() > 0) {
            if (gisBean.getUiStatus() == 0) {//折叠状态
                gisBean.setUiStatus(1);//状态设置为展开
                ll_desc.setVisibility(View.VISIBLE);
                pointMarkerOption.anchor(gisBean.getAnchorOpen_X(), 0.5f);
            } else {
                gisBean.setUiStatus(0);//状态设置为折叠
                pointMarkerOption.anchor(0.5f, 0.5f);
                ll_desc.setVisibility(View.GONE);
            }
            // As in addPointMarker, the arrow is hidden for abnormal points.
            if (gisBean.getAbnormalSigns() != 0) {
                iv_marker_arrow.setVisibility(View.GONE);
            }

            // The description rows are rebuilt every time because the old view was turned into a
            // bitmap and cannot be reused.
            for (int i = 0; i < gisBean.getGisInfoDescribeList().size(); i++) {
                S2cFlightRoute.GisBean.GisInfoDescribeListBean infoDescribeListBean = gisBean.getGisInfoDescribeList().get(i);
                View descView = LayoutInflater.from(context).inflate(R.layout.desc_item_detail, null);
                TextView tv_gisinfo_time = (TextView) descView.findViewById(R.id.tv_gisinfo_time);
                TextView tv_gisinfo_content = (TextView) descView.findViewById(R.id.tv_gisinfo_content);
                tv_gisinfo_time.setText(infoDescribeListBean.getGisInfoTimeDesc());
                tv_gisinfo_content.setText(infoDescribeListBean.getGisInfoBriefDesc());
                //0:绿色
                color = gisBean.getGisInfoDescribeList().get(i).getGisInfoBriefDescColor();
                if (color.equals("0")) {
                    tv_gisinfo_content.setTextColor(ContextCompat.getColor(context, R.color.flight_airport_desc_green));
                } else {
                    tv_gisinfo_content.setTextColor(ContextCompat.getColor(context, R.color.flight_airport_desc_yellow));
                }
                ll_desc_container.addView(descView);
            }

        } else {
            // Without description entries the marker keeps the same centred icon, and uiStatus is
            // left unchanged.
            pointMarkerOption.anchor(0.5f, 0.5f);
            ll_desc.setVisibility(View.GONE);
        }

        pointMarkerOption.icon(BitmapDescriptorFactory.fromView(pointView));
        pointMarkerOption.position(new LatLng(Double.valueOf(gisBean.getGislat()),
                Double.valueOf(gisBean.getGislon())));

        Marker pointMarker = map.addMarker(pointMarkerOption);
        pointMarker.setObject(gisBean);
        pointMarker.setTitle("point");
        // The replacement is added before the old marker is removed, matching
        // refreshAirportMarker.
        markerOld.remove();
    }

    // 是否显示点
    private boolean pointsVisible = true;
    //形状
    private ValueShape pointShape = ValueShape.CIRCLE;
    //是否显示数据
    private boolean labelsVisible = false;
    /**
     * These flags and the shape above are applied the same way to both chart lines in addLine.
     */
    private boolean selectedLabelsOnly = false;
    private boolean filled = false;
    private boolean cubic = false;
    private boolean smoothed = false;
    private boolean linesVisible = true;

    /**
     * Rebuilt by buildChartData on each fill; addLine appends to it, so it must exist before
     * addLine runs.
     */
    List<Line> lines;

    /**
     * X labels, y-axis tick values and both flux series are cached here and refilled from each
     * response.
     */
    private List<String> xLabels = new ArrayList<>();
    private List<String> yLabels = new ArrayList<>();

    private List<Float> realFlux = new ArrayList<>();
    private List<Float> normalFlux = new ArrayList<>();

    /**
     * The lists are cleared first because the dialog is reused, and data from an earlier tap would
     * otherwise be appended to. Setting the chart data to null drops the previous lines before new
     * ones are built.
     */
    private void fillChart(S2cGetFlightRouteFlowDiagram response) {
        chartView = (LineChartView) dialog.findViewById(R.id.chart);

        clearList(xLabels);
        clearList(yLabels);

        clearList(realFlux);
        clearList(normalFlux);
        //设空，重置缓存
        chartView.setLineChartData(null);
        //添加X、Y轴数据
        appendAll(xLabels, response.getxAxis());
        // A null list in the response leaves the matching cache empty, which removes that axis or
        // line below.
        appendAll(yLabels, response.getyAxis());

        //添加流量数据
        appendAll(realFlux, response.getRealFlux());
        appendAll(normalFlux, response.getNormalFlux());

        buildChartData();
        //禁止自动计算视口
        chartView.setViewportCalculationEnabled(false);
        // Runs after automatic viewport calculation is turned off, so the bounds it sets are not
        // recomputed from the data.
        updateViewport();
    }

    /**
     * Null-tolerant because it is called on every cached list.
     */
    private void clearList(List<?> xy) {
        if (xy != null) {
            xy.clear();
        }
    }

    /**
     * Raw types let one helper fill both the String label lists and the Float series. A null
     * target or source does nothing.
     */
    private void appendAll(List to, Collection from) {
        if (to != null && from != null) {
            to.addAll(from);
        }
    }

    /**
     * Each value becomes a point at x = its index, so series values line up with the X labels at
     * the same positions. An empty or null series adds no line.
     */
    private void addLine(List<Float> yList, int index) {
        if (yList != null && yList.size() > 0) {
            List<PointValue> y = new ArrayList<PointValue>();

            for (int i = 0; i < yList.size(); ++i) {
                y.add(new PointValue(i, yList.get(i)));
            }

            Line line = new Line(y);

            // Index 0 is the real-flux line and is drawn green; any other index, used here for
            // normal flux, is drawn grey.
            if (index == 0) {
                line.setColor(Color.parseColor("#53AB39"));
            } else {
                line.setColor(Color.parseColor("#979797"));
            }

            line.setStrokeWidth(1);
            line.setPointRadius(3);
            line.setShape(pointShape);

            line.setFilled(filled);
            line.setHasLabels(labelsVisible);
            line.setHasLabelsOnlyForSelected(selectedLabelsOnly);
            line.setCubic(cubic);
            line.setHasLines(linesVisible);
            line.setHasPoints(pointsVisible);
            // This later call wins over the setCubic above, making the line cubic if either flag
            // is set.
            line.setCubic(cubic || smoothed);

            lines.add(line);
        }
    }

    private void buildChartData() {
        //添加线条
        lines = new ArrayList<Line>();
        // Normal flux is added to the list before real flux.
        addLine(normalFlux, 1);
        addLine(realFlux, 0);

        chartData = new LineChartData(lines);

        //添加X轴数据
        if (xLabels != null && xLabels.size() > 0) {
            Axis axisX = new Axis();
            List<AxisValue> values = new ArrayList<AxisValue>();

            for (int i = 0; i < xLabels.size(); ++i) {
                // Tick i is labelled with the i-th hour string plus ":00"; for example "14" at
                // index 3 reads "14:00".
                values.add(new AxisValue(i).setLabel(xLabels.get(i) + ":00"));
            }

            axisX.setTextSize(8);
            axisX.setValues(values);

            chartData.setAxisXBottom(axisX);
        } else {
            chartData.setAxisXBottom(null);
        }

        //添加Y轴数据
        if (yLabels != null && yLabels.size() > 0) {
            Axis axisY = new Axis().setHasLines(true)
                                   .setHasSeparationLine(false);
            List<AxisValue> values = new ArrayList<AxisValue>();

            for (int i = 0; i < yLabels.size(); ++i) {
                // Each Y label is both the tick position and its text, so it must parse as a float
                // or Float.valueOf throws.
                values.add(new AxisValue(Float.valueOf(yLabels.get(i))).setLabel(yLabels.get(i)));
            }

            axisY.setTextSize(8);
            // Labels are sized for at most six characters.
            axisY.setMaxLabelChars(6);
            axisY.setValues(values);

            chartData.setAxisYLeft(axisY);
        } else {
            chartData.setAxisYLeft(null);
        }

        chartData.setBaseValue(Float.NEGATIVE_INFINITY);
        // Setting the data here is what gives updateViewport a maximum viewport to copy.
        chartView.setLineChartData(chartData);
    }

    private void updateViewport() {
        // The copy starts from the chart's current maximum viewport, and all four edges are then
        // overwritten.
        Viewport v = new Viewport(chartView.getMaximumViewport());

        float yMax = 0;

        if (yLabels != null && yLabels.size() > 0) {
            // The last Y label is taken as the top value. For example, labels ending in "500" give
            // a top of 500 + 100 = 600, leaving 20% headroom. With no Y labels, yMax stays 0 and
            // the top is 0.
            yMax = Float.valueOf(yLabels.get(yLabels.size() - 1));
        }

        v.bottom = 0;
        v.top = yMax + yMax * 0.2f;
        v.left = 0;
        // The right edge is label count minus 0.8. For example, 24 hours give 23.2, so the last
        // point at x = 23 sits just inside the edge.
        v.right = xLabels.size() - 0.8f;

        chartView.setMaximumViewport(v);
        // Current and maximum viewports are set to the same bounds, so the chart opens showing the
        // full range.
        chartView.setCurrentViewport(v);
    }
}
