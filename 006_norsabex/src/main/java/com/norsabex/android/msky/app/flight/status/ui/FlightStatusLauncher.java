/*
 * Looks up one flight's status and opens the detail screen for it. queryFlightStatus fills a
 * single reused request, and requestFlightStatus passes it to Flight.getFlightStatusData with a
 * callback. On success the callback picks the matching entry and starts FlightDetailActivity.
 * Because the request object is shared, the airports and date used to match a reply are whatever
 * the latest query stored, so a second query sent before the first reply arrives changes how that
 * reply is matched. Nothing opens when the reply is empty or no entry matches both airports.
 */
package com.norsabex.android.msky.app.flight.status.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.norsabex.android.msky.app.flight.FlightDetailActivity;
import com.norsabex.android.msky.business.Flight;
import com.norsabex.android.msky.business.IFlightCallBack;
import com.norsabex.android.msky.business.Tools;

/**
 * 航班动态查询，并展示航班动态详细信息启动器.
 */
public class FlightStatusLauncher
{
    private Activity activity;

    private Handler handler = new Handler();

    private C2sGetFlightStatusByCode request = new C2sGetFlightStatusByCode();

    public FlightStatusLauncher(Activity context)
    {
        activity = context;
    }

    /**
     * 请求数据，展示航班详情.
     * 
     * @param airLineNum
     *        航班号
     * @param depDate
     *        航班日期
     * @param depAirport
     *        起飞机场
     * @param arrAirport
     *        到达机场
     */
    public void queryFlightStatus(String airLineNum, String depDate, String depAirport, String arrAirport)
    {
        request.setDeptAirportCode(depAirport);
        request.setDestAirportCode(arrAirport);
        request.setFlightNo(airLineNum);
        request.setDeptFlightDate(depDate);
        requestFlightStatus();
    }

    private void requestFlightStatus()
    {
        if(!isRequestValid())
        {
            return;
        }

        Flight.getFlightStatusData(activity,request,new IFlightCallBack()
        {

            @Override
            public void handleNetResult(S2cGetFlightStatusOrFlightList list)
            {
                openDetail(list);
            }

            @Override
            public void handleNetFiled(int arg0,String arg1)
            {
            }

        });

    }

    private boolean isRequestValid()
    {
        // Flight number and date are required; the airport codes are not checked here but are
        // needed later for a match.
        return !(activity == null || request == null || Tools.hasEmptyObject(request.getFlightNo(),request.getDeptFlightDate()));
    }

    private void openDetail(final S2cGetFlightStatusOrFlightList list)
    {
        if(list != null && list.getFlightStatusList() != null && !list.getFlightStatusList().isEmpty())
        {
            S2cFlightStatusBean statusBean = findMatchingStatus(list,request.getDeptAirportCode(),request.getDestAirportCode());
            if(statusBean != null)
            {
                final Intent intent = new Intent();
                intent.setClass(activity,FlightDetailActivity.class);
                // The chosen bean goes under the key data and the request date under the key date.
                intent.putExtra("data",statusBean);
                intent.putExtra("date",request.getDeptFlightDate());
                activity.startActivity(intent);
            }

        }
    }

    /**
     * 在返回的航班状态列表中，定位请求航班的航班状态对象.
     */
    private S2cFlightStatusBean findMatchingStatus(final S2cGetFlightStatusOrFlightList list, String depAirport, String arrAirport)
    {
        int position = findMatchingIndex(list,depAirport,arrAirport);
        return position == -1 ? null : list.getFlightStatusList().get(position);
    }

    /**
     * 返回最后一个出发、到达城市代码都匹配的位置，无匹配时返回-1.
     */
    private int findMatchingIndex(S2cGetFlightStatusOrFlightList list, String depAirport, String arrAirport)
    {
        int hasMatch = -1;
        // An empty departure or arrival code returns -1 at once, so no detail screen opens.
        if(list == null || list.getFlightStatusList() == null || list.getFlightStatusList().isEmpty() || Tools.hasEmptyObject(depAirport,arrAirport))
        {
            return hasMatch;
        }

        // Every entry is scanned without breaking, so the last match wins: with matches at
        // positions 0 and 2, position 2 is returned.
        for(int i = 0;i < list.getFlightStatusList().size();i++)
        {
            S2cFlightStatusBean flightStatusBean = list.getFlightStatusList().get(i);
            // The requested airport codes are compared, case-sensitively, with each bean's
            // departure and destination city codes.
            if(depAirport.equals(flightStatusBean.getDeptCityCode()) && arrAirport.equals(flightStatusBean.getDestCityCode()))
            {
                hasMatch = i;
            }
        }
        return hasMatch;
    }

}
