/*
 * Shows a flight-status result passed in through the launching Intent as a list grouped by
 * departure date, and opens a flight's details when a row is tapped. onCreate reads the extras and
 * flattens the flight list into displayList, marking the first flight of each date so it shows a
 * date header. SegmentAdapter then draws displayList row by row. A tap goes either through
 * FlightStatusNavigator or straight to FlightDetailActivityNew, and only the direct path records
 * the flight number in a short recent list in PreferenceStorage. While binding a row whose
 * departure date differs from the search date, the adapter stores that row's query date, flight
 * number and city codes in activity fields, which handleFlightStatusResult reads to pick the
 * matching segment from a result.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.util.DateUtils;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.FlightStatusNavigator;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MultisegmentFlightListActivity extends AbstractActivity
                implements AdapterView.OnItemClickListener{

    /**
     * Raw list from the result in the extras, replaced by handleFlightStatusResult when it gets a
     * result; rows are drawn from displayList, not from this list.
     */
    private List<S2cFlightStatusBean> flightList = null;
    /**
     * The "date" extra, compared against each row's departure date to decide whether the
     * adjacent-day prompt is shown.
     */
    private String searchDate = null;
    private S2cFlightStatusBean selectedBean = null;
    private boolean fromTravelValidate = false;

    /**
     * Passed to DialogUtil.showDialog for the no-data dialog.
     */
    private Handler handler = new DialogHandler(this);

    private S2cGetFlightStatusOrFlightList flightStatusResult;

    private ListView listView;
    
    Context context;
    private SegmentAdapter adapter;
    
    /**
     * queryDate, flightNo, deptCityCode and destCityCode are written in getView from whichever row
     * with a differing date was bound most recently, so they change as the list scrolls.
     */
    String queryDate;
    String flightNo;
    String deptCityCode;
    String destCityCode;
    /**
     * Same beans as flightList, reordered by date; both the adapter and onItemClick index into
     * this list by position.
     */
    private List<S2cFlightStatusBean> displayList = new ArrayList<S2cFlightStatusBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multisegment_flight_activity);
        
        // initView runs only from inside loadIntentData, so when the extras are missing or lack
        // "data" the title bar and list are never set up.
        loadIntentData();
    }
    
    /**
     * TreeMap orders keys by string comparison, which is date order for zero-padded yyyy-MM-dd
     * strings; within a date the input order is kept. For example, input dates [07-08, 07-07,
     * 07-08] give {07-07: [b2], 07-08: [b1, b3]}, and an empty list gives an empty map.
     */
    public Map<String, List<S2cFlightStatusBean>> groupByDate(List<S2cFlightStatusBean> list){  
        Map<String, List<S2cFlightStatusBean>> map= new TreeMap<String, List<S2cFlightStatusBean>>();  
        for (int i = 0; i < list.size(); i++) {  
            S2cFlightStatusBean bean = list.get(i); 
            if(map.containsKey(bean.getDeptFlightDate())){  
                map.get(bean.getDeptFlightDate()).add(bean);  
                }else{  
                List<S2cFlightStatusBean> onelist= new ArrayList<S2cFlightStatusBean>();  
                onelist.add(bean);  
                map.put(bean.getDeptFlightDate(), onelist);  
            }  
        }  
        return map;  
    }  
    
    
    /**
     * Attaches the adapter before loadIntentData fills displayList; the adapter reads that list
     * directly rather than a copy.
     */
    private void initView() {
    	context = this;
        CommonTitleBar toolBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        toolBar.setReturnOrRefreshClick(systemBack);
        toolBar.setReturn(true);
        toolBar.setLogoVisible(false);
        toolBar.setTitle("查询结果");
        
        
        listView = (ListView) findViewById(R.id.lv_multisegment_flight);
        adapter = new SegmentAdapter();
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(this);
        
    }
    
    private void loadIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			showNoDataDialog();
			return;
		}
        // Extras that lack "data" leave the screen without a dialog and without an initialized
        // list.
        if(bundle.containsKey("data")){
            flightStatusResult = (S2cGetFlightStatusOrFlightList)bundle.getSerializable("data");
            searchDate = bundle.getString("date");
            bundle.getString("card");
            fromTravelValidate = bundle.getBoolean("fromTravelValidate");
            if (this.flightStatusResult == null) {
            	showNoDataDialog();
            } else {
            	this.flightList = flightStatusResult.getFlightStatusList();
            	
            	initView();
                //调整列表结构
            	Map<String, List<S2cFlightStatusBean>> map = groupByDate(flightList);
            	for(String key: map.keySet()){
            		List<S2cFlightStatusBean> list = map.get(key);
                    // Only the first bean of each date group gets the flag, so getView shows one
                    // date header per day; each group is non-empty because groupByDate only
                    // creates a list when it adds a bean to it.
                    list.get(0).setIsShowDate(true);
                    for (int i = 0; i < list.size(); i++) {
                        S2cFlightStatusBean bean = list.get(i);
                        displayList.add(bean);
                    }
            	}
            	
            }
        }


    }
    
    private void showNoDataDialog() {
		// The final argument 1 and the handler are passed through unchanged to DialogUtil, which
		// decides how the dialog reports its button press.
		DialogUtil.showDialog(AppContext.context, handler, null,
				this.getResources().getString(R.string.no_data),
				this.getResources().getString(R.string.dialog_ok), null,
				1);
    }

    /**
     * Opens the detail screen only for a successful result of type 1. With several flights it
     * opens one detail screen for each entry whose departure and destination city codes equal the
     * codes saved by getView, passing queryDate as the date. With exactly one flight it opens that
     * flight, and with an empty or null list nothing happens. Any other outcome shows a failure
     * toast, and an exception is logged and answered with the no-data dialog.
     */
    private void handleFlightStatusResult(S2cGetFlightStatusOrFlightList flightStatusResult) {
        try {
            if (null != flightStatusResult && flightStatusResult.isSuccess()) {
                if (1 == flightStatusResult
                        .getType()) { // 直接跳转到航班详情页
                    flightList = flightStatusResult.getFlightStatusList();
                    if (null != flightList && flightList.size() > 1) {
                        for (int i = 0; i < flightList.size(); i++) {
                            if(flightList.get(i).getDeptCityCode().equals(deptCityCode) && flightList.get(i).getDestCityCode().equals(destCityCode)){
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", flightList.get(i));
                                bundle.putString("date", queryDate);
                                Intent intent = new Intent();
                                intent.setClass(this, FlightDetailActivityNew.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                ActivityUtil.onActivitySwitch();
                            }
                        }
                    } else if (null != flightList && flightList.size() == 1){
                        selectedBean = flightList.get(0);
                        if (null != selectedBean) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", selectedBean);
                            bundle.putString("date", queryDate);
                            Intent intent = new Intent();
                            intent.setClass(this, FlightDetailActivityNew.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            ActivityUtil.onActivitySwitch();
                        } else {
                            Toast.makeText(this, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(this, "航班动态查询失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "航班动态查询失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.error("MultisegmentFlightListActivity.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            showNoDataDialog();
        }
    }


    /**
     * 点击航班列表，跳转至航班详情
     *
     * @param parent
     * @param view     触发事件的view
     * @param position 数据索引
     * @param id       行号
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The travel-validation flow hands the bean and search date to FlightStatusNavigator, and
        // the flight number is not saved on that path.
        if(fromTravelValidate){
        	
            FlightStatusNavigator.navigateToStatus(context, displayList.get(position), searchDate);
            ActivityUtil.onActivitySwitch();
        }else{
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", displayList.get(position));
            bundle.putString("date", searchDate);
            Intent intent = new Intent();
            intent.setClass(this, FlightDetailActivityNew.class);
            intent.putExtras(bundle);
            startActivity(intent);
            // The detail activity is started before the number is saved, and the save uses the
            // same displayList entry that was put in the bundle.
            saveFlightNumber(displayList.get(position).getFlightNo());
            ActivityUtil.onActivitySwitch();
        }
    }

    /**
     * 返回“日”的显示文字，如果字符挤两位，如07日，显示为7日
     *
     * @param flightDate 原日期，如2017-07-07
     * @return 显示的文字，如7
     */
    private String getDayDigits(String flightDate) {
        String dayDigit = "";
        // Takes the last two characters and drops a single leading zero: "2017-07-17" gives "17",
        // while a null, empty or one-character string gives "".
        if (!TextUtils.isEmpty(flightDate) && flightDate.length() >= 2) {
            dayDigit = flightDate.substring(flightDate.length() - 2, flightDate
                    .length());
            if (dayDigit.startsWith("0")) {
                dayDigit = dayDigit.substring(1, 2);
            }
        }

        return dayDigit;
    }

    /**
     * 保存航班号，用逗号","分割
     *
     * @param flightNumber 航班号
     */
    private void saveFlightNumber(String flightNumber) {
        String numbers = PreferenceStorage.getString("flight_number", null);
        StringBuffer flightNumString = new StringBuffer();
        String temp = null;
        flightNumString.append(flightNumber);
        if (null != numbers && !"".equals(numbers.trim())) {
            if (numbers.indexOf(",") == -1) {
                if (!numbers.equals(flightNumber)) {
                    flightNumString.append("," + numbers);
                }
            } else {
                String[] datas = numbers.split(",");
                for (int i = 0; i < datas.length && i < 5; i++) {
                    temp = datas[i];
                    if (!temp.equals(flightNumber)) {
                        flightNumString.append("," + temp);
                    }
                }
            }
        }
        PreferenceStorage.putString("flight_number", flightNumString
                .toString());
    }





    /**
     * Inner class, so it reads displayList and searchDate and writes the shared query fields of
     * the enclosing activity.
     */
    class SegmentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return displayList.size();
		}

		@Override
		public Object getItem(int position) {
			return displayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id, matching the position that onItemClick uses to
			// index displayList.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows reuse their ViewHolder, so every branch below sets visibility and text
			// explicitly; otherwise a row would keep the header or prompt of the row it replaced.
			if(convertView == null){
				convertView = View.inflate(getApplicationContext(), R.layout.multisegment_list_item, null);
				holder = new ViewHolder();
				holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.ll_flight_date);
				holder.dateText = (TextView) convertView.findViewById(R.id.tv_flight_date);
				holder.flightNumText = (TextView) convertView.findViewById(R.id.tv_flight_num);
				holder.companyText = (TextView) convertView.findViewById(R.id.tv_flight_company);
				holder.deptAirportText = (TextView) convertView.findViewById(R.id.tv_dept_airportname);
				holder.destAirportText = (TextView) convertView.findViewById(R.id.tv_dest_airportname);
				holder.deptTimeText = (TextView) convertView.findViewById(R.id.tv_dept_time);
				holder.destTimeText = (TextView) convertView.findViewById(R.id.tv_dest_time);
				holder.statusText = (TextView) convertView.findViewById(R.id.tv_flight_status);
				holder.deptLocalDateText = (TextView) convertView.findViewById(R.id.tv_dept_localdate);
				holder.destLocalDateText = (TextView) convertView.findViewById(R.id.tv_dest_localdate);
				holder.searchYesterdayLayout = (LinearLayout) convertView.findViewById(R.id.ll_search_yesterday);
				holder.searchDescText = (TextView) convertView.findViewById(R.id.tv_search_desc);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			
			// Writes the activity's selectedBean field, so after scrolling it holds the last bound
			// row rather than a chosen one.
			selectedBean = displayList.get(position);
        	if(selectedBean.isShowDate()){
        		holder.dateLayout.setVisibility(View.VISIBLE);
        		holder.dateText.setText(selectedBean.getDeptFlightDate());
        	}else{
        		holder.dateLayout.setVisibility(View.GONE);
        	}
        	holder.flightNumText.setText(selectedBean.getFlightNo());
        	holder.companyText.setText(selectedBean.getAirlineName());
        	holder.deptAirportText.setText(selectedBean.getDeptAirportName());
        	holder.destAirportText.setText(selectedBean.getDestAirportName());
        	holder.deptTimeText.setText(selectedBean.getStd());
        	holder.destTimeText.setText(selectedBean.getSta());
        	holder.statusText.setText(selectedBean.getFlightStatus());
        	// Five statuses are drawn red and one orange, and every other value, including unknown
        	// ones, is drawn green.
        	if (selectedBean.getFlightStatus().equals("延误")||selectedBean.getFlightStatus().equals("备降")
    				||selectedBean.getFlightStatus().equals("返航")||selectedBean.getFlightStatus().equals("取消")
    				||selectedBean.getFlightStatus().equals("失联")) {
    			holder.statusText.setTextColor(Color.parseColor("#f71826"));
    		} else if (selectedBean.getFlightStatus().equals("预警")){

    			holder.statusText.setTextColor(Color.parseColor("#fb8804"));

    		} else {
    			holder.statusText.setTextColor(Color.parseColor("#71be0d"));
    		}
        	// Because && binds tighter than ||, the local dates show when both time zones are
        	// non-empty, or when departure and arrival dates differ. For example, empty zones with
        	// dates 07-07 and 07-08 still show "当地时间7日" and "当地时间8日".
        	if (!StringUtils.isEmpty(selectedBean.getDeptTimeZone()) && !StringUtils.isEmpty(selectedBean.getDestTimeZone()) || !selectedBean.getDeptFlightDate().equals(selectedBean.getDestFlightDate())) {
                holder.deptLocalDateText.setText(
                        "当地时间"
                        + getDayDigits(selectedBean.getDeptFlightDate()) + "日");
                holder.destLocalDateText.setText(
                        "当地时间"
                        + getDayDigits(selectedBean.getDestFlightDate()) + "日");

    		} else {
    			holder.deptLocalDateText.setText("");
    			holder.destLocalDateText.setText("");
    		}
        	// Each row whose departure date is not the searched date shows a prompt offering the
        	// adjacent day and updates the shared query fields.
        	if (!selectedBean.getDeptFlightDate().equals(searchDate)) {
        		holder.searchYesterdayLayout.setVisibility(View.VISIBLE);
        		holder.searchYesterdayLayout.setOnClickListener(holder.clickListener);
        		
        		// The substrings at 5–7 and 8–10 take month and day, which requires the addDays
        		// result to be a yyyy-MM-dd string of at least ten characters.
        		String nextDay = DateUtils.addDays(selectedBean.getDeptFlightDate(), -1);
        		holder.searchDescText.setText("想查询"+nextDay.substring(5, 7)+"月"+nextDay.substring(8, 10)+"日航班?点击此处查看详情");
        		queryDate = nextDay;
        		flightNo = selectedBean.getFlightNo();
        		deptCityCode = selectedBean.getDeptCityCode();
        		destCityCode = selectedBean.getDestCityCode();
        	} else {
        		holder.searchYesterdayLayout.setVisibility(View.GONE);
        	}
        	
		
			return convertView;
		}
		
		
		/**
		 * Caches the row's child views, looked up once on inflation, so getView does not search
		 * the layout again for recycled rows.
		 */
		class ViewHolder{
			LinearLayout dateLayout;
			TextView dateText;
			TextView flightNumText;
			TextView companyText;
			TextView deptAirportText;
			TextView destAirportText;
			TextView deptTimeText;
			TextView destTimeText;
			TextView statusText;
			TextView deptLocalDateText;
			TextView destLocalDateText;
			LinearLayout searchYesterdayLayout;
			TextView searchDescText;
			/**
			 * Built once per holder with the holder itself, and attached to the prompt layout in
			 * getView whenever the prompt is shown.
			 */
			private View.OnClickListener clickListener = new DateClickListener(this);

			private ViewHolder() {}
		}
		
    }


}
