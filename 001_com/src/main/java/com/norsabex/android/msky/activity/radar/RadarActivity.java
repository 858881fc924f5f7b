/*
 * Shows air traffic over a city on an osmdroid map, with a plane overlay filled by whichever
 * RadarLoader is current, and a drawer with the chosen flight's details and a dotted route track.
 * onCreate needs a logged-in session and a "cityCode" extra, and it starts with an AreaLoader
 * boxed around that city. onResume then either asks the server for radar permission or starts
 * loading. Search results come back through onActivityResult, which swaps the loader, stores paths
 * in PathStore and zooms the map to the route. The lock toggle saves the zoom, centre and loader,
 * narrows the view to the selected flight, and restores all three on unlock.
 */
package com.norsabex.android.msky.activity.radar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.norsabex.android.msky.airport.radar.c2s.C2sGetFlightPathByFlightNoRuler;
import com.norsabex.android.msky.airport.radar.s2c.CityPosition;
import com.norsabex.android.msky.airport.radar.s2c.PlaneFlyPath;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightPathByFlightNoRuler;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.account.LoginActivity;
import com.norsabex.android.msky.activity.radar.loader.AreaLoader;
import com.norsabex.android.msky.activity.radar.loader.CityRouteLoader;
import com.norsabex.android.msky.activity.radar.loader.PlaneLoader;
import com.norsabex.android.msky.activity.radar.loader.PathStore;
import com.norsabex.android.msky.activity.radar.loader.MapHelper;
import com.norsabex.android.msky.activity.radar.loader.RadarCounter;
import com.norsabex.android.msky.activity.radar.loader.RadarLoader;
import com.norsabex.android.msky.activity.skypeas.SkypeasConvertCentreActivity;
import com.norsabex.android.msky.bean.BoundingBox;
import com.norsabex.android.msky.bean.CityInfo;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.GradualProgress;
import com.norsabex.android.msky.view.MySlidingDrawer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * The activity is itself the click listener for every button it wires up and the open/close
 * listener of the detail drawer, so onClick, onDrawerOpened and onDrawerClosed handle all of them.
 */
public class RadarActivity extends AbstractActivity implements View.OnClickListener,
    SlidingDrawer.OnDrawerCloseListener, SlidingDrawer.OnDrawerOpenListener
{
    /**
     * Shown in planeCountText only once radar access is granted and the count is zero or less.
     */
    private final String noPlaneMessage = "屏幕中目前没有飞机";
    
    /**
     * Called with load(handler) on resume, on refresh and on unlock. It is replaced by PlaneLoader
     * (flight search or lock), CityRouteLoader (route search) or AreaLoader (refresh).
     */
    RadarLoader overlayMode; // 当前的图层装载方式
    /**
     * Business callbacks posted here carry ids 1 and 111; messages 885544 carry path lists, and
     * pending 885545 messages are dropped in onPause.
     */
    Handler handler = new RadarHandler(this); // 异步处理
    /**
     * The three saved values are written together when the map locks and read back together when
     * it unlocks.
     */
    private RadarLoader savedMode; // 切换到"显示出发地-目的地缩放级别"后保存的装载方式
    private int savedZoomLevel; // 切换到"显示出发地-目的地缩放级别"后保存这个缩放级别
    private org.osmdroid.api.IGeoPoint savedProjection; // 切换到"显示出发地-目的地缩放级别"后保存的中心点
    /**
     * Starts false, so the first toggle always locks and fills the saved values before any unlock
     * reads them.
     */
    boolean mapLocked; // 地图是否锁定
    GeoPoint cityCenter;// 城市中心代表
    private String cityName; // 城市名称
    private String cityCode; // 城市代码
    private int screenWidth; // 屏幕的宽度
    private int mapHeight;// 地图显示高度
    /**
     * Becomes true only in loadRadarData when the "RadarP" preference is set. It gates both search
     * buttons and picks which text updatePlaneCount writes.
     */
    boolean radarReady; // 是否已经有了雷达权限
    MapHelper mapHelper; // 地图帮助类
    PlaneOverlay planeOverlay; // 飞机图层
    MapView mapView;
    PathStore flightStore; // 航线数据存储
    private MySlidingDrawer drawer; // 平移面板
    private ImageView drawerHandleIcon;
    TextView airportInfoText; // 机场信息文本
    private TextView planeCountText; // 飞机数目文本
    private GradualProgress loadingProgress;
    private TextView flightCompanyText; // 航空公司
    private TextView flightNoText; // 航班号
    private ImageView airlineLogo; // 航空公司logo
    private TextView equipmentText; // 机型
    private TextView deptCityText; // 出发地
    private TextView departureTimeText; // 起飞时间
    private TextView statusText; // 飞行状态
    private TextView destCityText; // 目的地
    private TextView arrivalTimeText;// 到达时间
    private TextView flightTimeText;// 飞行时长
    private TextView distanceText;// 飞行距离
    private TextView departureTimeTypeText;// 起飞时间类型
    private TextView arrivalTimeTypeText;// 降落时间类型
    private ImageView refreshIcon; // 刷新按钮
    LinearLayout pathContainer; // 飞行轨迹容器
    HorizontalScrollView pathScrollView; // 飞行轨迹的滚动panel
    /**
     * Set when a search result selects a flight. The lock toggle builds its PlaneLoader from this
     * value, not from flightNoText.
     */
    String selectedFlightNo; // 当前选中的航班号
    /**
     * showFlightInfo sets it when the drawer replaces the list panel; showListPanel clears it when
     * the list comes back.
     */
    private boolean pathShown; // 本次是否显示了轨迹面板
    private View listPanel; // 航班列表面板

    /**
     * 角度转换
     * 
     * @param degrees
     * @return
     */
    private static double toRadians(double degrees)
    {
        // For example, 90 degrees gives 90 / 180 × π = π/2.
        return degrees / 180.0 * Math.PI;
    }

    /**
     * Kept between 0 and 1 by the formulas in drawFlightPath. It is reset to 0 in showFlightTrack
     * and keeps that value when the flown distance is zero or less.
     */
    float partialRatio; // 飞机在两个端点之间的比例
    /**
     * showFlightTrack resets it to 0, and drawFlightPath adds the dot count of every leg before
     * the current one. The final sum sets how far the track scrolls.
     */
    int accumulatedWidth; // 带飞机位置之前的累积宽度,单位为"格",换算成px需要乘以23
    /**
     * Both points are filled only when the lock toggle finds a stored path for the shown flight
     * number.
     */
    GeoPoint deptPoint; // 航线的出发点
    GeoPoint destPoint; // 航线的终点

    /**
     * 获取屏幕的宽度（dp）
     */
    private static int getScreenWidthDp(Context context)
    {
        // Converts pixels to dp and rounds half up. For example, 1080 px at density 3.0 gives
        // (int)(360 + 0.5) = 360 dp.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density + 0.5f);
    }

    /**
     * 添加一个分隔线
     * 
     * @param srcId 分隔线ID
     * @param parent 父容器
     * @param isPassedSpacer 是否已飞过的分隔线
     */
    private void addTrackSpacer(int srcId, RelativeLayout parent, int isPassedSpacer)
    {
        // Dots added by addTrackDot for position m get id m + 1. So passing passedDottedNum
        // anchors this spacer right after the last flown dot. With srcId 0 no RIGHT_OF rule is
        // added and the spacer sits at the left edge.
        View spacer = LayoutInflater.from(this).inflate(R.layout.flight_dotted_lines_spacer_layout, null);
        RelativeLayout.LayoutParams spacerParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (srcId > 0)
        {
            spacerParam.addRule(RelativeLayout.RIGHT_OF, srcId);
        }
        if (isPassedSpacer == 1)
        {
            // This is a raw pixel margin, not scaled by density; only the first-leg spacer gets
            // it.
            spacerParam.leftMargin = 20;
        }
        // RelativeLayout.TRUE is -1, so this turns vertical centring on.
        spacerParam.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        parent.addView(spacer, spacerParam);
    }

    /**
     * 显示航班信息面板
     * 
     * @param flightPath
     */
    void showFlightInfo(PlaneFlyPath flightPath)
    {
        // On the first selection after the list was showing, the list panel is swapped out for the
        // drawer. Later selections keep the drawer.
        if (!pathShown)
        {
            listPanel.setVisibility(View.GONE);
            drawer.setVisibility(View.VISIBLE);
            pathShown = true;
        }
        // Closing the drawer leaves only its handle area in view while the new flight's details
        // are reset.
        if (drawer.isOpened())
        {
            drawer.animateClose();
        }
        AirlineNameHelper.init(this);
        // Takes the first two characters as the carrier code, e.g. "CA1234" gives "CA". A flight
        // number shorter than two characters makes substring throw.
        String carrierCode = flightPath.getFlightNo().substring(0, 2);
        // The progress bar and detail fields are reset to placeholders. updateFlightInfo fills
        // them only when a response arrives for the same flight number.
        loadingProgress.setProgress(0.0F);
        airlineLogo.setImageResource(CommonUtil.getAirlineLogo(carrierCode));
        flightCompanyText.setText(AirlineNameHelper.getAirlineName(carrierCode));
        flightNoText.setText(flightPath.getFlightNo());
        deptCityText.setText(AirlineNameHelper.getCityName(flightPath.getDeptCityCode()));
        destCityText.setText(AirlineNameHelper.getCityName(flightPath.getDestCityCode()));
        distanceText.setText("--公里");
        flightTimeText.setText("--分钟");
        statusText.setText("--");
        departureTimeText.setText("--");
        arrivalTimeText.setText("--");
        departureTimeTypeText.setText(null);
        arrivalTimeTypeText.setText(null);
        equipmentText.setText(null);
    }

    /**
     * 绘制航线
     * 
     * @param flightPath
     * @param segDists
     * @param status
     * @param flyDistance
     * @param routeDistance
     * @param container
     */
    final void drawFlightPath(S2cGetFlightPathByFlightNoRuler flightPath, List<Double> segDists, String status,
        double flyDistance, double routeDistance, LinearLayout container)
    {
        // At least two city nodes are needed to form one leg; anything less draws nothing and does
        // not scroll.
        if ((flightPath == null) || (flightPath.getCityPath() == null) || (flightPath.getCityPath().size() <= 1))
        {
            return;
        }
        double currentDistance = 0;
        int index = 0;
        // segDists holds one length per leg, so it has one entry fewer than the city list.
        int totalDotted = segDists.size();
        // Either condition puts the plane at the end of the last leg. The distance test is an
        // exact double comparison, so it only matches when flyDistance was computed as
        // routeDistance itself.
        if (flyDistance == routeDistance || "到达".equals(status))
        {
            index = totalDotted - 1;
            partialRatio = 1;
        }
        else
        {
            for (int i = 0; i < totalDotted; i++)
            {
                // Leg lengths are added up until the total reaches flyDistance or the last leg is
                // reached. In the last-leg case that leg is added here as well. For example, with
                // legs 100 and 200 and flyDistance 250, i = 1 adds 200 to get 300, giving seg 1
                // and ratio 1 − 50/200 = 0.75.
                if (!(currentDistance < flyDistance && i < totalDotted - 1))
                {
                    int seg = i - 1;
                    if (currentDistance < flyDistance)
                    {
                        currentDistance += segDists.get(i);
                        seg = i;
                    }
                    if (seg >= 0)
                    {
                        // partialRatio is the share of that segment already flown: one minus the
                        // distance still left to the boundary divided by the segment's length. For
                        // segments 100, 200, 300 and flyDistance 50, the loop stops at i = 1,
                        // giving index 0 and 1 - (100 - 50) / 100 = 0.5.
                        partialRatio = (float) (1 - (currentDistance - flyDistance) / segDists.get(seg));
                        index = seg;
                    }
                    break;
                }
                currentDistance += segDists.get(i);
            }
        }
        // Searches back from the last city for one with a non-blank name. Its index becomes the
        // number of legs drawn, and index is clamped so it never points past them. Trailing cities
        // with blank names are dropped from the track.
        int totalcityNodes = flightPath.getCityPath().size() - 1;
        for (; totalcityNodes > 0; totalcityNodes--)
        {
            if (!CommonUtil.isBlank(flightPath.getCityPath().get(totalcityNodes).getCityName()))
            {
                if (index > (totalcityNodes - 1))
                {
                    index = totalcityNodes - 1;
                }
                break;
            }
        }
        if (totalcityNodes <= 1)
        {
            // With one drawable leg or none, the whole track is hidden. Only the scroll position
            // below is still posted.
            container.setVisibility(View.INVISIBLE);
        }
        else
        {
            String cityName = ""; // 城市名称
            /**
             * 根据计算的比例和total画图
             */
            for (int k = 0; k < totalcityNodes; k++)
            {
                if (flightPath != null && flightPath.getCityPath() != null)
                {
                    // Holds the current node's name, which is later checked for blankness and
                    // shortened.
                    cityName = flightPath.getCityPath().get(k).getCityName();
                }
                View locationView = LayoutInflater.from(this).inflate(R.layout.flight_track_node_layout, null);
                RelativeLayout trackPanel = (RelativeLayout) locationView.findViewById(R.id.flightLine);
                TextView trackName = (TextView) locationView.findViewById(R.id.textstarts);
                ImageView trackSpacer = (ImageView) locationView.findViewById(R.id.cityName);
                // Each node panel is tagged with its leg index as a string.
                trackPanel.setTag(String.valueOf(k));
                int passedWidth;// 虚线长度
                // 两个或三个节点时按屏幕宽度分配，否则按距离比例
                if (totalcityNodes == 2)
                {
                    // With two or three legs the dot counts come from the screen width, otherwise
                    // from each leg's share of the route. At 360 dp, (360 − 80) / 25 = 11 dots for
                    // two legs and 11 / 2 = 5 for three. With more legs, a 300 leg of a 1000 route
                    // gives (int)(30.0) / 4 = 7 dots.
                    passedWidth = ((getScreenWidthDp(this) - 80) / 25);
                }
                else if (totalcityNodes == 3)
                {
                    passedWidth = ((getScreenWidthDp(this) - 80) / 25 / 2);
                }
                else
                {
                    passedWidth = (int) (segDists.get(k) / routeDistance * 100) / 4;// 虚线长度
                }
                // Every leg gets at least two dots, however short it is.
                if (passedWidth < 2)
                {
                    passedWidth = 2;
                }
                // Only legs fully behind the plane count toward the scroll offset.
                if (k < index)
                {
                    accumulatedWidth += passedWidth;
                }
                // On the start node, if the plane is on the first leg, dots below passedDottedNum
                // are drawn as flown and the rest as not flown. For example, 11 dots at ratio 0.5
                // gives 5 flown dots. The start icon is hidden and a spacer is placed after dot id
                // 5.
                if (k == 0) // 起始点
                {
                    trackPanel.setVisibility(View.VISIBLE);
                    trackSpacer.setVisibility(View.VISIBLE);
                    if (index == k)
                    {
                        int passedDottedNum = (int) (passedWidth * partialRatio);
                        for (int m = 0; m < passedWidth; m++)
                        {
                            if (m < passedDottedNum)
                            {
                                addTrackDot(m, trackPanel, 0);
                            }
                            else
                            {
                                addTrackDot(m, trackPanel, 1);
                            }
                        }
                        trackSpacer.setVisibility(View.INVISIBLE);
                        addTrackSpacer(passedDottedNum, trackPanel, 1);
                    }
                    else
                    {
                        // If the plane is past the first leg all dots are flown; otherwise none
                        // are.
                        int dottedIndex = k < index ? 0 : 1;
                        for (int m = 0; m < passedWidth; m++)
                        {
                            addTrackDot(m, trackPanel, dottedIndex);
                        }
                    }
                    // The start icon and the larger text size are set on both branches. The
                    // earlier INVISIBLE setting still applies when the plane is on the first leg.
                    trackSpacer.setImageResource(R.drawable.flight_city_start);
                    trackName.setTextSize(14);
                }
                else if (k == totalcityNodes - 1)// 终点
                {
                    // The last drawn leg shows the passed icon once the plane has reached it. When
                    // it is the current leg, all its dots are drawn as flown, and the position
                    // spacer is added below with the arrival node.
                    int dottedIndex;
                    if (k > index)
                    {
                        dottedIndex = 1;
                        trackSpacer.setImageResource(R.drawable.flight_city_notpass);
                    }
                    else
                    {
                        dottedIndex = 0;
                        trackSpacer.setImageResource(R.drawable.flight_city_normal);
                    }
                    trackPanel.setVisibility(View.VISIBLE);
                    for (int m = 0; m < passedWidth; m++)
                    {
                        addTrackDot(m, trackPanel, dottedIndex);
                    }
                    trackName.setTextSize(12);
                }
                else
                // 经停站
                {
                    // On an intermediate leg that holds the plane, the dots are split
                    // flown/unflown like on the start node. Here the spacer has no extra margin
                    // and the node icon stays visible.
                    if (k == index)
                    {
                        int passedDottedNum = (int) (passedWidth * partialRatio);
                        trackPanel.setVisibility(View.VISIBLE);
                        trackSpacer.setImageResource(R.drawable.flight_city_normal);
                        for (int m = 0; m < passedWidth; m++)
                        {
                            if (m < passedDottedNum)
                            {
                                addTrackDot(m, trackPanel, 0);
                            }
                            else
                            {
                                addTrackDot(m, trackPanel, 1);
                            }
                        }
                        addTrackSpacer(passedDottedNum, trackPanel, 0);
                    }
                    else
                    {
                        trackPanel.setVisibility(View.VISIBLE);
                        int dottedIndex;
                        // Because k == index was handled above, this branch is only taken for legs
                        // fully behind the plane.
                        if (k <= index)
                        {
                            dottedIndex = 0;
                            trackSpacer.setImageResource(R.drawable.flight_city_normal);
                        }
                        else
                        {
                            dottedIndex = 1;
                            trackSpacer.setImageResource(R.drawable.flight_city_notpass);
                        }
                        for (int m = 0; m < passedWidth; m++)
                        {
                            addTrackDot(m, trackPanel, dottedIndex);
                        }
                    }
                    trackName.setTextSize(12);
                }
                // 城市名为空时隐藏图标和名称
                if (CommonUtil.isBlank(cityName))
                {
                    // A blank name removes the icon with GONE but keeps the name's space with
                    // INVISIBLE. Names over four characters are cut, so "乌鲁木齐市" becomes "乌鲁木齐...".
                    trackSpacer.setVisibility(View.GONE);
                    trackName.setVisibility(View.INVISIBLE);
                }
                else
                {
                    if (cityName.length() > 4)
                    {
                        cityName = cityName.substring(0, 4) + "...";
                    }
                    trackName.setText(cityName);
                }
                container.addView(locationView);
                // After the last drawn leg, the arrival node is added using the last non-blank
                // city found above. Unlike the other nodes, its name is not shortened.
                if (k == totalcityNodes - 1)
                {
                    cityName = flightPath.getCityPath().get(totalcityNodes).getCityName();
                    View view = LayoutInflater.from(this).inflate(R.layout.flight_track_arrival_layout, null);
                    ImageView cityIcon = (ImageView) view.findViewById(R.id.cityName);
                    RelativeLayout dottedLine = (RelativeLayout) view.findViewById(R.id.arrivelLine);
                    // While the plane is still inside the last leg, the spacer goes after its
                    // flown dots and the arrival icon is shown. Once the ratio reaches 1 the
                    // spacer moves to the arrival line and the icon is hidden. If the plane is on
                    // an earlier leg, neither is changed.
                    if (partialRatio < 1 && k == index)
                    {
                        addTrackSpacer((int) (partialRatio * passedWidth), trackPanel, 0);
                        cityIcon.setVisibility(View.VISIBLE);
                    }
                    else if (k == index)
                    {
                        addTrackSpacer(0, dottedLine, 0);
                        cityIcon.setVisibility(View.INVISIBLE);
                    }
                    TextView textName = (TextView) view.findViewById(R.id.textends);
                    textName.setTextSize(14);
                    textName.setText(cityName);
                    container.addView(view);
                }
            }
        }
        // 滚动到指定位置
        int positionToscrool = (int) (accumulatedWidth * distanceInPixel * getResources().getDisplayMetrics().density
            + 0.5f)
            + index
            * cityNameLength;
        // Scrolls by 23 dp for each dot behind the plane, plus 26 unscaled pixels for each node
        // passed. For example, 10 dots at density 2 on leg 1 gives (int)(460.5) + 26 = 486. The
        // scroll is posted to the view's queue rather than done directly, so it runs after this
        // method returns.
        pathScrollView.post(new PathScrollRunnable(this, positionToscrool));
    }

    /**
     * 计算各航段距离并绘制飞行轨迹
     * 
     * @param flightPath
     */
    void showFlightTrack(S2cGetFlightPathByFlightNoRuler flightPath)
    {
        // Both the views and the accumulating fields are reset, because drawFlightPath only adds
        // to them.
        pathContainer.removeAllViews();
        pathContainer.setVisibility(View.VISIBLE);
        double routeDistance = 0.0;
        accumulatedWidth = 0;
        partialRatio = 0.0F;
        List<GeoPoint> cityPoints = new ArrayList<GeoPoint>();
        List<Double> segDists = new ArrayList<Double>();
        List<CityPosition> cityPath = flightPath.getCityPath();
        for (CityPosition position : cityPath)
        {
            try
            {
                cityPoints.add(new GeoPoint(position.getLatitude(), position.getLongitude()));
            }
            catch (Exception e)
            {
                break;
            }
        }
        // 用球面余弦公式计算相邻两城市之间的距离
        for (int i = 0; i < cityPath.size() - 1; i++)
        {
            // Rounding can push the cosine slightly outside −1..1, for example for two identical
            // points. acos would then return NaN, so the value is clamped first.
            double fromLat = cityPath.get(i).getLatitude();
            double fromLon = cityPath.get(i).getLongitude();
            double toLat = cityPath.get(i + 1).getLatitude();
            double lonDiff = fromLon - cityPath.get(i + 1).getLongitude();
            double sinPart = Math.sin(toRadians(fromLat)) * Math.sin(toRadians(toLat));
            double cosAngle = Math.cos(toRadians(fromLat)) * Math.cos(toRadians(toLat)) * Math.cos(toRadians(lonDiff))
                + sinPart;
            if (cosAngle > 1.0)
            {
                cosAngle = 1.0;
            }
            else if (cosAngle < -1.0)
            {
                cosAngle = -1.0;
            }
            // The arc in degrees is scaled by 60 × 1.1515. A one-degree arc gives 69.09. Track
            // widths divide by routeDistance and the flown distance is a fraction of it, so this
            // scale cancels out in the drawing.
            double segment = Math.acos(cosAngle) * 180.0 / Math.PI * 60.0 * 1.1515;
            routeDistance += segment;
            segDists.add(Double.valueOf(segment));
        }
        // The status must not be null because equals is called on it. If it is not "到达", the flown
        // distance is routeDistance × flightProcess, e.g. 1000 × 0.4 = 400.
        double flightProcess = flightPath.getFlightProcess();
        String status = flightPath.getStatus();
        drawFlightPath(flightPath, segDists, status, status.equals("到达") ? routeDistance : routeDistance
            * flightProcess, routeDistance, pathContainer);
    }

    /**
     * 查询指定航班的飞行轨迹
     * 
     * @param flightNo
     */
    void queryFlightPath(String flightNo)
    {
        // Sends request code "1060028" without a progress dialog. The reply is parsed into
        // S2cGetFlightPathByFlightNoRuler and delivered to the handler under callback id 1.
        C2sGetFlightPathByFlightNoRuler request = new C2sGetFlightPathByFlightNoRuler();
        request.setFlightNo(flightNo);
        doBusinessNoProgress(new BusinessRequest("query", "1060028", request, 3), new BusinessCallback(1, null,
            "cn.hx.msky.mob.p1.s2c.data.S2cGetFlightPathByFlightNoRuler", handler));
    }

    /**
     * 根据两个端点，设置地图的bounded
     * 
     * @param from
     * @param to
     */
    private void zoomToBounds(GeoPoint from, GeoPoint to)
    {
        // The two corners are sorted so min ≤ max on each axis, whichever point lies further east
        // or north. The zoom is set from the box before centring on it.
        BoundingBox box = new BoundingBox();
        double minLon = from.getLongitude();
        double minLat = from.getLatitude();
        double maxLon = to.getLongitude();
        double maxLat = to.getLatitude();
        if (minLon > maxLon)
        {
            box.setMaxLon(minLon);
            box.setMinLon(maxLon);
        }
        else
        {
            box.setMaxLon(maxLon);
            box.setMinLon(minLon);
        }
        if (minLat > maxLat)
        {
            box.setMaxLat(minLat);
            box.setMinLat(maxLat);
        }
        else
        {
            box.setMaxLat(maxLat);
            box.setMinLat(minLat);
        }
        int zoomlevel = box.getZoomLevel();
        mapView.getController().setZoom(zoomlevel);
        mapView.getController().setCenter(box.getCenter());
    }

    /**
     * 添加一个点
     * 
     * @param srcId 分隔线ID
     * @param parent 父容器
     * @param isPassPoint 是否飞过的点
     */
    private void addTrackDot(int srcId, RelativeLayout parent, int isPassPoint)
    {
        // Dot ids form a chain: the dot for srcId 0 sits right of the node icon (R.id.cityName)
        // and gets id 1. The dot for srcId 1 sits 10 px right of id 1 and gets id 2, and so on.
        // Ids are only looked up inside this parent RelativeLayout.
        RelativeLayout.LayoutParams dotMargin = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        View separatePoint = LayoutInflater.from(this).inflate(R.layout.flight_dotted_lines_layout, null);
        dotMargin.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        if (srcId == 0)
        {
            dotMargin.addRule(RelativeLayout.RIGHT_OF, R.id.cityName);
        }
        else
        {
            dotMargin.leftMargin = 10;
            dotMargin.addRule(RelativeLayout.RIGHT_OF, srcId);
        }
        separatePoint.setId(srcId + 1);
        // A value of 1 draws a grey, not-yet-flown dot; any other value draws a blue, flown dot.
        if (isPassPoint == 1)
        {
            separatePoint.setBackgroundColor(Color.parseColor("#939393"));
        }
        else
        {
            separatePoint.setBackgroundColor(0xff3e8ea9);
        }
        parent.addView(separatePoint, dotMargin);
    }

    /**
     * 显示兑换入口并开始加载机场上空的飞机
     */
    void showExchangeEntry()
    {
        // The stub is only found before its first inflate, since inflating replaces it in the
        // layout. Later calls reach the already inflated layout by its own id.
        ViewStub stub = (ViewStub) findViewById(R.id.exchange_stub);
        View entryView;
        if (stub != null)
        {
            entryView = stub.inflate();
        }
        else
        {
            entryView = findViewById(R.id.exchange_layout);
        }
        entryView.findViewById(R.id.module_skypeas).setOnClickListener(this);
        entryView.findViewById(R.id.exchange_hint);
        // Binds the text that updatePlaneCount writes before radar access is granted. It must be
        // bound before such a count arrives, and loading only starts after this.
        airportInfoText = (TextView) findViewById(R.id.city_name);
        overlayMode.load(handler);
    }

    /**
     * Runs on every resume. Without the "RadarP" preference it asks the server through request
     * "310111", with callback id 111 and an error message for failure. With the preference set it
     * marks radar ready, starts mapHelper and loads the current mode.
     */
    protected final void loadRadarData()
    {
        if (!PreferenceData.getBoolean("RadarP", false))
        {
            doBusiness(new BusinessRequest("query", "310111", 3), new BusinessCallback(111,
                "读取权限失败", "com.braranor.android.lib.common.s2c.S2cIfhaveexchangecode", handler));
        }
        else
        {
            radarReady = true;
            mapHelper.start();
            overlayMode.load(handler);
        }
    }

    /**
     * Once radar is ready, the count goes to planeCountText, with a separate message for zero.
     * Before that, only positive counts are written to the airport line with the city name, and
     * zero leaves that text as it was.
     */
    public final void updatePlaneCount(int h)
    {
        if (radarReady)
        {
            if (h > 0)
            {
                planeCountText.setText("屏幕中共有" + h + "架飞机");
            }
            else
            {
                planeCountText.setText(noPlaneMessage);
            }
        }
        else if (h > 0)
        {
            airportInfoText.setText(cityName + "机场上空有" + h + "架飞机");
        }
    }

    public final void updateFlightInfo(S2cGetFlightPathByFlightNoRuler s2cGetFlightPathByFlightNoRuler)
    {
        // Error-free replies are always saved in flightStore. The detail fields are updated only
        // if the drawer still shows the same flight number, so late replies for a flight no longer
        // shown only update the store.
        if (TextUtils.isEmpty(s2cGetFlightPathByFlightNoRuler.getError()))
        {
            flightStore.savePath(s2cGetFlightPathByFlightNoRuler.getFlightNo(),
                s2cGetFlightPathByFlightNoRuler.getFlightPath());
            if (flightNoText.getText().toString().equals(s2cGetFlightPathByFlightNoRuler.getFlightNo()))
            {
                // A delay status is drawn in red with a red glow; any other status in green.
                if (s2cGetFlightPathByFlightNoRuler.getStatus().equals("延误"))
                {
                    statusText.setTextColor(0xffff0128);
                    statusText.setShadowLayer(8, 0, 0, 0xffff0128);
                }
                else
                {
                    statusText.setShadowLayer(8, 0, 0, 0xff1afe14);
                    statusText.setTextColor(0xff1afe14);
                }
                departureTimeTypeText.setText(s2cGetFlightPathByFlightNoRuler.getDepartureTimeType());
                arrivalTimeTypeText.setText(s2cGetFlightPathByFlightNoRuler.getArrivalTimeType());
                statusText.setText(s2cGetFlightPathByFlightNoRuler.getStatus());
                departureTimeText.setText(s2cGetFlightPathByFlightNoRuler.getDepartureTime());
                arrivalTimeText.setText(s2cGetFlightPathByFlightNoRuler.getArrivalTime());
                // An empty distance or a literal "--" keeps the placeholder text.
                if (!TextUtils.isEmpty(s2cGetFlightPathByFlightNoRuler.getFlightDistance())
                    && !s2cGetFlightPathByFlightNoRuler.getFlightDistance().equals("--"))
                {
                    distanceText.setText(s2cGetFlightPathByFlightNoRuler.getFlightDistance() + "公里");
                }
                else
                {
                    distanceText.setText("--公里");
                }
                flightTimeText.setText(s2cGetFlightPathByFlightNoRuler.getFlightTime() + "分钟");
                equipmentText.setText(s2cGetFlightPathByFlightNoRuler.getEquipmentCode() + "/"
                    + s2cGetFlightPathByFlightNoRuler.getEquipmentAge() + "年");
                loadingProgress.setProgress((float) s2cGetFlightPathByFlightNoRuler.getFlightProcess());
            }
        }
    }

    /**
     * 在后台线程中处理区域内的飞机轨迹数据
     * 
     * @param s2cGetFlightPathByRegionRuler
     */
    public final void onRegionPathLoaded(S2cGetFlightPathByRegionRuler s2cGetFlightPathByRegionRuler)
    {
        // Every call starts a new RegionPathThread, so results that arrive close together are
        // processed on separate threads at the same time.
        new RegionPathThread(this, s2cGetFlightPathByRegionRuler).start();
    }

    public final boolean isRadarReady()
    {
        return radarReady;
    }

    /**
     * Undoes the panel swap in showFlightInfo, but only while the drawer is showing.
     */
    public final void showListPanel()
    {
        if (pathShown)
        {
            drawer.setVisibility(View.GONE);
            listPanel.setVisibility(View.VISIBLE);
            pathShown = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so data is only read when the result is OK.
        if (resultCode != RESULT_OK)
        {
            return;
        }
        // Request 1 comes back from the flight-number search. An error or an empty path map shows
        // a zero count and leaves the current loader in place.
        if (requestCode == 1)
        {
            S2cGetFlightPathByRegionRuler s2c = (S2cGetFlightPathByRegionRuler) data.getSerializableExtra("data");
            if (!TextUtils.isEmpty(s2c.getError()) || s2c.getPlanePathList().size() <= 0)
            {
                updatePlaneCount(0);
                return;
            }
            // 搜索航班成功
            planeOverlay.clear();
            refreshIcon.setVisibility(View.VISIBLE);
            // The first key depends on the map's iteration order. That flight becomes the one the
            // new PlaneLoader tracks.
            String firstFlightNo = s2c.getPlanePathList().keySet().iterator().next();
            overlayMode =  new PlaneLoader(firstFlightNo, this);
            updatePlaneCount(s2c.getPlanePathList().size());
            // 这里主动map包含全部
            flightStore.saveAll(s2c.getPlanePathList());
            // The message is obtained here but sent only after the selected path has been looked
            // up, so the handler receives the same list that was just selected.
            Message message = handler.obtainMessage(885544);
            Set<String> requestedSet = new HashSet<String>();
            requestedSet.add(firstFlightNo);
            List<PlaneFlyPath> paths = (List<PlaneFlyPath>) flightStore.getPaths(requestedSet);
            // Only a single match is selected, shown in the drawer and queried for details.
            // Otherwise the list is still sent, but nothing is selected.
            if (paths.size() == 1)
            {
                PlaneFlyPath pathToshow = paths.get(0);
                pathToshow.setSelect();
                selectedFlightNo = pathToshow.getFlightNo();
                mapView.invalidate();
                showFlightInfo(pathToshow);
                planeOverlay.selectedPath = pathToshow;
                queryFlightPath(pathToshow.getFlightNo());
            }
            message.obj = paths;
            message.sendToTarget();
            PlaneFlyPath queriedPath = s2c.getPlanePathList().get(firstFlightNo);
            AirlineNameHelper.init(this);
            // Both city codes of the first flight must resolve through AirlineNameHelper, because
            // their points are used directly to fit the map.
            zoomToBounds(AirlineNameHelper.getCity(queriedPath.getDeptCityCode()).getPoint(), AirlineNameHelper
                .getCity(queriedPath.getDestCityCode()).getPoint());
        }
        else if (requestCode == 2)
        {
            // Request 2 comes back from the route search. Only an error is rejected here; an empty
            // list still switches to a CityRouteLoader with a count of zero.
            S2cGetFlightPathByRegionRuler s2c = (S2cGetFlightPathByRegionRuler) data.getSerializableExtra("data");
            if (!TextUtils.isEmpty(s2c.getError()))
            {
                updatePlaneCount(0);
                return;
            }
            // 搜索航线成功
            planeOverlay.clear();
            refreshIcon.setVisibility(View.VISIBLE);
            String startCity = data.getStringExtra("startCity");
            String endCity = data.getStringExtra("endCity");
            overlayMode =  new CityRouteLoader(this, startCity, endCity);
            updatePlaneCount(s2c.getPlanePathList().size());
            onRegionPathLoaded(s2c);
            AirlineNameHelper.init(this);
            zoomToBounds(AirlineNameHelper.getCity(startCity).getPoint(), AirlineNameHelper.getCity(endCity)
                .getPoint());
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back: // 返回
                finish();
                break;

            case R.id.search_flightbycode: // 航班搜索：根据航班号
                // Both search buttons do nothing until radar access is granted.
                if (radarReady)
                {
                    Intent intent = new Intent(this, RadarSearchByCodeActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;

            case R.id.search_flightbyarea: // 航班搜索：根据出发地及目的地
                if (radarReady)
                {
                    Intent intent = new Intent(this, RadarSearchByAreaActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;

            case R.id.search_centerpos: // 回到城市中心
                mapView.getController().animateTo(cityCenter);
                break;

            case R.id.lockmap_toggle: // 地图锁定/解锁
                // RadarCounter.count goes up on every lock or unlock.
                RadarCounter.count++;
                mapLocked = !mapLocked;
                // Locking saves the screen-centre point, the zoom and the current loader. It then
                // fits the map to the shown flight's cities, posts that flight's stored path and
                // switches to a PlaneLoader for selectedFlightNo. Refresh is hidden while locked.
                if (mapLocked)
                {
                    savedProjection = mapView.getProjection().fromPixels(mapView.getWidth() / 2,
                        mapView.getHeight() / 2);
                    savedZoomLevel = mapView.getZoomLevel();
                    v.setBackgroundResource(R.drawable.radar_check_lined_selected);

                    savedMode = overlayMode;
                    Set<String> requestedSet = new HashSet<String>(1);
                    requestedSet.add(flightNoText.getText().toString());
                    Message message = handler.obtainMessage(885544);
                    List<PlaneFlyPath> paths = (List<PlaneFlyPath>) flightStore.getPaths(requestedSet);
                    // If no path is stored for the shown flight number, the zoom is left alone,
                    // but the message is still sent.
                    if (paths != null && paths.size() != 0)
                    {
                        PlaneFlyPath pathToshow = paths.get(0);
                        AirlineNameHelper.init(this);
                        deptPoint = AirlineNameHelper.getCity(pathToshow.getDeptCityCode()).getPoint();
                        destPoint = AirlineNameHelper.getCity(pathToshow.getDestCityCode()).getPoint();
                        zoomToBounds(deptPoint, destPoint);
                    }
                    message.obj = paths;
                    message.sendToTarget();

                    overlayMode =  new PlaneLoader(selectedFlightNo, this);
                    refreshIcon.setVisibility(View.GONE);
                }
                else
                {
                    // Unlocking restores the zoom before animating to the saved centre, puts back
                    // the saved loader, and resets it before reloading. Refresh is shown again for
                    // any loader except AreaLoader.
                    v.setBackgroundResource(R.drawable.radar_check_lined_unchecked);
                    planeOverlay.clear();
                    mapView.getController().setZoom(savedZoomLevel);
                    mapView.getController().animateTo(savedProjection);
                    overlayMode = savedMode;
                    overlayMode.reset();
                    overlayMode.load(handler);
                    if (!(overlayMode instanceof AreaLoader))
                    {
                        refreshIcon.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.refresh: // 刷新地图
                // Refresh always falls back to an area loader sized to the screen width and map
                // height, and hides the refresh button until another mode brings it back.
                refreshIcon.setVisibility(View.INVISIBLE);
                overlayMode =  new AreaLoader(this, mapView, screenWidth, mapHeight);
                overlayMode.load(handler);
                break;
            case R.id.module_skypeas:
            	{
            		Intent skypeasIntent=new Intent();
            		skypeasIntent.setClass(this, SkypeasConvertCentreActivity.class);
            		this.startActivity(skypeasIntent);
            	}
            	break;
            default:
                break;
        }
    }

    /**
     * Without a session id, the activity opens the login screen, finishes and returns before any
     * view or field is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radar_activity_layout);
        if ((UserSession.getSessionId() == null) || (UserSession.getSessionId().length() <= 0))
        {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        cityCode = getIntent().getStringExtra("cityCode");
        AirlineNameHelper.init(this);
        // The "cityCode" extra must resolve to a city. Its point becomes the start centre and the
        // target of the centre button, and its name is used in the plane-count text.
        CityInfo city = AirlineNameHelper.getCity(cityCode);
        cityCenter = (city.getPoint());
        cityName = city.getName();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.search_centerpos).setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.map);
        mapView.setTileSource(TileSourceFactory.MAPNIK);

        // The map starts at its maximum zoom on the city centre.
        mapView.getController().setZoom(mapView.getMaxZoomLevel());
        mapView.getController().setCenter(cityCenter);
        // Scrolling is limited to ±180° longitude and ±85.0511° latitude, the band covered by Web
        // Mercator map tiles.
        mapView.setScrollableAreaLimit(new BoundingBoxE6(85.05112877980656, 180.0, -85.05112877980656, -180.0));
        mapView.setBuiltInZoomControls(false);
        mapView.setMultiTouchControls(true);
        mapView.setMapListener(new MapMoveListener(this));
        planeOverlay = new PlaneOverlay(this, getApplicationContext());
        mapView.getOverlayManager().add(planeOverlay);

        planeCountText = (TextView) findViewById(R.id.plane_count);

        mapHelper = new MapHelper(mapView, this);

        findViewById(R.id.lockmap_toggle).setOnClickListener(this);
        findViewById(R.id.search_flightbyarea).setOnClickListener(this);
        findViewById(R.id.search_flightbycode).setOnClickListener(this);

        listPanel = findViewById(R.id.list_panel);
        // drawer
        drawer = (MySlidingDrawer) findViewById(R.id.inner_detail_layout);
        drawer.setUnderlyingView(mapView);
        drawer.setOnDrawerOpenListener(this);
        drawer.setOnDrawerCloseListener(this);
        drawerHandleIcon = (ImageView) findViewById(R.id.drawer_handle);
        flightCompanyText = (TextView) findViewById(R.id.flight_company);
        flightNoText = (TextView) findViewById(R.id.flight_no);
        airlineLogo = (ImageView) findViewById(R.id.othericon);
        equipmentText = (TextView) findViewById(R.id.plane_no);
        deptCityText = (TextView) findViewById(R.id.text_from);
        departureTimeText = (TextView) findViewById(R.id.text_starttime);
        statusText = (TextView) findViewById(R.id.start_from);
        destCityText = (TextView) findViewById(R.id.text_end);
        arrivalTimeText = (TextView) findViewById(R.id.text_endtime);
        departureTimeTypeText = (TextView) findViewById(R.id.starttime_type);
        arrivalTimeTypeText = (TextView) findViewById(R.id.endtime_type);
        distanceText = (TextView) findViewById(R.id.flend_length);
        flightTimeText = (TextView) findViewById(R.id.end_time);
        refreshIcon = (ImageView) findViewById(R.id.refresh);
        refreshIcon.setOnClickListener(this);
        loadingProgress = (GradualProgress) findViewById(R.id.handle_text);

        //闲置面板禁止EVENT层地图接收
        findViewById(R.id.flight_panel).setOnTouchListener(new MapTouchListener(this));

        pathContainer = (LinearLayout) findViewById(R.id.locationInfo_dotted);
        pathScrollView = (HorizontalScrollView) findViewById(R.id.small_horizontalScrollView);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        // The map height is the screen height minus 20 dp. For example, 1920 − 20 × 3 = 1860 px at
        // density 3.
        mapHeight = (int) (displayMetrics.heightPixels - 20 * displayMetrics.density);

        flightStore = new PathStore();

        AreaLoader areaOverlayLoader = new AreaLoader(this, mapView, screenWidth, mapHeight);

        GeoPoint chineseCenter = cityCenter;
        double shift = 0.5; // 保持比例的方块的偏移
        double shiftB = 0.6;
        // The first area box spans ±0.5° of longitude and ±0.6° of latitude around the city, in
        // the order west, north, east, south. For example, a centre at 39.9, 116.4 gives {115.9,
        // 40.5, 116.9, 39.3}.
        areaOverlayLoader.setBounds(new double[] { chineseCenter.getLongitude() - shift, chineseCenter.getLatitude() + shiftB,
            chineseCenter.getLongitude() + shift, chineseCenter.getLatitude() - shiftB });
        // This area loader is what the first onResume loads, or what loads once permission is
        // granted.
        overlayMode = areaOverlayLoader;
    }

    // 距离
    private static final int distanceInPixel = 23;
    /**
     * Track dots are spaced 23 dp apart, scaled by density; each node passed adds 26 pixels
     * without scaling.
     */
    private static final int cityNameLength = 26;

    /**
     * The handle icon is swapped to match the drawer's state; onDrawerOpened does the reverse.
     */
    @Override
    public void onDrawerClosed()
    {
        drawerHandleIcon.setImageResource(R.drawable.flight_picture);
    }

    @Override
    public void onDrawerOpened()
    {
        drawerHandleIcon.setImageResource(R.drawable.flight_pictureup);
    }

    /**
     * Map updates are stopped and pending 885545 messages are dropped, so none of them run while
     * the activity is paused.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        mapHelper.stop();
        handler.removeMessages(885545);
    }

    /**
     * The permission check and load are repeated on every resume, so returning from a search or
     * the exchange screen loads again with the current loader.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        loadRadarData();
    }

}
