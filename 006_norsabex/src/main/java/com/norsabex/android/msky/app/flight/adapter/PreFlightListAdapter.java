/*
 * Renders a list of flight summaries as a vertical timeline of linked flights, one of which is the
 * flight the user asked about. getView fills each row from a FlightSimpleInfo. It sets the status
 * label and description, the flight number, airports, times and time zones, then draws the dot and
 * line segments from the status category that getFlightStatus returns. Two inputs decide a row's
 * look: the item's isCur flag and the curPos field, which callers set through setCurPos. Rows
 * before curPos get preceding-flight styling, and rows after it hide parts of their content. A
 * not-yet-departed row also reads the previous item's status, so its drawing depends on its
 * neighbour.
 */
package com.norsabex.android.msky.app.flight.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.SystemLog;
import com.norsabex.android.msky.app.flight.s2c.FlightSimpleInfo;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.List;

public class PreFlightListAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor and by setList with the caller's own list reference. The adapter
	 * therefore reads whatever the caller later puts into that list.
	 */
	private List<FlightSimpleInfo> list = new ArrayList<FlightSimpleInfo>();
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Defaults to 0 until setCurPos is called. getView compares each row position against it: rows
	 * with position < curPos get preceding-flight styling, and rows with position > curPos lose
	 * the flight number and usually the time blocks.
	 */
	private int curPos; // 当前选取的航班位于list中的位置

	/**
	 * The inflater is created once here. The context is kept because getView and the helpers
	 * resolve colours through its resources on every bind.
	 */
	public PreFlightListAdapter(Context context, List<FlightSimpleInfo> list) {
		this.mContext = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the index, so ids are not stable when the list contents change.
		return position;
	}

	public List<FlightSimpleInfo> getList() {
		return list;
	}

	/**
	 * Only swaps the reference and does not notify observers. A bound list view redraws with the
	 * new data only after notifyDataSetChanged is called.
	 */
	public void setList(List<FlightSimpleInfo> list) {
		this.list = list;
	}

	public int getCurPos() {
		return curPos;
	}

	/**
	 * Like setList, this does not refresh the list by itself, so rows already on screen keep their
	 * old styling until they are rebound.
	 */
	public void setCurPos(int curPos) {
		this.curPos = curPos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call but is filled only when a row is inflated. For a
		// recycled row it is thrown away and replaced by the tagged holder below.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.preflight_list_item, null);
			holder.ll_flight_num = (RelativeLayout) convertView.findViewById(R.id.ll_flight_num);
			holder.flightStatus = (TextView) convertView.findViewById(R.id.flight_status_tv);
			holder.flightStatusNew = (TextView) convertView.findViewById(R.id.tv_flight_status);
			holder.flightStatusDescript = (TextView) convertView.findViewById(R.id.flight_status_descript_tv);
			holder.flightStatusArrow = (ImageView) convertView.findViewById(R.id.flight_status_arrow_iv);
			holder.flightCity = (TextView) convertView.findViewById(R.id.flight_cityname_tv);
			holder.flightNo = (TextView) convertView.findViewById(R.id.flight_no_tv);
			holder.flightSrc = (TextView) convertView.findViewById(R.id.flight_src_tv);
			holder.flightDes = (TextView) convertView.findViewById(R.id.flight_des_tv);
			holder.fliedTime = (TextView) convertView.findViewById(R.id.tv_flied_time);
			holder.remainingTime = (TextView) convertView.findViewById(R.id.tv_remaining_time);

			holder.leaveTimePlanTitle = (TextView) convertView.findViewById(R.id.leave_time_plan_title);
			holder.leaveTimePlan = (TextView) convertView.findViewById(R.id.leave_time_plan_tv);

			holder.arrivalTimePlanTitle = (TextView) convertView.findViewById(R.id.arr_time_plan_title);
			holder.arrivalTimePlan = (TextView) convertView.findViewById(R.id.arr_time_plan_tv);

			holder.leaveTimeActualTitle = (TextView) convertView.findViewById(R.id.leave_time_actual_title);
			holder.leaveTimeActual = (TextView) convertView.findViewById(R.id.leave_time_actual_tv);

			holder.arrivalTimeActualTitle = (TextView) convertView.findViewById(R.id.arr_time_actual_title);
			holder.arrivalTimeActual = (TextView) convertView.findViewById(R.id.arr_time_actual_tv);
			holder.deptTimeZone = (TextView) convertView.findViewById(R.id.src_timezone_tv);
			holder.destTimeZone = (TextView) convertView.findViewById(R.id.des_timezone_tv);

			holder.circle = (ImageView) convertView.findViewById(R.id.flight_status_iv);
			holder.flightIcon = (ImageView) convertView.findViewById(R.id.flight_status_green_iv);
			holder.line = convertView.findViewById(R.id.pre_flight_line);
			holder.line_flying = (LinearLayout) convertView.findViewById(R.id.pre_flight_line_flying);
			holder.lineUp = convertView.findViewById(R.id.pre_flight_line_up);
			holder.lineTop = convertView.findViewById(R.id.pre_flight_line_top);
			holder.lineBottom = convertView.findViewById(R.id.pre_flight_line_bottom);
			holder.lineMask = convertView.findViewById(R.id.pre_flight_line_mask);
			
			holder.flyingLineBottom = convertView.findViewById(R.id.pre_flight_line_flying_bottom);
			holder.flyingLineBottomMask = convertView.findViewById(R.id.pre_flight_line_flying_mask);

			holder.flightInfo = (LinearLayout) convertView.findViewById(R.id.flight_info_ll);
			holder.plane = (ImageView) convertView.findViewById(R.id.pre_plane_iv);
			holder.curFlight = (TextView) convertView.findViewById(R.id.cur_flight_tv);
			holder.ll_dept_time = (LinearLayout) convertView.findViewById(R.id.ll_dept_time);
			holder.ll_dest_time = (LinearLayout) convertView.findViewById(R.id.ll_dest_time);
			// The tag carries the looked-up views, so recycled rows skip every findViewById call.
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		// This guard only matters if getView is reached while the list is empty. The row is then
		// returned without being bound.
		if (list.size() > 0) {
			FlightSimpleInfo fsi = (FlightSimpleInfo) getItem(position);
			// Used only in the selected-row branch, to paint the upper line segment grey.
			int defColor = mContext.getResources().getColor(R.color.pre_flight_status_default);
			final int flightStatusCode = fsi.getFlightStatusCode();
			// Both status views get the same label. changeStatusDescript and the selection
			// branches decide which of them is visible.
			holder.flightStatus.setText(getStausInfo(flightStatusCode));
			holder.flightStatusNew.setText(getStausInfo(flightStatusCode));
			// Colours are reset on every bind because rows are recycled. Without the reset, a row
			// that last showed the selected flight would keep its white text.
			holder.flightStatusNew.setTextColor(Color.parseColor("#1c1c1c"));
			holder.flightStatusDescript.setTextColor(Color.parseColor("#4fad31"));

			if (TextUtils.isEmpty(fsi.getFlightStatusOffTimeDesc())) {
				holder.flightStatusDescript.setVisibility(View.GONE);
			} else {
				holder.flightStatusDescript.setVisibility(View.VISIBLE);
				// A description containing the delay word is shown in red, and any other
				// description in green. The text itself is set afterwards.
				if (fsi.getFlightStatusOffTimeDesc().contains("延误")) {
					holder.flightStatusDescript.setTextColor(Color.parseColor("#ff0c0c"));
				} else {
					holder.flightStatusDescript.setTextColor(Color.parseColor("#4fad31"));
				}
				holder.flightStatusDescript.setText(fsi.getFlightStatusOffTimeDesc());
			}

			// This runs after the description's visibility was set from its text, so it overrides
			// that choice. For example, code 6 hides the description even when the text is
			// present.
			changeStatusDescript(holder, flightStatusCode);

			// Dot, plane icon and line defaults are restored here before the status blocks at the
			// end change them.
			holder.circle.setVisibility(View.VISIBLE);
			holder.circle.setBackgroundResource(R.drawable.shape_flight_circle_gray);
			holder.flightIcon.setVisibility(View.GONE);

			holder.flightCity.setText(fsi.getDeptCity());

			// Only the last row shows the mask, which covers the part of the line that would
			// continue below the final dot.
			if (position == list.size() - 1) {
				holder.lineMask.setVisibility(View.VISIBLE);
			} else {
				holder.lineMask.setVisibility(View.GONE);
			}
			// These visibilities are restored because the position > curPos block hides them, and
			// only preceding rows show the flown and remaining times.
			holder.ll_flight_num.setVisibility(View.VISIBLE);
			holder.ll_dept_time.setVisibility(View.VISIBLE);
			holder.ll_dest_time.setVisibility(View.VISIBLE);
			holder.fliedTime.setVisibility(View.GONE);
			holder.remainingTime.setVisibility(View.GONE);

			// 第一个需要显示上渐变线
			if (position == 0) {
				// Only the first row gets the gradient cap above its dot, tinted by its own
				// status. The other rows show the plain upper segment instead.
				holder.lineTop.setVisibility(View.VISIBLE);
				holder.lineUp.setVisibility(View.GONE);
				// 设置渐变线
				generateGradientLine(holder.lineTop, flightStatusCode, true);
			} else {
				holder.lineTop.setVisibility(View.GONE);
				holder.lineUp.setVisibility(View.VISIBLE);
			}
			// 如果该航班被选中
			if (fsi.isCur()) {
				SystemLog.debug("getView", position + "被选中");
				holder.plane.setBackgroundResource(R.drawable.plane_white);
				holder.curFlight.setVisibility(View.VISIBLE);
				holder.flightStatus.setVisibility(View.GONE);
				if (fsi.isCur()) {
					holder.curFlight.setText("您所查询的航班");
					int green = mContext.getResources().getColor(R.color.pre_flight_status_green);
					holder.flightCity.setTextColor(mContext.getResources().getColor(R.color.white));
					holder.flightCity.setBackgroundResource(R.drawable.pre_flight_green_bg);
					holder.flightStatusArrow.setVisibility(View.GONE);
					holder.flightStatusNew.setTextColor(mContext.getResources().getColor(R.color.white));
					holder.flightStatusDescript.setTextColor(mContext.getResources().getColor(R.color.white));
					holder.line.setBackgroundColor(green);
					// The upper segment starts grey here, but the status colouring at the end of
					// getView may repaint it.
					holder.lineUp.setBackgroundColor(defColor);
					changeTextViewColor(holder, 1);

					GradientDrawable circle = generateDrawable(green);
					// The information block gets a rounded green fill, with white text from
					// changeTextViewColor(…, 1) so it stays readable.
					holder.flightInfo.setBackgroundDrawable(circle);
				}
			} else if (position < getCurPos()) {
				// 如果该航班位于被选中航班之前
				holder.curFlight.setVisibility(View.VISIBLE);
				holder.flightStatus.setVisibility(View.GONE);
				holder.curFlight.setText("前序航班");
				holder.flightCity.setTextColor(mContext.getResources().getColor(R.color.pre_flightno_text_color));
				holder.flightCity.setBackgroundResource(R.drawable.pre_flight_white_bg);
				holder.flightStatusArrow.setVisibility(View.VISIBLE);
				GradientDrawable circle = generateDrawable(mContext.getResources().getColor(R.color.white));
				holder.flightInfo.setBackgroundDrawable(circle);
				changeTextViewColor(holder, 2);
				// Flown and remaining time appear only in preceding rows and only when non-empty.
				// Otherwise they stay hidden from the reset above.
				if (!TextUtils.isEmpty(fsi.getFlightProgress())) {
					holder.fliedTime.setText(fsi.getFlightProgress());
					holder.fliedTime.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(fsi.getFlightLeftTime())) {
					holder.remainingTime.setText(fsi.getFlightLeftTime());
					holder.remainingTime.setVisibility(View.VISIBLE);
				}
			} else {
				// 如果该航班位于被选中航班之后
				int grey = mContext.getResources().getColor(R.color.pre_flight_list_item_defalut);
				holder.flightCity.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.flightCity.setBackgroundResource(R.drawable.pre_flight_grey_bg);
				holder.line.setBackgroundColor(mContext.getResources().getColor(R.color.pre_flight_status_default));
				holder.plane.setBackgroundResource(R.drawable.plane_grey);
				holder.curFlight.setVisibility(View.GONE);
				holder.flightStatus.setVisibility(View.VISIBLE);
				changeTextViewColor(holder, 2);
				GradientDrawable circle = generateDrawable(grey);
				holder.flightInfo.setBackgroundDrawable(circle);
			}
			// The null checks substitute the placeholder only for null. An empty string is shown
			// as empty, whereas the atd and ata checks below also treat empty as missing.
			String temp = "--";
			holder.flightNo.setText(fsi.getFlightNo() != null ? fsi.getFlightNo() : temp);
			holder.flightSrc.setText(fsi.getDeptAirportName() != null ? fsi.getDeptAirportName() : temp);
			holder.flightDes.setText(fsi.getDestAirportName() != null ? fsi.getDestAirportName() : temp);
			// 计划时间
			holder.leaveTimePlan.setText(fsi.getStd() != null ? fsi.getStd() : temp);
			holder.arrivalTimePlan.setText(fsi.getSta() != null ? fsi.getSta() : temp);

			// When there is no actual departure, the title switches to "estimated" and shows etd,
			// falling back to the placeholder if etd is null.
			if (!TextUtils.isEmpty(fsi.getAtd())) {
				holder.leaveTimeActualTitle.setText("实际起飞");
				holder.leaveTimeActual.setText(fsi.getAtd());
			} else {
				holder.leaveTimeActualTitle.setText("预计起飞");
				holder.leaveTimeActual.setText(fsi.getEtd() != null ? fsi.getEtd() : temp);
			}
			if (!TextUtils.isEmpty(fsi.getAta())) {
				holder.arrivalTimeActualTitle.setText("实际到达");
				holder.arrivalTimeActual.setText(fsi.getAta());
			} else {
				holder.arrivalTimeActualTitle.setText("预计到达");
				holder.arrivalTimeActual.setText(fsi.getEta() != null ? fsi.getEta() : temp);
			}

			// Rows after curPos lose the flight number. An arrived flight (code 4) is forced to
			// show actual times, so a null atd shows "--" instead of an estimate; any other code
			// hides both time blocks.
			if (position > getCurPos()) {
				holder.ll_flight_num.setVisibility(View.GONE);
				if (flightStatusCode == 4) {
					// 到达
					holder.leaveTimeActualTitle.setText("实际起飞");
					holder.leaveTimeActual.setText(fsi.getAtd() != null ? fsi.getAtd() : temp);
					holder.arrivalTimeActualTitle.setText("实际到达");
					holder.arrivalTimeActual.setText(fsi.getAta() != null ? fsi.getAta() : temp);
				} else {
					// 未到达的航班不显示起降时间
					holder.ll_dept_time.setVisibility(View.GONE);
					holder.ll_dest_time.setVisibility(View.GONE);
				}
			}

			// Empty zones are cleared explicitly so a recycled row does not keep another flight's
			// zone.
			if (!TextUtils.isEmpty(fsi.getDeptTimeZone())) {
				holder.deptTimeZone.setText(fsi.getDeptTimeZone());
			} else {
				holder.deptTimeZone.setText("");
			}
			if (!TextUtils.isEmpty(fsi.getDestTimeZone())) {
				holder.destTimeZone.setText(fsi.getDestTimeZone());
			} else {
				holder.destTimeZone.setText("");
			}

			// 如果航班已到达，则圆点和竖线显示为绿色
			if (getFlightStatus(flightStatusCode) == FlightStatus.ARRIAVED) {
				holder.line.setVisibility(View.VISIBLE);
				holder.line_flying.setVisibility(View.GONE);
				holder.circle.setVisibility(View.VISIBLE);
				holder.flightIcon.setVisibility(View.GONE);
				holder.circle.setBackgroundResource(R.drawable.shape_flight_circle_green);
				holder.lineUp.setBackgroundResource(R.color.pre_flight_status_green);
				holder.line.setBackgroundResource(R.color.pre_flight_status_green);
				// 如果航班在飞行中（起飞、备降、返航、失联），则显示绿色圆点和飞行中的竖线
			} else if (getFlightStatus(flightStatusCode) == FlightStatus.FLYING) {
				// In-flight rows swap the solid line for the flying line and also hide lineMask.
				// The last row therefore masks its end with flyingLineBottomMask instead.
				holder.line.setVisibility(View.GONE);
				holder.lineMask.setVisibility(View.GONE);
				holder.line_flying.setVisibility(View.VISIBLE);
				holder.circle.setVisibility(View.VISIBLE);
				holder.flightIcon.setVisibility(View.GONE);
				holder.circle.setBackgroundResource(R.drawable.shape_flight_circle_green);
				holder.lineUp.setBackgroundResource(R.color.pre_flight_status_green);
				if (position == list.size() - 1) {
					holder.flyingLineBottom.setVisibility(View.GONE);
					holder.flyingLineBottomMask.setVisibility(View.VISIBLE);
				} else {
					holder.flyingLineBottom.setVisibility(View.VISIBLE);
					holder.flyingLineBottomMask.setVisibility(View.GONE);
				}
				// 如果航班未起飞，且上一班已到达，则上部竖线用绿色显示，并显示飞机图标
			} else if (getFlightStatus(flightStatusCode) == FlightStatus.NOFLY) {
				// Row 0 has no previous flight to inspect, so it falls back to the default grey
				// drawing.
				if (position != 0) {
					// When the previous flight has arrived, a plane icon replaces the dot and only
					// the segment above it turns green. This marks the point the aircraft has
					// reached.
					if (getFlightStatus(list.get(position - 1).getFlightStatusCode()) == FlightStatus.ARRIAVED) {
						holder.line.setVisibility(View.VISIBLE);
						holder.line_flying.setVisibility(View.GONE);
						holder.circle.setVisibility(View.GONE);
						holder.flightIcon.setVisibility(View.VISIBLE);
						holder.lineUp.setBackgroundResource(R.color.pre_flight_status_green);
						holder.line.setBackgroundResource(R.color.pre_flight_status_default);
					} else if (getFlightStatus(list.get(position - 1).getFlightStatusCode()) == FlightStatus.FLYING) {

						// 如果上一班处于飞行中，则圆点为灰色，并且上部竖线变为绿色
						holder.line.setVisibility(View.VISIBLE);
						holder.line_flying.setVisibility(View.GONE);
						holder.circle.setVisibility(View.VISIBLE);
						holder.flightIcon.setVisibility(View.GONE);
						holder.circle.setBackgroundResource(R.drawable.shape_flight_circle_gray);
						holder.lineUp.setBackgroundResource(R.color.pre_flight_status_green);
						holder.line.setBackgroundResource(R.color.pre_flight_status_default);
					} else {
						defaultShowForLine(holder);
					}
				} else {
					defaultShowForLine(holder);
				}

			} else {
				// Statuses that map to NODEFINE (0, 9, 10, 11 or any code outside 1–12) are drawn
				// in default grey.
				defaultShowForLine(holder);
			}
		}
		return convertView;
	}

	/*
	 * 0代表未知
		1代表计划
		2代表延误
		3代表起飞
		4代表到达
		5代表取消
		6代表备降
		7代表返航
		8代表预警
		9代表关舱
		10代表开舱
		11代表暂无
		12代表失联
	 */
	private String getStausInfo(int statusCode) {
		// Codes 0 and any unlisted value both give the "unknown" label. For example, 13 and -1
		// return the same text as 0.
		String str = "未知";
		switch (statusCode) {
		case 0:
			str = "未知";
			break;
		case 1:
			str = "计划";
			break;
		case 2:
			str = "延误";
			break;
		case 3:
			str = "起飞";
			break;
		case 4:
			str = "到达";
			break;
		case 5:
			str = "取消";
			break;
		case 6:
			str = "备降";
			break;
		case 7:
			str = "返航";
			break;
		case 8:
			str = "预警";
			break;
		case 9:
			str = "关舱";
			break;
		case 10:
			str = "开舱";
			break;
		case 11:
			str = "暂无";
			break;
		case 12:
			str = "失联";
			break;
		default:
			break;
		}
		return str;
	}

	public GradientDrawable generateDrawable(int color) {
		// The fill and the 1-pixel stroke share one colour, so the border blends into the fill.
		// The radius and stroke are in pixels, not dp.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(15);
		drawable.setStroke(1, color);
		return drawable;
	}

	@SuppressLint("NewApi")
	public void generateGradientLine(View line, int flightStatus, boolean flag) {
		// The view's background must already be a GradientDrawable, or this cast throws. The
		// drawable is changed in place rather than replaced.
		GradientDrawable drawable = (GradientDrawable) line.getBackground();
		int []colors = new int[3];
		colors[0] = mContext.getResources().getColor(R.color.general_grey_bg);
		colors[1] = mContext.getResources().getColor(R.color.pre_flight_status_default);
		colors[2] = mContext.getResources().getColor(R.color.pre_flight_status_green);
		// This is a two-stop gradient from the grey page colour to green for codes 3, 4, 6, 7 and
		// 12, and to default grey otherwise. Those codes are exactly the ARRIAVED and FLYING codes
		// of getFlightStatus.
		drawable.setColors(new int[] {
				colors[0],
				(flightStatus == 3 || flightStatus == 4 || flightStatus == 6 || flightStatus == 7 || flightStatus == 12) ? colors[2]
						: colors[1] });
		drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		// 上下渐变
		if (flag) {
			drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
		} else {
			drawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
		}
	}

	/**
	 * @Description:定义包含航班状态的枚举类
	 *
	 */
	public enum FlightStatus {
		/**
		 * The timeline drawing depends only on these four categories, not on the individual status
		 * codes.
		 */
		ARRIAVED, FLYING, NOFLY, NODEFINE
	}

	/**
	 * The lookup is static, so callers outside the adapter can classify codes. For example, 2
	 * gives NOFLY, 12 gives FLYING, and 9 gives NODEFINE.
	 */
	public static FlightStatus getFlightStatus(int flightStatus) {
		// 到达
		if (flightStatus == 4) {
			return FlightStatus.ARRIAVED;
		}
		// 计划、延误、取消、预警为未起飞；起飞、备降、返航、失联为飞行中
		else {
			if (1 == flightStatus || 2 == flightStatus || 5 == flightStatus || 8 == flightStatus) {
				return FlightStatus.NOFLY;
			} else if (3 == flightStatus || 6 == flightStatus || 7 == flightStatus || 12 == flightStatus) {
				return FlightStatus.FLYING;
			} else {
				return FlightStatus.NODEFINE;
			}
		}
	}

	private int getTextColor(int flightStatus) {
		return mContext.getResources().getColor(R.color.pre_flightcity_green_text_color);
	}

	/**
	 * This helper gives a grey dot, grey segments above and below, and the solid line. It does not
	 * touch lineMask or the flying-line bottom parts, which keep the values set earlier in
	 * getView.
	 */
	private void defaultShowForLine(ViewHolder holder) {
		holder.line.setVisibility(View.VISIBLE);
		holder.line_flying.setVisibility(View.GONE);
		holder.circle.setVisibility(View.VISIBLE);
		holder.flightIcon.setVisibility(View.GONE);
		holder.circle.setBackgroundResource(R.drawable.shape_flight_circle_gray);
		holder.lineUp.setBackgroundResource(R.color.pre_flight_status_default);
		holder.line.setBackgroundResource(R.color.pre_flight_status_default);
	}

	/**
	 * @description :根据不同状态改变状态描述
	 * @param holder
	 * @param status 航班状态码
	 */
	private void changeStatusDescript(ViewHolder holder, int status) {
		// Only codes 3 and 4 force the description visible. Code 12 is FLYING for the timeline but
		// falls into the last branch here, which hides both the status and the description.
		if (status == 3 || status == 4) {
			// 起飞或到达
			holder.flightStatusNew.setVisibility(View.VISIBLE);
			holder.flightStatusDescript.setVisibility(View.VISIBLE);
		} else if (status == 6 || status == 7) {
			// 备降、返航
			holder.flightStatusNew.setVisibility(View.VISIBLE);
			holder.flightStatusDescript.setVisibility(View.GONE);
		} else if (status == 1 || status == 2 || status == 5 || status == 8) {
			// 计划、延误、取消、预警
			holder.flightStatusNew.setVisibility(View.VISIBLE);
			holder.flightStatusDescript.setVisibility(View.GONE);
		} else {
			// 状态为暂无、未知、失联等状态，不显示状态及描述
			holder.flightStatusNew.setVisibility(View.GONE);
			holder.flightStatusDescript.setVisibility(View.GONE);
		}
	}

	/**
	 * 改变文字颜色,考虑到当前选中及前后文字颜色设置
	 * 
	 * @param holder
	 * @param state 1-->选中;2-->未选中<br>
	 */
	private void changeTextViewColor(ViewHolder holder, int state) {
		// Any state other than 1 or 2 leaves every colour unchanged. Callers pass 1 for the
		// selected row on a green background and 2 for all other rows.
		if (state == 1) {
			int white = mContext.getResources().getColor(R.color.white);
			holder.flightNo.setTextColor(white);
			holder.leaveTimePlan.setTextColor(white);
			holder.leaveTimeActual.setTextColor(white);
			holder.arrivalTimePlan.setTextColor(white);
			holder.arrivalTimeActual.setTextColor(white);
			holder.flightSrc.setTextColor(white);
			holder.flightDes.setTextColor(white);
			holder.leaveTimeActualTitle.setTextColor(white);
			holder.arrivalTimePlanTitle.setTextColor(white);
			holder.leaveTimePlanTitle.setTextColor(white);
			holder.arrivalTimeActualTitle.setTextColor(white);
			holder.deptTimeZone.setTextColor(white);
			holder.destTimeZone.setTextColor(white);
		} else if (state == 2) {
			int noColor = mContext.getResources().getColor(R.color.pre_flightno_text_color);
			holder.flightNo.setTextColor(noColor);
			holder.leaveTimePlan.setTextColor(noColor);
			holder.leaveTimeActual.setTextColor(noColor);
			holder.arrivalTimePlan.setTextColor(noColor);
			holder.arrivalTimeActual.setTextColor(noColor);
			int cityColor = mContext.getResources().getColor(R.color.pre_flightcity_text_color);
			holder.flightSrc.setTextColor(cityColor);
			holder.flightDes.setTextColor(cityColor);
			int corpColor = mContext.getResources().getColor(R.color.pre_flightcorp_text_color);
			holder.leaveTimeActualTitle.setTextColor(corpColor);
			holder.arrivalTimePlanTitle.setTextColor(corpColor);
			holder.leaveTimePlanTitle.setTextColor(corpColor);
			holder.arrivalTimeActualTitle.setTextColor(corpColor);
			holder.deptTimeZone.setTextColor(corpColor);
			holder.destTimeZone.setTextColor(corpColor);
		}
	}

	/**
	 * Holds the views of one inflated row and is stored as that row's tag. getView fills it once
	 * per inflation and reads it back on each rebind.
	 */
	private static class ViewHolder {
		/** 航班动态 */
		private TextView flightStatus;
		/** 航班动态新版 */
		private TextView flightStatusNew;
		/** 航班动态描述 */
		private TextView flightStatusDescript;
		/** 状态箭头 */
		private ImageView flightStatusArrow;
		/** 航班号 */
		private TextView flightNo;
		/** 已飞行 */
		private TextView fliedTime;
		/** 剩余飞行时间 */
		private TextView remainingTime;
		/** 城市 */
		private TextView flightCity;
		/** 当前航班 */
		private TextView curFlight;
		/** 起飞地点 */
		private TextView flightSrc;
		/** 降落地点 */
		private TextView flightDes;

		/** 计划起飞时间标题 */
		private TextView leaveTimePlanTitle;
		/** 计划起飞时间 */
		private TextView leaveTimePlan;
		/** 计划到达时间标题 */
		private TextView arrivalTimePlanTitle;
		/** 计划到达时间 */
		private TextView arrivalTimePlan;

		/** 实际起飞时间标题 */
		private TextView leaveTimeActualTitle;
		/** 实际起飞时间 */
		private TextView leaveTimeActual;
		/** 实际到达标题 */
		private TextView arrivalTimeActualTitle;
		/** 实际到达时间 */
		private TextView arrivalTimeActual;

		/** 航班信息区域 */
		private LinearLayout flightInfo;

		/** 飞机，当前选中时白色，其余灰色 */
		private ImageView plane;

		/** 出发时区 */
		private TextView deptTimeZone;

		/** 到达时区 */
		private TextView destTimeZone;

		/** 状态圆点，已到达或飞行中为绿色，否则为灰色 */
		private ImageView circle;

		/** 上一班已到达时显示的飞机图标 */
		private ImageView flightIcon;

		/** 圆点下方的竖线 */
		private View line;
		/** 上一条线.位于圆点以上 */
		private View lineUp;
		/** 第一个航班圆点之上的渐变竖线 */
		private View lineTop;
		/** 底部竖线 */
		private View lineBottom;
		/** 航班到最后一班屏蔽下竖线 */
		private View lineMask;
		/** 飞行中竖线下面一部分 */
		private View flyingLineBottom;
		/** 飞行中竖线下面一部分罩色 */
		private View flyingLineBottomMask;

		/** 如果处于飞行中，绿色线条的可见与不可见 */
		private LinearLayout line_flying;
		/** 航班号是否显示 */
		private RelativeLayout ll_flight_num;
		/** 起飞时间是否显示 */
		private LinearLayout ll_dept_time;
		/** 到达时间否显示 */
		private LinearLayout ll_dest_time;
	}
}
