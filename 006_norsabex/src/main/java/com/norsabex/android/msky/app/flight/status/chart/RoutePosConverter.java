/*
 * Helpers for showing a route on a map or chart: two converters that copy track points into
 * S2cFlyRoutePos, a distance-to-zoom lookup, a midpoint calculator and two bean-to-LatLng
 * converters. The methods keep no state, so one instance can be reused.
 */
package com.norsabex.android.msky.app.flight.status.chart;

import com.amap.api.maps.model.LatLng;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePosBean;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePosExtendBean;
import com.norsabex.android.umeutils.NumberParser;

import java.util.ArrayList;
import java.util.List;

public class RoutePosConverter
{
    /**
     * 将轨迹点转化为S2cFlyRoutePos数据
     *
     * @param points
     *        飞行轨迹
     * @return 解析后的飞行轨迹
     */
    public ArrayList<S2cFlyRoutePos> toRoutePositions(List<S2cFlyRoutePosExtendBean> points)
    {
        ArrayList<S2cFlyRoutePos> result = new ArrayList<S2cFlyRoutePos>();
        // A null points list throws here. Each output object is new, and only latitude, longitude,
        // CAS and city name are copied, so altitude and time stay as a fresh S2cFlyRoutePos leaves
        // them.
        for(int i = 0;i < points.size();i++)
        {
            S2cFlyRoutePos temp = new S2cFlyRoutePos();
            temp.setLat(points.get(i).getLat());
            temp.setLon(points.get(i).getLon());
            temp.setCas(points.get(i).getCas());
            temp.setCityName(points.get(i).getCityName());
            result.add(temp);
        }
        return result;
    }

    /**
     * 将pos转化为pos数据，并满足S2cFlyRoutePos类型
     *
     * @param points
     *        飞行轨迹
     * @return 转化后的数据
     */
    public ArrayList<S2cFlyRoutePos> toRoutePositionList(List<S2cFlyRoutePosExtendBean> points)
    {
        ArrayList<S2cFlyRoutePos> result = new ArrayList<S2cFlyRoutePos>();
        // Same copy as toRoutePositions, field for field.
        for(int i = 0;i < points.size();i++)
        {
            S2cFlyRoutePos temp = new S2cFlyRoutePos();
            temp.setLat(points.get(i).getLat());
            temp.setLon(points.get(i).getLon());
            temp.setCas(points.get(i).getCas());
            temp.setCityName(points.get(i).getCityName());
            result.add(temp);
        }
        return result;
    }

    /**
     * 计算地图缩放比例.
     * 
     * @param distance
     *        距离
     */
    public float scaleForDistance(double distance)
    {
        // Bands are half-open: 999 gives 6, 1000 gives 5, 3999 gives 4, and 8000 or more gives 2.
        // Negative input falls into the first band.
        if(distance < 1000)
        {
            return 6f;
        }
        else if(distance < 2000)
        {
            return 5f;
        }
        else if(distance < 4000)
        {
            return 4f;
        }
        else if(distance < 8000)
        {
            return 3f;
        }
        else
        {
            return 2f;
        }
    }

    /**
     * 返回地图中心点.
     * 
     * @param src
     *        起点位坐标
     * @param dest
     *        终点位坐标
     */
    public LatLng midpoint(LatLng src, LatLng dest)
    {
        LatLng mid;
        if(src != null && dest != null)
        {
            // With both ends present the coordinates are plainly averaged, e.g. (30, 120) and (40,
            // 110) give (35, 115).
            mid = new LatLng((src.latitude + dest.latitude) / 2,(src.longitude + dest.longitude) / 2);
        }
        else if(src == null)
            if(dest != null)
            {
                // With one end missing, the other end's own object is returned.
                mid = dest;
            }
            else
            {
                // With both ends missing the result falls back to (0, 0) rather than null.
                mid = new LatLng(0,0);
            }
        else
        {
            mid = src;
        }
        return mid;
    }

    public LatLng beanToLatLng(S2cFlyRoutePosBean bean)
    {
        if(bean != null)
        {
            double lat = NumberParser.parseDouble(bean.getLat(),0d);
            double lon = NumberParser.parseDouble(bean.getLon(),0d);
            return new LatLng(lat,lon);
        }
        else
        {
            // A null bean gives null rather than a point, unlike midpoint's (0, 0) fallback, so
            // callers must check the result.
            return null;
        }
    }

    public LatLng extendBeanToLatLng(S2cFlyRoutePosExtendBean bean)
    {
        if(bean != null)
        {
            double lat = NumberParser.parseDouble(bean.getLat(),0d);
            double lon = NumberParser.parseDouble(bean.getLon(),0d);
            return new LatLng(lat,lon);
        }
        else
        {
            return null;
        }
    }

}
