/*
 * Builds the airport trend panel: a forecast strip of up to three days, plus line charts for
 * temperature, passengers, traffic and visibility, all fed from one S2cTrendChart. onCreateView
 * inflates the layout, looks up the labels and charts, gives each chart a selection listener and
 * creates the ten ChartSeries. bindTrendChart then appends the response values to those series and
 * hands them to the charts. It therefore needs onCreateView to have run first, or the root view
 * and the series fields are null.
 */
package com.norsabex.android.msky.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cAirportFutureWeather;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirportLivePassenger;
import cn.hx.msky.mob.p1.s2c.data.S2cAirportTempThrend;
import cn.hx.msky.mob.p1.s2c.data.S2cAirportlivetemp;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirportlivetraffic;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirportlivevisi;
import cn.hx.msky.mob.p1.s2c.data.S2cTrendChart;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.util.ChartSeries;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.LineChartViewNew;
import com.braranor.android.lib.common.view.TrendSwitchButton;

import java.util.Iterator;
import java.util.List;

/**
 * 
 * 机场今日实时统计趋势图和天气预报
 */
public class TrendofStatisticsFragment extends Fragment {

    private View rootView;

    /**
     * These are looked up and given listeners only in bindTrendChart, and only when that section's
     * data is present; until then they stay null.
     */
    TrendSwitchButton trafficSwitch, passengerSwitch;

    /**
     * Looked up in onCreateView, not written anywhere else in this file, and package-visible.
     */
    TextView tempLabel, trafficLabel, passengerPlanLabel, passengerActualLabel, trafficPonLabel, trafficAonLabel,
            trafficPoffLabel, visiLabel, passengerArrLabel, passengerDeptLabel;

    private LineChartViewNew tempChart, visiChart;

    /**
     * Package-visible, unlike tempChart and visiChart.
     */
    LineChartViewNew trafficChart, passengerChart;

    /**
     * Created in onCreateView and filled by bindTrendChart.
     */
    ChartSeries tempSeries, planDeptSeries, planArrSeries, actualDeptSeries, actualArrSeries, aonSeries, aoffSeries, ponSeries, poffSeries, visiSeries;

    private View findChildView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Joins the values with a dash and no degree sign. For example, ("3","12") gives 3-12,
     * ("","12") gives 12, ("3",null) gives 3, and two empty values give "--".
     */
    private static CharSequence formatRange(String lower, String higher) {
        StringBuilder buffer = new StringBuilder();
        if (!TextUtils.isEmpty(lower)) {
            buffer.append(lower);
            if (!TextUtils.isEmpty(higher)) {
                buffer.append("-").append(higher);
            }
        } else if (!TextUtils.isEmpty(higher)) {
            buffer.append(higher);
        }

        if (buffer.length() == 0) {
            buffer.append("--");
        }

        return buffer.toString();
    }

    public final void bindTrendChart(S2cTrendChart trend) {
        S2cAirportlivetemp temp = trend.getS2cAirportLiveTemp();
        // With no temperature object, the forecast strip, the temperature chart and its label are
        // all hidden.
        if (temp == null) {
            findChildView(R.id.layout_weather_wrapper).setVisibility(View.GONE);
            findChildView(R.id.holder_line_temperature).setVisibility(View.GONE);
            findChildView(R.id.layout_temperature_label).setVisibility(View.GONE);
        } else {
            List<S2cAirportFutureWeather> futureWeathers = temp.getFutureWeathers();

            // An empty forecast list hides only the strip; the temperature chart can still be
            // shown below.
            if(futureWeathers.size() <= 0){
                findChildView(R.id.layout_weather_wrapper).setVisibility(View.GONE);
            }else {
                S2cAirportFutureWeather weather;
                weather = futureWeathers.get(0);
                ((ImageView)findChildView(R.id.image_weather_icon_primary)).setImageResource(CommonUtil.getWeatherIcon(weather.getType()));
                ((TextView)findChildView(R.id.text_temperature_range_primary)).setText(formatRange(weather.getLowTemp(), weather.getHighTemp()));

                // Entry 0 always fills the primary slot. A list of two also fills the second slot
                // and hides the third, and a list of three or more fills all three and ignores the
                // rest.
                if(futureWeathers.size() > 1) {
                    weather = futureWeathers.get(1);
                    ((ImageView)findChildView(R.id.image_weather_icon_second)).setImageResource(CommonUtil.getWeatherIcon(weather.getType()));
                    ((TextView)findChildView(R.id.text_temperature_range_second)).setText(formatRange(weather.getLowTemp(), weather.getHighTemp()));
                }else {
                    // For the second day the whole holder is hidden, while for the third day the
                    // icon and the text are hidden separately.
                    findChildView(R.id.holder_weather_second).setVisibility(View.GONE);
                }

                if(futureWeathers.size() > 2){
                    weather = futureWeathers.get(2);
                    ((ImageView)findChildView(R.id.image_weather_icon_third)).setImageResource(CommonUtil.getWeatherIcon(weather.getType()));
                    ((TextView)findChildView(R.id.text_temperature_range_third)).setText(formatRange(weather.getLowTemp(), weather.getHighTemp()));
                }else {
                    findChildView(R.id.image_weather_icon_third).setVisibility(View.GONE);
                    findChildView(R.id.text_temperature_range_third).setVisibility(View.GONE);
                }
            }

            S2cAirportTempThrend thrend = temp.getTempThrend();
            // A null trend, a null list or an empty list hides both the temperature chart and its
            // label.
            if(thrend == null || thrend.getTempList() == null || thrend.getTempList().size() <= 0){
                findChildView(R.id.holder_line_temperature).setVisibility(View.GONE);
                findChildView(R.id.layout_temperature_label).setVisibility(View.GONE);
            }else {
                List<Integer> temperature = thrend.getTempList();
                if (temperature != null) {
                    for (Iterator<Integer> itr = temperature.iterator(); itr.hasNext(); ) {
                        tempSeries.add(itr.next());
                    }
                }
                // The temperature series becomes the chart's only data, and refreshPoints redraws
                // the chart from it.
                tempChart.setPrimaryData(tempSeries);
                tempChart.refreshPoints();
            }

        }

        S2cAirportLivePassenger passenger = trend.getS2cAirportLivePassenger();
        if (passenger == null) {
            findChildView(R.id.layout_passenger_wrapper).setVisibility(View.GONE);
            findChildView(R.id.holder_line_passenger).setVisibility(View.GONE);
        } else {

            passengerSwitch = (TrendSwitchButton) findChildView(R.id.switch_button_passenger);
            passengerSwitch.setSwitchListener(new PassengerSwitchListener(this));

            // Each long value is cast to int before it is added, which keeps only its low 32 bits.
            for(long data : passenger.getPlanDeptPassenger())
                planDeptSeries.add((int)data);

            for(long data : passenger.getPlanArrPassenger())
                planArrSeries.add((int)data);

            for(long data : passenger.getActualDeptPassenger())
                actualDeptSeries.add((int)data);

            for(long data : passenger.getActualArrPassenger())
                actualArrSeries.add((int)data);

            // All four passenger series are filled. The chart starts with planned arrivals as
            // primary and actual arrivals as secondary, and the departure series stay in their
            // fields.
            passengerChart.setPrimaryData(planArrSeries);
            passengerChart.setSecondaryData(actualArrSeries);
            passengerChart.refreshPoints();
        }

        S2cAirportlivetraffic traffic = trend.getS2cAirportLiveTraffic();
        if (traffic == null) {
            findChildView(R.id.layout_traffic_wrapper).setVisibility(View.GONE);
            findChildView(R.id.holder_line_traffic).setVisibility(View.GONE);
        } else {
            trafficSwitch = (TrendSwitchButton) findChildView(R.id.switch_button_traffic);
            trafficSwitch.setSwitchListener(new TrafficSwitchListener(this));

            for(int data : traffic.getAonTraffic())
                aonSeries.add(data);

            for(int data : traffic.getAoffTraffic())
                aoffSeries.add(data);

            for(int data : traffic.getPonTraffic())
                ponSeries.add(data);

            for(int data : traffic.getPoffTraffic())
                poffSeries.add(data);

            // All four traffic series are filled. The chart starts with the pon series as primary
            // and aon as secondary, and aoff and poff stay in their fields.
            trafficChart.setPrimaryData(ponSeries);
            trafficChart.setSecondaryData(aonSeries);
            trafficChart.refreshPoints();
        }

        S2cAirportlivevisi vis = trend.getS2cAirportLiveVisi();
        if (vis == null) {
            findChildView(R.id.holder_line_visibility).setVisibility(View.GONE);
            findChildView(R.id.layout_visibility_label).setVisibility(View.GONE);
        } else {
            // When the list is null the loop is skipped, but the chart is still given visiSeries
            // and refreshed.
            List<Integer> vislist = vis.getVisis();
            if(vislist != null){
                for(Iterator<Integer> itr = vislist.iterator(); itr.hasNext(); ){
                    visiSeries.add(itr.next());
                }
            }
            visiChart.setPrimaryData(visiSeries);
            visiChart.refreshPoints();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_airport_statistics_trend, null);

        tempLabel = (TextView)findChildView(R.id.text_temperature_label_primary);
        passengerPlanLabel = (TextView)findChildView(R.id.text_capacity_label_primary);
        passengerActualLabel = (TextView)findChildView(R.id.text_capacity_label_second);
        trafficPonLabel = (TextView)findChildView(R.id.text_cab_pon_label_primary);
        trafficPoffLabel = (TextView)findChildView(R.id.text_cab_poff_label_primary);
        visiLabel = (TextView)findChildView(R.id.text_visibility_label_primary);

        passengerArrLabel = (TextView)findChildView(R.id.text_capacity_label);
        passengerDeptLabel = (TextView)findChildView(R.id.text_capacity_label_wrapper);
        trafficLabel = (TextView)findChildView(R.id.text_cab_pon_label_label);
        trafficAonLabel = (TextView)findChildView(R.id.text_cab_pon_label_with_range);

        tempChart = (LineChartViewNew)findChildView(R.id.line_chart_temperature);
        trafficChart = (LineChartViewNew)findChildView(R.id.line_chart_traffic);
        passengerChart = (LineChartViewNew)findChildView(R.id.line_chart_passenger);
        visiChart = (LineChartViewNew)findChildView(R.id.line_chart_visibility);
        //解锁Chart滑动
        trafficChart.resetLock();
        // Only the traffic and passenger charts are unlocked here; tempChart and visiChart are
        // left as they are.
        passengerChart.resetLock();

        // Each chart gets its own selection listener built with this fragment, attached before any
        // data is set.
        tempChart.setSelectionListener(new TempChartListener(this));
        passengerChart.setSelectionListener(new PassengerChartListener(this));
        trafficChart.setSelectionListener(new TrafficChartListener(this));
        visiChart.setSelectionListener(new VisiChartListener(this));


        // These series must exist before bindTrendChart runs, because it adds to them without null
        // checks. All passenger series share one pair of constructor arguments, and all traffic
        // and visibility series share another.
        tempSeries = new ChartSeries(0, 10);
        //客运
        planDeptSeries = new ChartSeries(1000, 3000);
        planArrSeries = new ChartSeries(1000, 3000);
        actualDeptSeries = new ChartSeries(1000, 3000);
        actualArrSeries = new ChartSeries(1000, 3000);

        //交通
        aonSeries = new ChartSeries(5, 20);
        aoffSeries = new ChartSeries(5, 20);
        ponSeries = new ChartSeries(5, 20);
        poffSeries = new ChartSeries(5, 20);

        //能见度
        visiSeries = new ChartSeries(5, 20);

        // The returned root is the same view that findChildView searches later in bindTrendChart.
        return rootView;
    }

}
