/*
 * Lists the flights of a multi-segment result passed in the intent, grouped under departure-date
 * headers, and opens a detail or travel-validation screen for the tapped flight. readExtras groups
 * the flights by departure date in a sorted map, marks the first flight of each date to show its
 * header, and flattens them into flightItems, which the adapter reads by position. Rows whose
 * departure date differs from the searched date offer a previous-day link; the fields searchDate,
 * flightNo and the two city codes carry that choice to dealWithResult, which picks a flight from a
 * new result and opens its detail screen. Opening a detail screen from the list also records the
 * flight number in preferences.
 */
package com.norsabex.android.msky.app.module.flightstatus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.dialog.DialogHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.constant.AppState;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.ticketvalidate.TravelValidateResultActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 多航段
 */
public class MultisegmentFlightListActivity extends AbstractActivity implements AdapterView.OnItemClickListener {

    /**
     * Flights from the intent result, later replaced by each result handled in dealWithResult.
     */
    private List<S2cFlightStatusBean> flightList = null;
    /**
     * The date that was searched; rows with another departure date get the previous-day link, and
     * it is forwarded to the next screen on item click.
     */
    private String travelDate = null;
    Context context;
    /**
     * Reused both as the flight of the row being bound in getView and as the single flight chosen
     * in dealWithResult.
     */
    private S2cFlightStatusBean selectedFlight = null;
    private ListView listView;
    private FlightItemAdapter adapter;
    /**
     * These are overwritten each time getView binds a row that shows the yesterday link, and are
     * set again from the tapped row when its yesterday link is clicked.
     */
    String searchDate, deptCityCode, destCityCode,flightNo;
    private S2cGetFlightStatusOrFlightList statusResult;
    private boolean fromTravelValidate = false; // 是否是从行程验证跳转过来的
    /**
     * Flat, date-ordered list that backs the adapter; positions in the list view map directly onto
     * it.
     */
    private List<S2cFlightStatusBean> flightItems = new ArrayList<>();
    private Handler handler = new FlightQueryHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multisegment_flight_activity);
        readExtras();
    }

    /**
     * @param list
     *            按出发日期分组
     */
    public Map<String, List<S2cFlightStatusBean>> groupByDate(List<S2cFlightStatusBean> list) {
        // A TreeMap keeps date keys in ascending string order and each inner list keeps input
        // order; e.g. flights f1, f2, f3 with dates D2, D1, D2 (D1 sorting first) give D1: [f2],
        // D2: [f1, f3].
        Map<String, List<S2cFlightStatusBean>> flightMap = new TreeMap<String, List<S2cFlightStatusBean>>();
        for (int i = 0; i < list.size(); i++) {
            S2cFlightStatusBean entity = list.get(i);
            if (flightMap.containsKey(entity.getDeptFlightDate())) { // 如果已经包含有该日期,就添加到该日期中
                flightMap.get(entity.getDeptFlightDate()).add(entity);
            } else { // 否则就添加一个一条数据的新的list
                List<S2cFlightStatusBean> innerlist = new ArrayList<S2cFlightStatusBean>();
                innerlist.add(entity);
                flightMap.put(entity.getDeptFlightDate(), innerlist);
            }
        }
        return flightMap;
    }

    private void initToolbar() {
        context = this;
        CommonTitleBar ctb = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
        ctb.setReturnOrRefreshClick(systemBack);
        ctb.setReturn(true);
        ctb.setLogoVisible(false);
        ctb.setTitle("查询结果");

        listView = (ListView) this.findViewById(R.id.lv_multisegment_flight);

        adapter = new FlightItemAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * 读取传入的航班数据
     */
    private void readExtras() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            if (bundle.containsKey("data")) {
                statusResult = (S2cGetFlightStatusOrFlightList) bundle.getSerializable("data");
                travelDate = bundle.getString("date");
                fromTravelValidate = bundle.getBoolean("fromTravelValidate");
                // A bundle holding a null result shows the no-data dialog without setting up the
                // list; a bundle without the data key does nothing at all.
                if (statusResult == null) {
                    showNoData();
                } else {
                    flightList = statusResult.getFlightStatusList();
                    // The adapter is created before flightItems is filled, but it reads the list
                    // on every call, so the rows added just below are shown.
                    initToolbar();
                    Map<String, List<S2cFlightStatusBean>> flightMap = groupByDate(flightList);

                    for (String key : flightMap.keySet()) {
                        List<S2cFlightStatusBean> list = flightMap.get(key);
                        // Every group has at least one flight, and marking its first one makes
                        // getView show the date header once per date.
                        list.get(0).setShowDate(true);
                        for (int i = 0; i < list.size(); i++) {
                            S2cFlightStatusBean flight = list.get(i);
                            flightItems.add(flight);
                        }
                    }
                }
            }
        } else {
            showNoData();
        }
    }

    private void showNoData() {
        // Shows the no_data message with an OK button through the app-wide current context and
        // this activity's handler.
        DialogHelper.showDialog(AppState.currentContext, handler, null,
                getResources().getString(R.string.no_data),
                getResources().getString(R.string.dialog_ok), null,
                1);
    }

    class FlightItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return flightItems.size();
        }

        @Override
        public Object getItem(int position) {
            return flightItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final FlightItemHolder holder;
            // Rows are inflated once and reused; the holder caches the child views in the view's
            // tag so later binds skip the lookups.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.multisegment_list_item, null);
                holder = new FlightItemHolder();

                holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.ll_flight_date);
                holder.dateView = (TextView) convertView.findViewById(R.id.tv_flight_date);
                holder.flightNumView = (TextView) convertView.findViewById(R.id.tv_flight_num);
                holder.companyView = (TextView) convertView.findViewById(R.id.tv_flight_company);
                holder.deptAirportView = (TextView) convertView.findViewById(R.id.tv_dept_airportname);
                holder.destAirportView = (TextView) convertView.findViewById(R.id.tv_dest_airportname);
                holder.deptTimeView = (TextView) convertView.findViewById(R.id.tv_dept_time);
                holder.destTimeView = (TextView) convertView.findViewById(R.id.tv_dest_time);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_flight_status);
                holder.deptLocalDateView = (TextView) convertView.findViewById(R.id.tv_dept_localdate);
                holder.destLocalDateView = (TextView) convertView.findViewById(R.id.tv_dest_localdate);

                holder.searchYesterdayLayout = (LinearLayout) convertView.findViewById(R.id.ll_search_yesterday);
                holder.searchDescView = (TextView) convertView.findViewById(R.id.tv_search_desc);
                convertView.setTag(holder);
            } else {
                holder = (FlightItemHolder) convertView.getTag();
            }

            // This field is overwritten on every bind, so it holds the last row bound, not the
            // tapped one.
            selectedFlight = flightItems.get(position);
            if (selectedFlight.isShowDate()) {
                holder.dateLayout.setVisibility(View.VISIBLE);
                holder.dateView.setText(selectedFlight.getDeptFlightDate());
            } else {
                holder.dateLayout.setVisibility(View.GONE);
            }

            holder.flightNumView.setText(selectedFlight.getFlightNo());
            holder.companyView.setText(selectedFlight.getAirlineName());
            holder.deptAirportView.setText(selectedFlight.getDeptAirportName());
            holder.destAirportView.setText(selectedFlight.getDestAirportName());
            holder.deptTimeView.setText(selectedFlight.getStd());
            holder.destTimeView.setText(selectedFlight.getSta());
            holder.statusView.setText(selectedFlight.getFlightStatus());

            // Five listed disruption statuses show red, the one warning status orange, and every
            // other status green.
            if (selectedFlight.getFlightStatus().equals("延误") || selectedFlight.getFlightStatus().equals("备降") || selectedFlight.getFlightStatus().equals("返航") ||
                    selectedFlight.getFlightStatus().equals("取消") || selectedFlight.getFlightStatus().equals("失联")) {
                holder.statusView.setTextColor(Color.parseColor("#f71826"));
            } else if (selectedFlight.getFlightStatus().equals("预警")) {
                holder.statusView.setTextColor(Color.parseColor("#fb8804"));
            } else {
                holder.statusView.setTextColor(Color.parseColor("#71be0d"));
            }

            // The local-date labels stay blank only when a time zone is missing and both dates are
            // equal; otherwise each shows its day of month, e.g. a date ending in 05 shows 5
            // before the day character.
            if ((AppUtils.isEmpty(selectedFlight.getDeptTimeZone()) || AppUtils.isEmpty(selectedFlight.getDestTimeZone()))
                    && selectedFlight.getDeptFlightDate().equals(selectedFlight.getDestFlightDate())) {
                holder.deptLocalDateView.setText("");
                holder.destLocalDateView.setText("");
            } else {
                holder.deptLocalDateView.setText("当地时间" + lastTwoDigitsToDay(selectedFlight.getDeptFlightDate()) + "日");
                holder.destLocalDateView.setText("当地时间" + lastTwoDigitsToDay(selectedFlight.getDestFlightDate()) + "日");
            }

            // The previous-day link appears on each row whose departure date differs from
            // travelDate; with a null travelDate every row gets it.
            if (!selectedFlight.getDeptFlightDate().equals(travelDate)) {
                holder.searchYesterdayLayout.setVisibility(View.VISIBLE);
                // The listener is replaced on each bind, so a recycled row acts on the position it
                // currently shows.
                holder.searchYesterdayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared fields are set again from the tapped row because getView
                        // leaves them holding whichever row was bound last.
                        S2cFlightStatusBean flight = flightItems.get(position);
                        searchDate = AppUtils.addDays(flight.getDeptFlightDate(), -1);
                        flightNo = flight.getFlightNo();
                        deptCityCode = flight.getDeptCityCode();
                        destCityCode = flight.getDestCityCode();
                        // Hands the click to the holder's SearchYesterdayClickListener only after
                        // the shared fields hold the tapped flight's values.
                        holder.searchClickListener.onClick(v);
                    }
                });
                String yesterday = AppUtils.addDays(selectedFlight.getDeptFlightDate(), -1);
                // substring(5, 7) and (8, 10) take month and day, so addDays must return the date
                // with the month at indices 5 to 6 and the day at 8 to 9.
                holder.searchDescView.setText("想查询" + yesterday.substring(5, 7) + "月" + yesterday.substring(8, 10) + "日航班?点击此处查看详情");
                searchDate = yesterday;
                flightNo = selectedFlight.getFlightNo();
                deptCityCode = selectedFlight.getDeptCityCode();
                destCityCode = selectedFlight.getDestCityCode();
            } else {
                holder.searchYesterdayLayout.setVisibility(View.GONE);
            }

            return convertView;
        }

        class FlightItemHolder {
            LinearLayout dateLayout;
            TextView dateView;
            TextView flightNumView;
            TextView companyView;
            TextView deptAirportView;
            TextView destAirportView;
            TextView deptTimeView;
            TextView destTimeView;
            TextView statusView;
            TextView deptLocalDateView;
            TextView destLocalDateView;
            LinearLayout searchYesterdayLayout;
            TextView searchDescView;

            /**
             * Each holder creates its own listener tied to this activity; the row's click handler
             * calls it.
             */
            private View.OnClickListener searchClickListener = new SearchYesterdayClickListener(
                    MultisegmentFlightListActivity.this);
        }
    }

    void dealWithResult(S2cGetFlightStatusOrFlightList result) {
        try {
            // Only a successful result of type 1 is handled; any other result, including null,
            // shows a failure toast.
            if (result != null && result.isSuccess() && result.getType() == 1) {
                flightList = result.getFlightStatusList();
                // With several flights, entries whose departure and destination city codes match
                // the codes saved from the tapped row are opened with searchDate as the date; the
                // loop starts a detail screen for each match it finds.
                if (flightList != null && flightList.size()>1) {
                    for (int i = 0; i < flightList.size(); i++) {
                        if (flightList.get(i).getDeptCityCode().equals(deptCityCode) && flightList.get(i).getDestCityCode().equals(destCityCode)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", flightList.get(i));
                            bundle.putString("date", searchDate);

                            Intent intent = new Intent();
                            intent.setClass(this, FlightDetailActivityNew.class);
                            intent.putExtras(bundle);
                            this.startActivity(intent);
                            SysProgress.closeProgress();
                        }
                    }
                } else if (flightList != null && flightList.size() == 1) {
                    selectedFlight = flightList.get(0);
                    if (selectedFlight != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", selectedFlight);
                        bundle.putString("date", searchDate);
                        Intent intent = new Intent();
                        intent.setClass(this, FlightDetailActivityNew.class);
                        intent.putExtras(bundle);
                        this.startActivity(intent);
                        SysProgress.closeProgress();
                    } else {
                        Toast.makeText(this, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(this, "航班动态查询失败", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any exception raised while handling the result is logged and turned into the no-data
            // dialog.
            LogUtils.error("MultisegmentFlightListActivity.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            showNoData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both branches pass the tapped flight and the searched date; only the detail branch also
        // records the flight number.
        if (fromTravelValidate) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("data", flightItems.get(position));
            mBundle.putString("date", travelDate);

            Intent intent = new Intent();
            intent.setClass(this, TravelValidateResultActivity.class);
            intent.putExtras(mBundle);
            this.startActivity(intent);
            SysProgress.closeProgress();
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("data", flightItems.get(position));
            mBundle.putString("date", travelDate);

            Intent intent = new Intent();
            intent.setClass(this, FlightDetailActivityNew.class);
            intent.putExtras(mBundle);
            this.startActivity(intent);
            saveFlightNumber(flightItems.get(position).getFlightNo());
            SysProgress.closeProgress();
        }
    }

    private String lastTwoDigitsToDay(String date) {
        // Takes the last two characters as the day and drops a leading zero: a date ending in 07
        // gives "7", one ending in 17 stays "17".
        String day = date.substring(date.length() - 2, date.length());
        if (day.startsWith("0")) {
            return day.substring(1, 2);
        }
        return day;
    }

    /**
     * 保存查询过的航班号，新号码在前，最多保留之前的5个
     */
    private void saveFlightNumber(String number) {
        String flightNo = PreferenceUtils.getString("flight_number", null);
        StringBuffer data = new StringBuffer();
        data.append(number);

        // With no stored history the saved value is just the new number.
        if (flightNo == null || "".equals(flightNo.trim())) {

        } else if (flightNo.indexOf(",") == -1) {
            // A single stored number is kept after the new one unless it is the same number.
            if (!flightNo.equals(number)) { // 不存在内容重复的话
                data.append("," + flightNo);
            }
        } else {
            // Only the first five stored entries are scanned and copies of the new number are
            // skipped, so the result holds at most six numbers; e.g. stored A,B,C,D,E,F with new C
            // gives C,A,B,D,E, and with new G gives G,A,B,C,D,E.
            String[] numbers = flightNo.split(",");
            for (int i = 0; i < numbers.length; i++) {
                if (i < 5) {
                    String no = numbers[i];
                    if (!no.equals(number)) {
                        data.append("," + no);
                    }
                } else {
                    break;
                }
            }
        }
        PreferenceUtils.putString("flight_number", data.toString());
    }
}
