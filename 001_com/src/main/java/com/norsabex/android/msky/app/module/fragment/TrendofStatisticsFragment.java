/*
 * Builds the trend-statistics screen. onCreateView inflates the layout, then initViews looks up
 * the text views, the titles and four line charts, gives each chart a listener that receives this
 * fragment, and creates ten DataSeries objects. Most fields are package-private, so same-package
 * chart listeners can reach the text views and series. No data is loaded here; everything after
 * inflation is view lookup and configuration.
 */
package com.norsabex.android.msky.app.module.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.charts.DataSeries;
import com.norsabex.android.msky.app.common.view.LineChartViewNew;
import com.norsabex.android.msky.app.common.view.TrendSwitchButton;

public class TrendofStatisticsFragment extends Fragment{
    /**
     * Assigned in onCreateView before initViews runs; findView reads it, so findView cannot be
     * used before inflation.
     */
    private View rootView;

    /**
     * 气温折线图
     */
    private LineChartViewNew temperatureChart;

    /**
     * 流量折线图
     */
    private LineChartViewNew trafficChart;

    /**
     * 客运折线图
     */
    private LineChartViewNew passengerChart;
    
    /**
     * 能见度折线图
     */
    private LineChartViewNew visibilityChart;

    /**
     * 气温数据
     */
    TextView temperatureText;

    /**
     * 客运数据一
     */
    TextView passengerOneText;

    /**
     * 客运数据二
     */
    TextView passengerTwoText;

    /**
     * 流量数据一
     */
    TextView trafficOneText;

    /**
     * 流量数据二
     */
    TextView trafficTwoText;

    /**
     * 切换按钮
     */
    TrendSwitchButton trendSwitchTwo;

    /**
     * 切换按钮
     */
    TrendSwitchButton trendSwitchOne;

    /**
     * 能见度数据
     */
    TextView visibilityText;

    /**
     * 客运标题一
     */
    private TextView passengerOneTitle;

    /**
     * 客运标题二
     */
    private TextView passengerTwoTitle;

    /**
     * 流量标题一
     */
    private TextView trafficOneTitle;

    /**
     * 流量标题二
     */
    private TextView trafficTwoTitle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null parent means the container's layout params are not applied; the caller attaches
        // the returned view.
        rootView = inflater.inflate(R.layout.trendofstatistics_layout, null);
        initViews();
        return rootView;
    }

    private View findView(int id) {
        // Each caller casts the result, relying on the layout to hold the expected view type for
        // that id; a mismatch throws ClassCastException.
        return rootView.findViewById(id);
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        // 气温数据
        temperatureText = (TextView) findView(R.id.tv_temperature_content);
        // 客运数据一
        passengerOneText = (TextView) findView(R.id.tv_passger_one_content);
        // 客运数据二
        passengerTwoText = (TextView) findView(R.id.tv_passger_two_content);
        // 流量数据一
        trafficOneText = (TextView) findView(R.id.tv_traffic_one_content);
        // 流量数据二
        trafficTwoText = (TextView) findView(R.id.tv_traffic_two_content);

        // 能见度数据
        visibilityText = (TextView) findView(R.id.tv_visi_content);

        // 客运标题一
        passengerOneTitle = (TextView) findView(R.id.tv_passger_one_title);
        // 客运标题二
        passengerTwoTitle = (TextView) findView(R.id.tv_passger_two_title);
        // 流量标题一
        trafficOneTitle = (TextView) findView(R.id.tv_traffic_one_title);
        // 流量标题二
        trafficTwoTitle = (TextView) findView(R.id.tv_traffic_two_title);

        // 气温折线 
        temperatureChart = (LineChartViewNew) findView(R.id.lcv_temperature);
        // 流量折线
        trafficChart = (LineChartViewNew) findView(R.id.lcv_traffic);
        // 客运折线
        passengerChart = (LineChartViewNew) findView(R.id.lcv_passenger);
        // 能见度折线
        visibilityChart = (LineChartViewNew) findView(R.id.lcv_visi);
        // Only the traffic and passenger charts get this setting; the temperature and visibility
        // charts keep their defaults.
        trafficChart.setZeroLineNum(0);
        passengerChart.setZeroLineNum(0);
        // 气温
        temperatureChart.setListener(new TemperatureChartListener(this));
        // 客运
        passengerChart.setListener(new PassengerChartListener(this));

        // 流量
        trafficChart.setListener(new TrafficChartListener(this));

        // 能见度
        visibilityChart.setListener(new VisibilityChartListener(this));
        // Each series takes two numbers, and the comment on temperatureSmallRange reads its (0,
        // 10) as 0~10. The passenger and traffic series share 1000 and 3000, while the other
        // temperature series and the four visibility series share 5 and 20. All are created anew
        // each time the view is built, so they are null until onCreateView first runs.
        temperatureSmallRange = new DataSeries(0, 10);
        passengerOneRange = new DataSeries(1000, 3000);
        passengerTwoRange = new DataSeries(1000, 3000);
        trafficOneRange = new DataSeries(1000, 3000);
        trafficTwoRange = new DataSeries(1000, 3000);
        temperatureRange = new DataSeries(5, 20);
        visibilityRange = new DataSeries(5, 20);
        visibilityTwoRange = new DataSeries(5, 20);        
        visibilityThreeRange = new DataSeries(5, 20);        
        visibilityFourRange = new DataSeries(5, 20);
    }

    /**
     * Left package-private like the text views; the One/Two pairs and the numbered visibility
     * series start with identical values but are separate objects.
     */
    DataSeries passengerOneRange;

    DataSeries passengerTwoRange;

    DataSeries trafficOneRange;

    DataSeries trafficTwoRange;

    DataSeries temperatureRange;

    DataSeries visibilityRange;

    DataSeries visibilityTwoRange;

    DataSeries visibilityThreeRange;

    DataSeries visibilityFourRange;

    /**
     * 0~10
     */
    DataSeries temperatureSmallRange;

}
