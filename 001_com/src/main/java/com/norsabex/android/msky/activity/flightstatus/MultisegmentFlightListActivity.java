/*
 * Lists the flight statuses from a multi-segment query result and opens the chosen one. onCreate
 * takes the response, date and travel-validation flag from the intent. When no data arrived, it
 * shows a no-result dialog. Otherwise it sets up the title and list, groups the statuses by
 * departure date, flags the first status of each date and copies them in date order into
 * displayedStatuses. onItemClick uses the tapped position to pick from displayedStatuses and opens
 * either the travel validation result or the flight detail page, recording the flight number among
 * recent flights in the detail case. dealWithCodeSuccessNew handles a status query reply bundle by
 * opening the detail page for matching statuses.
 */
package com.norsabex.android.msky.activity.flightstatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.ticketvalidate.TravelValidateResultActivity;
import com.norsabex.android.msky.dialog.ProgressUtil;
import com.norsabex.android.msky.global.LogUtil;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MultisegmentFlightListActivity extends AbstractActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    Context                     context;
    private ListView            listView;
    private FlightListAdapter   adapter;
    /**
     * Raw list from the intent response, replaced in dealWithCodeSuccessNew by the list of a newer
     * reply.
     */
    List<S2cFlightStatusBean>      flightStatuses                = null;											
    /**
     * Compared with each status's city codes in dealWithCodeSuccessNew when a reply holds more
     * than one status.
     */
    String                      deptCityCode;
    String                      destCityCode;
    /**
     * Request date from the intent, passed on unchanged with every tapped status.
     */
    String                      date                          = null;
    /**
     * Date put into the bundles that dealWithCodeSuccessNew opens.
     */
    String flightDate;
    String spareDate;
    S2cFlightStatusBean            selectedStatus                = null;
    private S2cGetFlightStatusOrFlightList statusResponse;										
    /**
     * When true, a tapped row opens TravelValidateResultActivity instead of the detail page and is
     * not saved as a recent flight.
     */
    private boolean             fromTravelValidate            = false;									
    /**
     * Statuses in display order; onItemClick indexes it directly with the row position.
     */
    List<S2cFlightStatusBean>      displayedStatuses             = new ArrayList<S2cFlightStatusBean>();	

    // 取末两位，去掉开头的0
    static String lastTwoDigits(String s) {
        String last = s.substring(s.length() - 2, s.length());
        return last.startsWith("0") ? last.substring(1, 2) : last;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multiflight_list);
        Bundle exteras = getIntent().getExtras();
        // A missing extras bundle and a null response both end in the no-result dialog, while
        // extras without a "data" key do neither and leave the page unset.
        if (exteras!=null) {
            if (exteras.containsKey("data")) {
                statusResponse = (S2cGetFlightStatusOrFlightList) exteras.getSerializable("data");
                date = exteras.getString("date");
                fromTravelValidate = exteras.getBoolean("fromTravelValidate");
                if(statusResponse==null){
                    showDialog();
                }else{
                    this.flightStatuses = statusResponse.getFlightStatusList();
                    context = this;
                    SystemTitle title = (SystemTitle) findViewById(R.id.my_shopping_browsing_history_title);
                    title.showBackButton();
                    title.setBackListener(systemBack);
                    title.hideRightButton();
                    title.requestFocus();
                    TextView titledv = (TextView) findViewById(R.id.systemtitle_title);
                    titledv.setText("查询结果");
                    listView = (ListView) findViewById(R.id.listView);
                    adapter = new FlightListAdapter(this);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(this);
                    List<S2cFlightStatusBean> staList = flightStatuses;
                    // TreeMap keeps the date keys in natural string order, and within a date the
                    // response order is kept: statuses dated B, A, B come out as the second, then
                    // the first, then the third.
                    TreeMap<String, List<S2cFlightStatusBean>> map = new TreeMap<String, List<S2cFlightStatusBean>>();
            
                    for (int i = 0; i < staList.size(); i++) {
                        S2cFlightStatusBean status = staList.get(i);
            
                        if (map.containsKey(status.getDeptFlightDate())) {
                            map.get(status.getDeptFlightDate()).add(status);
                        } else {
                            List<S2cFlightStatusBean> msgList = new ArrayList<S2cFlightStatusBean>();
                            msgList.add(status);
                            map.put(status.getDeptFlightDate(), msgList);
                        }
                    }
                    for (String k : map.keySet()) {
                        List<S2cFlightStatusBean> stas = map.get(k);
                        // Only the first status of each date group gets showDate set, and since
                        // the flag is written on the bean, it also shows on the same objects in
                        // flightStatuses.
                        stas.get(0).setShowDate(true);
                        for (int i = 0; i < stas.size(); i++) {
                            S2cFlightStatusBean sta = stas.get(i);
                            displayedStatuses.add(sta);
                            
                        }
                    }
                }
            }				
        }else{
            showDialog();
        }
        
    }

    /**
     * Shown through the session-wide context, with dialogHandler and the no_find_more and
     * re_select strings passed to the dialog helper.
     */
    final void showDialog() {
        DialogUtil.showDialog(UserSession.context, dialogHandler, null, getResources().getString(R.string.no_find_more), getResources().getString(R.string.re_select), null, 1);
    }

    // 处理航班动态查询结果
    void dealWithCodeSuccessNew(Bundle bundle) {
        // Index declared outside the loop; every status whose departure and destination codes both
        // equal the fields opens its own detail page, so several matches start several activities.
        int i = 0;
        try {
            S2cGetFlightStatusOrFlightList response = (S2cGetFlightStatusOrFlightList) bundle.getSerializable("data");
            // Only a successful reply of type 1 is handled; any other reply, including a null one,
            // shows a failure toast.
            if (response != null && response.isSuccess() && response.getType() == 1) {
                flightStatuses = response.getFlightStatusList();
                if (flightStatuses != null && flightStatuses.size() > 1) {
                    for (; i < flightStatuses.size(); i++) {
                        if (flightStatuses.get(i).getDeptCityCode().equals(deptCityCode)
                                && flightStatuses.get(i).getDestCityCode().equals(destCityCode)) {
                            Bundle data = new Bundle();
                            data.putSerializable("data", flightStatuses.get(i));
                            data.putString("date", flightDate);
                            Intent intent = new Intent();
                            intent.setClass(this, FlightDetailActivityNew.class);
                            intent.putExtras(data);
                            startActivity(intent);
                            ProgressUtil.dismissProgress();
                        }
                    }
                } else if (flightStatuses != null && flightStatuses.size() == 1) {
                    selectedStatus = flightStatuses.get(0);
                    if (selectedStatus != null) {
                        Bundle data = new Bundle();
                        data.putSerializable("data", selectedStatus);
                        data.putString("date", flightDate);
                        Intent intent = new Intent();
                        intent.setClass(this, FlightDetailActivityNew.class);
                        intent.putExtras(data);
                        startActivity(intent);
                        ProgressUtil.dismissProgress();
                    } else {
                        Toast.makeText(this, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(this, "航班动态查询失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            LogUtil.error("MultisegmentFlightListActivity.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            showDialog();
        }
    }

    // dialog处理
    private Handler dialogHandler = new DialogResultHandler(this);
    /**
     * Field initialisers run at construction, so this handler and dialogHandler both exist before
     * onCreate can call showDialog.
     */
    Handler pendingHandler        = new PendingResultHandler(this);

    /**
     * Keeps recent flight numbers as one comma-separated preference, newest first: the new number,
     * then those of the first five old entries that differ from it. Stored "A,B,C,D,E,F" plus new
     * "C" gives "C,A,B,D,E"; stored "A" plus "B" gives "B,A"; stored "B" plus "B" stays "B".
     */
    private void saveRecentFlight(String flightNumber) {
       
            //找到航空公司代码
            AirlineNameHelper.init(getApplicationContext());
            // The helper is initialised with the application context before the two-character
            // prefix of the flight number is saved as an airline code.
            AirlineNameHelper.saveAirlineCode(flightNumber.substring(0, 2));
			// 保存常用航班
			String initS=PreferenceData.getMQCString("flight_number", null);
			StringBuffer sb=new StringBuffer();
			sb.append(flightNumber);
			// A null or blank stored value leaves only the new number in the buffer.
			if(initS==null||"".equals(initS.trim())){
			    //原来没有存储，只保存新航班
			}else{
			    if(initS.indexOf(",")==-1){
			        if(initS.equals(flightNumber)){
			            //新航班在原来存储中已存在
			        }else{
			            // Runs exactly once, appending the single old entry after the new one.
			            for (int j= 0;  j < 1; j++) {
			                sb.append("," + (initS));
			                
			            }
			        }
			    }else{
			    //原来的存储中有多个航班，最多保留其中前五个
			        String old[]=initS.split(",");
			        
			        // At most the first five old entries are examined, and entries equal to the
			        // new number are skipped, so the new number appears only once.
			        for (int j= 0;  j < old.length && j < 5; j++) {
			            String  oldFlightNumber=old[j];
			            if(oldFlightNumber.equals(flightNumber)){
			                //新航班在原来存储中已存在
			            }else{
			                sb.append("," + (oldFlightNumber));
			            }
			            
			        }

			    }
			    
			}
			// Overwrites the whole stored list with the rebuilt string.
			PreferenceData.putMQCString("flight_number", sb.toString());
			
    
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both branches put the tapped status and the intent date into the bundle; position must
        // be a valid index into displayedStatuses.
        if (fromTravelValidate) {// 从行程单验证页进来的
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", displayedStatuses.get(position));
            bundle.putString("date", date);
            Intent intent = new Intent();
            intent.setClass(this, TravelValidateResultActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            ProgressUtil.dismissProgress();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", displayedStatuses.get(position));
            bundle.putString("date", date);
            Intent intent = new Intent();
            intent.setClass(this, FlightDetailActivityNew.class);
            intent.putExtras(bundle);
            startActivity(intent);
            // 跳转到航班详情之后保存该航班
            saveRecentFlight(displayedStatuses.get(position).getFlightNo());
            ProgressUtil.dismissProgress();
        }

    }
}
