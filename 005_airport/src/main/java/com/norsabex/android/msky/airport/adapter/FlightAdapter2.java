/*
 * Renders flight rows from a list of generic maps, mixed with divider rows, for a list view. Each
 * map is read through the keys array, whose entries are addressed by fixed index fields running
 * from 0 to 14, so the caller has to pass at least 15 keys in that order. getItemViewType marks a
 * row as a divider when its "divider" entry is "1". Flight rows show departure or arrival times
 * depending on timeMode, preferring the real time, then the delay time, then "--". Divider rows
 * show tomorrow's date.
 */
package com.norsabex.android.msky.airport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.business.Airline;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

public class FlightAdapter2 extends BaseAdapter {

    /**
     * One map per row; values are fetched by keys[...] and cast to String, so those entries must
     * be Strings or null.
     */
    private List<? extends Map<String, ?>> items;
    /**
     * Map keys in the fixed order given by the index fields below.
     */
    private String[] keys;
    private LayoutInflater inflater;

    /**
     * Two view types let the list view recycle flight and divider rows separately; getItemViewType
     * must keep its results within 0 to typeCount-1.
     */
    private final int typeCount = 2;
    private final int typeFlight = 0;
    private final int typeDivider = 1;

    /**
     * Only -1 is tested, so 1 and any other value take the departure branch.
     */
    int timeMode = 1;//1:起飞时间，-1：到达时间

    public FlightAdapter2(Context context, List<? extends Map<String, ?>> items, String[] keys) {
        this.items = items;

        this.keys = keys;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Divider rows are counted like flights, so positions cover both kinds of row.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    public void onItemClick(int position) {

    }

    /**
     * Positions within keys for each field that getView reads.
     */
    private int airlineIconKey = 0;
    private int flightNoKey = 1;
    private int planStartKey = 2;
    private int realStartKey = 3;
    private int terminalKey = 4;
    private int planEndKey = 5;
    private int realEndKey = 6;
    private int statusKey = 7;
    private int keyIndex8 = 8;
    private int keyIndex9 = 9;
    private int depNameKey = 10;
    private int realEndDelayKey = 11;
    private int realStartDelayKey = 12;
    private int keyIndex13 = 13;
    private int highlightKey = 14;

    /**
     * Does not refresh the list; the new mode applies from the next getView.
     */
    public void setTimeMode(int timeMode){
        this.timeMode = timeMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case typeFlight:  //航班
                FlightViewHolder flightViewHolder;
                if (convertView == null) {
                    flightViewHolder = new FlightViewHolder();
                    // Inflated only when no recycled view is given; because getViewTypeCount
                    // separates the types, any convertView passed for a flight row carries a
                    // FlightViewHolder tag.
                    convertView = inflater.inflate(R.layout.aiport_inout_item, null);
                    flightViewHolder.airlineIcon = (ImageView) convertView.findViewById(R.id.airport_airline_icon);//航空公司
                    flightViewHolder.flightNoView = (TextView) convertView.findViewById(R.id.airport_flight_number);//航班
                    flightViewHolder.planStartView = (TextView) convertView.findViewById(R.id.airport_flight_planstarttime);//计划起飞时间
                    flightViewHolder.realStartLayout = (FrameLayout) convertView.findViewById(R.id.airport_flight_realstarttime_layout);

                    flightViewHolder.realStartView = (TextView) convertView.findViewById(R.id.airport_flight_realstarttime);//实际起飞时间

                    flightViewHolder.realStartFlag = (FrameLayout) convertView.findViewById(R.id.airport_flight_realstarttime_flag);//起飞延误标识

                    flightViewHolder.depNameView = (TextView) convertView.findViewById(R.id.airport_flight_dep);//目的地
                    flightViewHolder.planEndView = (TextView) convertView.findViewById(R.id.airport_flight_planendtime);//计划到达时间
                    flightViewHolder.realEndLayout = (FrameLayout) convertView.findViewById(R.id.airport_flight_realendtime_layout);
                    flightViewHolder.realEndView = (TextView) convertView.findViewById(R.id.airport_flight_realendtime);//实际到达时间
                    flightViewHolder.realEndFlag = (FrameLayout) convertView.findViewById(R.id.airport_flight_realendtime_flag);//到达延误标识
                    flightViewHolder.terminalView = (TextView) convertView.findViewById(R.id.airport_flight_teminal);//航站楼
                    flightViewHolder.statusView = (TextView) convertView.findViewById(R.id.airport_flight_status);//航班状态
                    convertView.setTag(flightViewHolder);
                } else {
                    flightViewHolder = (FlightViewHolder) convertView.getTag();
                }

                Map<String, ?> item = items.get(position);
                Airline.setAirCorpIcon(flightViewHolder.airlineIcon, (String) item.get(keys[airlineIconKey]));//航空公司
                flightViewHolder.flightNoView.setText((String) item.get(keys[flightNoKey]));//航班
                flightViewHolder.depNameView.setText((String) item.get(keys[depNameKey]));//目的地
                // A "1" under the highlight key gives the #f3f3f3 background; the else branch
                // resets to white because recycled rows keep their previous color.
                if ("1".equals(item.get(keys[highlightKey]))) {
                    convertView.setBackgroundColor(Color.parseColor("#f3f3f3"));
                } else {
                    convertView.setBackgroundColor(Color.WHITE);
                }

                //到达时间模式
                if (timeMode == -1) {
                    // Arrival mode hides the departure views and shows the planned and real
                    // arrival; the real arrival text set here is replaced by the fallback below.
                    flightViewHolder.planStartView.setText((String) item.get(keys[planStartKey]));//计划起飞时间
                    flightViewHolder.realStartView.setText((String) item.get(keys[realStartKey]));
                    flightViewHolder.planEndView.setText((String) item.get(keys[planEndKey]));//计划到达时间
                    flightViewHolder.realEndView.setText((String) item.get(keys[realEndKey]));
                    flightViewHolder.planStartView.setVisibility(View.GONE);
                    flightViewHolder.realStartView.setVisibility(View.GONE);
                    flightViewHolder.planEndView.setVisibility(View.VISIBLE);
                    flightViewHolder.realEndView.setVisibility(View.VISIBLE);
                    flightViewHolder.realStartLayout.setVisibility(View.GONE);
                    flightViewHolder.realEndLayout.setVisibility(View.VISIBLE);
                    // Both flags start hidden on every bind, so a recycled row never keeps a flag
                    // from an earlier flight.
                    flightViewHolder.realStartFlag.setVisibility(View.GONE);
                    flightViewHolder.realEndFlag.setVisibility(View.GONE);

                    //实际到达时间，优先使用 real,其次使用delay,都没有显示--
                    String realEnd = (String) item.get(keys[realEndKey]);
                    String realEndDelay = (String) item.get(keys[realEndDelayKey]);
                    // Example: realEnd empty and delay "14:35" shows "14:35" with the flag;
                    // realEnd "14:20" is shown without the flag whatever the delay is; if neither
                    // value has five characters, "--" is shown.
                    if (isDelayedTime(realEnd, realEndDelay)) {
                        flightViewHolder.realEndView.setText(realEndDelay);//实际到达时间
                        flightViewHolder.realEndFlag.setVisibility(View.VISIBLE);//到达延误标识
                    } else {
                        if (!TextUtils.isEmpty(realEnd) && realEnd.length() == 5) {
                            flightViewHolder.realEndView.setText(realEnd);//实际到达时间
                            flightViewHolder.realEndFlag.setVisibility(View.GONE);//到达延误标识
                        } else {
                            flightViewHolder.realEndView.setText("--");//实际到达时间
                            flightViewHolder.realEndFlag.setVisibility(View.GONE);//到达延误标识
                        }
                    }
                } else {
                    // Departure mode mirrors the arrival branch, using the start views and the
                    // start and start-delay keys.
                    flightViewHolder.planStartView.setText((String) item.get(keys[planStartKey]));//计划起飞时间
                    flightViewHolder.realStartView.setText((String) item.get(keys[realStartKey]));
                    flightViewHolder.planEndView.setText((String) item.get(keys[planEndKey]));//计划到达时间
                    flightViewHolder.realEndView.setText((String) item.get(keys[realEndKey]));
                    flightViewHolder.planStartView.setVisibility(View.VISIBLE);
                    flightViewHolder.realStartView.setVisibility(View.VISIBLE);
                    flightViewHolder.planEndView.setVisibility(View.GONE);
                    flightViewHolder.realEndView.setVisibility(View.GONE);
                    flightViewHolder.realStartLayout.setVisibility(View.VISIBLE);
                    flightViewHolder.realEndLayout.setVisibility(View.GONE);
                    flightViewHolder.realStartFlag.setVisibility(View.GONE);
                    flightViewHolder.realEndFlag.setVisibility(View.GONE);
                    //实际起飞时间，优先使用 real,其次使用delay,都没有显示--
                    String realStart = (String) item.get(keys[realStartKey]);
                    String realStartDelay = (String) item.get(keys[realStartDelayKey]);
                    if (isDelayedTime(realStart, realStartDelay)) {
                        flightViewHolder.realStartView.setText(realStartDelay);//实际起飞时间
                        flightViewHolder.realStartFlag.setVisibility(View.VISIBLE);//起飞延误标识
                    } else {
                        if (!TextUtils.isEmpty(realStart) && realStart.length() == 5) {
                            flightViewHolder.realStartView.setText(realStart);//实际起飞时间
                            flightViewHolder.realStartFlag.setVisibility(View.GONE);//起飞延误标识
                        } else {
                            flightViewHolder.realStartView.setText("--");//实际起飞时间
                            flightViewHolder.realStartFlag.setVisibility(View.GONE);//起飞延误标识
                        }
                    }
                }

                // A null or empty terminal shows "--".
                String terminal = (String) item.get(keys[terminalKey]);
                if (TextUtils.isEmpty(terminal)) {
                    flightViewHolder.terminalView.setText("--");
                } else {
                    flightViewHolder.terminalView.setText(terminal);//航站楼
                }

                flightViewHolder.statusView.setText((String) item.get(keys[statusKey]));//航班状态
                // Reading the text back from the view gives a non-null string even when the map
                // value is null, since TextView stores null text as empty.
                String status = flightViewHolder.statusView.getText().toString();
                // The status matches when it ends with one of the keywords; an empty status
                // matches none of them.
                if (status.endsWith("取消") || status.endsWith("延误")
                        || status.endsWith("备降") || status.endsWith("返航")) {//航班状态
                    flightViewHolder.statusView.setTextColor(Color.RED);
                } else if (status.endsWith("预警")) {
                    flightViewHolder.statusView.setTextColor(Color.parseColor("#fb8804"));
                } else {
                    // Every other status, including an empty one, is shown in green; a color is
                    // set on every bind, which matters for recycled rows.
                    flightViewHolder.statusView.setTextColor(Color.rgb(0x76, 0xbc, 0x55));
                }

                break;
            case typeDivider://分割条
                DividerViewHolder dividerViewHolder;
                if (convertView == null) {
                    dividerViewHolder = new DividerViewHolder();
                    convertView = inflater.inflate(R.layout.airport_in_out_second_day_divider, null);
                    dividerViewHolder.dividerTime = (TextView) convertView.findViewById(R.id.divider_time);
                    convertView.setTag(dividerViewHolder);
                } else {
                    dividerViewHolder = (DividerViewHolder) convertView.getTag();
                }

                // Adds one calendar day to the device's current time and formats the result as
                // yyyy-MM-dd, so a bind on the last day of a month gives the first of the next
                // month; any exception leaves the text empty.
                String nextDay = "";
                try {
                    Date date = new Date();
                    Calendar calendar = new GregorianCalendar();
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, 1);
                    date = calendar.getTime();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    nextDay = simpleDateFormat.format(date);
                } catch (Exception e) {
                }

                dividerViewHolder.dividerTime.setText(nextDay);
                break;
        }

        return convertView;
    }

    /**
     * True only when the delay string has exactly five characters and the real string is null,
     * empty or not five characters long; the length is the only check on the time format. Both the
     * arrival and departure branches call it.
     */
    private boolean isDelayedTime(String realStart, String realStartDelay) {
        if (!TextUtils.isEmpty(realStartDelay) && realStartDelay.length() == 5
                && (TextUtils.isEmpty(realStart) || realStart.length() != 5)) {
            return true;
        }
        return false;
    }

    /**
     * Does not notify; the caller refreshes the list.
     */
    public void setItems(List<? extends Map<String, ?>> items) {
        this.items = items;
    }

    @Override
    public int getViewTypeCount() {
        return typeCount;
    }

    /**
     * Reads the literal "divider" key rather than going through keys; any value whose toString is
     * "1" marks a divider, and everything else, including a missing entry, is a flight row.
     */
    @Override
    public int getItemViewType(int position) {
        //divider
        if (items.get(position).get("divider") != null && "1".equals(items.get(position).get("divider").toString()))
            return typeDivider;
        else
            return typeFlight;
    }

    class FlightViewHolder {
        ImageView airlineIcon;//航空公司
        TextView flightNoView;//航班
        TextView planStartView;//计划起飞时间
        FrameLayout realStartLayout;
        TextView realStartView;//实际起飞时间
        FrameLayout realStartFlag;

        TextView depNameView;
        TextView planEndView;
        FrameLayout realEndLayout;
        TextView realEndView;
        FrameLayout realEndFlag;
        TextView terminalView;//航站楼

        TextView statusView;      //航班状态
    }

    class DividerViewHolder {
        TextView dividerTime;
    }

}
