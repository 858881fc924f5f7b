/*
 * Fills the real-time airport panel from one S2cTrendChart, covering weather, visibility,
 * passenger flow and traffic. onCreateView inflates the layout and keeps its root, and
 * bindTrendChart looks up every child through findChildView, so it must only be called after
 * onCreateView. A section whose data object is null is either hidden or shows "--". Inside a
 * section, an empty field usually hides its own label. Passenger and traffic status text decide
 * the colour and status label of each round wave gauge.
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
import cn.hx.msky.mob.p1.s2c.data.S2cAirportlivetemp;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirportlivetraffic;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirportlivevisi;
import cn.hx.msky.mob.p1.s2c.data.S2cTrendChart;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.WaveCircleView;

/**
 * 机场实时数据
 */
public class RealtimeSituationFragment extends Fragment {
	
	private View rootView;
	
	/**
	 * Searches only under rootView, which is null until onCreateView has run.
	 */
	private View findChildView(int id){
		return rootView.findViewById(id);
	}

	

	public final void bindTrendChart(S2cTrendChart trend){
		S2cAirportlivetemp temp = trend.getS2cAirportLiveTemp();
		if(temp == null){
			findChildView(R.id.layout_weather).setVisibility(View.GONE);
		}else{
			ImageView typeIcon = (ImageView) findChildView(R.id.image_clear_sky);
			typeIcon.setImageResource(CommonUtil.getLiveTypeIcon(temp.getLiveType()));
			// Only the first forecast entry is used for the range; a null or empty forecast list
			// shows "--".
			if(temp.getFutureWeathers() != null && temp.getFutureWeathers().size() > 0){
				S2cAirportFutureWeather weather = temp.getFutureWeathers().get(0);
				TextView tempRange = ((TextView) findChildView(R.id.text_temperature_range));
				String lowTemp = weather.getLowTemp();
				String highTemp = weather.getHighTemp();
				StringBuilder d = new StringBuilder();
				// For example, low 3 and high 12 give 3°-12°, only high 12 gives 12°, only low 3
				// gives 3°, and two empty values give "--".
				if(!TextUtils.isEmpty(lowTemp)){
					d.append(lowTemp).append("°");
					if(!TextUtils.isEmpty(highTemp)){
						d.append("-").append(highTemp).append("°");
					}
				}else if(!TextUtils.isEmpty(highTemp)){
					d.append(highTemp).append("°");
				}
				if(d.length() == 0){
					d.append("--");
				}
				tempRange.setText(d.toString());
			}else{
				((TextView) findChildView(R.id.text_temperature_range)).setText("--");
			}
			
			((TextView) findChildView(R.id.text_sky_label)).setText(temp.getLiveType());
			((TextView) findChildView(R.id.text_wind_label)).setText(temp.getLiveWind());
		}
		
		S2cAirportlivevisi vis = trend.getS2cAirportLiveVisi();
		// A missing visibility object shows "--" rather than hiding the row, unlike the weather,
		// passenger and traffic sections.
		if(vis == null){
			((TextView) findChildView(R.id.text_visibility_label)).setText("--");
		}else{
			((TextView) findChildView(R.id.text_visibility_label)).setText(vis.getLiveVisi());
		}
		
		S2cAirportLivePassenger passengerData = trend.getS2cAirportLivePassenger();
		if(passengerData == null){
			findChildView(R.id.layout_pax_status).setVisibility(View.GONE);
		}else{
			WaveCircleView passengerWave = (WaveCircleView) findChildView(R.id.progress_pax_status);
			// The gauge percent is set even when the status text is empty.
			passengerWave.setPercent(passengerData.getPassengerPercent());
			if(TextUtils.isEmpty(passengerData.getPassengerTraffic())){
				((TextView) findChildView(R.id.text_pax_status_label)).setText("--");
			}else{
				((TextView) findChildView(R.id.text_pax_status_label)).setText(passengerData.getPassengerTraffic());
				// The checks run in this order and the first match wins: normal, then small-area
				// delay, then large-area delay, giving opaque green, orange and red. Text that
				// matches none of them leaves the gauge's colour and status text unchanged.
				if(passengerData.getPassengerTraffic().contains("正常")){
					passengerWave.setColor(0xff00d116);
					passengerWave.setStatusText("正常");
				}else if(passengerData.getPassengerTraffic().contains("小面积延误")){
					passengerWave.setColor(0xfff47622);
					passengerWave.setStatusText("小面积延误");
				}else if(passengerData.getPassengerTraffic().contains("大面积延误")){
					passengerWave.setColor(0xfff24d4b);
					passengerWave.setStatusText("大面积延误");
				}
				
			}
			// An empty hourly count hides its label instead of showing "--", and the same applies
			// to the departure count below.
			if(TextUtils.isEmpty(passengerData.getArrPassengerWithinanhour())){
				 findChildView(R.id.text_arrival_number_label).setVisibility(View.GONE);
			}else{
				((TextView) findChildView(R.id.text_arrival_number_label)).setText("进港人数: " + passengerData.getArrPassengerWithinanhour());
			}
			
			if(TextUtils.isEmpty(passengerData.getDeptPassengerWithinanhour())){
				 findChildView(R.id.text_departure_number_label).setVisibility(View.GONE);
			}else{
				((TextView) findChildView(R.id.text_departure_number_label)).setText("出港人数: " + passengerData.getDeptPassengerWithinanhour());
			}
			
		}
		
		
		S2cAirportlivetraffic trafficData = trend.getS2cAirportLiveTraffic();
		if(trafficData == null){
			findChildView(R.id.layout_traffic_status).setVisibility(View.GONE);
		}else{
			WaveCircleView passengerWave = (WaveCircleView) findChildView(R.id.progress_traffic_status);
			passengerWave.setPercent(trafficData.getAirportTrafficPercent());
			// Unlike the passenger section, empty traffic text hides its label rather than showing
			// "--". The colour rules are the same as for passengers.
			if(TextUtils.isEmpty(trafficData.getTraffic())){
				 findChildView(R.id.text_traffic_status_label).setVisibility(View.GONE);
			}else{
				((TextView) findChildView(R.id.text_traffic_status_label)).setText(trafficData.getTraffic());
				if(trafficData.getTraffic().contains("正常")){
					passengerWave.setColor(0xff00d116);
					passengerWave.setStatusText("正常");
				}else if(trafficData.getTraffic().contains("小面积延误")){
					passengerWave.setColor(0xfff47622);
					passengerWave.setStatusText("小面积延误");
				}else if(trafficData.getTraffic().contains("大面积延误")){
					passengerWave.setColor(0xfff24d4b);
					passengerWave.setStatusText("大面积延误");
				}
			}
			if(TextUtils.isEmpty(trafficData.getQueueNumber())){
				 findChildView(R.id.text_queue_number_label).setVisibility(View.GONE);
			}else{
				((TextView) findChildView(R.id.text_queue_number_label)).setText("正在排队: " + trafficData.getQueueNumber());
			}
			
			// times arrive as "date time"; only the time part is shown
			if(TextUtils.isEmpty(trafficData.getLatestOnTime()) || trafficData.getLatestOnTime().split(" ").length != 2 ){
				 findChildView(R.id.text_latest_arrival_label).setVisibility(View.GONE);
			}else{
				((TextView) findChildView(R.id.text_latest_arrival_label)).setText("最后入港: " + trafficData.getLatestOnTime().split(" ")[1]);
			}
			
			// Splitting on a single space must give exactly two parts. For example, "X 08:30"
			// shows 08:30, while a value with no space or with two spaces hides the label. The
			// arrival time above follows the same rule.
			if(TextUtils.isEmpty(trafficData.getLatestOffTime()) || trafficData.getLatestOffTime().split(" ").length != 2 ){
				 findChildView(R.id.text_latest_departure_label).setVisibility(View.GONE);
			}else{
				((TextView) findChildView(R.id.text_latest_departure_label)).setText("最后出港: " + trafficData.getLatestOffTime().split(" ")[1]);
			}
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.layout_airport_statistics_realtime, null);
		return rootView;
	}
	
	
	
	
}
