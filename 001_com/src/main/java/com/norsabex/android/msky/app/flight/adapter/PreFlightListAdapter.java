/*
 * Renders a chain of flights as a vertical timeline in a list, one row per FlightSimpleInfo.
 * getView reuses rows through a ViewHolder stored as the row tag, resets every recycled widget,
 * fills the texts, then picks a card style from three cases: the row flagged isCur, rows before
 * selectedIndex, and the rest. The connecting line and circle of each row come from statusFromCode
 * for that row, and for not-yet-flown rows also from the status of the row above. selectedIndex is
 * shared state set by the caller and read on every bind, so it must be set before the list draws
 * to get the intended styling.
 */
package com.norsabex.android.msky.app.flight.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.app.flight.s2c.FlightSimpleInfo;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.List;

public class PreFlightListAdapter extends BaseAdapter {

	/**
	 * Replaced by the list passed to the constructor or setFlightList; getCount calls size() on
	 * it, so it must not be null.
	 */
	private List<FlightSimpleInfo> flightList = new ArrayList<FlightSimpleInfo>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 *选中的查询航班在列表中的位置
	 */
	private int selectedIndex;
	
	
	/**
	 * The four groups that statusFromCode folds the numeric status codes into; NODEFINE takes
	 * every code not listed there, such as 9, 10 and 11.
	 */
	public static enum FlightStatus{
		ARRIAVED,FLYING,NOFLY,NODEFINE
	}

	public PreFlightListAdapter(Context context, List<FlightSimpleInfo> flightList) {
		this.context = context;
		this.flightList = flightList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return flightList.size();
	}

	@Override
	public Object getItem(int position) {
		return (Object) flightList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when the list changes.
		return position;
	}
	
	
	/**
	 * Only swaps the reference; rows already on screen keep their old content until the list
	 * redraws.
	 */
	public void setFlightList(List<FlightSimpleInfo> flightList) {
		this.flightList = flightList;
	}


	public int getSelectedIndex() {
		return selectedIndex;
	}


	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// On a recycled row this fresh holder is discarded, because the tag read further down
		// replaces it; only on the inflate branch is it filled and stored.
		ViewHolder holder = new ViewHolder();
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.preflight_list_item, null);
			holder.llFlightNum = (RelativeLayout) view.findViewById(R.id.ll_flight_num);
			holder.statusText = (TextView) view.findViewById(R.id.flight_status_tv);
			holder.flightStatus = (TextView) view.findViewById(R.id.tv_flight_status);
			holder.statusDescript = (TextView) view.findViewById(R.id.flight_status_descript_tv);
			holder.statusArrow = (ImageView) view.findViewById(R.id.flight_status_arrow_iv);
			holder.cityName = (TextView) view.findViewById(R.id.flight_cityname_tv);
			holder.flightNo = (TextView) view.findViewById(R.id.flight_no_tv);

			holder.srcAirport = (TextView) view.findViewById(R.id.flight_src_tv);
			holder.destAirport = (TextView) view.findViewById(R.id.flight_des_tv);
			holder.fliedTime = (TextView) view.findViewById(R.id.tv_flied_time);
            holder.remainingTime  = (TextView) view.findViewById(R.id.tv_remaining_time);
			holder.leavePlanTitle = (TextView) view.findViewById(R.id.leave_time_plan_title);
			holder.leavePlanTime = (TextView) view.findViewById(R.id.leave_time_plan_tv);

			holder.arrPlanTitle = (TextView) view.findViewById(R.id.arr_time_plan_title);
			holder.arrPlanTime = (TextView) view.findViewById(R.id.arr_time_plan_tv);

			holder.leaveActualTitle = (TextView) view.findViewById(R.id.leave_time_actual_title);
			holder.leaveActualTime = (TextView) view.findViewById(R.id.leave_time_actual_tv);

			holder.arrActualTitle = (TextView) view.findViewById(R.id.arr_time_actual_title);
			holder.arrActualTime = (TextView) view.findViewById(R.id.arr_time_actual_tv);

			holder.srcTimezone = (TextView) view.findViewById(R.id.src_timezone_tv);
			holder.destTimezone = (TextView) view.findViewById(R.id.des_timezone_tv);

			holder.statusIcon = (ImageView) view.findViewById(R.id.flight_status_iv);
			holder.statusGreenIcon = (ImageView) view.findViewById(R.id.flight_status_green_iv);
			holder.flightLine = (View) view.findViewById(R.id.pre_flight_line);

			holder.flyingLine = (LinearLayout) view.findViewById(R.id.pre_flight_line_flying);
			holder.lineUp = (View) view.findViewById(R.id.pre_flight_line_up);// 上线
			holder.lineTop = (View) view.findViewById(R.id.pre_flight_line_top);// 第一条线
			holder.lineBottom = (View) view.findViewById(R.id.pre_flight_line_bottom);
			holder.lineMask = (View) view.findViewById(R.id.pre_flight_line_mask);// 最后一条线遮盖
			holder.flyingLineBottom = (View) view.findViewById(R.id.pre_flight_line_flying_bottom);// flyingView底部
			holder.flyingLineMask = (View) view.findViewById(R.id.pre_flight_line_flying_mask);// 最后一条线遮盖

			holder.flightInfo = (LinearLayout) view.findViewById(R.id.flight_info_ll);
			holder.planeIcon = (ImageView) view.findViewById(R.id.pre_plane_iv);
			holder.curFlightText = (TextView) view.findViewById(R.id.cur_flight_tv);
			holder.deptTimeLayout = (LinearLayout) view.findViewById(R.id.ll_dept_time);
			holder.destTimeLayout = (LinearLayout) view.findViewById(R.id.ll_dest_time);
			view.setTag(holder);
		}
		holder = (ViewHolder) view.getTag();
		// With an empty list nothing is bound and the row is returned as inflated or recycled.
		if (flightList.size() > 0) {
			FlightSimpleInfo flight = (FlightSimpleInfo) getItem(position);

			int defaultColor = context.getResources().getColor(R.color.pre_flight_status_default);
			int flightStatusCode = flight.getFlightStatusCode();
			holder.statusText.setText(getStatusText(flightStatusCode));
			holder.flightStatus.setText(getStatusText(flightStatusCode));
			// These colors are reset on each bind because a recycled row may still carry the white
			// text of the current-flight style.
			holder.flightStatus.setTextColor(Color.parseColor("#1c1c1c"));
			holder.statusDescript.setTextColor(Color.parseColor("#4fad31"));
			// A description containing the delay word is drawn red and any other green;
			// updateStatusVisibility just below overrides the visibility, leaving it shown for
			// codes 3 and 4 only.
			if (!TextUtils.isEmpty(flight.getFlightStatusOffTimeDesc())) {
				holder.statusDescript.setVisibility(View.VISIBLE);
				if (flight.getFlightStatusOffTimeDesc().contains("延误")) {
					holder.statusDescript.setTextColor(Color.parseColor("#ff0c0c"));
				} else {
					holder.statusDescript.setTextColor(Color.parseColor("#4fad31"));
				}
				holder.statusDescript.setText(flight.getFlightStatusOffTimeDesc());
			} else {
				holder.statusDescript.setVisibility(View.GONE);
			}
			updateStatusVisibility(holder, flightStatusCode);
			// Defaults restored here are overwritten later by the timeline block; they exist so a
			// recycled row does not keep another row's icon or hidden layouts.
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setBackgroundResource(R.drawable.shape_flight_circle_gray);
			holder.statusGreenIcon.setVisibility(View.GONE);
			holder.cityName.setText(flight.getDeptCity());
			// The mask caps the line under the last row; the FLYING branch below hides it again.
			if(position == flightList.size()-1){
				holder.lineMask.setVisibility(View.VISIBLE);
			}else{
				holder.lineMask.setVisibility(View.GONE);
			}
			holder.llFlightNum.setVisibility(View.VISIBLE);
			holder.deptTimeLayout.setVisibility(View.VISIBLE);
			holder.destTimeLayout.setVisibility(View.VISIBLE);
			holder.fliedTime.setVisibility(View.GONE);
			holder.remainingTime.setVisibility(View.GONE);

			// Only the first row draws lineTop, tinted by applyGradient, which casts the view's
			// background to GradientDrawable, so the layout must give lineTop such a background.
			if (position == 0) {
				holder.lineTop.setVisibility(View.VISIBLE);
				holder.lineUp.setVisibility(View.GONE);
				applyGradient(holder.lineTop, flightStatusCode, true);
			} else {
				holder.lineTop.setVisibility(View.GONE);
				holder.lineUp.setVisibility(View.VISIBLE);
			}

			// The isCur flag wins over the index comparison, so a current row is styled green even
			// when its position differs from selectedIndex.
			if (flight.isCur()) {
				Logger.d("getView", position+"被选中");
				holder.planeIcon.setBackgroundResource(R.drawable.plane_white);
				holder.curFlightText.setVisibility(View.VISIBLE);
				holder.statusText.setVisibility(View.GONE);
				// This inner test repeats the outer one, so its body runs whenever the outer
				// branch is taken.
				if (flight.isCur()) {
					holder.curFlightText.setText("您所查询的航班");
					int greenColor = context.getResources().getColor(R.color.pre_flight_status_green);
					holder.cityName.setTextColor(context.getResources().getColor(R.color.white));
					holder.cityName.setBackgroundResource(R.drawable.pre_flight_green_bg);
					holder.statusArrow.setVisibility(View.GONE);
					holder.flightStatus.setTextColor(context.getResources().getColor(R.color.white));
					holder.statusDescript.setTextColor(context.getResources().getColor(R.color.white));
					holder.flightLine.setBackgroundColor(greenColor);
					holder.lineUp.setBackgroundColor(defaultColor);
					applyTextColors(holder, 1);
					GradientDrawable myGrad = createRoundDrawable(greenColor);
					holder.flightInfo.setBackgroundDrawable(myGrad);
				}
			} else {
				// Progress and time-left texts appear only when non-empty; otherwise they stay
				// hidden from the reset above.
				if (position < getSelectedIndex()) {
					holder.curFlightText.setVisibility(View.VISIBLE);
					holder.statusText.setVisibility(View.GONE);
					holder.curFlightText.setText("前序航班");
					holder.cityName.setTextColor(context.getResources().getColor(R.color.pre_flightno_text_color));
					holder.cityName.setBackgroundResource(R.drawable.pre_flight_white_bg);

					holder.statusArrow.setVisibility(View.VISIBLE);

					GradientDrawable myGrad = createRoundDrawable(context.getResources().getColor(R.color.white));
					holder.flightInfo.setBackgroundDrawable(myGrad);

					applyTextColors(holder, 2);

					if (!TextUtils.isEmpty(flight.getFlightProgress())) {
						holder.fliedTime.setText(flight.getFlightProgress());
						holder.fliedTime.setVisibility(View.VISIBLE);
					}
					if (!TextUtils.isEmpty(flight.getFlightLeftTime())) {
						holder.remainingTime.setText(flight.getFlightLeftTime());
						holder.remainingTime.setVisibility(View.VISIBLE);
					}

				} else {
					// Also taken for position equal to selectedIndex when that flight is not
					// flagged current.
					int bgColor = context.getResources().getColor(R.color.pre_flight_list_item_defalut);
					holder.cityName.setTextColor(context.getResources().getColor(R.color.white));
					holder.cityName.setBackgroundResource(R.drawable.pre_flight_grey_bg);
					holder.flightLine.setBackgroundColor(context.getResources().getColor(R.color.pre_flight_status_default));
					holder.planeIcon.setBackgroundResource(R.drawable.plane_grey);
					holder.curFlightText.setVisibility(View.GONE);
					holder.statusText.setVisibility(View.VISIBLE);

					applyTextColors(holder, 2);
					GradientDrawable myGrad = createRoundDrawable(bgColor);
					holder.flightInfo.setBackgroundDrawable(myGrad);
				}
			}

			// Only null becomes "--"; an empty string is shown as empty.
			holder.flightNo.setText(flight.getFlightNo() != null ? flight.getFlightNo() : "--");
			holder.srcAirport.setText(flight.getDeptAirportName() != null ? flight.getDeptAirportName() : "--");
			holder.destAirport.setText(flight.getDestAirportName() != null ? flight.getDestAirportName() : "--");

			holder.leavePlanTime.setText(flight.getStd() != null ? flight.getStd() : "--");
			holder.arrPlanTime.setText(flight.getSta() != null ? flight.getSta() : "--");

			// Shows actual departure when atd is non-empty, else the estimate etd under the
			// estimate title; arrival follows the same rule.
			if (!TextUtils.isEmpty(flight.getAtd())) {
				holder.leaveActualTitle.setText("实际起飞");
				holder.leaveActualTime.setText(flight.getAtd());
			} else {
				holder.leaveActualTitle.setText("预计起飞");
				holder.leaveActualTime.setText(flight.getEtd() != null ? flight.getEtd() : "--");
			}
			if(!TextUtils.isEmpty(flight.getAta())){
				holder.arrActualTitle.setText("实际到达");
				holder.arrActualTime.setText(flight.getAta());
			}else{
				holder.arrActualTitle.setText("预计到达");
				holder.arrActualTime.setText(flight.getEta() != null ? flight.getEta() : "--");
			}
            // Rows after the selected one drop the flight number; an arrived flight (code 4) shows
            // actual times, even "--" when missing, while any other status hides both time blocks,
            // which the reset above makes visible again on reuse.
            if(position > getSelectedIndex()){
            	//后续航班
            	holder.llFlightNum.setVisibility(View.GONE);
            	if(flightStatusCode==4){
            		holder.leaveActualTitle.setText("实际起飞");
    				holder.leaveActualTime.setText((flight.getAtd() != null ? flight.getAtd() : "--"));
    				holder.arrActualTitle.setText("实际到达");
    				holder.arrActualTime.setText((flight.getAta() != null ? flight.getAta() : "--"));
            	}else{
            		holder.deptTimeLayout.setVisibility(View.GONE);
            		holder.destTimeLayout.setVisibility(View.GONE);
            	}
            }
			// An empty zone clears the text so a recycled row does not keep a previous flight's
			// zone.
			if(!TextUtils.isEmpty(flight.getDeptTimeZone())){
				holder.srcTimezone.setText(flight.getDeptTimeZone());
			}else{
				holder.srcTimezone.setText("");
			}
			if(!TextUtils.isEmpty(flight.getDestTimeZone())){
				holder.destTimezone.setText(flight.getDestTimeZone());
			}else{
				holder.destTimezone.setText("");
			}

			// Example with codes [4, 3, 1]: row 0 is ARRIAVED and gets a green line and circle;
			// row 1 is FLYING and shows the animated line; row 2 is NOFLY after a FLYING row, so
			// it gets a gray circle, green lineUp and gray line.
			if (statusFromCode(flightStatusCode) == FlightStatus.ARRIAVED) {
				holder.flightLine.setVisibility(View.VISIBLE);
				holder.flyingLine.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusGreenIcon.setVisibility(View.GONE);
				holder.statusIcon.setBackgroundResource(R.drawable.shape_flight_circle_green);
				holder.lineUp.setBackgroundResource(R.color.pre_flight_status_green);
				holder.flightLine.setBackgroundResource(R.color.pre_flight_status_green);
			} else if (statusFromCode(flightStatusCode) == FlightStatus.FLYING) {
				holder.flightLine.setVisibility(View.GONE); // 竖线
				holder.lineMask.setVisibility(View.GONE);
				holder.flyingLine.setVisibility(View.VISIBLE); // 动态竖线
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusGreenIcon.setVisibility(View.GONE); // 两端带圆圈
				holder.statusIcon.setBackgroundResource(R.drawable.shape_flight_circle_green);
				holder.lineUp.setBackgroundResource(R.color.pre_flight_status_green);
				if (position == flightList.size() - 1) {// 末尾
					holder.flyingLineBottom.setVisibility(View.GONE);
					holder.flyingLineMask.setVisibility(View.VISIBLE);
				} else {
					holder.flyingLineBottom.setVisibility(View.VISIBLE);
					holder.flyingLineMask.setVisibility(View.GONE);
				}
			} else if (statusFromCode(flightStatusCode) == FlightStatus.NOFLY) {
				// A not-yet-flown row looks at the row above: after an arrival it swaps the full
				// circle for statusGreenIcon with a green upper segment; the first row has no
				// predecessor and falls back to gray.
				if (position != 0) {
					int preFlightCode = flightList.get(position - 1).getFlightStatusCode();
					if (statusFromCode(preFlightCode) == FlightStatus.ARRIAVED) {
						holder.flightLine.setVisibility(View.VISIBLE);
						holder.flyingLine.setVisibility(View.GONE);
						holder.statusIcon.setVisibility(View.GONE); // 单端带圆圈
						holder.statusGreenIcon.setVisibility(View.VISIBLE);
						holder.lineUp.setBackgroundResource(R.color.pre_flight_status_green);
						holder.flightLine.setBackgroundResource(R.color.pre_flight_status_default);
					} else if (statusFromCode(preFlightCode) == FlightStatus.FLYING) {
						holder.flightLine.setVisibility(View.VISIBLE);
						holder.flyingLine.setVisibility(View.GONE);
						holder.statusIcon.setVisibility(View.VISIBLE);
						holder.statusGreenIcon.setVisibility(View.GONE);
						holder.statusIcon.setBackgroundResource(R.drawable.shape_flight_circle_gray);
						holder.lineUp.setBackgroundResource(R.color.pre_flight_status_green);
						holder.flightLine.setBackgroundResource(R.color.pre_flight_status_default);
					} else {
						applyGrayLine(holder);
					}
				} else {
					applyGrayLine(holder);
				}

			} else {
				applyGrayLine(holder);
			}

		}
		return view;
	}

	/**
	 * Maps code 4 to ARRIAVED, 3, 12, 6 and 7 to FLYING, 1, 5, 2 and 8 to NOFLY, and any other
	 * value, including 0 or a negative, to NODEFINE.
	 */
	public static FlightStatus statusFromCode(final int flightStatusCode) {
		if (flightStatusCode == 4) {// 到达
			return FlightStatus.ARRIAVED;
		} else if (flightStatusCode == 3 // 起飞
				|| flightStatusCode == 12 // 失联
				|| flightStatusCode == 6 // 备降
				|| flightStatusCode == 7 // 返航
		) {
			return FlightStatus.FLYING;
		} else if (flightStatusCode == 1 // 计划
				|| flightStatusCode == 5 // 取消
				|| flightStatusCode == 2 // 延误
				|| flightStatusCode == 8// 预警
		) {
			return FlightStatus.NOFLY;
		} else {
			return FlightStatus.NODEFINE;
		}
	}

	// 获取状态文本
	private String getStatusText(int code) {
		String statusActual = "未知";
		switch (code) {
		case 1:
			statusActual = "计划";
			break;
		case 2:
			statusActual = "延误";
			break;
		case 3:
			statusActual = "起飞";
			break;
		case 4:
			statusActual = "到达";
			break;
		case 5:
			statusActual = "取消";
			break;
		case 6:
			statusActual = "备降";
			break;
		case 7:
			statusActual = "返航";
			break;
		case 8:
			statusActual = "预警";
			break;
		case 9:
			statusActual = "关舱";
			break;
		case 10:
			statusActual = "开舱";
			break;
		case 11:
			statusActual = "暂无";
			break;
		case 12:
			statusActual = "失联";
			break;
		default:
			break;
		}
		return statusActual;

	}
	
	/**
	 * 创建一个圆角GradientDrawable
	 * @param color
	 * @return
	 */
	public GradientDrawable createRoundDrawable(int color){
		// Fill and 1-pixel stroke use the same color, so the border blends in; the radius is in
		// pixels. A new drawable per call keeps rows from sharing one mutable background.
		GradientDrawable myGrad = new GradientDrawable();  
		myGrad.setColor(color);
		myGrad.setCornerRadius(15);
		myGrad.setStroke(1, color);
		return myGrad;  
	}
	
	/**
	 * 对生成的Drawable以颜色渐变
	 * @param view
	 * @param statusCode
	 * @param normalToFlying
	 */
	@SuppressLint("NewApi")
	public void applyGradient(View view,int statusCode,boolean normalToFlying){
		// Mutates the view's existing background in place rather than creating one. The second
		// gradient color is green for codes 3, 4, 6, 7 and 12, the same codes statusFromCode puts
		// in ARRIAVED or FLYING, and gray for all others; true runs the gradient top to bottom.
		GradientDrawable myGrad =(GradientDrawable) view.getBackground();  
		int defaultColor = context.getResources().getColor(R.color.general_grey_bg);//背景
		int grayColor = context.getResources().getColor(R.color.pre_flight_status_default);//灰色，暂无显示状态背景色
		int greenColor = context.getResources().getColor(R.color.pre_flight_status_green);//绿色，到达、起飞状态背景色
		int[] colors = {defaultColor, grayColor, greenColor};//渐变颜色数组
		int[] newColors = new int[2]; 
		newColors[0] = colors[0];
		if(statusCode == 3 ||  statusCode == 4/*起飞、到达*/ ||
		   statusCode == 6 ||  statusCode == 7/*备降、返航*/ ||
		   statusCode == 12 ){//失联
			newColors[1] = colors[2];
		}else{
			newColors[1] = colors[1];
		}
		
		myGrad.setColors(newColors);
		myGrad.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		if(normalToFlying){
			myGrad.setOrientation(  Orientation.TOP_BOTTOM);
		}else{
			myGrad.setOrientation(  Orientation.BOTTOM_TOP);
		}
	}
	
	/**
	 * 公共设置灰色线
	 * @param holder
	 */
	private void applyGrayLine(ViewHolder holder){
		// Shared fallback: plain gray line, gray circle and gray upper segment, with the flying
		// line hidden.
		holder.flightLine.setVisibility(View.VISIBLE);
		holder.flyingLine.setVisibility(View.GONE);
		holder.statusIcon.setVisibility(View.VISIBLE);
		holder.statusGreenIcon.setVisibility(View.GONE);
		holder.statusIcon.setBackgroundResource(R.drawable.shape_flight_circle_gray);
		holder.lineUp.setBackgroundResource(R.color.pre_flight_status_default);
		holder.flightLine.setBackgroundResource(R.color.pre_flight_status_default);
	}

	/**
	 * 根据状态更新可见性
	 * @param holder
	 */
	private void updateStatusVisibility(ViewHolder holder,int flightStatusCode){
		// Codes 3 and 4 show both the status and its description; 1, 2, 5, 6, 7 and 8 show the
		// status only; every other code, including 12, hides both.
		if(flightStatusCode == 3 ||/*起飞*/ flightStatusCode == 4 /*到达*/){
			holder.flightStatus.setVisibility(View.VISIBLE);
			holder.statusDescript.setVisibility(View.VISIBLE);
		}else if(flightStatusCode == 6 || flightStatusCode == 7/*备降、返航*/){
			holder.flightStatus.setVisibility(View.VISIBLE);
			holder.statusDescript.setVisibility(View.GONE);
		}else if(flightStatusCode == 1 || flightStatusCode == 2 /*计划、延误*/ ||
				flightStatusCode == 5 || flightStatusCode == 8 ){//取消、预警
			holder.flightStatus.setVisibility(View.VISIBLE);
			holder.statusDescript.setVisibility(View.GONE);
		}else{
			holder.flightStatus.setVisibility(View.GONE);
			holder.statusDescript.setVisibility(View.GONE);
		}
	}
	/**
	 * 根据类型设置颜色
	 * @param holder
	 * @param type
	 */
	private void applyTextColors(ViewHolder holder,int type){
		// Type 1 paints all texts white for the green current card; type 2 uses three colors for
		// numbers and times, airports, and titles with time zones; any other type leaves colors
		// unchanged.
		if(type == 1){
			int normalColor=context.getResources().getColor(R.color.white);
			holder.flightNo.setTextColor(normalColor);
			holder.leavePlanTime.setTextColor(normalColor);
			holder.leaveActualTime.setTextColor(normalColor);
			holder.arrPlanTime.setTextColor(normalColor);
			holder.arrActualTime.setTextColor(normalColor);
			holder.srcAirport.setTextColor(normalColor);
			holder.destAirport.setTextColor(normalColor);
			holder.leaveActualTitle.setTextColor(normalColor);
			holder.arrPlanTitle.setTextColor(normalColor);
			holder.leavePlanTitle.setTextColor(normalColor);
			holder.arrActualTitle.setTextColor(normalColor);
			holder.srcTimezone.setTextColor(normalColor);
			holder.destTimezone.setTextColor(normalColor);
		}else if(type ==2 ){
			int flightNoColor=context.getResources().getColor(R.color.pre_flightno_text_color);
		    holder.flightNo.setTextColor(flightNoColor);
			holder.leavePlanTime.setTextColor(flightNoColor);
			holder.leaveActualTime.setTextColor(flightNoColor);
			holder.arrPlanTime.setTextColor(flightNoColor);
			holder.arrActualTime.setTextColor(flightNoColor);
			
			int airportColor=context.getResources().getColor(R.color.pre_flightcity_text_color);
			holder.srcAirport.setTextColor(airportColor);
			holder.destAirport.setTextColor(airportColor);
			
			int cropColor=context.getResources().getColor(R.color.pre_flightcorp_text_color);
			holder.leaveActualTitle.setTextColor(cropColor);
			holder.arrPlanTitle.setTextColor(cropColor);
			holder.leavePlanTitle.setTextColor(cropColor);
			holder.arrActualTitle.setTextColor(cropColor);
			holder.srcTimezone.setTextColor(cropColor);
			holder.destTimezone.setTextColor(cropColor);
		}
	}

	/**
	 * Caches the findViewById lookups of one row; getView stores it as the row tag and reads it
	 * back on every bind.
	 */
	private static class ViewHolder {

		private View flightLine;
		private View lineBottom;
		private View lineTop;
		private View lineMask;
		private ImageView planeIcon;
		private ImageView statusGreenIcon;
		private ImageView statusIcon;
		private TextView flightNo;

		private TextView statusText;
		private TextView flightStatus;
		private TextView statusDescript;
		private TextView cityName;

		private TextView srcAirport;
		private TextView destAirport;
		private TextView fliedTime;
		private TextView remainingTime;
		private TextView leavePlanTitle;
		private TextView leavePlanTime;
		private TextView arrPlanTitle;
		private TextView arrPlanTime;

		private TextView leaveActualTitle;
		private TextView leaveActualTime;
		private TextView arrActualTitle;
		private TextView arrActualTime;

		private TextView srcTimezone;
		private TextView destTimezone;

		private LinearLayout flyingLine;
		private View flyingLineBottom;
		private View flyingLineMask;

		private LinearLayout flightInfo;
		private TextView curFlightText;
		private ImageView statusArrow;
		private View lineUp;
		private RelativeLayout llFlightNum;
		private LinearLayout deptTimeLayout;
		private LinearLayout destTimeLayout;

	}

}
