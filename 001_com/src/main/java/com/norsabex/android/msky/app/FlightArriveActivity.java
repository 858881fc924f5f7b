/*
 * Shows a flight arrival notice: initView binds six text views, and initData fills them. Only the
 * arrival city comes from the WearFlightArrive object in the "data" intent extra. Delay,
 * temperature, weather, arrival time and baggage carousel are fixed literals.
 */
package com.norsabex.android.msky.app;

import android.os.Bundle;
import android.widget.TextView;

public class FlightArriveActivity extends BaseActivity {

    private TextView tvArriveCity;
    private TextView tvDelayTime;
    private TextView tvTemperature;
    private TextView tvWeather;
    private TextView tvArriveTime;
    private TextView tvCarousel;

    @Override
    int getContentViewId() {
        return R.layout.activity_flight_arrive;
    }

    @Override
    void initView() {
        this.tvArriveCity = (TextView) findViewById(R.id.tv_arrive_city);
        this.tvDelayTime = (TextView) findViewById(R.id.tv_delay_time);
        this.tvTemperature = (TextView) findViewById(R.id.tv_temperature);
        this.tvWeather = (TextView) findViewById(R.id.tv_weather);
        this.tvArriveTime = (TextView) findViewById(R.id.tv_arrive_time);
        this.tvCarousel = (TextView) findViewById(R.id.tv_carousel);
    }

    @Override
    void initData() {
        Bundle extras = getIntent().getExtras();
        // This starts as an empty string, so a launch without the extra shows a blank city while
        // the other fields still show their literals.
        String arriveCity = "";
        // 未携带数据时（如从测试入口打开）显示空白
        if (null != extras && null != extras.get("data")) {
            WearFlightArrive bean = (WearFlightArrive) extras.get("data");
            bean.getPm().getIwatchParams();
            // The city text is taken from getMsgMemo of the nested params and not from a dedicated
            // city field.
            arriveCity = bean.getPm().getIwatchParams().getMsgMemo();
        }
        // From here on the values are constants, and they do not depend on the extra.
        String delayTime = "延误10分钟";
        String temperature = "27℃";
        String weather = "多云 风力四级";
        String arriveTime = "15:25";
        String carousel = "32";

        this.tvArriveCity.setText(arriveCity);
        this.tvDelayTime.setText(delayTime);
        this.tvTemperature.setText(temperature);
        this.tvWeather.setText(weather);
        this.tvArriveTime.setText(arriveTime);
        this.tvCarousel.setText(carousel);
    }

}
